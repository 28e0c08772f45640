/*
 * Shows a home screen list with fixed entries for the app itself and an About page, followed by
 * one entry per related app supplied by an activity-scoped view model. Each change from the view
 * model rebuilds the item list, caches it in the fragment, pushes it into the adapter if the view
 * exists, and reloads the banner ad. A tap is routed by the item's tag: Home, Favorite and About
 * start the common activity in the matching mode, and Apps opens the item's url. A banner is
 * created fresh on every resume and every list update, and the previous one is destroyed first.
 * The view is destroyed together with the current banner.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.GlideApp;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.activities.CommonActivityYodababywallpapers4kUSXXXZ;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model.RelatedAppYodababywallpapers4kUSXXXZ;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;
import app.network.AdManager;
import app.network.AppNavigator;
import app.network.StringResourcesKt;
import app.viewmodel.RelatedAppsViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HomeFragmentYodababywallpapers4kUSXXXZ extends Fragment {
  /**
   * Cached rows that outlive the view, so a list that arrives before onCreateView is not lost; it
   * starts empty.
   */
  private List<AppItem> items = CollectionsKt.emptyList();

  private RelatedAppsViewModel viewModel;

  private RecyclerView recyclerView;

  private AppListAdapter adapter;

  /**
   * Current banner. It is replaced by each loadAd call and destroyed in onDestroyView.
   */
  private AdView adView;

  private FrameLayout adContainer;

  /**
   * Routes a tap by tag. When the fragment has no context the tap is dropped, and an Apps item
   * with a null url does nothing.
   */
  private final OnItemClickListener itemClickListener = new OnItemClickListener() {
    @Override
    public void onItemClick(AppItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      Logger.log("itemClickListener title: " + item.getTitle());
      switch (item.getTag()) {
        case Home: {
          final Context context = getContext();
          if (context == null)  {
            return;
          }
          startActivity(CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(context, CommonActivityYodababywallpapers4kUSXXXZ.Type.Home));
          break;
        }
        case Favorite: {
          final Context context = getContext();
          if (context == null)  {
            return;
          }
          startActivity(CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(context, CommonActivityYodababywallpapers4kUSXXXZ.Type.Favorite));
          break;
        } case About: {
          final Context context = getContext();
          if (context == null)  {
            return;
          }
          startActivity(CommonActivityYodababywallpapers4kUSXXXZ.Companion.newIntent(context, CommonActivityYodababywallpapers4kUSXXXZ.Type.About));
          break;
        } case Apps: {
          final String url = item.getUrl();
          if (url != null)  {
            openRelatedApp(HomeFragmentYodababywallpapers4kUSXXXZ.this,url);
          }
          break;
        }
        default:
      }
    }
  };

  private enum ItemType {
    Home,
    Favorite,
    About,
    Apps,
  }

  private interface OnItemClickListener {
    void onItemClick(AppItem item);
  }

  /**
   * One list row. The title, subtitle and tag must be non-null. The icon is any object handed to
   * Glide, here either a resource id or whatever a related app supplies. The url is only read for
   * Apps rows.
   */
  private static final class AppItem {
    private final String title;

    private final String subtitle;

    private final ItemType tag;

    private final Object icon;

    private final String url;

    public AppItem(
			String title,
			String subtitle,
			ItemType tag,
			Object icon,
			String url) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(tag, "tag");
      this.title = title;
      this.subtitle = subtitle;
      this.tag = tag;
      this.icon = icon;
      this.url = url;
    }

    // Default-argument form: bit 8 defaults the icon, bit 16 the url, to null.
    public AppItem(String title, String subtitle, ItemType tag, Object icon, String url, int mask,
                DefaultConstructorMarker marker) {
      this(title, subtitle, tag, (mask & 8) != 0 ? null : icon, (mask & 16) != 0 ? null : url);
    }

    public final String getUrl() {
      return this.url;
    }

    public final Object getIcon() {
      return this.icon;
    }

		public final String getSubtitle() {
      return this.subtitle;
    }

    public final ItemType getTag() {
      return this.tag;
    }

		public final String getTitle() {
      return this.title;
    }
  }

  private static final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The whole list is replaced by setItems; nothing edits it in place.
     */
    private List<AppItem> items = CollectionsKt.emptyList();

    private final OnItemClickListener listener;

    public AppListAdapter(HomeFragmentYodababywallpapers4kUSXXXZ.OnItemClickListener listener) {
      this.listener = listener;
    }

		@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      final View view = inflater.inflate(R.layout.item_app, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layout.item_app, parent, false)");
      return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // The row is looked up by position in the current list, and the holder is cast because
      // onCreateViewHolder only ever creates AppViewHolder.
      final AppItem item = items.get(position);
      final AppViewHolder appViewHolder = (AppViewHolder) holder;
      appViewHolder.bind(item);
      // A new listener is set on every bind so it captures the item now shown, since recycled
      // views are reused for other positions.
      holder.itemView.setOnClickListener((View v) -> dispatchClick(this,item,v));
    }

    @Override
    public int getItemCount() {
      return this.items.size();
    }

    public final void setItems(List<AppItem> items) {
      Intrinsics.checkNotNullParameter(items, "items");
      this.items = items;
      // With no diffing, every visible row is rebound after each replacement.
      notifyDataSetChanged();
    }

    private static final void dispatchClick(
			HomeFragmentYodababywallpapers4kUSXXXZ.AppListAdapter adapter,
			HomeFragmentYodababywallpapers4kUSXXXZ.AppItem item,
			View view) {
      Intrinsics.checkNotNullParameter(adapter, "adapter");
      Intrinsics.checkNotNullParameter(item, "item");
      // A null listener leaves the tap unhandled instead of throwing.
      final HomeFragmentYodababywallpapers4kUSXXXZ.OnItemClickListener listener = adapter.listener;
      if (listener != null)  {
        listener.onItemClick(item);
      }
    }
  }

  private static final class AppViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    private final TextView subtitleView;

    private final ImageView iconView;

    public AppViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      this.titleView = view.findViewById(R.id.item_app_title);
      this.subtitleView = view.findViewById(R.id.item_app_subtitle);
      this.iconView = view.findViewById(R.id.item_app_background);
    }

    public final void bind(HomeFragmentYodababywallpapers4kUSXXXZ.AppItem appItem) {
      Intrinsics.checkNotNullParameter(appItem, "appItem");
      this.titleView.setText(appItem.getTitle());
      this.subtitleView.setText(appItem.getSubtitle());
      final Object icon = appItem.getIcon();
      // Glide is only called when an icon is present; the load is center-cropped with a
      // cross-fade.
      if (icon != null)  {
        GlideApp.with(this.iconView).load(icon).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(this.iconView);
      }
    }
  }

  public static final void openRelatedApp(HomeFragmentYodababywallpapers4kUSXXXZ fragment, String url) {
    fragment.openUrl(url);
  }

  private final void openUrl(String url) {
    // Starts whatever activity the navigator's view intent for this url resolves to.
    startActivity(AppNavigator.instance.createViewIntent(url));
  }

  private static final void onAppsChanged(
		HomeFragmentYodababywallpapers4kUSXXXZ fragment,
		List apps) {
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    Logger.log("viewModel observer new value: " + apps);
    // The field is updated even when there is no view yet, so onCreateView can later hand the same
    // list to its new adapter.
    final List newItems = fragment.items = fragment.buildItems(apps);
    final AppListAdapter appListAdapter = fragment.adapter;
    if (appListAdapter != null)  {
      appListAdapter.setItems(newItems);
    }
    // A fresh banner is requested after every list change, on top of the one from onResume.
    fragment.loadAd();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final FragmentActivity activity;
    Intrinsics.checkNotNullExpressionValue(activity = this.requireActivity(), "requireActivity()");
    // Scoping the view model to the activity shares one instance with other fragments of that
    // activity and keeps it across fragment recreation.
    this.viewModel = (new ViewModelProvider(activity)).get(RelatedAppsViewModel.class);
    // The fragment itself is the lifecycle owner, so updates stop once it is destroyed.
    this.viewModel.getRelatedApps().observe(
			this,
			(value) -> onAppsChanged(this,value)
		);
  }

	@Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    Activity activity = getActivity();
		if (activity != null)  {
			activity.setTitle(getResources().getString(R.string.app_name));
		}
    final View view = inflater.inflate(R.layout.fragment_home, container, false);
    final View found = view.findViewById(R.id.info_recycler_view);
    Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.info_recycler_view)");
    this.recyclerView = (RecyclerView) found;
    this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    this.adapter = new AppListAdapter(this.itemClickListener);
    // Hands over any list that arrived before the view existed; otherwise this is the empty
    // starting list.
    this.adapter.setItems(this.items);
    this.recyclerView.setAdapter(this.adapter);
    // The container may be missing from the layout, and loadAd checks for null before touching it.
    this.adContainer = view.findViewById(R.id.home_ads_container);
    return view;
  }

  @Override
  public void onDestroyView() {
    final BaseAdView adView = this.adView;
		if (adView != null)  {
			// The banner is destroyed before the view goes away, so it is not left attached to a
			// dead layout.
			adView.destroy();
		}
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume replaces the banner with a new one via loadAd.
    this.loadAd();
  }

	private final List<AppItem> buildItems(List<RelatedAppYodababywallpapers4kUSXXXZ> relatedApps) {
    final ArrayList<AppItem> result = new ArrayList<AppItem>();
    final String title = this.getString(R.string.app_name);
    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.app_name)");
		final String subtitle = StringResourcesKt.getDecodedFragmentString(this, R.string.app_main_sub);
    // Mask 16 gives 16 & 8 = 0, so the icon is kept, and 16 & 16 = 16, so the url becomes null;
    // the Home row always has the launcher icon and no link.
    result.add(new AppItem(title, subtitle, ItemType.Home, R.mipmap.ic_launcher_foreground, null, 16, null));
    final String aboutTitle = StringResourcesKt.getDecodedFragmentString(this, R.string.app_about);
    // The About row has an empty subtitle and a default background image.
    result.add(new AppItem(aboutTitle, "", ItemType.About, R.drawable.bg_item_default, null, 16, null));
    // A null or empty list leaves just the two fixed rows. With three related apps the result has
    // five rows, in the same order as the input.
    if (relatedApps != null && !relatedApps.isEmpty()) {
      // The capacity is the input's size, since collectionSizeOrDefault falls back to 10 only for
      // non-collections.
      final Collection<AppItem> mapped = new ArrayList<>(
				CollectionsKt.collectionSizeOrDefault(
					relatedApps,
					10
				)
			);
      for (RelatedAppYodababywallpapers4kUSXXXZ app : relatedApps) {
        // Every related row shares the same subtitle and takes its title, icon and url from the
        // app.
        mapped.add(new AppItem(
					app.getTitle(),
					StringResourcesKt.getDecodedFragmentString(this, R.string.app_related_sub),
					ItemType.Apps,
					app.getIcon(),
					app.getUrl()
				));
      }
      result.addAll(mapped);
    }
    return result;
  }

  private final void loadAd() {
    AdManager adManager = AdManager.companion.getInstance();
    // requireContext throws if the fragment is detached, so this must only run while attached.
    Context context = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    // The banner that the new one replaces is destroyed, not only removed.
    final BaseAdView oldAdView = this.adView;
    if (oldAdView != null)  {
      oldAdView.destroy();
    }
    // If the manager returns null, no request is made and the container is not touched.
    this.adView = adManager.createBannerView(context);
		if (this.adView != null)  {
			final FrameLayout adContainer = this.adContainer;
			if (adContainer != null)  {
				// Clearing the container first ensures only the new banner is shown.
				adContainer.removeAllViews();
			}

			if (adContainer != null)  {
				adContainer.addView(this.adView);
			}

			// A default request with no extra targeting is sent to the new banner.
			final AdRequest adRequest = (new AdRequest.Builder())
					.build();
			Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
			this.adView.loadAd(adRequest);
		}
  }
}
