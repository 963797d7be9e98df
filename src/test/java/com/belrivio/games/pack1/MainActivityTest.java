/*
 * Tests for the splash screen. Once its picture has loaded and faded in, moving the main looper on
 * by four seconds makes it start the game list and finish. When the server is stopped or answers
 * with an error, it shows the connection toast instead.
 */
package com.belrivio.games.pack1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends StandIn {

    @Test
    public void splashShowsThePictureThenOpensTheGameList() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> splash.imgHello.getDrawable() != null);
        // The first animation attached to the picture must be an AlphaAnimation, that is, the
        // fade.
        assertTrue(shadowOf(splash.imgHello).getAnimations().get(0) instanceof AlphaAnimation);

        // idle() first runs the tasks already due. idleFor then moves the clock four seconds, so
        // any start delayed by up to that long has run.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutTheServerTheSplashToasts() throws Exception {
        // The server is stopped before the activity is built, so even the splash's first request
        // finds nothing listening.
        server.stop();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAnErrorStatusTheSplashToasts() throws Exception {
        server.errorStatus = 500;
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Check your Internet connection !!!", ShadowToast.getTextOfLatestToast());
    }
}
