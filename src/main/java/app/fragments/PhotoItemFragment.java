/*
 * Shows one photo as a full page. The Factory stores a URL in the fragment's arguments under
 * "key_photo_url", and onCreateView reads it back. Glide then loads it into the page's ImageView
 * with a center crop and a cross-fade, showing a placeholder drawable until the image arrives.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixvevel.Yodababywallpapers4kUSXXXZ.GlideApp;

import com.ixvevel.Yodababywallpapers4kUSXXXZ.R;

public final class PhotoItemFragment extends Fragment {

    public static final Factory factory = new Factory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_photo_page, container, false);
        ImageView imageView = view.findViewById(R.id.imageView_photo_page_item);

        // Without arguments the URL is null, and that null is still handed to Glide.
        String url = getArguments() == null ? null : getArguments().getString("key_photo_url");

        // Passing the view binds the load to the lifecycle of whatever hosts that view.
        GlideApp.with(view)
                .load(url)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.loading_color)
                .into(imageView);

        return view;
    }

    /**
     * Factory for creating a new instance of this fragment.
     */
    public static final class Factory {

        /**
         * Private constructor, so the static factory field is the only instance.
         */
        private Factory() {
        }

        /**
         * @param url the photo url for the displayed item.
         * @return a new {@link PhotoItemFragment} instance.
         */
        public final PhotoItemFragment newInstance(String url) {
            Bundle args = new Bundle();
            args.putString("key_photo_url", url);
            PhotoItemFragment fragment = new PhotoItemFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
