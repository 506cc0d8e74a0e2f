package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFormTest {

    /**
     * Read when the test instance is built, before openTheForm changes the default.
     */
    private final Locale locale = Locale.getDefault();
    private MainActivity activity;

    @Before
    public void openTheForm() {
        // The month abbreviation in the date text, such as "Mar", depends on the default locale.
        Locale.setDefault(Locale.US);
        StandInBackend.ensureRunning();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.iframe, new Training_Register()).commit();
        // The spinner only exists once the commit has run, and only gets an adapter when the state
        // list has arrived.
        TestSupport.waitFor(() -> activity.findViewById(R.id.spinner_State) != null
                && ((Spinner) activity.findViewById(R.id.spinner_State)).getAdapter() != null);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void dateOfBirthPickerOpensTwelveYearsBackAndWritesTheChosenDate() {
        assertTrue(activity.findViewById(R.id.button_datepicker).isEnabled());
        activity.findViewById(R.id.button_datepicker).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        Calendar today = Calendar.getInstance();
        // The picker opens on today's month and day, twelve years back.
        assertEquals(today.get(Calendar.YEAR) - 12, picker.getYear());
        assertEquals(today.get(Calendar.MONTH), picker.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());

        // Month 2 (Calendar.MARCH) and day 5 must come out as "05-Mar-2010", that is dd-MMM-yyyy.
        dialog.updateDate(2010, Calendar.MARCH, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-Mar-2010", ((TextView) activity.findViewById(R.id.tvdob)).getText().toString());
    }

    @Test
    public void termsLinkOpensTheTermsPage() throws Exception {
        Intent started = TestSupport.click(activity, R.id.tv_terms);
        assertEquals(TermsConditionWebActivity.class.getName(), started.getComponent().getClassName());

        TermsConditionWebActivity terms =
                Robolectric.buildActivity(TermsConditionWebActivity.class, started).setup().get();
        WebView page = terms.findViewById(R.id.webview);
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream asset = terms.getAssets().open("terms.html")) {
            // Reading one byte proves the asset is present and not empty.
            assertTrue(asset.read() != -1);
        }
    }
}
