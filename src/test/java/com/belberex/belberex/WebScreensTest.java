/*
 * Robolectric tests for the app's two WebView screens. OpenWebsite loads the address stored in
 * "openwebof" and keeps followed links inside its WebView. Back steps through the page history
 * until none is left, and then finishes. Digitalya_web_data loads a bundled asset, and its chrome
 * client mirrors page progress onto a progress bar. History and progress are driven by hand
 * through ShadowWebView.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * A down and an up event go through dispatchKeyEvent, so the activity's key handling sees back
     * as a real key press, not as onBackPressed.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void browserLoadsTheStoredAddressAndBackWalksItsHistory() {
        TestSupport.prefs().edit().putString("openwebof", "https://foundation.example/").commit();
        OpenWebsite browser = Robolectric.buildActivity(OpenWebsite.class).setup().get();
        WebView web = browser.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The screen loads exactly the stored address on creation.
        assertEquals("https://foundation.example/", shadow.getLastLoadedUrl());

        // a followed link stays in the WebView; the shadow keeps history only when told
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://foundation.example/about"));
        assertEquals("https://foundation.example/about", shadow.getLastLoadedUrl());
        // Two entries let the WebView report it can go back once.
        shadow.pushEntryToHistory("https://foundation.example/");
        shadow.pushEntryToHistory("https://foundation.example/about");

        // With history to walk, back calls goBack on the WebView and leaves the activity open.
        pressBack(browser);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        pressBack(browser);
        // The second press finishes the activity.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void digitalyaInfoPageShowsItsAssetAndTheLoadingProgress() throws Exception {
        Digitalya_web_data page = Robolectric.buildActivity(Digitalya_web_data.class).setup().get();
        WebView web = page.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();

        assertEquals("file:///android_asset/digitalya.html", url);
        // open throws if the asset is missing, so just opening and closing it checks it is
        // bundled.
        RuntimeEnvironment.getApplication().getAssets().open("digitalya.html").close();
        // Progress 45 reported to the chrome client must set the bar to 45.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 45);
        assertEquals(45, ((ProgressBar) page.findViewById(R.id.progressBar)).getProgress());
    }
}
