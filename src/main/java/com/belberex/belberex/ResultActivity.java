/*
 * Displays the contact reply saved under "contactresult" in the "galwayfd" preferences, or empty
 * text when nothing is stored. Pressing back opens MenuActivity and finishes this screen, so the
 * result page does not remain on the back stack.
 */
package com.belberex.belberex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the contact form's server message, stored under "contactresult". Back returns to
 * MenuActivity.
 */
public class ResultActivity extends Activity {

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ResultActivity.this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView tv_result = (TextView) findViewById(R.id.tv_result);
        tv_result.setText(getSharedPreferences("galwayfd", Context.MODE_PRIVATE).getString("contactresult", ""));
    }
}
