/*
 * Makes a new DetectInternet on each call, so callers need no instance of their own.
 */
package com.belberex.belberex;

import android.content.Context;

/**
 * Static form of DetectInternet's check.
 */
public class InternetConnection {

    public static boolean isInternet(Context context) {
        return new DetectInternet().isNetworkAvailable(context);
    }
}
