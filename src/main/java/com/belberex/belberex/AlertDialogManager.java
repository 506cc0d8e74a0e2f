/*
 * Shows a one-button alert with a caller-given title and message.
 */
package com.belberex.belberex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

	/**
	 * Each call builds and shows a new dialog. The OK listener is empty because a button press
	 * already dismisses it. The context must be able to host a window, such as an Activity.
	 */
	public void showAlertDialog(Context context, String title, String message)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // show alert message
        alertDialog.show();
    }


}
