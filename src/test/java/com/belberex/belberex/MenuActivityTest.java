package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import backend.StandInBackend;

import com.squareup.picasso.Picasso;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void launcherOpensTheMenuWithThumbnailsHiddenUntilLoaded() {
        // With no active network the menu fetches no videos, so the thumbnails keep their initial
        // state.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // Thumbnails start as GONE with their progress bar showing, while the section icons are
        // visible at once.
        assertEquals(View.GONE, menu.findViewById(R.id.youtubevideo_1).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.progressBar12).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ivDigitalya).getVisibility());
    }

    @Test
    public void menuShowsTheStandInsTwelveVideosAndEachThumbnailPlaysItsOwn() throws Exception {
        StandInBackend.ensureRunning();
        // Keeps only lines starting with "menu" and a tab, and takes the second tab-separated
        // column. So ids.get(0) is the first such row's id, and it belongs to thumbnail 1.
        List<String> ids = Files.readAllLines(Path.of("stubs/backend/data/videos.tsv")).stream()
                .filter(line -> line.startsWith("menu\t")).map(line -> line.split("\t")[1]).toList();
        // Robolectric keeps Picasso's singleton from test to test but drops its dispatcher's queued
        // messages between them, which can strand an earlier test's request for the same image.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The last thumbnail turning visible shows the video list has arrived, before any images
        // load.
        TestSupport.waitFor(() -> menu.findViewById(R.id.youtubevideo_12).getVisibility() == View.VISIBLE);
        // Picasso hands its results over in batches 200 ms apart on the looper's clock.
        TestSupport.waitFor(() -> {
            // Each poll advances the looper clock by 250 ms, more than the 200 ms between
            // Picasso's batches, so every poll can deliver a batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return IntStream.rangeClosed(1, 12).allMatch(n -> loaded(menu.findViewById(id(menu, "youtubevideo_" + n))));
        });

        for (int n = 1; n <= 12; n++) {
            ImageView thumbnail = menu.findViewById(id(menu, "youtubevideo_" + n));
            // Once its image is in place, each thumbnail's own progress bar is hidden.
            assertEquals(View.GONE, menu.findViewById(id(menu, "progressBar" + n)).getVisibility());
            thumbnail.performClick();
            Intent play = shadowOf(menu).getNextStartedActivity();
            // Thumbnail n is expected to play ids.get(n - 1), for example thumbnail 12 plays the
            // twelfth "menu" row.
            assertEquals("https://www.youtube.com/watch?v=" + ids.get(n - 1), play.getDataString());
            // The intent names the YouTube app's package, so Android does not offer other
            // handlers.
            assertEquals("com.google.android.youtube", play.getPackage());
        }
    }

    /** Picasso draws a loaded image with its own drawable; placeholders are the app's resources. */
    private static boolean loaded(ImageView thumbnail) {
        // The drawable is matched by simple class name instead of through a type check against a
        // Picasso class.
        return thumbnail.getDrawable() != null && thumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    private static int id(MenuActivity menu, String name) {
        // Resolves an id such as "progressBar3" from the app's resources at run time.
        return menu.getResources().getIdentifier(name, "id", menu.getPackageName());
    }
}
