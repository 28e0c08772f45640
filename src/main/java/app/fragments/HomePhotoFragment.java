/*
 * Shows popular photos in the inherited photo grid, with an options menu that opens favorites, the
 * developer's other apps or the store rating page. Tapping a photo first asks the shared AdManager
 * to show an interstitial. Only then does it start the detail screen for a result with request
 * code 1, and onActivityResult reads the position that screen returns and scrolls the grid there.
 * Love taps change a photo at once through the inherited updatePhotoLiked, with no confirmation.
 * The view model comes from the activity scope, so fragments in the same activity share one
 * PopularPhotosViewModel.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.network.AdManager;
import app.network.AppLinks;
import app.network.AppNavigator;
import app.network.StringResourcesKt;
import app.viewmodel.PopularPhotosViewModel;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.DetailActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomePhotoFragment extends PhotoGridFragment<PopularPhotosViewModel> {
    /**
     * Companion has only a private constructor and no members, so this static field holds its only
     * instance.
     */
    public static final Companion Companion = new Companion();
    /**
     * The field initializer runs when the fragment is constructed; the anonymous class keeps a
     * reference to this fragment for both callbacks.
     */
    private final PhotoActionListener listener = new PhotoActionListener() {
        public void onItemClick(final int position) {
            AdManager adManager = AdManager.companion.getInstance();
            // requireActivity and requireContext throw IllegalStateException when the tap arrives
            // after the fragment is detached, so the ad is never requested in that case.
            FragmentActivity requireActivity = HomePhotoFragment.this.requireActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            Context requireContext = HomePhotoFragment.this.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // The detail screen opens once the interstitial is done, whatever its result
            adManager.showInterstitial(requireActivity, requireContext, new Function1() {
                @Override
                public Object invoke(Object o) {
                    onResult(((Boolean) o).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void onResult(boolean shown) {
                    HomePhotoFragment.openDetailFromList(HomePhotoFragment.this, position);
                }
            });
        }

        public void onLoveClick(@NotNull View buttonView, @NotNull PhotoRXYodababywallpapers4kUSXXXZ photo) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buttonView, "buttonView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(photo, "photo");
            HomePhotoFragment.this.updatePhotoLiked(buttonView, photo);
        }
    };

    /**
     * Static bridge that lets the listener's nested callback reach the private openDetail.
     */
    public static void openDetailFromList(HomePhotoFragment homePhotoFragment, int position) {
        homePhotoFragment.openDetail(position);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        Intent intent;
        switch (item.getItemId()) {
            case R.id.home_menu_favorite:
                // Without a context no intent can be built, so the tap is still reported as
                // handled and nothing opens.
                Context context = getContext();
                if (context == null) {
                    return true;
                }
                intent = CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(context, CommonActivityYodababywallpapers4kUSXXXZ.Type.Favorite);
                break;
            case R.id.home_menu_more_app:
                String uri = AppLinks.instance.getDeveloperLink();
                intent = AppNavigator.instance.createViewIntent(uri);
                break;
            case R.id.home_menu_rate_app:
                // The store intent is tried first. If no app can handle it, the
                // ActivityNotFoundException selects the web intent instead, which is started after
                // the switch.
                try {
                    startActivity(AppNavigator.instance.createMarketIntent());
                    return true;
                } catch (ActivityNotFoundException e) {
                    intent = AppNavigator.instance.createWebIntent();
                    break;
                }
            default:
                return super.onOptionsItemSelected(item);
        }

        // Reached by the favorite, more-apps and web-fallback cases, and each of them has assigned
        // intent.
        startActivity(intent);
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(@NotNull Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        // Titles are set at prepare time from getDecodedFragmentString; an item that is missing
        // from the menu is skipped.
        MenuItem rateApp = menu.findItem(R.id.home_menu_rate_app);
        if (rateApp != null) {
            rateApp.setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_home_rate_app));
        }
        MenuItem moreApp = menu.findItem(R.id.home_menu_more_app);
        if (moreApp != null) {
            moreApp.setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_home_more_apps));
        }
        super.onPrepareOptionsMenu(menu);
    }

    @NotNull
    @Override
    public PhotoActionListener getListener() {
        return listener;
    }

    @NotNull
    @Override
    public String getTitle() {
        // Unlike the favorites screen, the title here is the plain app_name resource.
        String string = getResources().getString(R.string.app_name);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.app_name)");
        return string;
    }

    @Override
    public PopularPhotosViewModel createViewModel() {
        FragmentActivity requireActivity = requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // ViewModelProvider returns the same instance for the same activity and class, so the grid
        // state survives this fragment being recreated within that activity.
        return new ViewModelProvider(requireActivity).get(PopularPhotosViewModel.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Scroll to the position the detail screen reports back
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A null intent yields no position and no scroll. A missing key_position extra yields
            // 0, so the grid scrolls to the top.
            Integer position = intent == null ? null : Integer.valueOf(intent.getIntExtra("key_position", 0));
            if (position != null) {
                scrollToPosition(position.intValue());
            }
        }
    }

    /**
     * Passes false as the third createIntent argument, where the favorites screen passes true.
     */
    private void openDetail(int position) {
        // Request code 1 is what onActivityResult checks for.
        startActivityForResult(DetailActivityYodababywallpapers4kUSXXXZ.companion.createIntent(getActivity(), position, false), 1);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
