package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.StandInBackend;

import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingRegisterTest {

    @Test
    public void aFilledFormRegistersOnceAndTheSameMobileIsThenRefused() {
        StandInBackend.ensureRunning();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        showForm(a, "B2703");
        fill(a, "9000000311");
        a.findViewById(R.id.button_submit).performClick();
        // With terms unticked, submit stops at the terms check and shows a toast rather than a
        // snackbar.
        assertEquals("Must agree with Terms and Conditions!", ShadowToast.getTextOfLatestToast());

        // A click toggles the checkbox, so this one click ticks it.
        a.findViewById(R.id.checkbox_terms).performClick();
        Spinner states = a.findViewById(R.id.spinner_State);
        // Position 0 counts as no state chosen, so the next submit stops at the state check.
        states.setSelection(0);
        a.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Must Select State", TestSupport.snackbarText(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the snackbar times out
        assertNull(TestSupport.snackbarText(a));

        // Position 1 is a real state, so the form passes its checks and posts the registration.
        states.setSelection(1);
        a.findViewById(R.id.button_submit).performClick();
        // tv_result appears once the form hands over to the result screen after the server
        // answers.
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_result) != null);
        String message = "Registration successful. Asha Devi is registered for batch B2703.";
        // The message is stored in "regresult" and shown, the two places Result_Fragment uses.
        assertEquals(message, TestSupport.prefs().getString("regresult", null));
        assertEquals(message, ((TextView) a.findViewById(R.id.tv_result)).getText().toString());

        // The same mobile for the same batch is refused with the server's message, which refusal
        // returns.
        assertEquals("Mobile number 9000000311 is already registered for this training.", refusal(a, "B2703", "9000000311"));
    }

    @Test
    public void aClosedBatchIsRefusedWithTheServersReasonAndAFailedPostSaysSo() {
        StandInBackend.ensureRunning();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refused on the batch alone; the form stays filled with 9000000322 for the retry below.
        assertEquals("Batch B2702 is closed for registration.", refusal(a, "B2702", "9000000322"));

        // Makes the named host unreachable, so the next submit fails instead of getting an answer.
        StandInBackend.setUnavailable("wcf.training-portal.example");
        try {
            a.findViewById(R.id.button_submit).performClick();
            // The post is over once the latest dialog is a MaterialDialog that is no longer
            // showing.
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Called in finally so it runs even when the wait throws.
            StandInBackend.setUnavailable();
        }
        assertEquals("Something Wrong!!! Try Again.\n Check Internet Connectivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheFormWhileItsStatesLoadKeepsTheAppRunning() {
        StandInBackend.ensureRunning();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept in a local so its progressDialog can be watched after the form has left the frame.
        Training_Register form = new Training_Register();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.iframe, form).commit();
        // Running the commit at once attaches the form and starts its state load before the drawer
        // tap.
        a.getSupportFragmentManager().executePendingTransactions();

        NavigationView drawer = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        a.getSupportFragmentManager().executePendingTransactions();
        // Waiting for the progress dialog to close lets the state answer arrive after the form is
        // gone; the test then checks that the about screen still holds the frame.
        TestSupport.waitFor(() -> !form.progressDialog.isShowing());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.iframe) instanceof AboutActivity);
    }

    @Test
    public void withoutNetworkTheFormGetsNoStatesAndStaysDisabled() {
        // With no active network the form requests no states.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        showForm(a, "B2703");

        // Without states, the mobile field, state spinner and submit button are all left disabled.
        assertFalse(a.findViewById(R.id.edMobile).isEnabled());
        assertFalse(a.findViewById(R.id.spinner_State).isEnabled());
        assertFalse(a.findViewById(R.id.button_submit).isEnabled());
        assertEquals("Check Network Connectivity", TestSupport.snackbarText(a));
    }

    /** Stores the chosen batch and shows the form, as a tap on a HomeActivity row does. */
    private static void showForm(MainActivity a, String batchId) {
        // T102 and the batch are what a row tap in the batch search would have stored.
        TestSupport.prefs().edit().putString("trainid", "T102").putString("batchid", batchId).commit();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.iframe, new Training_Register()).commit();
        // Idling commits the form so its views exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the form for the batch, fills it in, agrees, submits, and returns the snackbar that answers. */
    private static String refusal(MainActivity a, String batchId, String mobile) {
        showForm(a, batchId);
        fill(a, mobile);
        a.findViewById(R.id.checkbox_terms).performClick();
        a.findViewById(R.id.button_submit).performClick();
        // The answer arrives through the looper, so this waits until a snackbar exists.
        TestSupport.waitFor(() -> TestSupport.snackbarText(a) != null);
        return TestSupport.snackbarText(a);
    }

    private static void fill(MainActivity a, String mobile) {
        // The method reference binds to the spinner found now, so the form must already be shown;
        // the wait ends when the state load enables it.
        TestSupport.waitFor(a.findViewById(R.id.spinner_State)::isEnabled);
        // fields and values are parallel arrays: values[i] is typed into fields[i].
        int[] fields = {R.id.edMobile, R.id.edName, R.id.tvdob, R.id.edAadharno, R.id.edFatherName,
                R.id.edQualification, R.id.edCity, R.id.edStreet, R.id.edZipCode, R.id.edDistrict};
        String[] values = {mobile, "Asha Devi", "01-Jan-2000", "123456789012", "Ravi Kumar",
                "Class 12", "Mysuru", "2 Lake Road", "570001", "Mysuru"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        ((Spinner) a.findViewById(R.id.spinner_Gender)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spinner_State)).setSelection(1);
    }
}
