package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import backend.StandInBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Test
    public void watchMoreListsTheSectionsVideosAndATapPlaysOne() {
        StandInBackend.ensureRunning();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The SEP link both stores its section and starts the list; the recorded intent is
        // replayed next.
        Intent open = TestSupport.click(menu, R.id.tv_SepWatchMore);

        // Written in full because a different MainActivity already exists in this package.
        com.belberex.belberex.VideoActivity.MainActivity videos = Robolectric
                .buildActivity(com.belberex.belberex.VideoActivity.MainActivity.class, open).setup().get();
        ListView list = videos.findViewById(R.id.lv_videos);
        // The adapter is only set once the section's videos have arrived.
        TestSupport.waitFor(() -> list.getAdapter() != null);

        ListAdapter rows = list.getAdapter();
        assertEquals(List.of("Writing a Business Plan", "Managing Money for Your Shop", "Selling Products Online"),
                List.of(rows.getItem(0), rows.getItem(1), rows.getItem(2)));
        assertEquals(3, rows.getCount());
        // Position 1 is the second row, "Managing Money for Your Shop", whose video id the intent
        // must carry.
        list.performItemClick(null, 1, rows.getItemId(1));
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=Wa3pK9dJt5M", play.getDataString());
        // The intent names the YouTube app's package, so Android does not offer other handlers.
        assertEquals("com.google.android.youtube", play.getPackage());
    }

    @Test
    public void eachWatchMoreLinkStoresItsOwnSection() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // links and sections are parallel arrays: tv_digWatchMore stores "edu", tv_SepWatchMore
        // "sep" and tv_digitalyaMore "dig".
        int[] links = {R.id.tv_digWatchMore, R.id.tv_SepWatchMore, R.id.tv_digitalyaMore};
        String[] sections = {"edu", "sep", "dig"};
        for (int i = 0; i < links.length; i++) {
            menu.findViewById(links[i]).performClick();
            assertEquals(sections[i], TestSupport.prefs().getString("pagehead", null));
            assertEquals(com.belberex.belberex.VideoActivity.MainActivity.class.getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
