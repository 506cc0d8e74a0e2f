/*
 * Holds the app's C2D_MESSAGE permission name as a constant nested under permission.
 */
package com.belberex.belberex;

public final class Manifest {
    public static final class permission {
        public final static String C2D_MESSAGE="com.belberex.belberex.permission.C2D_MESSAGE";
    }
}
