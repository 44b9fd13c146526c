package com.lanvefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.robolectric.RuntimeEnvironment;
import stub.device.CastReceiver;
import stub.server.StubServer;

/** Starts the stub server on a copy of stubs/data, and waits for the app's background work. */
final class StubHarness {
    /** The screens of the running test that are not destroyed, with how far each got: 1 created, 2 started, 3 resumed. */
    private static final Map<Activity, Integer> screens = new LinkedHashMap<>();

    private StubHarness() {
    }

    /** Notes each screen that the test creates, for closeScreens. */
    static void trackScreens() {
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.put(activity, 1);
            }

            public void onActivityStarted(Activity activity) {
                screens.put(activity, 2);
            }

            public void onActivityResumed(Activity activity) {
                screens.put(activity, 3);
            }

            public void onActivityPaused(Activity activity) {
                screens.put(activity, 2);
            }

            public void onActivityStopped(Activity activity) {
                screens.put(activity, 1);
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }
        });
    }

    /**
     * Pauses, stops and destroys the screens that the test left open, newest first. On a device each test would be
     * a new process; here the JVM outlives the test, and their players and callbacks would reach the next one.
     * The Cast stand-in's session is ended too: Robolectric runs no resetter of a shadow set by configuration.
     */
    static void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        for (Activity activity : open) {
            int state = screens.get(activity);
            if (state == 3) {
                instrumentation.callActivityOnPause(activity);
            }
            if (state >= 2) {
                instrumentation.callActivityOnStop(activity);
            }
            instrumentation.callActivityOnDestroy(activity);
        }
        CastReceiver.reset();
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
