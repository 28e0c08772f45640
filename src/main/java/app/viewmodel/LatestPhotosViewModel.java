/*
 * Photo-list view model whose getPhotos returns the repository's latest-photo LiveData; paging and
 * favorites come from the base class.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import java.util.List;

import logging.Logger;

public final class LatestPhotosViewModel extends PhotoListViewModel {
    public LatestPhotosViewModel() {
        Logger.verbose("init");
    }

    @Override
    public LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getPhotos() {
        return getRepository().getLatestPhotos();
    }
}
