package com.belberex.belberex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void launcherOpensTheMenuWithThumbnailsHiddenUntilLoaded() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

        assertEquals(View.GONE, menu.findViewById(R.id.youtubevideo_1).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.progressBar12).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ivDigitalya).getVisibility());
    }
}
