/*
 * Photo-list view model whose getPhotos returns the repository's popular-photo LiveData; paging
 * and favorites come from the base class.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import java.util.List;

import logging.Logger;

public final class PopularPhotosViewModel extends PhotoListViewModel {
    public PopularPhotosViewModel() {
        Logger.verbose("init");
    }

    @Override
    public LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getPhotos() {
        return getRepository().getPopularPhotos();
    }
}
