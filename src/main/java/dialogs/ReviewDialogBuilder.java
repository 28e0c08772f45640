package dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that asks for a star rating. Choosing stars reports the rating and closes the dialog;
 * every way the dialog closes reports the dismissal.
 */
public final class ReviewDialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = true;
    private int accentColor;
    private ReviewListener listener;

    public ReviewDialogBuilder(Context context) {
        this.context = context;
    }

    public ReviewDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReviewDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ReviewDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ReviewDialogBuilder setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    public ReviewDialogBuilder setListener(ReviewListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param rating the stars shown at first.
     */
    public void show(int rating) {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setRating(rating);
        ratingBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        // The dialog stretches its view to its width, and a RatingBar repeats its stars across all of it.
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(frame)
                .setCancelable(cancelable)
                .setOnDismissListener(d -> listener.onDismissed())
                .create();
        ratingBar.setOnRatingBarChangeListener((bar, stars, fromUser) -> {
            listener.onRatingSelected((int) stars);
            dialog.dismiss();
        });
        dialog.show();
    }
}
