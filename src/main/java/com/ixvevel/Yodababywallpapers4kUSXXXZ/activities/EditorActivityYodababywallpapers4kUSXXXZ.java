package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import app.fragments.PhotoEditorFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.network.AdManager;
import app.network.StringResourcesKt;
import app.network.WallpaperHelper;

import app.photo.PhotoAction;
import app.photo.PhotoFragmentListener;

import logging.Logger;
import permissions.PermissionHelper;

import com.google.android.material.snackbar.Snackbar;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import databinding.EditorBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts {@link PhotoEditorFragment} and carries out the actions it requests
 * on the edited bitmap: setting it as wallpaper, saving it or sharing it.
 */
public final class EditorActivityYodababywallpapers4kUSXXXZ extends AppCompatActivity implements PhotoFragmentListener {

    /**
     * Set in onCreate. Both showSnackbar and the rationale snackbar anchor to
     * binding.snackbarAnchor, so they must run only after onCreate.
     */
    private EditorBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Hands the call to the interface's default implementation, so this activity adds no handling
     * of its own for these actions.
     */
    @Override
    public void onPhotoAction(String url, PhotoAction request) {
        PhotoFragmentListener.DefaultImpls.onPhotoAction(this, url, request);
    }

    /**
     * A close request from the fragment takes the same path as the back button, so the
     * interstitial is shown before the activity finishes.
     */
    @Override
    public void onEditorClosed(String tag) {
        confirmExit();
    }

    /**
     * Show the interstitial ad and call [.finish] from its callback.
     */
    private void confirmExit() {
        // The activity is not finished here. It finishes only when the ad manager invokes the
        // callback.
        AdManager.companion.getInstance().showInterstitial(
                this, getApplicationContext(),
                new FinishCallback()
        );
    }

    /**
     * A one-argument function passed to the ad manager. Its Boolean argument is ignored, so the
     * activity finishes whether or not the ad loaded.
     */
    private final class FinishCallback extends Lambda implements Function1 {

        private FinishCallback( ) {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The argument must be a non-null Boolean, because unboxing a null throws.
            finishActivity((Boolean) o);
            return Unit.INSTANCE;
        }

        public void finishActivity(boolean loaded) {
            finish();
        }

    }

    /**
     * Set image as wallpaper.
     *
     * @param bitmap  [Bitmap] for the image.
     * @param request [PhotoAction] the action request type.
     */
    private void setWallpaper(@NotNull Bitmap bitmap, @NotNull PhotoAction request) {

        // Job which sets the wallpaper in the background thread
        // and shows the result on the main thread
        disposables.add(WallpaperHelper.instance.createWallpaperSingle(bitmap, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> showWallpaperResult(request, this, success),
                        error -> showWallpaperError(this, error)));
    }

    /**
     * Picks the message from the request type. A failed set, or a request other than the three
     * wallpaper actions, keeps the failure message.
     */
    private static void showWallpaperResult(PhotoAction request, EditorActivityYodababywallpapers4kUSXXXZ activity, Boolean success) {
        // check for request type and show appropriate message
        int messageId = R.string.wallpaper_fail;
        if (request == PhotoAction.SET_WALLPAPER_HOME) {
            messageId = R.string.set_wallpaper_home_success;
        } else if (request == PhotoAction.SET_WALLPAPER_LOCK) {
            messageId = R.string.set_wallpaper_lock_success;
        } else if (request == PhotoAction.SET_WALLPAPER) {
            messageId = R.string.set_wallpaper_success;
        }
        activity.showSnackbar(StringResourcesKt.getDecodedString(activity, success ? messageId : R.string.wallpaper_fail), false);

    }

    /**
     * Errors are printed and reported with the same failure message used for unmatched request
     * types.
     */
    private static void showWallpaperError(EditorActivityYodababywallpapers4kUSXXXZ activity, Throwable error) {
        error.printStackTrace();
        activity.showSnackbar(StringResourcesKt.getDecodedString(activity, R.string.wallpaper_fail), false);
    }


    /**
     * Save image to the local device.
     * If the storage permission hasn't been granted yet, request it.
     *
     * @param bitmap [Bitmap] object of the image
     */
    private void saveBitmap(Bitmap bitmap) {
        // Without permission the bitmap is not kept. After the grant, onRequestPermissionsResult
        // only reports the status, and the user has to ask for the download again.
        if (PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Storage write permission has been granted, proceed with saving the image.
            final boolean saveSuccess = WallpaperHelper.instance.saveToGallery(this, bitmap);

            // show result for saving the bitmap
            showSnackbar(StringResourcesKt.getDecodedString(this, saveSuccess ? R.string.save_success : R.string.save_fail), false);
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Request the storage permission, first showing a snackbar with an explanation
     * message and a button to trigger the request when a rationale should be shown.
     */
    private void requestStoragePermission() {
        // Display a SnackBar with a button to request the missing permission.
        if (PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 1 must match the code checked in onRequestPermissionsResult.
                Snackbar.make(binding.snackbarAnchor,
                    StringResourcesKt.getDecodedString(this, R.string.permission_storage_rationale),
                    Snackbar.LENGTH_LONG).setAction("OK", view ->
                    PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1)).show();
        } else {
            // Storage permission has not been granted yet. Request it directly.
            PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1);
        }
    }

    /**
     * The constructor is private, so `launcher` is the only instance.
     */
    public final static class EditorLauncher {

        private EditorLauncher() {

        }

        /**
         * Creates an intent to start this Activity displaying the correct photo.
         *
         * @param context   non-null [Context] reference.
         * @param photoPath non-null path of the photo which should be loaded.
         * @return properly initialized [Intent] instance.
         */
        public Intent createIntent(@NotNull Context context, @NotNull String photoPath) {
            final Intent intent = new Intent(context, EditorActivityYodababywallpapers4kUSXXXZ.class);
            // This key must match the one read in onCreate.
            intent.putExtra("key_photo_path", photoPath);
            return intent;
        }
    }

    public final static EditorLauncher launcher = new EditorLauncher();

    @Override
    public void onPhotoAction(@NotNull Bitmap bitmap, @NotNull PhotoAction request) {
        Logger.log("requestActionBitmap request: "+ request);
        // Actions not listed here are ignored.
        switch (request) {
            case SET_WALLPAPER:
            case SET_WALLPAPER_LOCK:
            case SET_WALLPAPER_HOME:
                setWallpaper(bitmap, request);
                break;
            case SHARE:
                WallpaperHelper.instance.shareBitmap(this, bitmap);
                break;
            case DOWNLOAD:
                saveBitmap(bitmap);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        confirmExit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_editor);
        binding = EditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only on first creation. After recreation the fragment manager restores the fragment, so
        // adding it again would create a second one.
        if (savedInstanceState == null) {
            final String photoPath = getIntent().getStringExtra("key_photo_path");
            final PhotoEditorFragment fragment = PhotoEditorFragment.Factory.create(Uri.parse(photoPath));

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.editor_fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions,
                                                @NotNull int[] grantResults) {
        // Code 1 is the storage request. Any other code is passed to super.
        if (requestCode == 1) {
            // Request for storage permission.
            boolean grantedPermissionResult =
                    grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            showSnackbar(StringResourcesKt.getDecodedString(this, grantedPermissionResult ? R.string.permission_available_storage : R.string.permissions_not_granted), true);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Display a snackbar with message
     *
     */
    private void showSnackbar(String message, boolean isLong) {
        int length = isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;
        Snackbar.make(binding.snackbarAnchor, message, length).show();
    }

    @Override
    protected void onStop() {
        disposables.clear();
        super.onStop();
    }

}
