/*
 * Static helpers shared across screens: flags and strings kept in the app's default
 * SharedPreferences, a toast wrapper, an email check, and a routine that turns a Volley error into
 * a toast. Each preference helper opens the default preferences from the context it is given, so
 * callers need no instance. handleErrorResponse shows its text through showToastMessage, which
 * drops null or empty messages.
 */
package com.belberex.belberex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GlobalCommonMethods {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String LOG_TAG = "GlobalCommonMethods";

    /**
     * Writes the login flag with apply, so the disk write happens in the background; getIsLogin
     * reads false until the flag is set.
     */
    public static void setIsLogin(Context context, boolean isLogin) {
        // Store preferences in SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.apply();
    }

    public static boolean getIsLogin(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("isLogin", false);
    }

    public static void setIsSound(Context context, boolean isSound) {
        // Store preferences in SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isSound", isSound);
        editor.apply();
    }

    /**
     * Sound reads as true when never set, including after deleteValueOnUserPrefernces has cleared
     * the file.
     */
    public static boolean getIsSound(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getBoolean("isSound", true);
    }

    /**
     * Stores value under key; getValueOnUserPrefernces returns an empty string for a key never
     * saved.
     */
    public static void saveValueOnUserPrefernces(Context context, String value, String key) {
        // Store preferences in SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes every key in the default preferences, the login and sound flags included, and
     * commits synchronously so the clear is on disk when this returns.
     */
    public static void deleteValueOnUserPrefernces(Context context) {
        // Clear all values stored in SharedPreferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.clear();
        editor.commit();
    }

    public static String getValueOnUserPrefernces(Context context, String  key) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key, "");
    }

    /**
     * Shows nothing for a null context or a null or empty message; an exception while building the
     * toast is logged instead of thrown.
     */
    public static void showToastMessage(Context context, String message) {

        try {
            if(context!=null && message!=null && message.length()>0) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "showMessage Exception");
            e.printStackTrace();
        }
    }


    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        CharSequence inputStr = email;

        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }



    /**
     * Picks the toast text in this order: with a response body, the body is read as JSON and its
     * "message" is shown; with no body, Volley's own message; otherwise currentErrorMsg. Nothing
     * is shown when context or error is null or currentErrorMsg is empty.
     */
    public static void handleErrorResponse(Context context, VolleyError error, String currentErrorMsg) {

        try {
            if(context!=null && error!=null && currentErrorMsg!=null && currentErrorMsg.length()>0) {
                if (error.networkResponse != null) {
                    if (error.networkResponse.data != null) {
                        // Bytes are decoded with the platform default charset; a body
                        // {"Response":"0","message":"Batch full"} shows "Batch full".
                        String errorMessage = new String(error.networkResponse.data);
                        JSONObject jsonObj = new JSONObject(errorMessage);
                        if (jsonObj.getString("Response") != null) {
                            if (jsonObj.getString("message") != null) {
                                showToastMessage(context, jsonObj.getString("message"));
                            } else {
                                showToastMessage(context, currentErrorMsg);
                            }
                        } else {
                            showToastMessage(context, currentErrorMsg);
                        }
                    } else if(error.getMessage() != null) {
                        showToastMessage(context, error.getMessage());
                    } else {
                        showToastMessage(context, currentErrorMsg);
                    }
                } else if(error.getMessage() != null) {
                    showToastMessage(context, error.getMessage());
                } else {
                    showToastMessage(context, currentErrorMsg);
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, " Exception");
            e.printStackTrace();
            // Only a body that was read can get here: one without "Response" or "message", or
            // one that is not JSON. It shows currentErrorMsg.
            showToastMessage(context, currentErrorMsg);
        } catch (Exception e) {
            Log.e(LOG_TAG, " Exception");
            e.printStackTrace();
            showToastMessage(context, currentErrorMsg);
        }
    }
}
