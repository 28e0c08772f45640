/*
 * Abstract base for screens that show a grid of photos, with the listener, title and view model
 * supplied by the subclass. onCreate builds the view model and observes its photo list. Each
 * emission stores the list, pushes it to the adapter, and consumes any pending scroll position
 * held in the view model's page. That position is written in onPause, saved to the bundle in
 * onSaveInstanceState and restored in onCreateView. updatePhotoLiked saves a photo's loved flag
 * through the view model off the main thread. A banner ad is attached in onActivityCreated and
 * destroyed in onDestroyView.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdManager;
import app.network.StringResourcesKt;
import app.viewmodel.PhotoListViewModel;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.GlideApp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import java.util.List;

public abstract class PhotoGridFragment<V extends PhotoListViewModel> extends Fragment {

  public static final Companion companion = new Companion();
  /**
   * Cleared in onStop, which cancels any save still running from updatePhotoLiked. clear rather
   * than dispose keeps the container usable after the fragment starts again.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  private RecyclerView recyclerView;
  private GridLayoutManager layoutManager;
  private PhotoAdapter adapter;
  private AdView adView;
  /**
   * Kept across view recreation so a new adapter in onCreateView is filled at once, without waiting for the
   * observer.
   */
  private List<PhotoRXYodababywallpapers4kUSXXXZ> photos;
  /**
   * Set once in onCreate. Its page value acts as a one-shot scroll request shared by the lifecycle
   * methods and the observer.
   */
  public PhotoListViewModel viewModel;
  private FrameLayout adsContainer;

  public abstract PhotoActionListener getListener();

  public abstract String getTitle();

  public abstract V createViewModel();

  public final CompositeDisposable getDisposables() {
    return disposables;
  }

  public final int getPhotoCount() {
    // Gives 0 until the first list arrives.
    return photos == null ? 0 : photos.size();
  }

  /**
   * Valid only after onCreate has created the view model.
   */
  public final PhotoListViewModel getViewModel() {
    if (viewModel != null) {
      return viewModel;
    }
    // This Kotlin helper always throws, so the return below is never reached.
    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
    return null;
  }

  public final void scrollToPosition(int pos) {
    if (layoutManager != null) {
      // An offset of 0 puts the item at the top edge. The call does nothing before onCreateView
      // has built the layout manager.
      layoutManager.scrollToPositionWithOffset(pos, 0);
    }
  }

  public final void setViewModel(PhotoListViewModel photoListViewModel) {
    Intrinsics.checkNotNullParameter(photoListViewModel, "<set-?>");
    viewModel = photoListViewModel;
  }

  /**
   * A null list is ignored. Otherwise a non-null page is applied once and then reset to null, so
   * later emissions keep the user's scroll. For example, page 12 scrolls to item 12, and the next
   * emission does not scroll.
   */
  private static final void onPhotosChanged(final PhotoGridFragment photoGridFragment, List list) {
    Intrinsics.checkNotNullParameter(photoGridFragment, "photoGridFragment");
    if (list != null) {
      Timber.d("onCreate Observer active with available list, position: " + photoGridFragment.getViewModel().getPage());
      photoGridFragment.photos = list;
      PhotoAdapter adapter = photoGridFragment.adapter;
      if (adapter != null) {
        adapter.setPhotos(list);
      }
      Integer position = photoGridFragment.getViewModel().getPage();
      if (position != null) {
        int intValue = position.intValue();
        Timber.d("onCreate scroll to : " + intValue);
        RecyclerView recyclerView = photoGridFragment.recyclerView;
        if (recyclerView != null) {
          recyclerView.scrollToPosition(intValue);
        }
        photoGridFragment.getViewModel().setPage(null);
      }
    }
  }

  public final void updatePhotoLiked(final View buttonView, final PhotoRXYodababywallpapers4kUSXXXZ photo) {
    Intrinsics.checkNotNullParameter(buttonView, "buttonView");
    Intrinsics.checkNotNullParameter(photo, "photo");
    // The button stays disabled until the save finishes, so repeated taps cannot start overlapping
    // saves.
    buttonView.setEnabled(false);
    // Held in disposables so onStop can dispose it once the fragment is done.
    disposables.add(getViewModel().saveToFavorites(photo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
      Timber.d("updatePhotoLiked success");
      buttonView.setEnabled(true);
      // onLoveClick has already flipped the flag, so the button simply shows the flag's current
      // value.
      buttonView.setActivated(photo.getLoved());
    }, throwable -> {
      Timber.e("updatePhotoLiked error: " + throwable);
      // The stored flag is unchanged, so the flip is undone.
      photo.setLoved(!photo.getLoved());
      buttonView.setEnabled(true);
    }));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lets this fragment contribute items to the options menu.
    setHasOptionsMenu(true);
    Timber.d("onCreate savedInstanceState is " + savedInstanceState);

    setViewModel(createViewModel());
    // Registered once per fragment instance here, not once per view in onCreateView.
    getViewModel().getPhotos().observe(this, list -> PhotoGridFragment.onPhotosChanged(PhotoGridFragment.this, list));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Timber.d("onCreateView called");
    Activity activity = getActivity();
    if (activity != null) {
      activity.setTitle(getTitle());
    }
    View root = inflater.inflate(R.layout.fragment_photo_grid, container, false);

    TextView emptyView = root.findViewById(R.id.grid_empty_view);
    emptyView.setText(StringResourcesKt.getDecodedFragmentString(this, R.string.empty_text));

    // SpacingItemDecoration applies this margin on all four sides, so neighbouring cells are twice
    // the margin apart. An 8px margin, for example, gives 16px between columns and 8px at the
    // grid's outer edges.
    int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.grid_margin);
    int spanCount = getResources().getInteger(R.integer.span_count);

    layoutManager = new GridLayoutManager(getActivity(), spanCount);

    recyclerView = root.findViewById(R.id.recyclerView_photo_grid);
    if (recyclerView != null) {
      recyclerView.setLayoutManager(layoutManager);
    }
    if (recyclerView != null) {
      recyclerView.addItemDecoration(new SpacingItemDecoration(dimensionPixelOffset));
    }
    adapter = new PhotoAdapter(getListener());
    adapter.setEmptyView(emptyView);
    if (recyclerView != null) {
      recyclerView.setAdapter(adapter);
    }
    // A list kept from an earlier view fills the new adapter at once. Page is cleared so the
    // observer does not scroll again; a saved bundle below can still set it.
    if (photos != null) {
      adapter.setPhotos(photos);
      getViewModel().setPage(null);
    }

    adsContainer = root.findViewById(R.id.photo_grid_ads_container);

    if (savedInstanceState != null) {
      // onSaveInstanceState writes this key only when a layout manager exists; getInt gives 0 when it is absent.
      int position = savedInstanceState.getInt("state_position_index");
      getViewModel().setPage(Integer.valueOf(position));
    }
    return root;
  }

  @Override
  public void onDestroyView() {
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Holds -1 (RecyclerView.NO_POSITION) when no item is visible, and null only if no view was
    // ever created.
    Integer position = layoutManager == null ? null : layoutManager.findFirstVisibleItemPosition();

    getViewModel().setPage(position);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    Intrinsics.checkNotNullParameter(outState, "outState");
    super.onSaveInstanceState(outState);
    Timber.d("onSaveInstanceState called");
    // Once a layout manager exists this is never null, so the key is written whenever a view was
    // created.
    Integer position = layoutManager == null ? null : layoutManager.findFirstVisibleItemPosition();
    if (position != null) {
      outState.putInt("state_position_index", position.intValue());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Cancels pending subscriptions but keeps the container open for adds after a restart.
    disposables.clear();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AdManager adManager = AdManager.companion.getInstance();
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    // Runs after onCreateView has set adsContainer; removeAllViews first so repeated calls never stack
    // banners.
    adView = adManager.createBannerView(context);

    // createBannerView may return null, in which case no banner is shown and no request is made.
    if (adView != null) {
      if (adsContainer != null) {
        adsContainer.removeAllViews();
      }
      if (adsContainer != null) {
        adsContainer.addView(adView);
      }
      // A default request with no extra targeting.
      AdRequest adRequest = new AdRequest.Builder().build();
      Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
      adView.loadAd(adRequest);
    }
  }

  public static final class Companion {

    private Companion() {
    }
  }

  /**
   * Keeps a reference to the list passed to setPhotos rather than a copy, so it shares that list
   * with the fragment's photos field.
   */
  private static final class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    private PhotoActionListener listener;
    private View emptyView;
    private List<PhotoRXYodababywallpapers4kUSXXXZ> photos;

    public PhotoAdapter(PhotoActionListener listener) {
      this.listener = listener;
      // Starts from CollectionsKt.emptyList() so photos is never null and getItemCount() works before setPhotos.
      this.photos = CollectionsKt.emptyList();
    }

    private static final void onItemClick(PhotoAdapter photoAdapter, int position, View view) {
      Intrinsics.checkNotNullParameter(photoAdapter, "photoAdapter");
      PhotoActionListener photoActionListener = photoAdapter.listener;
      if (photoActionListener != null) {
        photoActionListener.onItemClick(position);
      }
    }

    /**
     * The flag is flipped before the listener runs, so the listener receives the new value.
     */
    private static final void onLoveClick(PhotoRXYodababywallpapers4kUSXXXZ photo, PhotoAdapter photoAdapter,
        View view) {
      Intrinsics.checkNotNullParameter(photo, "photo");
      Intrinsics.checkNotNullParameter(photoAdapter, "photoAdapter");
      photo.setLoved(!photo.getLoved());
      PhotoActionListener photoActionListener = photoAdapter.listener;
      if (photoActionListener != null) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        photoActionListener.onLoveClick(view, photo);
      }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // attachToRoot is false because RecyclerView attaches item views itself.
      View view = inflater.inflate(R.layout.item_photo_grid, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new PhotoViewHolder(view);
    }

    public final void setEmptyView(View view) {
      this.emptyView = view;
    }

    public final void setPhotos(List<PhotoRXYodababywallpapers4kUSXXXZ> list) {
      Intrinsics.checkNotNullParameter(list, "photos");
      this.photos = list;
      View view = emptyView;
      if (view != null) {
        // The empty view shows only for an empty list.
        view.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
      }
      // Rebinds every visible cell, because no finer change information is available.
      notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
      return photos.size();
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final PhotoRXYodababywallpapers4kUSXXXZ photo = photos.get(position);
      // Shows the current loved flag each time a cell is reused, so a recycled cell never keeps
      // the previous photo's state.
      holder.getLoveButton().setActivated(photo.getLoved());

      GlideApp.with(holder.itemView)
          .load(photo.getUrl())
          .centerCrop()
          .transition(DrawableTransitionOptions.withCrossFade())
          .thumbnail(0.25F)
          .placeholder(R.drawable.loading_color)
          .into(holder.getImageView());

      // Both listeners capture the position and photo from this bind; binding again replaces them.
      holder.getImageView().setOnClickListener(view -> onItemClick(PhotoAdapter.this, position, view));
      holder.getLoveButton().setOnClickListener(view -> onLoveClick(photo, PhotoAdapter.this, view));
    }
  }

  private static final class PhotoViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imageView;
    private final ImageButton loveButton;

    /**
     * Each checkNotNull throws if the item layout lacks the image or love-button id, before the
     * casts run.
     */
    public PhotoViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      View image = view.findViewById(R.id.grid_item_image_view);
      Intrinsics.checkNotNullExpressionValue(image, "view.findViewById(R.id.grid_item_image_view)");
      imageView = (ImageView) image;

      View button = view.findViewById(R.id.grid_item_love_button);
      Intrinsics.checkNotNullExpressionValue(button, "view.findViewById(R.id.grid_item_love_button)");
      loveButton = (ImageButton) button;
    }

    public final ImageView getImageView() {
      return imageView;
    }

    public final ImageButton getLoveButton() {
      return loveButton;
    }
  }

  /**
   * Implemented by subclasses through getListener to react to taps on a photo and on its love
   * button.
   */
  public interface PhotoActionListener {
    void onItemClick(int position);

    void onLoveClick(View view, PhotoRXYodababywallpapers4kUSXXXZ photo);
  }

  public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final int margin;

    SpacingItemDecoration(int margin) {
      super();
      this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      Intrinsics.checkNotNullParameter(outRect, "outRect");
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(parent, "parent");
      Intrinsics.checkNotNullParameter(state, "state");
      super.getItemOffsets(outRect, view, parent, state);
      // Uses the same margin on every side, whatever the item's position.
      outRect.set(margin, margin, margin, margin);
    }
  }
}
