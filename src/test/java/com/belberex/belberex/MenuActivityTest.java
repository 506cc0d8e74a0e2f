package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import backend.StandInBackend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void launcherOpensTheMenuWithThumbnailsHiddenUntilLoaded() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        assertEquals(View.GONE, menu.findViewById(R.id.youtubevideo_1).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.progressBar12).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ivDigitalya).getVisibility());
    }

    @Test
    public void menuShowsTheStandInsTwelveVideosAndEachThumbnailPlaysItsOwn() throws Exception {
        StandInBackend.ensureRunning();
        List<String> ids = Files.readAllLines(Path.of("stubs/backend/data/videos.tsv")).stream()
                .filter(line -> line.startsWith("menu\t")).map(line -> line.split("\t")[1]).toList();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestSupport.waitFor(() -> menu.findViewById(R.id.youtubevideo_12).getVisibility() == View.VISIBLE);

        for (int n = 1; n <= 12; n++) {
            ImageView thumbnail = menu.findViewById(id(menu, "youtubevideo_" + n));
            assertEquals(View.GONE, menu.findViewById(id(menu, "progressBar" + n)).getVisibility());
            assertNotNull(thumbnail.getDrawable());
            thumbnail.performClick();
            Intent play = shadowOf(menu).getNextStartedActivity();
            assertEquals("https://www.youtube.com/watch?v=" + ids.get(n - 1), play.getDataString());
            assertEquals("com.google.android.youtube", play.getPackage());
        }
    }

    private static int id(MenuActivity menu, String name) {
        return menu.getResources().getIdentifier(name, "id", menu.getPackageName());
    }
}
