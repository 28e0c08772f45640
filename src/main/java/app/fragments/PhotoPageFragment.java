/*
 * Shows a swipeable pager of photos with buttons for wallpaper, filter, download, share and love,
 * plus a banner ad. onCreate picks a view model from the "key_is_favorite" argument and seeds its
 * page from "key_position". The first photo list that view model emits fills PhotoPagerAdapter,
 * which makes one PhotoItemFragment per photo, and moves the pager to the view model's page.
 * Button taps act on the photo at the pager's current item and pass actions to the host activity
 * through PhotoFragmentListener, which onAttach requires. The pager position is written to saved
 * state and put back into the view model when the view is recreated.
 */
package app.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.network.AdManager;
import app.network.StringResourcesKt;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.viewmodel.PhotoListViewModel;
import app.viewmodel.LatestPhotosViewModel;
import app.viewmodel.PopularPhotosViewModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

import app.photo.PhotoAction;
import app.photo.PhotoFragmentListener;

public final class PhotoPageFragment extends Fragment implements View.OnClickListener {

    public static final Factory factory = new Factory();

    /**
     * Holds the favorite-save subscriptions from toggleLove. onStop clears it, which disposes any
     * save still running so its callbacks do not run afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Taken from a ViewModelProvider scoped to getActivity(), so the instance and the page index
     * it stores are shared with the activity and outlive this fragment.
     */
    private PhotoListViewModel viewModel;
    /**
     * Set in onAttach and cleared in onDetach; runAction skips the call while it is null.
     */
    private PhotoFragmentListener listener;
    private PhotoPagerAdapter adapter;

    private ViewPager viewPager;

    /**
     * The list from the view model's first emission. It is null until then, which makes
     * getCurrentPhoto return null and the love button do nothing.
     */
    private List<PhotoRXYodababywallpapers4kUSXXXZ> photos;

    private View loveButton;

    /**
     * Confirmed downloads since the last interstitial. It grows only in the download dialog's
     * positive button and resets only when an interstitial is reported as shown.
     */
    private int downloadCount;

    private FrameLayout adsContainer;
    /**
     * Created in onActivityCreated and destroyed in onDestroyView.
     */
    private AdView adView;

    /**
     * Update love icon state when the page position is changed.
     *
     * @param position the current position after the page changes.
     */
    private void updateLoveState(int position) {
        PhotoRXYodababywallpapers4kUSXXXZ photo;
        // Does nothing until both the list and the button exist. Otherwise the button's activated
        // flag is set to the photo's loved flag.
        if (photos != null && (photo = photos.get(position)) != null) {
            if (loveButton != null) {
                loveButton.setActivated(photo.getLoved());
            }
        }
    }

    /**
     * Position change listener to sync with the pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeping the view model's page in step with the pager lets the activity-scoped view
            // model remember which photo is shown.
            Timber.d("onPageSelected position: " + position);
            // Update the page position in the ViewModel.
            viewModel.setPage(position);
            // Update the love button state.
            updateLoveState(position);
        }
    };

    /**
     * This is called when the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach called");
        // This makes sure that the container activity has implemented
        // the callback interface.
        if (context instanceof PhotoFragmentListener) {
            listener = (PhotoFragmentListener) context;
        } else {
            // Throws at attach time if the host lacks the interface, rather than on the first tap.
            throw new RuntimeException(context
                    + " must implement PhotoFragmentListener");
        }
    }

    /**
     * Initialize the ViewModel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate called");

        // getBoolean yields false when the key is absent, and Boolean.TRUE.equals turns the null
        // from missing arguments into false as well. So only an explicit true selects
        // LatestPhotosViewModel.
        final boolean isFavorite = Boolean.TRUE.equals(getArguments() == null ? null : getArguments().getBoolean(
                "key_is_favorite"));
        // Missing arguments start at page 0.
        int position = getArguments() == null ? 0 : getArguments().getInt("key_position");

        if (isFavorite) {
            viewModel = new ViewModelProvider(getActivity()).get(LatestPhotosViewModel.class);
        } else {
            viewModel = new ViewModelProvider(getActivity()).get(PopularPhotosViewModel.class);
        }

        // Set the initial position retrieved from the bundle.
        viewModel.setPage(position);

        // Observe the list of photos and update UI accordingly.
        LiveData<List<PhotoRXYodababywallpapers4kUSXXXZ>> data = viewModel.getPhotos();

        // A local class rather than a lambda, so onChanged can pass itself to removeObserver.
        class PhotoListObserver implements Observer<List<PhotoRXYodababywallpapers4kUSXXXZ>> {
            @Override
            public void onChanged(List<PhotoRXYodababywallpapers4kUSXXXZ> photos) {
                // Unsubscribes on the first value, null or not, so later changes to the list never
                // reach the pager; the list is taken once per onCreate.
                data.removeObserver(this);
                if (photos != null) {
                    PhotoPageFragment.this.photos = photos;
                    if (adapter != null) {
                        adapter.updatePhotos(photos);
                    }
                    // The ViewModel's page: the position from the arguments, or the value that
                    // onCreateView restored from savedInstanceState.
                    int page = viewModel.getPage();
                    if (viewPager != null) {
                        viewPager.setCurrentItem(page);
                    }
                    // Update the love button state
                    updateLoveState(page);
                }
            }
        }

        // With this fragment as owner, LiveData delivers only once the fragment is started, which
        // comes after onCreateView. So viewPager and adapter normally exist by the first
        // onChanged.
        data.observe(this, new PhotoListObserver());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Timber.d("onCreateView called");
        View view = inflater.inflate(R.layout.fragment_photo_page, container, false);

        // All five buttons share onClick, which tells them apart by view id.
        view.findViewById(R.id.item_set_wallpaper).setOnClickListener(this);
        view.findViewById(R.id.item_photo_filter).setOnClickListener(this);
        view.findViewById(R.id.item_download).setOnClickListener(this);
        view.findViewById(R.id.item_share).setOnClickListener(this);

        // Love button
        loveButton = view.findViewById(R.id.item_love);
        loveButton.setOnClickListener(this);

        adsContainer = view.findViewById(R.id.page_ads_container);

        // Pager adapter
        adapter = new PhotoPagerAdapter(getChildFragmentManager());

        // Photo pager
        viewPager = view.findViewById(R.id.viewPager_photo_page);
        // The adapter was built on the child fragment manager, so the page fragments belong to
        // this fragment.
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        // Covers a view recreated after the list already arrived, such as a return from the back
        // stack. Since the observer has already removed itself, the stored list is handed straight
        // to the new adapter.
        if (photos != null) {
            adapter.updatePhotos(photos);
            this.updateLoveState(0);
        }

        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        // Restores the position saved in onSaveInstanceState into the view model, overwriting the
        // argument position set in onCreate. The list observer then uses it to move the pager.
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("state_position_index", 0);
            Timber.d("onCreateView savedInstanceState not null, state index = " + position);
            viewModel.setPage(position);
        }

        return view;
    }

    /**
     * This is called when the fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach called");
        this.listener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the view exists there is no pager, so nothing is saved and a recreated fragment
        // falls back to the argument position.
        if (viewPager != null) {
            outState.putInt("state_position_index", viewPager.getCurrentItem());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    /**
     * Handling all the click events happend on the page.
     */
    @Override
    public void onClick(View v) {
        Timber.d("onClick item id: " + (v == null ? null : Integer.valueOf(v.getId())));
        // A null view yields a null id, which matches no branch, so nothing happens.
        final Integer itemId = v == null ? null : v.getId();
        if (itemId != null && itemId == R.id.item_set_wallpaper) {
            // Android 7.0 (API 24) and up get a popup offering home, lock or both. Older versions
            // get a single confirm dialog that always runs SET_WALLPAPER.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showSetWallpaperMenu(v);
            } else {
                showSetWallpaperDialog();
            }
        } else if (itemId != null && itemId == R.id.item_photo_filter) {
            runAction(PhotoAction.EDIT);
        } else if (itemId != null && itemId == R.id.item_download) {
            // Example: after five confirmed downloads the count is 5, so the next tap asks
            // AdManager for an interstitial before the dialog. If none is shown, the count stays
            // at 5 and the following tap asks again.
            if (downloadCount >= 5) {
                AdManager.companion.getInstance().showInterstitial(requireActivity(), requireContext(),
                        new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean shown) {
                        onResult(shown);
                        return Unit.INSTANCE;
                    }

                    public final void onResult(boolean shown) {
                        // A reset here means five more confirmed downloads are needed before the
                        // next interstitial; the dialog opens either way.
                        if (shown) {
                            // Reset the download count.
                            downloadCount = 0;
                        }
                        showDownloadDialog();
                    }
                });
            } else {
                showDownloadDialog();
            }
        } else if (itemId != null && itemId == R.id.item_share) {
            runAction(PhotoAction.SHARE);
        } else if (itemId != null && itemId == R.id.item_love) {
            toggleLove();
        }
    }

    /**
     * Get current selected page position.
     *
     * @return position integer.
     */
    public final Integer getCurrentPosition() {
        // Null before onCreateView has set the pager, so callers must handle that case.
        return this.viewPager == null ? null : this.viewPager.getCurrentItem();
    }

    /**
     * Run user action which define in {@link PhotoAction} with the currently selected photo.
     *
     * @param action one of the enum value in {@link PhotoAction}.
     */
    private void runAction(PhotoAction action) {
        // Does nothing when no photo is selected or the host is detached. The host receives only
        // the photo URL and the action.
        PhotoRXYodababywallpapers4kUSXXXZ photo = this.getCurrentPhoto();
        if (photo != null && listener != null) {
            listener.onPhotoAction(photo.getUrl(), action);
        }
    }

    /**
     * Returns the selected photo instance.
     *
     * @return the selected photo instance.
     */
    private PhotoRXYodababywallpapers4kUSXXXZ getCurrentPhoto() {
        Integer position = this.getCurrentPosition();
        // Null when either the pager or the list is missing.
        return position != null && this.photos != null ? this.photos.get(position) : null;
    }

    /**
     * Show download dialog before performing the task.
     */
    private void showDownloadDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this.getContext(), R.style.DarkDialog))
                .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_download_title))
                .setPositiveButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_download_ok),
                        (dialog, id) -> {
                            // The count rises only on confirmation, so cancelling does not bring
                            // the interstitial closer.
                            runAction(PhotoAction.DOWNLOAD);
                            // Increase the downloadCount variable
                            downloadCount++;
                        })
                .setNegativeButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_cancel), null)
                .show();
    }

    /**
     * Show set wallpaper dialog when the device is running on lower than Android 7.0.
     */
    private void showSetWallpaperDialog() {
        // Unlike the download dialog this has no cancel button; closing it without the positive
        // button runs nothing.
        new AlertDialog.Builder(new ContextThemeWrapper(this.getContext(), R.style.DarkDialog))
                .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_set_wallpaper_title))
                .setPositiveButton(StringResourcesKt.getDecodedFragmentString(this, R.string.alert_set_wallpaper_ok),
                        (dialog, id) -> runAction(PhotoAction.SET_WALLPAPER))
                .show();
    }

    /**
     * Show popup menu when the device is running on Android 7.0 or higher.
     *
     * @param view the view where the menu anchor to.
     */
    private void showSetWallpaperMenu(View view) {
        // The themed wrapper styles the popup with PopupTheme, and Gravity.START aligns it to the
        // anchor's start edge.
        Context context = new ContextThemeWrapper(this.getActivity(), R.style.PopupTheme);
        PopupMenu popupMenu = new PopupMenu(context, view, Gravity.START);
        popupMenu.getMenuInflater().inflate(R.menu.set_wallpaper_menu, popupMenu.getMenu());
        // The titles are replaced at runtime with text from getDecodedFragmentString, overriding
        // whatever the menu resource holds.
        popupMenu.getMenu().findItem(R.id.set_wallpaper_home_screen)
                .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_wallpaper_home_screen));
        popupMenu.getMenu().findItem(R.id.set_wallpaper_lock_screen)
                .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_wallpaper_lock_screen));
        popupMenu.getMenu().findItem(R.id.set_wallpaper_both)
                .setTitle(StringResourcesKt.getDecodedFragmentString(this, R.string.menu_wallpaper_both));
        popupMenu.setOnMenuItemClickListener(item -> {
            PhotoAction action;
            // Each of the three items maps to one PhotoAction. Any other id is consumed without
            // running an action.
            switch (item.getItemId()) {
                case R.id.set_wallpaper_both:
                    action = PhotoAction.SET_WALLPAPER;
                    break;
                case R.id.set_wallpaper_lock_screen:
                    action = PhotoAction.SET_WALLPAPER_LOCK;
                    break;
                case R.id.set_wallpaper_home_screen:
                    action = PhotoAction.SET_WALLPAPER_HOME;
                    break;
                default:
                    return true;
            }
            runAction(action);
            return true;
        });
        popupMenu.show();
    }

    /**
     * Toggle the love state of the current photo and pass it to the ViewModel.
     */
    private void toggleLove() {
        PhotoRXYodababywallpapers4kUSXXXZ photo = this.getCurrentPhoto();

        // The flag is flipped before saving, so saveToFavorites receives the new value. The button
        // stays disabled until the save ends, which blocks a second toggle while one is in flight.
        if (photo != null) {

            // Disable the button while the update is running
            if (loveButton != null) {
                loveButton.setEnabled(false);
            }

            // Toggle the state
            photo.setLoved(!photo.getLoved());

            // The save runs on the io scheduler and reports back on the main thread, where the
            // button is touched. The subscription is kept so that onStop can dispose it.
            this.disposables.add(viewModel.saveToFavorites(photo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Finally, update the love button state and enable the button
                        if (loveButton != null) {
                            // On success the button shows the flag as now stored; for example,
                            // loving an unloved photo turns false into true.
                            loveButton.setActivated(photo.getLoved());
                            loveButton.setEnabled(true);
                        }
                    }, error -> {
                        // The stored flag is unchanged, so the toggle is undone.
                        photo.setLoved(!photo.getLoved());
                        if (loveButton != null) {
                            loveButton.setEnabled(true);
                        }
                    }));
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is torn down with the view it sits in; a new one is made in
        // onActivityCreated.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load the banner ad into its container
        adView = AdManager.companion.getInstance().createBannerView(requireContext());
        // AdManager may return no banner, in which case the container is left as laid out and no
        // request is made.
        if (adView != null) {
            if (adsContainer != null) {
                // Clears any earlier banner so only one sits in the container.
                adsContainer.removeAllViews();
            }
            if (adsContainer != null) {
                adsContainer.addView(adView);
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Factory to create a new instance of the fragment.
     */
    public static final class Factory {

        /**
         * Private, so the static factory field is the only instance.
         */
        private Factory() {
        }

        /**
         * @param position   selected element position in the list.
         * @param isFavorite determines if the loved photos will be displayed.
         * @return a new {@link PhotoPageFragment} instance.
         */
        public final PhotoPageFragment newInstance(int position, boolean isFavorite) {
            PhotoPageFragment fragment = new PhotoPageFragment();
            Bundle args = new Bundle();
            // These keys must match the ones onCreate reads.
            args.putInt("key_position", position);
            args.putBoolean("key_is_favorite", isFavorite);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Page adapter for the view pager.
     */
    public static final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Starts empty, so getCount is 0 and the pager shows nothing until updatePhotos runs.
         */
        private List<PhotoRXYodababywallpapers4kUSXXXZ> photos = CollectionsKt.emptyList();

        public PhotoPagerAdapter(FragmentManager manager) {
            // Only the visible page fragment reaches resumed; neighbours kept by the pager stay
            // started.
            super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return this.photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh PhotoItemFragment that carries only the photo URL.
            return PhotoItemFragment.factory.newInstance(this.photos.get(position).getUrl());
        }

        public final void updatePhotos(List<PhotoRXYodababywallpapers4kUSXXXZ> photos) {
            // Keeps a reference to the caller's list; notifyDataSetChanged then makes the pager
            // re-read getCount.
            this.photos = photos;
            this.notifyDataSetChanged();
        }
    }
}
