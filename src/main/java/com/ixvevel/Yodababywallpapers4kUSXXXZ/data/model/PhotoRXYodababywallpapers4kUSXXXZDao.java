/*
 * Declares photo storage: blocking list reads, LiveData and Rx observable reads, lookup by url,
 * reads filtered to loved photos, single and bulk insert, single and full delete, and an update of
 * one photo.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;

import java.util.List;

public interface PhotoRXYodababywallpapers4kUSXXXZDao {

    List<PhotoRXYodababywallpapers4kUSXXXZ> getAllPhoto();

    LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getAllPhotoAsync();

    Flowable<PhotoRXYodababywallpapers4kUSXXXZ> getPhotoByUrl(String url);

    List<PhotoRXYodababywallpapers4kUSXXXZ> getLovedPhotos();

    LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> getLovedPhotosAsync();

    void insert(PhotoRXYodababywallpapers4kUSXXXZ photo);

    void insert(List<PhotoRXYodababywallpapers4kUSXXXZ> photo);

    void delete(PhotoRXYodababywallpapers4kUSXXXZ photo);

    void deleteAll();

    void updatePhoto(PhotoRXYodababywallpapers4kUSXXXZ photo);

}
