package com.ixvevel.Yodababywallpapers4kUSXXXZ;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.network.AdManager;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.AppDataDatabaseYodababywallpapers4kUSXXXZ;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;

import stubs.DataServer;

/**
 * Serves a fresh copy of stubs/data-server for each test; after it, forgets the singletons that
 * outlive a test's application.
 */
public abstract class AppTestSupport {
    protected Path served;
    protected HttpServer server;

    @Before
    public void startServer() throws IOException {
        served = Files.createTempDirectory("data-server");
        Path source = Paths.get("stubs/data-server");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, served.resolve(source.relativize(file).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = DataServer.start(served);
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppDataDatabaseYodababywallpapers4kUSXXXZ database = AppDataDatabaseYodababywallpapers4kUSXXXZ.getInstance();
        if (database != null) {
            database.close();
        }
        // The next test's application starts with a new database and a new ad manager.
        AppDataDatabaseYodababywallpapers4kUSXXXZ.setInstance(null);
        try {
            Field adManager = AdManager.class.getDeclaredField("instance");
            adManager.setAccessible(true);
            adManager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}
