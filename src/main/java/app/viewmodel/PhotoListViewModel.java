/*
 * Base for photo-list screens. Each instance creates its own AppRepository when constructed and
 * exposes it to subclasses, which choose the LiveData source in getPhotos. Saving and clearing
 * favorites are forwarded to the repository and returned as Completables.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.network.RepositoryProvider;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import io.reactivex.Completable;

import java.util.List;

import repository.AppRepository;

public abstract class PhotoListViewModel extends ViewModel {
    /**
     * Null until setPage is called; this class only stores and returns it.
     */
    private Integer page;
    private AppRepository repository = RepositoryProvider.instance.createRepository();

    public final Integer getPage() {
        return this.page;
    }

    public abstract LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getPhotos();

    public final AppRepository getRepository() {
        return this.repository;
    }

    public final Completable clearFavorites() {
        return this.repository.clearFavorites();
    }

    public final void setPage(Integer page) {
        this.page = page;
    }

    public final Completable saveToFavorites(PhotoRXYodababywallpapers4kUSXXXZ photo) {
        return this.repository.saveToFavorites(photo);
    }
}
