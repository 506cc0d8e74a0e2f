package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import backend.StandInBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainingRegisterTest {

    @Test
    public void aFilledFormRegistersOnceAndTheSameMobileIsThenRefused() {
        StandInBackend.ensureRunning();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        showForm(a);
        fill(a, "9000000311");
        a.findViewById(R.id.button_submit).performClick();
        assertEquals("Must agree with Terms and Conditions!", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.checkbox_terms).performClick();
        Spinner states = a.findViewById(R.id.spinner_State);
        states.setSelection(0);
        a.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Must Select State", TestSupport.snackbarText(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the snackbar times out
        assertNull(TestSupport.snackbarText(a));

        states.setSelection(1);
        a.findViewById(R.id.button_submit).performClick();
        TestSupport.waitFor(() -> a.findViewById(R.id.tv_result) != null);
        String message = "Registration successful. Asha Devi is registered for batch B2703.";
        assertEquals(message, TestSupport.prefs().getString("regresult", null));
        assertEquals(message, ((TextView) a.findViewById(R.id.tv_result)).getText().toString());

        showForm(a);
        fill(a, "9000000311");
        a.findViewById(R.id.checkbox_terms).performClick();
        a.findViewById(R.id.button_submit).performClick();
        TestSupport.waitFor(() -> TestSupport.snackbarText(a) != null);
        assertEquals("Mobile number 9000000311 is already registered for this training.", TestSupport.snackbarText(a));
    }

    @Test
    public void withoutNetworkTheFormGetsNoStatesAndStaysDisabled() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        showForm(a);

        assertFalse(a.findViewById(R.id.edMobile).isEnabled());
        assertFalse(a.findViewById(R.id.spinner_State).isEnabled());
        assertFalse(a.findViewById(R.id.button_submit).isEnabled());
        assertEquals("Check Network Connectivity", TestSupport.snackbarText(a));
    }

    /** Stores the chosen batch and shows the form, as a tap on a HomeActivity row does. */
    private static void showForm(MainActivity a) {
        TestSupport.prefs().edit().putString("trainid", "T102").putString("batchid", "B2703").commit();
        a.getSupportFragmentManager().beginTransaction().replace(R.id.iframe, new Training_Register()).commit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(MainActivity a, String mobile) {
        TestSupport.waitFor(a.findViewById(R.id.spinner_State)::isEnabled);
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
