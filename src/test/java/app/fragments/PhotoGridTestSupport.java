/*
 * Shared helpers for grid screen tests: open starts the common activity for a grid type and waits
 * until the expected photo count is laid out, item reaches a view inside a laid-out row, and love
 * and lovedCount change and read loved flags straight in the database through onIo.
 */
package app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.AppTestSupport;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a grid screen the way the home list and the menus do. */
abstract class PhotoGridTestSupport extends AppTestSupport {
    protected CommonActivityYodababywallpapers4kUSXXXZ activity;
    protected RecyclerView grid;

    /**
     * Waits for the adapter count and, unless zero, for row 0 to be laid out, so item calls right
     * after can click into it.
     */
    protected void open(CommonActivityYodababywallpapers4kUSXXXZ.Type type, int photos) {
        activity = Robolectric.buildActivity(CommonActivityYodababywallpapers4kUSXXXZ.class,
                CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
        grid = activity.findViewById(R.id.recyclerView_photo_grid);
        waitFor(photos + " photos", () -> grid.getAdapter().getItemCount() == photos
                && (photos == 0 || grid.findViewHolderForAdapterPosition(0) != null));
    }

    /**
     * A position not yet laid out has no view holder and throws a NullPointerException.
     */
    protected View item(int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static void love(int count) {
        onIo(() -> {
            // Loves the first count photos in the order getAllPhoto returns; fewer photos means
            // all of them.
            photoDao().getAllPhoto().stream().limit(count).forEach(photo -> {
                photo.setLoved(true);
                photoDao().updatePhoto(photo);
            });
            return true;
        });
    }

    protected static int lovedCount() {
        // onIo hands back the callable's value, here the number of loved rows.
        return onIo(() -> photoDao().getLovedPhotos().size());
    }
}
