/*
 * Photo detail screen that hosts a PhotoPageFragment and carries out the photo actions the
 * fragment asks for. onCreate reads the pager position and favourite flag from the launch intent
 * and shows the fragment. onPhotoAction with a URL loads the image as a full-size bitmap through
 * Glide, then dispatches to save, edit, set as wallpaper or share. currentRequest allows one load
 * at a time, and disposables holds wallpaper jobs so that onStop can end them. On back, the
 * current pager position is returned as the activity result, and the screen finishes only after
 * the interstitial callback.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import static app.network.StringResourcesKt.getDecodedString;

import app.fragments.PhotoPageFragment;

import app.network.AdManager;
import app.network.WallpaperHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.GlideApp;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import databinding.ActivityDetailBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import logging.Logger;

import permissions.PermissionHelper;

import app.photo.PhotoAction;
import app.photo.PhotoFragmentListener;

import kotlin.Unit;

public final class DetailActivityYodababywallpapers4kUSXXXZ extends AppCompatActivity implements PhotoFragmentListener {

    /**
     * Static entry point that holds createIntent.
     */
    public static final Companion companion = new Companion();

    /**
     * Holds only wallpaper-setting subscriptions; because onStop clears it, a job still running
     * when the screen stops is disposed and its result snackbar never shows.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ActivityDetailBinding binding;
    /**
     * Action waiting for a bitmap; it is non-null while a load is in flight and blocks new
     * requests until the load succeeds or fails.
     */
    private PhotoAction currentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate called");
        setContentView(R.layout.activity_detail);

        this.binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Needs binding, so it must follow the inflate; the screen starts with the loading view
        // hidden.
        showLoading(false);

        // Show detail fragment
        if (savedInstanceState == null) {
            // Runs only on a fresh start, because after recreation the fragment manager restores
            // the fragment itself. Missing extras give position 0 and not favourite.
            int index = getIntent().getIntExtra("key_position", 0);
            boolean isFavorite = getIntent().getBooleanExtra("key_is_favorite", false);

            PhotoPageFragment fragment = PhotoPageFragment.factory.newInstance(index, isFavorite);
            // onBackPressed looks the fragment up by this same tag.
            showFragment(fragment, "tag_page");
        }
    }

    @Override
    protected void onStop() {
        // Drop running subscriptions when the activity moves to the background
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Only when the page fragment is present is the position sent back; otherwise normal back
        // handling runs.
        if (getSupportFragmentManager().findFragmentByTag("tag_page") instanceof PhotoPageFragment) {
            PhotoPageFragment fragment = (PhotoPageFragment) getSupportFragmentManager().findFragmentByTag("tag_page");
            Integer position = fragment.getCurrentPosition();

            // Send the pager position as a result to the caller
            Intent intent = new Intent();
            intent.putExtra("key_position", position);
            // The result is set before the ad, so it is already in place when finish() runs from
            // the ad callback.
            setResult(Activity.RESULT_OK, intent);
            // finish() is called only inside the callback, so the screen stays open until the ad
            // manager calls back; the callback's argument is ignored, and it returns Unit because
            // it implements a Kotlin function type.
            AdManager.companion.getInstance().showInterstitial(
                    this,
                    getApplicationContext(),
                    result -> {
                        DetailActivityYodababywallpapers4kUSXXXZ.this.finish();
                        return Unit.INSTANCE;
                    }
            );
        } else {
            super.onBackPressed();
        }
    }

    /* PhotoFragmentListener methods implementation */
    @Override
    public void onPhotoAction(String imageURL, PhotoAction request) {
        // A request made while another is loading is dropped with no feedback, since
        // currentRequest is cleared only in onResourceReady or onLoadFailed.
        if (currentRequest == null) {
            showLoading(true);
            currentRequest = request;
            // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the bitmap is decoded
            // at full size and not scaled to a view.
            GlideApp.with(this).asBitmap().load(imageURL).into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    showLoading(false);

                    PhotoAction action = currentRequest;
                    // Checked before the switch, because switching on a null enum throws.
                    if (action != null) {
                        switch (action) {
                            case DOWNLOAD:
                                saveImage(bitmap);
                                break;

                            case EDIT:
                                openEditor(bitmap);
                                break;

                            // The three wallpaper targets share one path; the action is passed on
                            // so that createWallpaperSingle and onWallpaperSet can tell them
                            // apart.
                            case SET_WALLPAPER:
                            case SET_WALLPAPER_HOME:
                            case SET_WALLPAPER_LOCK:
                                setWallpaper(bitmap, action);
                                break;

                            case SHARE:
                                shareImage(bitmap);
                                break;

                            default:
                                break;
                        }
                    }

                    // Cleared after dispatch so the next tap can start a new load.
                    currentRequest = null;
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    Logger.error("Glide onLoadFailed");
                    showLoading(false);
                    // Must be cleared on failure too, or every later action would be ignored.
                    currentRequest = null;
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // No op
                }
            });
        }
    }

    @Override
    public void onEditorClosed(String tag) {
        // Both overloads below simply forward to the interface's default implementations.
        PhotoFragmentListener.DefaultImpls.onEditorClosed(this, tag);
    }

    @Override
    public void onPhotoAction(Bitmap bitmap, PhotoAction action) {
        PhotoFragmentListener.DefaultImpls.onPhotoAction(this, bitmap, action);
    }

    private void showLoading(boolean show) {
        binding.loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * replace swaps out whatever is in the container, and the transaction goes onto the back stack
     * with no name.
     */
    private void showFragment(Fragment fragment, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.photo_detail_fragment_container, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    private void showSnackbar(String message, boolean lengthLong) {
        // Callers pass true only for the permission-result messages; the other messages here use
        // the short length.
        int length = lengthLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT;

        Snackbar.make(binding.container, message, length).show();
    }

    /**
     * Shows a rationale snackbar with an OK action when PermissionHelper says a rationale is due,
     * and otherwise asks at once; both routes use request code 1, which onRequestPermissionsResult
     * matches.
     */
    private void requestStoragePermission() {
        Logger.debug("WRITE_EXTERNAL_STORAGE permission has NOT been granted. Requesting permission.");
        if (PermissionHelper.shouldShowRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.debug("Displaying WRITE_EXTERNAL_STORAGE permission rationale to provide additional context.");
            Snackbar.make(binding.container, getDecodedString(this, R.string.permission_storage_rationale), Snackbar.LENGTH_LONG)
                    .setAction("OK", view -> onRationaleConfirmed(this, view)).show();
        } else {
            PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
        }
    }

    /**
     * Static target of the rationale's OK action; it makes the same request, with code 1.
     */
    private static void onRationaleConfirmed(DetailActivityYodababywallpapers4kUSXXXZ activity, View view) {
        PermissionHelper.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.log("onRequestPermissionsResult requestCode " + requestCode);
        // Code 1 is the storage request, and other codes go to the superclass. An empty
        // grantResults array, which the platform delivers when a request is interrupted, counts as
        // denied.
        if (requestCode == 1) {
            int resId;
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("STORAGE permission has now been granted. Showing preview.");
                resId = R.string.permission_available_storage;
            } else {
                Logger.debug("STORAGE permission was NOT granted.");
                resId = R.string.permissions_not_granted;
            }
            // Either way the user only sees a message; nothing is saved here, so the download has
            // to be requested again.
            showSnackbar(getDecodedString(this, resId), true);
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Without permission it starts the request and returns false, and this bitmap is not saved.
     * With permission it saves through WallpaperHelper and reports the outcome in a short
     * snackbar.
     */
    private boolean saveImage(Bitmap bitmap) {
        if (!PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission();
            return false;
        } else {
            boolean saved = WallpaperHelper.instance.saveToGallery(this, bitmap);
            if (saved) {
                showSnackbar(getDecodedString(this, R.string.save_success), false);
            } else {
                showSnackbar(getDecodedString(this, R.string.save_fail), false);
            }

            return saved;
        }
    }

    private boolean setWallpaper(Bitmap bitmap, PhotoAction request) {
        // The subscription is added to disposables, so onStop's clear() call also ends it.
        disposables.add(WallpaperHelper.instance.createWallpaperSingle(bitmap, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> onWallpaperSet(request, this, success), e -> onWallpaperError(this, e)));

        // Returns true as soon as the job is subscribed; the real outcome arrives in
        // onWallpaperSet or onWallpaperError.
        return true;
    }

    /**
     * A false Boolean gives the failure text; otherwise the message depends on request.
     */
    private static void onWallpaperSet(PhotoAction request, DetailActivityYodababywallpapers4kUSXXXZ activity, Boolean success) {
        int resId;
        // Example: SET_WALLPAPER_LOCK with success true shows set_wallpaper_lock_success, and with
        // false shows wallpaper_fail. Any other action maps to wallpaper_fail even on success.
        switch (request) {
            case SET_WALLPAPER:
                resId = R.string.set_wallpaper_success;
                break;

            case SET_WALLPAPER_HOME:
                resId = R.string.set_wallpaper_home_success;
                break;

            case SET_WALLPAPER_LOCK:
                resId = R.string.set_wallpaper_lock_success;
                break;

            default:
                resId = R.string.wallpaper_fail;
                break;
        }

        activity.showSnackbar(getDecodedString(activity, success ? resId : R.string.wallpaper_fail), false);
    }

    private static void onWallpaperError(DetailActivityYodababywallpapers4kUSXXXZ activity, Throwable e) {
        // Because an error consumer is supplied, a failed job ends here instead of going to
        // RxJava's global error handler; the trace goes to standard error.
        e.printStackTrace();

        activity.showSnackbar(getDecodedString(activity, R.string.wallpaper_fail), false);
    }

    private void openEditor(Bitmap bitmap) {
        // The bitmap is written to the editor folder before the editor opens; if the helper
        // returns null, nothing opens and no message is shown.
        File file = WallpaperHelper.instance.saveToEditorFolder(this, bitmap);
        if (file != null) {
            // A file URI is passed as a string to the editor, an activity of this app, whereas
            // sharing below goes through a FileProvider content URI.
            Uri uri = Uri.fromFile(file);
            EditorActivityYodababywallpapers4kUSXXXZ.EditorLauncher launcher = EditorActivityYodababywallpapers4kUSXXXZ.launcher;
            startActivity(launcher.createIntent(this, uri.toString()));
        }
    }

    private boolean shareImage(Bitmap bitmap) {
        File file = WallpaperHelper.instance.saveToSharedFolder(this, bitmap);
        if (file != null) {
            // The file is exposed as a content URI through FileProvider so that other apps can
            // read it; this authority must match the provider declared in the manifest.
            Uri sharedUri = FileProvider.getUriForFile(this, "com.ixvevel.Yodababywallpapers4kUSXXXZ.fileprovider", file);
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this).setType("image/*").addStream(sharedUri);
            Intent intent = intentBuilder.createChooserIntent();
            // Gives the app the user picks read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
            return true;
        } else {
            // If the shared folder write returns null, the user gets a failure message and false
            // is returned.
            showSnackbar(getDecodedString(this, R.string.share_fail), false);
        }

        return false;
    }

    /**
     * Static holder for createIntent, used by screens that open this one.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * position is the pager position to open at. The extra names must match what onCreate
         * reads.
         */
        public final Intent createIntent(Context ctx, int position, boolean isFavorite) {
            Intent intent = new Intent(ctx, DetailActivityYodababywallpapers4kUSXXXZ.class);
            intent.putExtra("key_position", position);
            intent.putExtra("key_is_favorite", isFavorite);
            return intent;
        }
    }
}
