package app.photo

import android.graphics.Bitmap

/**
 * Implemented by the activities that host the photo fragments; each call does nothing unless the
 * host overrides it.
 */
interface PhotoFragmentListener {
    fun onPhotoAction(url: String, action: PhotoAction) {}

    fun onPhotoAction(bitmap: Bitmap, action: PhotoAction) {}

    fun onEditorClosed(tag: String?) {}
}
