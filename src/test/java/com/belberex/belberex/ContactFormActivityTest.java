/*
 * Tests the contact form end to end. Once states and subjects load, submit is tried with a missing
 * field, a short mobile number, a failing server and then success. On success, ResultActivity
 * displays the server's reply. Without a network, neither spinner gets an adapter and a toast
 * explains why.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactFormActivityTest {

    @Test
    public void aMessageReachesTheServerAndTheResultShowsItsReply() {
        StandInBackend.ensureRunning();
        ContactFormActivity form = Robolectric.buildActivity(ContactFormActivity.class).setup().get();
        Spinner states = form.findViewById(R.id.spinner_State);
        Spinner subjects = form.findViewById(R.id.spinner_Subject);
        // Waits for the subjects adapter before counting. The state count of 6 includes the
        // "---Select---" prompt at position 0.
        TestSupport.waitFor(() -> subjects.getAdapter() != null);
        assertEquals(6, states.getCount());
        assertEquals(4, subjects.getCount());

        subjects.setSelection(0);
        ((TextView) form.findViewById(R.id.edName)).setText("Meena Iyer");
        ((TextView) form.findViewById(R.id.edEmail)).setText("meena@example.com");
        ((TextView) form.findViewById(R.id.edMessage)).setText("When does the next batch start?");
        ((TextView) form.findViewById(R.id.edMobile)).setText("9000000412");
        // The state is still on its prompt, so validation rejects the submit with a toast.
        assertEquals("---Select---", states.getSelectedItem());
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("Must fill all compulsory fields", ShadowToast.getTextOfLatestToast());
        // Idling the looper confirms nothing queued finishes the activity after the rejected
        // submit.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());

        states.setSelection(1);
        ((TextView) form.findViewById(R.id.edMobile)).setText("900000041");
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("Must enter valid mobile number", ShadowToast.getTextOfLatestToast());

        ((TextView) form.findViewById(R.id.edMobile)).setText("9000000412");
        // With the host marked unavailable, the submit fails and the error toast shows. The
        // no-argument setUnavailable in finally runs even if the click or the wait throws.
        StandInBackend.setUnavailable("api.sample.example");
        try {
            form.findViewById(R.id.button_submit).performClick();
            // The progress dialog closing marks the end of the request.
            TestSupport.waitFor(() -> !form.progressDialog.isShowing());
        } finally {
            StandInBackend.setUnavailable();
        }
        assertEquals("Something Wrong!!! Try Again.\n Check Internet Connectivity", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The same inputs now succeed, and the form finishes after starting the next screen.
        form.findViewById(R.id.button_submit).performClick();
        TestSupport.waitFor(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        // ResultActivity reads its text from "contactresult" in preferences, so the reply must be
        // saved before the form finishes.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals("Thank you Meena Iyer, we have received your message about Training Enquiry.",
                ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void withoutNetworkNoStatesOrSubjectsLoad() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ContactFormActivity form = Robolectric.buildActivity(ContactFormActivity.class).setup().get();

        assertEquals("Check Network Connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(((Spinner) form.findViewById(R.id.spinner_State)).getAdapter());
        assertNull(((Spinner) form.findViewById(R.id.spinner_Subject)).getAdapter());
    }
}
