/*
 * Robolectric tests for the foundation About screen and the Digitalya About page. Each link button
 * must open OpenWebsite with its address stored under "openwebof". Once an app can handle https
 * views, the YouTube button must target the YouTube package instead. Back and close must both
 * return to MenuActivity and finish the screen. A video link with no YouTube app must show an
 * install prompt.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    /**
     * Builds and resumes a new AboutActivity_GF each time. Activity checking is switched on before
     * the build, so intents fired during start-up are checked as well.
     */
    private static AboutActivity_GF about() {
        // an intent no installed app handles now throws, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        return Robolectric.buildActivity(AboutActivity_GF.class).setup().get();
    }

    @Test
    public void foundationLinksOpenTheirPagesOrTheYoutubeApp() {
        AboutActivity_GF about = about();
        int[] ids = {R.id.floating_foundationwebsite, R.id.floating_twitter, R.id.floating_linkdin,
                R.id.floating_youtube};
        String[] urls = {"https://org.example/", "https://twitter.com/example_org",
                "https://www.linkedin.com/company/example-org",
                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_2"};
        // This loop runs before any YouTube handler is registered. The YouTube button therefore
        // also falls back to OpenWebsite and stores the channel address.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(OpenWebsite.class.getName(), TestSupport.click(about, ids[i]).getComponent().getClassName());
            assertEquals(urls[i], TestSupport.prefs().getString("openwebof", null));
        }

        // Registering an activity in the YouTube package with an https VIEW filter makes that app
        // resolvable. The same button then yields an intent aimed at that package, with the
        // channel address as its data.
        ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.Watch");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(youtube);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(youtube, filter);
        Intent app = TestSupport.click(about, R.id.floating_youtube);
        assertEquals("com.google.android.youtube", app.getPackage());
        assertEquals("https://www.youtube.com/channel/EXAMPLE_CHANNEL_2", app.getDataString());
    }

    @Test
    public void foundationBackAndCloseReturnToMenu() {
        AboutActivity_GF about = about();
        about.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(about.isFinishing());

        // A second instance is needed because the first one has already finished.
        AboutActivity_GF closing = about();
        closing.onOptionsItemSelected(new RoboMenuItem(R.id.action_close));
        assertEquals(MenuActivity.class.getName(), shadowOf(closing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(closing.isFinishing());
    }

    @Test
    public void digitalyaAboutVideoLinkWithoutYoutubeAsksToInstallIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checking is switched on only after MainActivity is built, so only intents from the link
        // click are checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_about));
        // Runs the posted fragment transaction so that tvVideoLink exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tvVideoLink).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Must install Youtube app to watch video", shadowOf(dialog).getTitle().toString());
    }
}
