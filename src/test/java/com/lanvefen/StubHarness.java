package com.lanvefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import stub.server.StubServer;

/** Starts the stub server on a copy of stubs/data, and waits for the app's background work. */
final class StubHarness {
    private StubHarness() {
    }

    static StubServer start() throws IOException {
        // Each test class is a new process: the app's in-memory EPG and image caches start empty.
        app.core.EpgFetcher.cache.clear();
        app.core.CacheStore.cache.clear();
        com.bumptech.glide.Glide.tearDown();
        Path copy = Files.createTempDirectory("stub-data");
        Path source = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return new StubServer(copy.toFile()).start();
    }

    /**
     * Runs the main looper until the app's background work has settled: no HTTP call in flight and no new
     * request to the stub for a second. A screen closed before then would get the late answers in the next test.
     */
    static void settle(StubServer stub) {
        app.core.IptvSyncManager network = app.core.ServiceLocator.getInstance().getPanelClient();
        okhttp3.Dispatcher[] dispatchers = {((okhttp3.OkHttpClient) network.httpClient).dispatcher(),
                ((okhttp3.OkHttpClient) network.gson).dispatcher()};
        int[] seen = {-1};
        long[] quietSince = {System.currentTimeMillis()};
        waitFor("background work to settle", 40, () -> {
            if (seen[0] != stub.log.size() || dispatchers[0].runningCallsCount() + dispatchers[1].runningCallsCount() > 0) {
                seen[0] = stub.log.size();
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 1000;
        });
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 10, condition);
    }

    /** Runs the main looper until the condition holds, or fails after that many seconds. */
    static void waitFor(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
