package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model;

import androidx.lifecycle.LiveData;

import f7.f_2;

public interface AppSettingYodababywallpapers4kUSXXXZDao {
    f_2<AppSettingYodababywallpapers4kUSXXXZ> getAppSettingYodababywallpapers4kUSXXXZAsync();

    /**
     * Emits null both when the settings table is empty and when force_rate_enable is NULL, so
     * observers must handle null as well as true and false.
     */
    LiveData<Boolean> getRatingEnable();

    void insert(AppSettingYodababywallpapers4kUSXXXZ appSettingYodababywallpapers4kUSXXXZ);

    void delete();
}
