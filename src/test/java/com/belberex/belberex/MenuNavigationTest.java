/*
 * Robolectric tests for MenuActivity's navigation: the section icons start their screens and
 * finish the menu, the call icon opens the dialer, the web icons route through OpenWebsite, and
 * back asks before quitting. Started activities are read from the intents Robolectric records
 * through TestSupport.click. Web icons pass their address in the "openwebof" preference, so each
 * click is checked right after it happens.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

    private static MenuActivity menu() {
        // A new menu per call, since a section entry finishes the menu it was clicked on.
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void sectionEntriesOpenTheirScreenAndFinishTheMenu() {
        // ids and screens are parallel arrays: the icon at index i must start screens[i].
        int[] ids = {R.id.ivDigitalya, R.id.ivSep, R.id.ivAbout, R.id.ivContact};
        Class<?>[] screens = {MainActivity.class, SEP_MainActivity.class, AboutActivity_GF.class,
                ContactFormActivity.class};
        for (int i = 0; i < ids.length; i++) {
            MenuActivity menu = menu();
            assertEquals(screens[i].getName(), TestSupport.click(menu, ids[i]).getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }

        // The call icon starts ACTION_DIAL with a tel: URI, which opens the dialer rather than
        // placing a call.
        Intent dial = TestSupport.click(menu(), R.id.ivCallus);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100000", dial.getDataString());
    }

    @Test
    public void webLinksStoreTheirAddressAndOpenTheBrowser() {
        int[] ids = {R.id.ivTwitter, R.id.ivLinkedin, R.id.floating_foundationwebsite};
        String[] urls = {"https://twitter.com/example_account",
                "https://www.linkedin.com/company/example-company", "https://foundation.example/"};
        // One menu serves all three links; each click overwrites "openwebof", so its value is
        // checked before the next click.
        MenuActivity menu = menu();
        for (int i = 0; i < ids.length; i++) {
            assertEquals(OpenWebsite.class.getName(), TestSupport.click(menu, ids[i]).getComponent().getClassName());
            assertEquals(urls[i], TestSupport.prefs().getString("openwebof", null));
        }
    }

    @Test
    public void backAsksBeforeQuittingAndYesFinishes() {
        MenuActivity menu = menu();
        menu.onBackPressed();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog comes from ShadowAlertDialog's latest record, so it must be the one back just
        // showed.
        assertEquals("Are You Sure Want to Quit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the positive button posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }
}
