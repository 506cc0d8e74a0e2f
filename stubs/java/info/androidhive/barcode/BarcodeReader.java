// Stand-in for a barcode reader library (not served here): the app uses it only as a field type.
package info.androidhive.barcode;

public class BarcodeReader {
}
