package com.lanvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerTest {
    static StubServer stub;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = StubHarness.start();
    }

    @AfterClass
    public static void stopStub() throws Exception {
        stub.shutdown();
    }

    @Before
    public void loggedIn() {
        // What LoginCallback stores after demo/demo123 logs in on the reseller's DNS.
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("XTREAM_PREFS", 0).edit().putString("DNS", "http://xtream.example")
                .putString("USER", "demo").putString("PASS", "demo123").putString("LOGIN_MODE", "USER").commit();
    }

    /** MainActivity.openTvPlayer's intent. */
    private TvPlayerActivity open(int streamId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvPlayerActivity.class)
                .putExtra("STREAM_ID", streamId).putExtra("CHANNEL_NAME", name);
        return Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
    }

    private boolean requested(String path) {
        return stub.log.stream().anyMatch(line -> line.contains(path));
    }

    @Test
    public void playsTheChannelItIsOpenedWith() {
        TvPlayerActivity tv = open(201, "Esporte Total");
        StubHarness.waitFor("stream request", () -> requested("xtream.example/live/demo/demo123/201.ts"));
        assertEquals(201, MainActivity.currentLiveStream.getStreamId());
    }
}
