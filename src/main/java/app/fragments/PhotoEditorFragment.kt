/*
 * Shows an image editor: it decodes a bitmap from the content URI in its arguments, displays it
 * full size, and lists one filter thumbnail per filter type in a horizontal list. Tapping a
 * thumbnail changes the adapter's selected index. That index's observer calls back into the
 * fragment, which runs the chosen filter through Glide on the full bitmap and shows the result.
 * Controls are disabled and a progress bar is shown while the filter runs. The set-wallpaper,
 * download and share buttons pass whatever bitmap the image view currently shows to the host
 * activity, which must implement PhotoFragmentListener. The companion's create puts the URI under
 * the key that onCreate reads.
 */
package app.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R
import app.network.FilterFactory
import app.network.StringResourcesKt.getDecodedFragmentString
import app.photo.PhotoAction
import app.photo.PhotoFragmentListener
import logging.Logger
import kotlin.properties.Delegates

class PhotoEditorFragment : Fragment(), View.OnClickListener {
    private lateinit var imageView: ImageView
    private lateinit var thumbnailView: RecyclerView
    private var adapter: ThumbnailAdapter? = null
    /**
     * Set once in onCreate, before any view exists; every filter selection reuses it with a new
     * load and transform.
     */
    private lateinit var fullRequest: RequestBuilder<Bitmap>
    private lateinit var controlBar: MutableList<View>
    private lateinit var progressBar: ProgressBar

    /**
     * Stays the unfiltered source, and every filter is applied to it rather than to the last
     * result, so picking filters one after another never stacks them.
     */
    private var fullBitmap: Bitmap? = null
    private var listener: PhotoFragmentListener? = null
    private val filterListener = object : FilterListener {
        override fun onFilterSelected(filterType: FilterFactory.FilterType) {
            val filter = FilterFactory.instance.createFilter(filterType)
            // When the factory gives no filter for the type, the untouched original is shown at
            // once and the controls are left as they are.
            if (filter == null) {
                imageView.setImageBitmap(fullBitmap)
                return
            }
            updateControls(false)
            // The result goes to a CustomTarget, so the bitmap is set on the image view only when
            // it is ready, and controls come back in both the success and the failure callback.
            fullRequest.load(fullBitmap)
                .apply(RequestOptions.bitmapTransform(filter))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        updateControls(true)
                        imageView.setImageBitmap(resource)
                    }

                    // On failure the image view keeps its previous bitmap; only the controls are
                    // re-enabled.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        updateControls(true)
                    }
                })
        }
    }

    private interface FilterListener {
        fun onFilterSelected(filterType: FilterFactory.FilterType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here rather than later means listener is non-null from attach until onDetach
        // clears it.
        if (context is PhotoFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement PhotoFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arg: Bundle ->
            val uri: Uri? = arg.getParcelable("key_uri_bitmap")
            if (uri != null) {
                val bmpStream = context?.contentResolver?.openInputStream(uri)
                // Decoding runs synchronously at full resolution, and the finally block closes the
                // stream even if decoding throws.
                try {
                    fullBitmap = BitmapFactory.decodeStream(bmpStream)
                } finally {
                    bmpStream?.close()
                }
            }
        }

        fullRequest = Glide.with(this).asBitmap()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val editorView = inflater.inflate(R.layout.fragment_photo_editor, container, false)
        progressBar = editorView.findViewById(R.id.editor_progressBar)

        // Only the buttons found in the inflated layout are collected, and updateControls enables
        // or disables exactly these.
        controlBar = mutableListOf()
        editorView.findViewById<View>(R.id.editor_item_set_wallpaper)?.let {
            controlBar.add(it)
        }
        editorView.findViewById<View>(R.id.editor_item_download)?.let {
            controlBar.add(it)
        }
        editorView.findViewById<View>(R.id.editor_item_share)?.let {
            controlBar.add(it)
        }
        editorView.findViewById<View>(R.id.editor_close)?.let {
            controlBar.add(it)
            (it as Button).text = getDecodedFragmentString(this, R.string.editor_close)
        }
        for (v in controlBar) {
            v.setOnClickListener(this)
        }
        // Starts with controls enabled and the progress bar hidden; the adapter is still null
        // here, so only the buttons are affected.
        updateControls(true)


        imageView = editorView.findViewById(R.id.editor_image_view)

        thumbnailView = editorView.findViewById(R.id.editor_recycler_view)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager.scrollToPosition(0)
        thumbnailView.layoutManager = layoutManager
        thumbnailView.setHasFixedSize(false)
        // Every thumbnail gets the same margin on all four sides, so neighbouring thumbnails sit
        // two margins apart.
        thumbnailView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val margin = resources.getDimensionPixelOffset(R.dimen.thumbnail_margin)
                outRect.set(margin, margin, margin, margin)
            }
        })

        // If decoding produced no bitmap, the image stays empty, no thumbnails are built and the
        // adapter stays null.
        fullBitmap?.let {
            imageView.setImageBitmap(it)
            val thumbnailSize = resources.getDimensionPixelSize(R.dimen.thumbnail_size)
            // Center-crops the full bitmap into a square of thumbnail_size on each side.
            val thumbnailBmp: Bitmap = ThumbnailUtils.extractThumbnail(it, thumbnailSize, thumbnailSize)
            val thumbnailRequest = Glide.with(this).asBitmap().load(thumbnailBmp)
            // Each filter type gets a Thumbnail, and all of them share this one unfiltered bitmap.
            val thumbnails = buildThumbnails(thumbnailBmp)
            adapter = ThumbnailAdapter(thumbnails, thumbnailRequest, filterListener)
            thumbnailView.adapter = adapter
        }
        return editorView
    }

    override fun onDetach() {
        super.onDetach()
        // Once detached, close and export requests are dropped.
        listener = null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // From API 24 a popup offers home, lock or both; older versions get a single
            // confirmation dialog that sets both.
            R.id.editor_item_set_wallpaper -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                showSetWallpaperMenu(view) else showSetWallpaperDialog()
            R.id.editor_item_download -> showDownloadDialog()
            R.id.editor_item_share -> exportImage(PhotoAction.SHARE)
            // Passing the tag lets the host tell which editor fragment asked to close.
            R.id.editor_close -> listener?.onEditorClosed(tag)
            else -> return
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun showSetWallpaperMenu(anchor: View) {
        // Apply the popup theme to the menu
        val wrapper = ContextThemeWrapper(activity, R.style.PopupTheme)
        // Gravity.END lines the popup up with the end edge of the tapped button.
        val popupMenu = PopupMenu(wrapper, anchor, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.set_wallpaper_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.set_wallpaper_home_screen -> {
                    exportImage(PhotoAction.SET_WALLPAPER_HOME)
                    true
                }
                R.id.set_wallpaper_lock_screen -> {
                    exportImage(PhotoAction.SET_WALLPAPER_LOCK)
                    true
                }
                R.id.set_wallpaper_both -> {
                    exportImage(PhotoAction.SET_WALLPAPER)
                    true
                }
                else -> true
            }
        }
        popupMenu.show()
    }

    private fun showSetWallpaperDialog() {
        val wrapper: Context = ContextThemeWrapper(context, R.style.DarkDialog)
        val builder = AlertDialog.Builder(wrapper).apply {
            setTitle(getDecodedFragmentString(this@PhotoEditorFragment ,R.string.alert_set_wallpaper_title))
            setPositiveButton(getDecodedFragmentString(this@PhotoEditorFragment ,R.string.alert_set_wallpaper_ok)) { _, _ ->
                exportImage(PhotoAction.SET_WALLPAPER)
            }
        }
        builder.show()
    }

    private fun showDownloadDialog() {
        val wrapper: Context = ContextThemeWrapper(context, R.style.DarkDialog)
        val builder = AlertDialog.Builder(wrapper).apply {
            setTitle(getDecodedFragmentString(this@PhotoEditorFragment ,R.string.alert_download_title))
            setPositiveButton(getDecodedFragmentString(this@PhotoEditorFragment ,R.string.alert_download_ok)) { _, _ ->
                exportImage(PhotoAction.DOWNLOAD)
            }
            setNegativeButton(getDecodedFragmentString(this@PhotoEditorFragment ,R.string.alert_cancel), null)
        }
        builder.show()
    }

    /**
     * Exports what is on screen, which is the filtered result if a filter was applied; if the
     * drawable is not a BitmapDrawable, nothing is sent.
     */
    private fun exportImage(action: PhotoAction) {
        (imageView.drawable as? BitmapDrawable)?.bitmap?.let {
            listener?.onPhotoAction(it, action)
        }
    }

    private fun buildThumbnails(thumbnailBmp: Bitmap): List<Thumbnail> {
        val types: MutableList<FilterFactory.FilterType> = FilterFactory.instance.getFilterTypes()
        return types.map {
            Thumbnail(it, thumbnailBmp)
        }
    }

    /**
     * Also blocks thumbnail taps through clickEnabled, so a second filter cannot start while one
     * is still loading.
     */
    private fun updateControls(allowUserClick: Boolean) {
        adapter?.let {
            it.clickEnabled = allowUserClick
        }
        for (v in controlBar) {
            v.isEnabled = allowUserClick
        }
        // The progress bar is visible exactly while the controls are disabled.
        progressBar.visibility = if (allowUserClick) View.GONE else View.VISIBLE
    }

    private class Thumbnail(val filterType: FilterFactory.FilterType, var bitmap: Bitmap?) {
        /**
         * The label under each thumbnail is the filter type's name.
         */
        val name: String get() = filterType.name
    }

    private class ThumbnailAdapter(
        private var thumbs: List<Thumbnail>,
        private val thumbnailRequest: RequestBuilder<Bitmap>,
        private val listener: FilterListener
    ) : RecyclerView.Adapter<ThumbnailViewHolder>() {

        var clickEnabled: Boolean = true
        /**
         * Starts at 0, which matches the first thumbnail being drawn as selected. The observer
         * acts only when the value changes, so tapping the already selected thumbnail does
         * nothing. For example, tapping position 3 while 0 is selected calls onFilterSelected with
         * thumbs[3]'s type, then rebinds rows 0 and 3 so their highlights swap.
         */
        private var lastSelectedIndex: Int by Delegates.observable(0) { _, old, new ->
            Logger.log("lastSelectedIndex new observable: old: $old, new: $new")
            if (new != old) {
                listener.onFilterSelected(thumbs[new].filterType)
                notifyItemChanged(old)
                notifyItemChanged(new)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
            return ThumbnailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_thumbnail, parent, false))
        }

        override fun getItemCount(): Int {
            return thumbs.size
        }

        override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
            holder.bind(thumbs[position], position == lastSelectedIndex)
            holder.itemView.setOnClickListener {
                if (clickEnabled)
                    // The position is read when the click happens rather than captured at bind
                    // time, so it reflects where the holder is now.
                    lastSelectedIndex = holder.adapterPosition
            }
        }
    }

    private class ThumbnailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.thumbnail_image_view)
        private val nameView: TextView = view.findViewById(R.id.thumbnail_text_name)
        private val borderView = view.findViewById<RelativeLayout>(R.id.thumbnail_border)

        /**
         * Setting activated on the border and the name lets their selector drawables show the
         * highlight.
         */
        var isSelected: Boolean by Delegates.observable(false) { _, old, new ->
            borderView.isActivated = new
            nameView.isActivated = new

        }

        fun bind(thumbnail: Thumbnail, selected: Boolean) {
            // Selection is set on every bind because holders are recycled between rows.
            this.isSelected = selected
            nameView.text = thumbnail.name
            // A null bitmap leaves whatever image the recycled holder showed before.
            thumbnail.bitmap?.let {
                imageView.setImageBitmap(it)
            }
        }
    }

    companion object Factory {
        /**
         * Builds the fragment with the image URI stored under the argument key that onCreate
         * reads.
         */
        fun create(uriBitmap: Uri): PhotoEditorFragment {
            val args = Bundle()
            args.putParcelable("key_uri_bitmap", uriBitmap)
            val frag = PhotoEditorFragment()
            frag.arguments = args
            return frag
        }
    }
}
