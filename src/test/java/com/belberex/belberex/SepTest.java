/*
 * Robolectric tests for SEP_MainActivity, which opens on HomeActivity_Sep in its R.id.iframe
 * frame. The first test opens the read-more screen and follows its web link into OpenWebsite,
 * which loads the stored address. Back then leaves for MenuActivity and finishes. The second test
 * grants INTERNET and taps share, then checks the Facebook SDK feed dialog arguments carried by
 * the FacebookActivity intent. shown idles the main looper before reading the frame because
 * commits are posted there.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.facebook.FacebookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SepTest {

    private static Fragment shown(SEP_MainActivity sep) {
        shadowOf(Looper.getMainLooper()).idle();
        return sep.getSupportFragmentManager().findFragmentById(R.id.iframe);
    }

    @Test
    public void readMoreShowsAboutWhoseWebLinkLoadsInTheBrowserAndBackReturnsToMenu() {
        SEP_MainActivity sep = Robolectric.buildActivity(SEP_MainActivity.class).setup().get();
        // The SEP screen opens on its home fragment.
        assertTrue(shown(sep) instanceof HomeActivity_Sep);
        sep.findViewById(R.id.tv_readmore).performClick();
        assertTrue(shown(sep) instanceof AboutActivity_Sep);

        // The web link starts OpenWebsite; the address travels through the app's preferences, not
        // the intent.
        Intent web = TestSupport.click(sep, R.id.tvWebLink);
        assertEquals(OpenWebsite.class.getName(), web.getComponent().getClassName());
        // Building OpenWebsite from the recorded intent makes it load whatever address the link
        // stored.
        OpenWebsite browser = Robolectric.buildActivity(OpenWebsite.class, web).setup().get();
        Uri loaded = Uri.parse(shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
        // Only scheme and host are checked, so the path of the link may change freely.
        assertEquals("http", loaded.getScheme());
        assertEquals("www.sample.example", loaded.getHost());

        // Back is pressed while the about fragment is shown and still leaves the whole screen for
        // the menu.
        sep.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(sep).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sep.isFinishing());
    }

    @Test
    public void shareOnTheSepScreenOpensFacebooksFeedDialogWithTheScreensLink() {
        // A device grants the manifest's INTERNET at install; Robolectric only when told.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SEP_MainActivity sep = Robolectric.buildActivity(SEP_MainActivity.class).setup().get();
        assertTrue(shown(sep) instanceof HomeActivity_Sep);

        // Share starts the SDK's FacebookActivity instead of a system share chooser.
        Intent share = TestSupport.click(sep, R.id.shareButton);
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        // The Facebook platform protocol carries the dialog's method arguments in this bundle
        // extra; its "params" bundle holds the link.
        Bundle dialog = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("feed", dialog.getString("action"));
        assertEquals("https://www.facebook.com/SampleOutreachPage", dialog.getBundle("params").getString("link"));
    }
}
