/*
 * Tests the batch search screen reached from the drawer's calendar item in MainActivity. The state
 * spinner and the submit button unlock once states load. A search lists the chosen state's
 * batches, with gray rows for some of them, and a tap saves trainid and batchid and opens
 * Training_Register. Other cases cover All India, a state with no batches, leaving during a
 * search, and the screen with no network.
 */
package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.StandInBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void aStatesBatchesAreListedAndATapOpensTheRegistration() {
        MainActivity a = openBatchSearch();
        Spinner states = a.findViewById(R.id.spState);
        // The spinner becomes enabled only after the states arrive, so waiting on it marks the end
        // of the load.
        TestSupport.waitFor(states::isEnabled);
        assertTrue(a.findViewById(R.id.buttonSubmit).isEnabled());
        // All India comes first, followed by five states.
        assertEquals("[All India, Tamil Nadu, Karnataka, Kerala, Maharashtra, West Bengal]", items(states).toString());

        ListView list = search(a, "Tamil Nadu");
        ListAdapter rows = list.getAdapter();
        assertEquals(2, rows.getCount());
        View open = rows.getView(0, null, list);
        View closed = rows.getView(1, null, list);
        assertEquals("Batch: Digital Literacy Batch 1", ((TextView) open.findViewById(R.id.tv_Batch)).getText().toString());
        assertEquals("Batch: Digital Literacy Batch 2", ((TextView) closed.findViewById(R.id.tv_Batch)).getText().toString());
        // The first row has no background, while the second uses colorGray; this is how the two
        // rows differ.
        assertNull(open.getBackground());
        assertEquals(a.getResources().getColor(R.color.colorGray), ((ColorDrawable) closed.getBackground()).getColor());

        // Tapping the first row saves its train and batch ids, then swaps in the registration
        // fragment; idling runs that transaction.
        list.performItemClick(open, 0, rows.getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T101", TestSupport.prefs().getString("trainid", null));
        assertEquals("B2701", TestSupport.prefs().getString("batchid", null));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.iframe) instanceof Training_Register);
    }

    @Test
    public void allIndiaListsEveryBatchAndAStateWithoutBatchesSaysSo() {
        MainActivity a = openBatchSearch();
        TestSupport.waitFor(a.findViewById(R.id.spState)::isEnabled);

        // All India returns six batches.
        assertEquals(6, search(a, "All India").getAdapter().getCount());
        // West Bengal has no batches: the list gets no adapter and tvmsg shows the empty message.
        assertNull(search(a, "West Bengal").getAdapter());
        assertEquals("No training batch available at this time", ((TextView) a.findViewById(R.id.tvmsg)).getText().toString());
    }

    @Test
    public void leavingTheSearchWhileBatchesLoadKeepsTheAppRunning() {
        MainActivity a = openBatchSearch();
        HomeActivity search = (HomeActivity) a.getSupportFragmentManager().findFragmentById(R.id.iframe);
        TestSupport.waitFor(a.findViewById(R.id.spState)::isEnabled);

        // Submit starts a load, and the About screen replaces the search before the load returns.
        // The test waits for the progress dialog to close, then checks that AboutActivity is still
        // shown.
        a.findViewById(R.id.buttonSubmit).performClick();
        NavigationView drawer = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_about));
        a.getSupportFragmentManager().executePendingTransactions();
        TestSupport.waitFor(() -> !search.progressDialog.isShowing());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.iframe) instanceof AboutActivity);
    }

    @Test
    public void withoutNetworkTheStateListNeverComesAndTheSearchStaysDisabled() {
        // The network is turned off before the screen opens, so states never load. The notice
        // appears in a Snackbar rather than a toast.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity a = openBatchSearch();

        assertFalse(a.findViewById(R.id.spState).isEnabled());
        assertFalse(a.findViewById(R.id.buttonSubmit).isEnabled());
        assertEquals("Check Network Connectivity", TestSupport.snackbarText(a));
    }

    /**
     * Starts StandInBackend, builds MainActivity and picks the calendar drawer item. Idling
     * commits the fragment change.
     */
    private static MainActivity openBatchSearch() {
        StandInBackend.ensureRunning();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_calendar));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Picks the state, submits, and waits until the list is shown again. */
    private static ListView search(MainActivity a, String state) {
        Spinner states = a.findViewById(R.id.spState);
        // Chooses the position by label through items(), so the test does not depend on the order
        // the states arrive in.
        states.setSelection(items(states).indexOf(state));
        a.findViewById(R.id.buttonSubmit).performClick();
        ListView list = a.findViewById(R.id.lv_training_list);
        // The list becomes visible again once a search has finished, even when it returns no
        // batches.
        TestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i).toString());
        }
        return items;
    }
}
