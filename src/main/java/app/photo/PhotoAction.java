package app.photo;

/**
 * What a photo screen asks its host activity to do with the current photo.
 */
public enum PhotoAction {
    SET_WALLPAPER,
    SET_WALLPAPER_HOME,
    SET_WALLPAPER_LOCK,
    DOWNLOAD,
    EDIT,
    SHARE
}
