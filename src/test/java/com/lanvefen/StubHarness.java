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
        androidCallbacks();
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
     * Retrofit hands its callbacks to the main thread, as on a device, only when the VM is "Dalvik" as its
     * Platform starts (once per sandbox, before the app's first call). Its executor needs the main looper,
     * which Robolectric otherwise prepares only as the first test starts.
     */
    private static void androidCallbacks() {
        if (Looper.getMainLooper() == null) {
            Looper.prepareMainLooper();
        }
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StubHarness.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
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
