/*
 * Robolectric tests for how MainActivity fills its fragment frame R.id.iframe: drawer items, the
 * back key, the close action and the landing screen's links. The "maindig" preference decides
 * where back and close lead. openMain builds each activity with no active network, so the batch
 * search screen fetches nothing. Fragment commits run on the main looper, so every check of the
 * frame goes through shown, which idles the looper before reading. Links that start activities are
 * checked through the intents Robolectric records.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built fresh by openMain before each test; backAndCloseFollowMaindig builds a second activity
     * because this one finishes.
     */
    private MainActivity main;

    @Before
    public void openMain() {
        // no network: HomeActivity then asks for nothing when it is shown
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // setup() drives the activity through create, start and resume, so its first fragment is
        // already committed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        return shown(main);
    }

    /**
     * A commit() only posts the transaction, so without idle() the frame would still hold the
     * previous fragment.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.iframe);
    }

    private void drawer(int id) {
        // The MenuItem is taken from the activity's own NavigationView menu, so its id is the one
        // the handler compares against.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id));
    }

    private void maindig(String value) {
        // commit() writes synchronously, so the next press already sees the new value.
        TestSupport.prefs().edit().putString("maindig", value).commit();
    }

    @Test
    public void drawerItemsSwapTheirScreenIntoTheFrame() {
        // Before any drawer tap, the landing screen fills the frame.
        assertTrue(shown() instanceof Landing_DigitalyaActivity);
        drawer(R.id.nav_calendar);
        assertTrue(shown() instanceof HomeActivity);
        drawer(R.id.nav_about);
        assertTrue(shown() instanceof AboutActivity);
        drawer(R.id.nav_home);
        assertTrue(shown() instanceof Landing_DigitalyaActivity);
        // Returning to the landing screen through the drawer leaves maindig set to "true".
        assertEquals("true", TestSupport.prefs().getString("maindig", null));
    }

    /** training: batch search; then (false) the landing screen; then (true) the menu. */
    private void walkRoutes(MainActivity activity, Runnable press) {
        // Starts the three-press walk from "training", the value stored while the batch search
        // flow is open.
        maindig("training");
        press.run();
        assertTrue(shown(activity) instanceof HomeActivity);
        press.run();
        assertTrue(shown(activity) instanceof Landing_DigitalyaActivity);
        press.run();
        // The third press leaves the frame for a new MenuActivity and finishes this activity.
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndCloseFollowMaindig() {
        // After this walk main is finishing, so the close-action route runs on a newly built
        // activity.
        walkRoutes(main, main::onBackPressed);
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        walkRoutes(other, () -> other.onOptionsItemSelected(new RoboMenuItem(R.id.action_close)));
    }

    @Test
    public void landingLinksOpenStatusPageNewBatchAndReadMore() {
        // Idling first commits the landing fragment so its links exist before they are clicked.
        shown();
        Intent status = TestSupport.click(main, R.id.tv_check_status);
        assertEquals(OpenWebsite.class.getName(), status.getComponent().getClassName());
        // The status link hands its address to OpenWebsite through the "openwebof" preference, not
        // through the intent.
        assertEquals("https://www.outreach.example/portal/frmlogin.aspx",
                TestSupport.prefs().getString("openwebof", null));
        // Following the status link sets maindig to "false".
        assertEquals("false", TestSupport.prefs().getString("maindig", null));

        main.findViewById(R.id.tv_new_batch).performClick();
        assertTrue(shown() instanceof HomeActivity);
        // Back from the batch search is expected to put the landing screen back, whose read-more
        // link is clicked next.
        main.onBackPressed();
        shown();
        main.findViewById(R.id.tv_readmore).performClick();
        assertTrue(shown() instanceof AboutActivity);
    }
}
