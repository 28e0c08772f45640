/*
 * Wraps an inflated activity_editor layout, a FrameLayout root, and keeps its snackbar anchor view
 * found once at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

/**
 * View binding for activity_editor.
 */
public final class EditorBinding {
    private final FrameLayout rootView;
    public final View snackbarAnchor;

    private EditorBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Yields null when the layout has no view with this id.
        snackbarAnchor = rootView.findViewById(R.id.snackbar_anchor);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static EditorBinding inflate(LayoutInflater inflater) {
        return new EditorBinding((FrameLayout) inflater.inflate(R.layout.activity_editor, null, false));
    }
}
