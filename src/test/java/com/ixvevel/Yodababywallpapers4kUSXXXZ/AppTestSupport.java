package com.ixvevel.Yodababywallpapers4kUSXXXZ;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.network.AdManager;
import app.network.RepositoryProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.AppDataDatabaseYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZDao;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
            // Room deadlocks when it is closed while another thread is still opening it: wait for that open.
            database.getOpenHelper().getWritableDatabase();
            database.close();
        }
        // The next test's application starts with a new database and a new ad manager, and its own
        // files folder, which FileProvider would otherwise keep from this one.
        AppDataDatabaseYodababywallpapers4kUSXXXZ.setInstance(null);
        try {
            Field adManager = AdManager.class.getDeclaredField("instance");
            adManager.setAccessible(true);
            adManager.set(null, null);
            Field fileProviderPaths = FileProvider.class.getDeclaredField("sCache");
            fileProviderPaths.setAccessible(true);
            ((Map<?, ?>) fileProviderPaths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the call on a background thread, since Room refuses the main thread. */
    public static <T> T onIo(Callable<T> call) {
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    public static PhotoRXYodababywallpapers4kUSXXXZDao photoDao() {
        return AppDataDatabaseYodababywallpapers4kUSXXXZ.Companion.getDatabase(RuntimeEnvironment.getApplication()).getPhotoDao();
    }

    /** What the main screen's start does before the user goes on. */
    public static void fetchAppData() {
        RepositoryProvider.instance.createRepository().fetchAppSetting().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** The text of the activity's snackbar, or null while none shows. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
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
