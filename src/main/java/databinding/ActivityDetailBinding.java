/*
 * Wraps an inflated activity_detail layout whose root is a RelativeLayout, looking up the loading
 * view once when the binding is built; inflate is the only way to get one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

/**
 * View binding for activity_detail.
 */
public final class ActivityDetailBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout container;
    public final View loadingView;

    private ActivityDetailBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // container is the root view itself, not a child found by id.
        container = rootView;
        loadingView = rootView.findViewById(R.id.loading_view);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityDetailBinding((RelativeLayout) inflater.inflate(R.layout.activity_detail, null, false));
    }
}
