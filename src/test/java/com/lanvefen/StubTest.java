package com.lanvefen;

import androidx.media3.exoplayer.ExoPlayer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import stub.device.CastReceiver;
import stub.server.StubServer;

/** A test class that runs the app against the stub server, started once for the class on a copy of stubs/data. */
abstract class StubTest {
    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
    }

    /**
     * The details screens share one player through a static field, which on a device ends with the screen that
     * releases it, and a cast session ends with its receiver. Here the JVM outlives each test and its screens, so
     * the next test would find them: a player left behind is released and the Cast stand-in disconnected.
     */
    @After
    public void endWhatTheTestLeftBehind() {
        CastReceiver.reset();
        for (ExoPlayer shared : new ExoPlayer[] {MovieDetailsActivity.sharedPlayer, SeriesDetailsActivity.sharedPlayer}) {
            if (shared != null) {
                shared.release();
            }
        }
        MovieDetailsActivity.sharedPlayer = null;
        SeriesDetailsActivity.sharedPlayer = null;
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.shutdown();
    }
}
