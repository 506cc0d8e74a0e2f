/*
 * Unit tests for small shared helpers. They cover GlobalCommonMethods' preference flags and values
 * with their defaults and reset, its email check and Volley error toasts,
 * MapUtils.newMapWithoutKeys, and AlertDialogManager's dialog.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.apigee.sdk.data.client.utils.MapUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferenceHelpersStoreReadAndClear() {
        // Defaults on untouched preferences: not logged in, sound on, and an empty string for an
        // unknown key.
        assertFalse(GlobalCommonMethods.getIsLogin(context));
        assertTrue(GlobalCommonMethods.getIsSound(context));
        assertEquals("", GlobalCommonMethods.getValueOnUserPrefernces(context, "city"));

        GlobalCommonMethods.setIsLogin(context, true);
        GlobalCommonMethods.setIsSound(context, false);
        // Arguments are the value first, then the key.
        GlobalCommonMethods.saveValueOnUserPrefernces(context, "Pune", "city");
        assertTrue(GlobalCommonMethods.getIsLogin(context));
        assertFalse(GlobalCommonMethods.getIsSound(context));
        assertEquals("Pune", GlobalCommonMethods.getValueOnUserPrefernces(context, "city"));

        // A single delete call brings all three readings back to their defaults.
        GlobalCommonMethods.deleteValueOnUserPrefernces(context);
        assertFalse(GlobalCommonMethods.getIsLogin(context));
        assertTrue(GlobalCommonMethods.getIsSound(context));
        assertEquals("", GlobalCommonMethods.getValueOnUserPrefernces(context, "city"));
    }

    @Test
    public void emailCheckAndVolleyErrorToasts() {
        assertTrue(GlobalCommonMethods.isEmailValid("asha.devi@mail.example"));
        assertFalse(GlobalCommonMethods.isEmailValid("asha.devi@"));

        // A body with a message field shows that message. The "{}" body has none, so the supplied
        // default text is shown instead.
        byte[] body = "{\"Response\":\"Failed\",\"message\":\"Batch is full\"}".getBytes();
        GlobalCommonMethods.handleErrorResponse(context, new VolleyError(new NetworkResponse(body)), "Try again");
        assertEquals("Batch is full", ShadowToast.getTextOfLatestToast());
        GlobalCommonMethods.handleErrorResponse(context, new VolleyError(new NetworkResponse("{}".getBytes())), "Could not register");
        assertEquals("Could not register", ShadowToast.getTextOfLatestToast());

        // An error built only from a message, with no network response, shows that message.
        GlobalCommonMethods.handleErrorResponse(context, new VolleyError("Connection timed out"), "Try again");
        assertEquals("Connection timed out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapWithoutKeysCopiesTheRest() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "Asha");
        params.put("token", "t1");
        params.put("mobile", "9876543210");

        // Two of three keys are removed and the source map keeps all three entries, so the helper
        // returns a separate map. A null source gives an empty map.
        Map<String, String> copy = MapUtils.newMapWithoutKeys(params, Arrays.asList("token", "mobile"));

        assertEquals(1, copy.size());
        assertEquals("Asha", copy.get("name"));
        assertEquals(3, params.size());
        assertTrue(MapUtils.<String>newMapWithoutKeys(null, Arrays.asList("token")).isEmpty());
    }

    @Test
    public void alertDialogShowsTitleMessageAndOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new AlertDialogManager().showAlertDialog(activity, "No internet", "Check your connection");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet", shadowOf(dialog).getTitle().toString());
        assertEquals("Check your connection", shadowOf(dialog).getMessage().toString());
        // The dialog has a single positive button labelled OK.
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
