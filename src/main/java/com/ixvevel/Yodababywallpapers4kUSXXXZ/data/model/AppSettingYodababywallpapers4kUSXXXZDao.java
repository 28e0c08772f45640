/*
 * Declares the app-settings storage operations: an Rx stream of the settings record, a LiveData
 * rating flag, an insert and a delete.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import androidx.lifecycle.LiveData;

import io.reactivex.Flowable;

public interface AppSettingYodababywallpapers4kUSXXXZDao {
    Flowable<AppSettingYodababywallpapers4kUSXXXZ> getAppSettingYodababywallpapers4kUSXXXZAsync();

    LiveData<Boolean> getRatingEnable();

    void insert(AppSettingYodababywallpapers4kUSXXXZ appSettingYodababywallpapers4kUSXXXZ);

    void delete();
}
