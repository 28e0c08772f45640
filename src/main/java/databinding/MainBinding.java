/*
 * Wraps an inflated activity_main layout: a FrameLayout root holding a content layout and a status
 * layout with progress bar, error layout, status text and retry button, each found once by id in
 * the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

/**
 * View binding for activity_main.
 */
public final class MainBinding {
    private final FrameLayout rootView;
    public final View contentLayout;
    public final View statusLayout;
    public final ProgressBar progressBar;
    public final View errorLayout;
    public final TextView statusText;
    public final Button retryButton;

    private MainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.content_layout);
        statusLayout = rootView.findViewById(R.id.status_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        errorLayout = rootView.findViewById(R.id.error_layout);
        statusText = rootView.findViewById(R.id.status_text);
        retryButton = rootView.findViewById(R.id.retry_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with no parent and unattached, so the caller adds the returned root itself, for
     * example through setContentView.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
