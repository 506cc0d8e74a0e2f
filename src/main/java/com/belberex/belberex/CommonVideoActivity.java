/*
 * Declares an empty class with no fields or methods.
 */
package com.belberex.belberex;

public class CommonVideoActivity {
}
