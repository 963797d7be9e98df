/*
 * Base class for all the screen tests. It starts a fresh GamesServer before each test and stops it
 * after, and its waitUntil helper polls the UI. Subclasses use the shared server field to change
 * the server's answers or to read the messages it recorded.
 */
package com.belrivio.games.pack1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GamesServer;

/** Runs each test against the stand-in server from stubs/, which a test may stop to go offline. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {
    GamesServer server;

    @Before
    public void startServer() throws Exception {
        server = GamesServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Retrofit, Picasso and Glide answer on the main looper from their own threads, and Picasso
     * delivers its pictures in batches 200 ms apart: the clock moves on while the test waits.
     */
    static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Up to 1000 rounds of 10 ms real sleep plus 50 ms of looper time each: about 10 s of wall
        // time and 50 s of simulated time before the wait gives up.
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so one that turns true in the last
        // round still passes. A timeout fails with this message.
        assertTrue("the screen never showed it", shown.getAsBoolean());
    }
}
