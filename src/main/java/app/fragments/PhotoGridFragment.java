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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdManager;
import app.network.StringResourcesKt;
import app.viewmodel.PhotoListViewModel;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.PhotoRXYodababywallpapers4kUSXXXZ;

import h3.i_2;
import s8.g_2;

import java.util.List;

/**
 * Subclasses supply the listener, title and view model; the scroll position survives view
 * recreation through the view model's page and process death through "state_position_index".
 */
public abstract class PhotoGridFragment<V extends PhotoListViewModel> extends Fragment {

  public static final Companion companion = new Companion();
  private final i7.b_2 disposables = new i7.b_2();

  private RecyclerView recyclerView;
  private GridLayoutManager layoutManager;
  private PhotoAdapter adapter;
  private i_2 adView;
  /**
   * Kept across view recreation so a new adapter in I0 is filled at once, without waiting for the
   * observer.
   */
  private List<PhotoRXYodababywallpapers4kUSXXXZ> photos;
  public PhotoListViewModel viewModel;
  private FrameLayout adsContainer;

  public abstract PhotoActionListener getListener();

  public abstract String getTitle();

  public abstract V createViewModel();

  public final i7.b_2 getDisposables() {
    return disposables;
  }

  public final int getPhotoCount() {
    List<PhotoRXYodababywallpapers4kUSXXXZ> list = photos;
    return list == null ? 0 : list.size();
  }

  /**
   * Valid only after E0 has created the view model.
   */
  public final PhotoListViewModel getViewModel() {
    PhotoListViewModel photoListViewModel = viewModel;
    if (photoListViewModel != null) {
      return photoListViewModel;
    }
    g_2.m("viewModel");
    return null;
  }

  public final void scrollToPosition(int pos) {
    LinearLayoutManager linearLayoutManager = layoutManager;
    if (linearLayoutManager != null) {

      linearLayoutManager.y2(pos, 0);
    }
  }

  public final void setViewModel(PhotoListViewModel photoListViewModel) {
    g_2.d(photoListViewModel, "<set-?>");
    viewModel = photoListViewModel;
  }

  /**
   * A null list is ignored. A pending page is scrolled to once and then cleared, so later list
   * updates do not jump back to it.
   */
  private static final void onPhotosChanged(final PhotoGridFragment photoGridFragment, List list) {
    g_2.d(photoGridFragment, "this$0");
    if (list != null) {
      p9.a_2.a(g_2.i("onCreate Observer active with available list, position: ", photoGridFragment.getViewModel().getPage()));
      photoGridFragment.photos = list;
      PhotoAdapter adapter = photoGridFragment.adapter;
      if (adapter != null) {
        adapter.setPhotos(list);
      }
      Integer position = photoGridFragment.getViewModel().getPage();
      if (position != null) {
        int intValue = position.intValue();
        p9.a_2.a(g_2.i("onCreate scroll to : ", Integer.valueOf(intValue)));
        RecyclerView recyclerView = photoGridFragment.recyclerView;
        if (recyclerView != null) {
          recyclerView.h1(intValue);
        }
        photoGridFragment.getViewModel().setPage(null);
      }
    }
  }

  /**
   * The button stays disabled while the save runs to block repeated taps, and both outcomes
   * re-enable it. Only success updates the activated state, from the loved flag that onLoveClick
   * already flipped.
   */
  public final void updatePhotoLiked(final View buttonView, final PhotoRXYodababywallpapers4kUSXXXZ photo) {
    g_2.d(buttonView, "buttonView");
    g_2.d(photo, "photo");
    buttonView.setEnabled(false);
    // Held in disposables so d1 can dispose it once the fragment is done.
    disposables.c(getViewModel().saveToFavorites(photo).g(a8.a_2.b()).c(h7.a_2.a()).e(() -> {
      p9.a_2.a("updatePhotoLiked success");
      buttonView.setEnabled(true);
      buttonView.setActivated(photo.getLoved());
    }, throwable -> {
      p9.a_2.b(g_2.i("updatePhotoLiked error: ", throwable));
      buttonView.setEnabled(true);
    }));
  }

  @Override
  public void E0(Bundle savedInstanceState) {
    super.E0(savedInstanceState);
    P1(true);
    p9.a_2.a(g_2.i("onCreate savedInstanceState is ", savedInstanceState));

    setViewModel(createViewModel());
    // Registered once per fragment instance here, not once per view in I0.
    getViewModel().getPhotos().g(this, list -> PhotoGridFragment.onPhotosChanged(PhotoGridFragment.this, list));
  }

  @Override
  public View I0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    g_2.d(inflater, "inflater");
    p9.a_2.a("onCreateView called");
    Activity activity = x();
    if (activity != null) {
      activity.setTitle(getTitle());
    }
    View root = inflater.inflate(R.layout.fragment_photo_grid, container, false);

    TextView emptyView = (TextView) root.findViewById(R.id.grid_empty_view);
    emptyView.setText(StringResourcesKt.getDecodedFragmentString(this, R.string.empty_text));

    int dimensionPixelOffset = Y().getDimensionPixelOffset(R.dimen.grid_margin);
    int spanCount = Y().getInteger(R.integer.span_count);

    // A fresh layout manager is made each time the view is recreated.
    layoutManager = new GridLayoutManager(x(), spanCount);

    recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView_photo_grid);
    if (recyclerView != null) {
      GridLayoutManager gridLayoutManager = layoutManager;
      g_2.b(gridLayoutManager);
      recyclerView.setLayoutManager(gridLayoutManager);
    }
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView != null) {
      recyclerView.h(new SpacingItemDecoration(dimensionPixelOffset));
    }
    adapter = new PhotoAdapter(getListener());
    PhotoAdapter photoAdapter = adapter;
    if (photoAdapter != null) {
      photoAdapter.setEmptyView(emptyView);
    }
    RecyclerView recyclerView2 = this.recyclerView;
    if (recyclerView2 != null) {
      recyclerView2.setAdapter(adapter);
    }
    // Cached photos are shown directly, so the remembered page is cleared; this runs before the
    // bundle check, so a saved position still wins.
    List<PhotoRXYodababywallpapers4kUSXXXZ> list = photos;
    if (list != null) {
      PhotoAdapter photoAdapter2 = adapter;
      if (photoAdapter2 != null) {
        photoAdapter2.setPhotos(list);
      }
      getViewModel().setPage(null);
    }

    adsContainer = (FrameLayout) root.findViewById(R.id.photo_grid_ads_container);

    if (savedInstanceState != null) {
      // b1 writes this key only when a layout manager exists; getInt gives 0 when it is absent.
      int position = savedInstanceState.getInt("state_position_index");
      getViewModel().setPage(Integer.valueOf(position));
    }
    return root;
  }

  @Override
  public void J0() {
    // The banner is released before the view goes away.
    h3.k_2 adView = this.adView;
    if (adView != null) {
      adView.a();
    }
    super.J0();
  }

  @Override
  public void M0() {
    super.M0();
    LinearLayoutManager linearLayoutManager = layoutManager;
    // Null when no view was ever created, which clears the page.
    Integer valueOf = linearLayoutManager == null ? null : Integer.valueOf(linearLayoutManager.Y1());

    getViewModel().setPage(valueOf);
  }

  @Override
  public void b1(Bundle outState) {
    g_2.d(outState, "outState");
    super.b1(outState);
    p9.a_2.a("onSaveInstanceState called");
    LinearLayoutManager linearLayoutManager = layoutManager;
    Integer position = linearLayoutManager == null ? null : linearLayoutManager.Y1();
    if (position != null) {
      outState.putInt("state_position_index", position.intValue());
    }
  }

  @Override
  public void d1() {
    super.d1();
    // Pending saves are disposed so their callbacks never touch a dead view.
    disposables.d();
  }

  @Override
  public void y0(Bundle savedInstanceState) {
    super.y0(savedInstanceState);
    AdManager adManager = AdManager.companion.getInstance();
    Context context = F1();
    g_2.c(context, "requireContext()");
    // Runs after I0 has set adsContainer; removeAllViews first so repeated calls never stack
    // banners.
    adView = adManager.createBannerView(context);
    h3.k_2 adView = this.adView;

    if (adView != null) {
      FrameLayout frameLayout = adsContainer;
      if (frameLayout != null) {
        frameLayout.removeAllViews();
      }
      FrameLayout frameLayout2 = adsContainer;
      if (frameLayout2 != null) {
        frameLayout2.addView(this.adView);
      }
      h3.f_2 adRequest = new h3.f_2.a_2().c();
      g_2.c(adRequest, "Builder().build()");
      h3.k_2 adView2 = this.adView;
      if (adView2 != null) {
        adView2.b(adRequest);
      }
    }
  }

  public static final class Companion {

    private Companion() {
    }
  }

  private static final class PhotoAdapter extends RecyclerView.h_2<PhotoViewHolder> {
    private PhotoActionListener listener;
    private View emptyView;
    private List<PhotoRXYodababywallpapers4kUSXXXZ> photos;

    public PhotoAdapter(PhotoActionListener listener) {
      this.listener = listener;
      // Starts from i8.g_2.c() so photos is never null and e() works before setPhotos.
      this.photos = i8.g_2.c();
    }

    private static final void onItemClick(PhotoAdapter photoAdapter, int i, View view) {
      g_2.d(photoAdapter, "this$0");
      PhotoActionListener photoActionListener = photoAdapter.listener;
      if (photoActionListener != null) {
        photoActionListener.onItemClick(i);
      }
    }

    private static final void onLoveClick(PhotoRXYodababywallpapers4kUSXXXZ photoRXYodababywallpapers4kUSXXXZ, PhotoAdapter photoAdapter,
        View view) {
      g_2.d(photoRXYodababywallpapers4kUSXXXZ, "$photo");
      g_2.d(photoAdapter, "this$0");
      // Flipped before the listener runs, so updatePhotoLiked reads the new value.
      photoRXYodababywallpapers4kUSXXXZ.setLoved(!photoRXYodababywallpapers4kUSXXXZ.getLoved());
      PhotoActionListener photoActionListener = photoAdapter.listener;
      if (photoActionListener != null) {
        g_2.c(view, "it");
        photoActionListener.onLoveClick(view, photoRXYodababywallpapers4kUSXXXZ);
      }
    }

    @Override
    public PhotoViewHolder o(ViewGroup parent, int viewType) {
      g_2.d(parent, "parent");
      LayoutInflater from = LayoutInflater.from(parent.getContext());
      View view = from.inflate(R.layout.item_photo_grid, parent, false);
      g_2.c(view, "view");
      return new PhotoViewHolder(view);
    }

    public final void setEmptyView(View view) {
      this.emptyView = view;
    }

    public final void setPhotos(List<PhotoRXYodababywallpapers4kUSXXXZ> list) {
      g_2.d(list, "photos");
      this.photos = list;
      View view = emptyView;
      if (view != null) {
        // 0 is View.VISIBLE and 8 is View.GONE: the empty view shows only for an empty list.
        view.setVisibility(list.isEmpty() ? 0 : 8);
      }
      j();
    }

    @Override
    public int e() {
      return photos.size();
    }

    @Override
    public void m(final PhotoViewHolder holder, final int position) {
      g_2.d(holder, "holder");
      final PhotoRXYodababywallpapers4kUSXXXZ photoRXYodababywallpapers4kUSXXXZ = photos.get(position);
      holder.getLoveButton().setActivated(photoRXYodababywallpapers4kUSXXXZ.getLoved());

      t6.a_2.a(holder.a)
          .F(photoRXYodababywallpapers4kUSXXXZ.getUrl())
          .F0()
          .Z0(u2.c_2.i())
          .X0(0.25F)
          .V(R.drawable.loading_color)
          .u0(holder.getImageView());

      // position is captured at bind time; it goes stale if items move without a rebind.
      holder.getImageView().setOnClickListener(view -> onItemClick(PhotoAdapter.this, position, view));
      holder.getLoveButton().setOnClickListener(view -> onLoveClick(photoRXYodababywallpapers4kUSXXXZ, PhotoAdapter.this, view));
    }
  }

  private static final class PhotoViewHolder extends RecyclerView.e0_2 {
    private final ImageView imageView;
    private final ImageButton loveButton;

    public PhotoViewHolder(View view) {
      super(view);
      g_2.d(view, "view");
      View findViewById = view.findViewById(R.id.grid_item_image_view);
      g_2.c(findViewById, "view.findViewById(R.id.grid_item_image_view)");
      imageView = (ImageView) findViewById;

      View findViewById2 = view.findViewById(R.id.grid_item_love_button);
      g_2.c(findViewById2, "view.findViewById(R.id.grid_item_love_button)");
      loveButton = (ImageButton) findViewById2;
    }

    public final ImageView getImageView() {
      return imageView;
    }

    public final ImageButton getLoveButton() {
      return loveButton;
    }
  }

  public interface PhotoActionListener {
    void onItemClick(int i);

    void onLoveClick(View view, PhotoRXYodababywallpapers4kUSXXXZ photo);
  }

  public static final class SpacingItemDecoration extends RecyclerView.o_2 {
    final int margin;

    SpacingItemDecoration(int i2) {
      super();
      margin = i2;
    }

    @Override
    public void e(Rect outRect, View view, RecyclerView parent, RecyclerView.b0_2 state) {
      g_2.d(outRect, "outRect");
      g_2.d(view, "view");
      g_2.d(parent, "parent");
      g_2.d(state, "state");
      super.e(outRect, view, parent, state);
      int i = margin;
      // Every item gets the margin on all four sides, so neighbours are two margins apart and
      // edges one: a margin of 8px gives 16px between columns and 8px at the border.
      outRect.set(i, i, i, i);
    }
  }
}
