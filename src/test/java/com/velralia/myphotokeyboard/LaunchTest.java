/*
 * Runs the launch path with the main looper's clock driven by hand. The splash screen must still
 * be waiting after six seconds, and by seven it must have started the home screen and be
 * finishing. The home screen built from that same intent must show its theme tile.
 */
package com.velralia.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHomeScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Six seconds of looper time must not yet move the splash on.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        // One more second must be enough, which puts the delay between six and seven seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeStartActivity home = Robolectric.buildActivity(HomeStartActivity.class, next).setup().get();
        assertNotNull(home.findViewById(R.id.themeClick));
    }
}
