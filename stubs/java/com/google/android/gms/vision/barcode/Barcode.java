// Stand-in for Google Play services vision's barcode (not served here): only the members that the
// app calls.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int ALL_FORMATS = 0;

    public String rawValue;
}
