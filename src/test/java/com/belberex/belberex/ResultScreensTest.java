/*
 * Robolectric tests for the two result screens. Each reads its message from a preference that the
 * submitting screen stores: "contactresult" for ResultActivity and "regresult" for
 * Result_Fragment. Back from ResultActivity starts MenuActivity and finishes. Back from the
 * registration result returns MainActivity's frame to the batch search because maindig is
 * "training". Each message is written before its screen is created, since the screen reads it when
 * it is built.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Test
    public void contactResultShowsTheStoredMessageAndBackReturnsToMenu() {
        // Stored before the activity is built, so it is already there when the screen fills
        // tv_result.
        TestSupport.prefs().edit().putString("contactresult", "Thanks, we will call you").commit();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("Thanks, we will call you", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());

        result.onBackPressed();
        // Back leaves for a new MenuActivity rather than returning to an earlier screen.
        assertEquals(MenuActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void registrationResultShowsTheStoredMessageAndBackReturnsToTheBatches() {
        // no network: the batch search shown after back asks for nothing
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // what the registration form stores before it shows the result
        TestSupport.prefs().edit().putString("maindig", "training").putString("regresult", "Registered for batch 7").commit();
        // Puts the result fragment into the frame the same way the registration form does.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.iframe, new Result_Fragment()).commit();
        // Idling commits the transaction so tv_result exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Registered for batch 7", ((TextView) main.findViewById(R.id.tv_result)).getText().toString());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With maindig at "training", back swaps the result for the batch search (HomeActivity).
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.iframe) instanceof HomeActivity);
    }
}
