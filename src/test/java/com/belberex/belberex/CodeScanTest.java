/*
 * Tests the registration form's QR code flow. Training_Register is placed in MainActivity's
 * iframe, a detection result is pushed straight into its barcode detector, and the tests check
 * which panel is visible and how the form fields are filled. Camera permission decides whether the
 * scan panel opens. An empty or unrelated code must leave the form blank and must not stop a later
 * valid scan from filling it.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class CodeScanTest {

    /**
     * Per the asserts below, gender "F" becomes Female, house and loc are joined with a space into
     * the street, dist fills the district, pc the zip code and uid the Aadhar field.
     */
    private static final String CODE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData"
            + " uid=\"123456789012\" name=\"Asha Devi\" gender=\"F\" yob=\"1990\" house=\"12\""
            + " loc=\"Main Road\" dist=\"Ernakulam\" state=\"Kerala\" pc=\"682001\"/>";

    private MainActivity activity;
    private Training_Register form;

    /**
     * Waiting for the state spinner's adapter means the form has its state list before a scan
     * tries to select Kerala in it.
     */
    @Before
    public void openTheForm() {
        StandInBackend.ensureRunning();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        form = new Training_Register();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.iframe, form).commit();
        TestSupport.waitFor(() -> form.getView() != null
                && ((Spinner) activity.findViewById(R.id.spinner_State)).getAdapter() != null);
    }

    @Test
    public void grantedCameraScansTheCodeIntoTheForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Opening the scanner swaps the panels: the scan panel becomes visible and the form panel
        // is hidden.
        activity.findViewById(R.id.tv_qrcode).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qrcode_scan_form).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.email_login_form).getVisibility());

        scan(CODE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_login_form).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.qrcode_scan_form).getVisibility());
        assertEquals("Asha Devi", text(R.id.edName));
        assertEquals("Female", selected(R.id.spinner_Gender));
        assertEquals("Kerala", selected(R.id.spinner_State));
        assertEquals("12 Main Road", text(R.id.edStreet));
        assertEquals("Ernakulam", text(R.id.edDistrict));
        assertEquals("682001", text(R.id.edZipCode));
        assertEquals("123456789012", text(R.id.edAadharno));
    }

    @Test
    public void deniedCameraKeepsTheFormAndCloseReturnsToIt() {
        activity.findViewById(R.id.iv_qrcode).performClick();
        assertEquals("Permission Denied\nCannot Continue with this settings.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_login_form).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.qrcode_scan_form).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.iv_qrcode).performClick();
        // iv_close hides the scan panel and brings back the form without any scan.
        activity.findViewById(R.id.iv_close).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_login_form).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.qrcode_scan_form).getVisibility());
    }

    @Test
    public void emptyOrForeignCodeFillsNothingAndTheNextScanStillReads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Neither an empty code nor a plain URL is a valid letter. After each one, the form panel
        // returns with name and street blank and the gender spinner still on its prompt.
        for (String code : new String[] {"", "https://not-a-letter.example/?a=1"}) {
            activity.findViewById(R.id.tv_qrcode).performClick();
            scan(code);

            assertEquals(View.VISIBLE, activity.findViewById(R.id.email_login_form).getVisibility());
            assertEquals("", text(R.id.edName));
            assertEquals("", text(R.id.edStreet));
            assertEquals("Select Gender", selected(R.id.spinner_Gender));
        }
        // A valid scan after the two failures shows the detector still delivers and the fields
        // still fill.
        activity.findViewById(R.id.tv_qrcode).performClick();
        scan(CODE);
        assertEquals("Asha Devi", text(R.id.edName));
    }

    @Test
    public void withoutNetworkAScanStillFillsTheForm() {
        // The network is turned off only for this new form. Only name and street are checked,
        // because the state list that the form in setUp loaded is not awaited here.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        form = new Training_Register();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.iframe, form).commit();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        activity.findViewById(R.id.tv_qrcode).performClick();
        scan(CODE);
        assertEquals("Asha Devi", text(R.id.edName));
        assertEquals("12 Main Road", text(R.id.edStreet));
    }

    /**
     * Wraps rawValue in a single Barcode at key 0 and hands it to the detector as a real detection
     * would. It then idles the main looper so the form's posted UI updates run before the asserts.
     */
    private void scan(String rawValue) {
        Barcode barcode = new Barcode();
        barcode.rawValue = rawValue;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        form.barcodeDetector.deliver(items);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private String selected(int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItem().toString();
    }
}
