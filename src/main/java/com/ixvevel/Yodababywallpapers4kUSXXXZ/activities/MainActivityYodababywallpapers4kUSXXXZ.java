/*
 * Main screen that shows loading state from a SettingsViewModel and offers an options menu. Status
 * changes arrive through an observer and switch which of the content, progress and error layouts
 * are visible; the retry button asks the view model to fetch again, and new statuses return
 * through the same observer. When loading succeeds and forced rating is enabled, a review dialog
 * appears, and dismissing it finishes the activity. The menu builds share, rate and more-apps
 * intents.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import dialogs.ReviewDialogBuilder;
import dialogs.ReviewListener;

import app.network.AppLinks;
import app.network.AppNavigator;
import app.network.LoadState;

import static app.network.StringResourcesKt.getDecodedString;

import logging.Logger;

import app.viewmodel.SettingsViewModel;
import app.viewmodel.ViewModelFactory;

import databinding.MainBinding;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

import org.jetbrains.annotations.Nullable;

public final class MainActivityYodababywallpapers4kUSXXXZ extends AppCompatActivity {
    private SettingsViewModel viewModel;
    private ViewModelFactory viewModelFactory;

    private MainBinding binding;

    /**
     * Dismissing the review dialog closes this screen; a chosen rating is ignored.
     */
    private final ReviewListener reviewListener = new ReviewListener() {
        @Override
        public void onDismissed() {
            finish();
        }

        @Override
        public void onRatingSelected(int rating) {
            // Nothing to do for a selected rating
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the views are created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Application application = getApplication();
        viewModelFactory = new ViewModelFactory(application);
        // The view model is created straight from the factory, and its status is then observed
        // with this activity as owner.
        viewModel = viewModelFactory.create(SettingsViewModel.class);

        viewModel.getStatus().observe(this, status -> onStatusChanged(this, status));

        binding.retryButton.setText(getDecodedString(this, R.string.status_retry));
        binding.retryButton.setOnClickListener(view -> onRetryClicked(this, view));
    }

    private static void onStatusChanged(MainActivityYodababywallpapers4kUSXXXZ activity, LoadState status) {
        activity.updateStatusView(status);
    }

    /**
     * The clicked view is unused; the result of the fetch comes back as a new status through the
     * observer registered in onCreate.
     */
    private static void onRetryClicked(MainActivityYodababywallpapers4kUSXXXZ activity, View view) {
        activity.viewModel.fetchNetworkData();
    }

    private void showReviewDialog() {
        // The dialog is only shown when forced rating is enabled. It cannot be cancelled, so it
        // only closes through the listener.
        if (viewModel.isForceRateEnabled()) {
            new ReviewDialogBuilder(this)
                    .setTitle(getDecodedString(this, R.string.review_title))
                    .setMessage(getDecodedString(this, R.string.review_text))
                    .setCancelable(false)
                    .setAccentColor(ContextCompat.getColor(this, R.color.accent))
                    .setListener(reviewListener)
                    .show(0);
        }
    }

    private void updateStatusView(@Nullable LoadState status) {
        Logger.log("updateUIView status: "+ status);
        // A null status leaves every layout as it is.
        if (status == null) {
            return;
        }
        switch (status) {
            // Loading hides the content and shows only the progress bar inside the status layout.
            case LOADING: {
                binding.contentLayout.setVisibility(View.GONE);

                // Show the status layout and progress bar, and hide the error layout
                binding.statusLayout.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.errorLayout.setVisibility(View.GONE);
                break;
            }
            // The progress bar and error layout are left untouched because the whole status layout
            // is hidden. The review check runs on every SUCCESS, so a retry that ends in SUCCESS
            // checks again.
            case SUCCESS: {
                binding.contentLayout.setVisibility(View.VISIBLE);

                // Hide the status layout
                binding.statusLayout.setVisibility(View.GONE);

                // Show review dialog
                showReviewDialog();
                break;
            }
            // ERROR and NO_NETWORK set the same layouts and differ only in the status text.
            case ERROR: {
                binding.statusText.setText(getDecodedString(this, R.string.status_error));
                binding.contentLayout.setVisibility(View.GONE);

                // Hide progress bar and show the error layout
                binding.statusLayout.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                break;
            }
            case NO_NETWORK: {
                binding.statusText.setText(getDecodedString(this, R.string.status_no_networking));
                binding.contentLayout.setVisibility(View.GONE);

                // Hide progress bar and show the error layout
                binding.statusLayout.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.errorLayout.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Titles are set on each preparation of the menu; a missing item or null menu is skipped.
        MenuItem rateItem = (menu == null ? null : menu.findItem(R.id.main_menu_rate_app));
        if (rateItem != null) {
            rateItem.setTitle(getDecodedString(this, R.string.menu_home_rate_app));
        }

        MenuItem moreItem = (menu == null ? null : menu.findItem(R.id.main_menu_more_app));
        if (moreItem != null) {
            moreItem.setTitle(getDecodedString(this, R.string.menu_home_more_apps));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Share and more-apps only build an intent and break to the shared startActivity at the
        // end; rate returns early because it starts its own activity.
        switch (item.getItemId()) {
            case R.id.main_menu_share: {
                // The shared text is the recommendation message, a newline, then the store link.
                final String message = getDecodedString(this, R.string.info_recommend_content) + "\n" + AppLinks.instance.getPlayStoreLink();
                final ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText(message);
                intent = intentBuilder.createChooserIntent();
                break;
            }
            case R.id.main_menu_rate_app: {
                try {
                    // If no app can handle the market intent, the web intent is started instead.
                    startActivity(AppNavigator.instance.createMarketIntent());
                } catch (ActivityNotFoundException exception) {
                    intent = AppNavigator.instance.createWebIntent();
                    startActivity(intent);
                }
                return true;
            }
            case R.id.main_menu_more_app: {
                final String link = AppLinks.instance.getDeveloperLink();
                intent = AppNavigator.instance.createViewIntent(link);
                break;
            }
            default:
                // Unhandled items go to the superclass, which decides the return value.
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

}
