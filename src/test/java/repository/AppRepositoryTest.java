/*
 * Checks how the repository refreshes stored photos from the served app_data.json. The file is
 * edited between fetches. A changed title alone is ignored while the revision number stays the
 * same, and bumping the number replaces the list. A photo that was saved as loved keeps its flag
 * across the replacement. A missing file surfaces as an AppError that carries the HTTP status.
 */
package repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AppError;
import app.network.RepositoryProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import io.reactivex.schedulers.Schedulers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest extends AppTestSupport {

    /**
     * Returns the first photo whose URL ends with the name, or null when none does.
     */
    private static PhotoRXYodababywallpapers4kUSXXXZ byUrl(List<PhotoRXYodababywallpapers4kUSXXXZ> photos, String name) {
        return photos.stream().filter(photo -> photo.getUrl().endsWith(name)).findFirst().orElse(null);
    }

    @Test
    public void revisionDecidesWhetherThePhotoListIsReplacedAndLovedFlagsStay() throws Exception {
        AppRepository repository = RepositoryProvider.instance.createRepository();
        fetchAppData();
        PhotoRXYodababywallpapers4kUSXXXZ red = byUrl(onIo(() -> photoDao().getAllPhoto()), "red.png");
        red.setLoved(true);
        // Saves the loved flag through the repository, so the later checks show that the flag
        // survives a refetch.
        repository.saveToFavorites(red).subscribeOn(Schedulers.io()).blockingAwait();

        Path data = served.resolve("app_data.json");
        // Changes only the title. The revision number stays "1", so the next fetch must leave the
        // stored photos untouched, and Green remains.
        String appData = Files.readString(data).replace("\"title\": \"Green\"", "\"title\": \"Lime\"");
        Files.writeString(data, appData);
        fetchAppData();
        List<PhotoRXYodababywallpapers4kUSXXXZ> sameRevision = onIo(() -> photoDao().getAllPhoto());
        assertEquals("Green", byUrl(sameRevision, "green.png").getTitle());
        assertTrue(byUrl(sameRevision, "red.png").getLoved());

        // The number becomes "2". The fetch then replaces the list with the 4 photos of the edited
        // file, which shows Lime, and red keeps its loved flag.
        Files.writeString(data, appData.replace("\"number\": \"1\"", "\"number\": \"2\""));
        fetchAppData();
        List<PhotoRXYodababywallpapers4kUSXXXZ> newRevision = onIo(() -> photoDao().getAllPhoto());
        assertEquals(4, newRevision.size());
        assertEquals("Lime", byUrl(newRevision, "green.png").getTitle());
        assertTrue(byUrl(newRevision, "red.png").getLoved());
        assertFalse(byUrl(newRevision, "blue.png").getLoved());
    }

    @Test
    public void aMissingFileFailsWithAnAppError() throws Exception {
        Files.delete(served.resolve("app_data.json"));
        // test().await() blocks until the Completable ends. The first recorded error comes from
        // the server's 404 for the deleted file.
        Throwable error = RepositoryProvider.instance.createRepository().fetchAppSetting().subscribeOn(Schedulers.io()).test().await().errors().get(0);
        assertTrue(error instanceof AppError);
        assertEquals("HTTP 404 for http://127.0.0.1:18765/app_data.json", error.getMessage());
    }
}
