/*
 * Shows the user's favorite photos in the inherited photo grid and lets them remove one photo or
 * all of them, each only after an alert dialog is confirmed. The view model is taken from the
 * activity scope, so clearFavorites acts on the same LatestPhotosViewModel instance that other
 * fragments of that activity get. Tapping a photo goes through the listener built in the
 * constructor to openDetail. Tapping its love button goes to confirmRemovePhoto, whose positive
 * button ends in the inherited updatePhotoLiked. The options menu holds a remove-all entry whose
 * title and enabled state are refreshed each time the menu is prepared.
 */
package app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.network.StringResourcesKt;
import app.viewmodel.LatestPhotosViewModel;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.DetailActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public final class FavoriteFragment extends PhotoGridFragment<LatestPhotosViewModel> {
    /**
     * Built in the constructor and returned by getListener; the inherited grid routes item taps
     * and love-button taps through it.
     */
    private final PhotoActionListener listener;

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflating before the super call puts the remove-all entry into the menu that
        // onPrepareOptionsMenu later looks up by id.
        inflater.inflate(R.menu.favorite_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // Only the remove-all entry is handled here. It opens the confirmation dialog and reports
        // the item as consumed; every other id falls through to the superclass.
        if (item.getItemId() == R.id.favorite_menu_remove_all) {
            confirmRemoveAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NotNull Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        // findItem returns null when the menu holds no such id, so both steps below are guarded.
        MenuItem removeAll = menu.findItem(R.id.favorite_menu_remove_all);
        if (removeAll != null) {
            removeAll.setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_favorite_remove_all));
        }

        if (removeAll != null) {
            // The entry is disabled while the grid is empty: with a photo count of 0 it is greyed
            // out, with 3 it can be tapped.
            removeAll.setEnabled(getPhotoCount() > 0);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Asks before clearing every favorite. Only the positive button leads to removeAllFavorites;
     * the cancel button has no listener and just dismisses the dialog.
     */
    private void confirmRemoveAll() {
        Context context = getContext();
        // No context means the fragment is not attached, and then no dialog is shown and nothing
        // is removed.
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_fav_title_all))
                    .setMessage(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_fav_message_all))
                    .setPositiveButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_remove_all), (dialog, which) -> {
                        removeAllConfirmed(this, dialog, which);
                    })
                    .setNegativeButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_cancel), null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @NotNull
    @Override
    public PhotoActionListener getListener() {
        return listener;
    }

    @NotNull
    @Override
    public String getTitle() {
        // Fragment.getResources throws IllegalStateException when the fragment is not attached.
        Resources resources = getResources();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "resources");
        return StringResourcesKt.getDecodedResourceString(resources, R.string.title_favorite);
    }

    @Override
    public LatestPhotosViewModel createViewModel() {
        FragmentActivity activity = getActivity();
        // Throws if the fragment has no activity, because the view model is scoped to that
        // activity and a null owner cannot be used.
        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        return new ViewModelProvider(activity).get(LatestPhotosViewModel.class);
    }

    /**
     * The dialog and button index are not read; the call only forwards to the fragment's removal.
     */
    private static void removeAllConfirmed(FavoriteFragment fragment, DialogInterface dialog, int which) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        fragment.removeAllFavorites();
    }

    private void removeAllFavorites() {
        // Clearing runs on the IO scheduler and completes on the main thread. The subscription is
        // kept in the inherited disposables collection alongside the fragment's other
        // subscriptions.
        getDisposables().add(
                getViewModel().clearFavorites()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe()
        );
    }

    public FavoriteFragment() {
        super();
        // The anonymous listener holds this fragment. Item taps open the detail screen right away,
        // while love taps only ask for confirmation, so nothing changes until the dialog's
        // positive button is pressed.
        listener = new PhotoActionListener() {

            @Override
            public void onItemClick(int position) {
                FavoriteFragment.onPhotoItemClick(FavoriteFragment.this, position);
            }

            @Override
            public void onLoveClick(@NotNull View buttonView, @NotNull PhotoRXYodababywallpapers4kUSXXXZ photo) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buttonView, "buttonView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photo, "photo");
                FavoriteFragment.onPhotoButtonClick(FavoriteFragment.this, buttonView, photo);
            }
        };
    }

    private void openDetail(int position) {
        // Starts the detail activity with the tapped grid position and true as the third argument,
        // and it does not wait for a result, unlike the home screen.
        startActivity(
                DetailActivityYodababywallpapers4kUSXXXZ.companion.createIntent(getActivity(),
                        position, true));
    }

    public static void onPhotoItemClick(FavoriteFragment fragment, int position) {
        fragment.openDetail(position);
    }

    /**
     * Follows the same dialog pattern as confirmRemoveAll but for a single photo. The lambda
     * captures the view and photo, so the confirmed removal acts on exactly the tapped item.
     */
    private void confirmRemovePhoto(View buttonView, PhotoRXYodababywallpapers4kUSXXXZ photo) {
        Context context = getContext();
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_fav_title))
                    .setMessage(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_fav_message))
                    .setPositiveButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_remove), (dialog, which) -> {
                        removePhotoConfirmed(this, buttonView, photo, dialog, which);
                    })
                    .setNegativeButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_cancel), null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    /**
     * Positive-button handler for a single photo; the dialog and button index are ignored.
     */
    private static void removePhotoConfirmed(FavoriteFragment fragment, View buttonView, PhotoRXYodababywallpapers4kUSXXXZ photo, DialogInterface dialog, int which) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photo, "photo");
        // The confirmed removal uses the inherited updatePhotoLiked with the same button and
        // photo. The adapter flipped loved on every tap, cancelled ones too, so it is set here.
        photo.setLoved(false);
        fragment.updatePhotoLiked(buttonView, photo);
    }

    /**
     * Entry point from the listener's love-button callback. It only opens the dialog and never
     * changes the photo itself.
     */
    public static void onPhotoButtonClick(FavoriteFragment fragment, View buttonView, PhotoRXYodababywallpapers4kUSXXXZ photo) {
        fragment.confirmRemovePhoto(buttonView, photo);
    }
}
