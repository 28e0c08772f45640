package dialogs;

/**
 * Told what the user did with the review dialog.
 */
public interface ReviewListener {
    void onDismissed();

    void onRatingSelected(int rating);
}
