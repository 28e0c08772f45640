/*
 * Describes one photo by title and URL, with a mutable loved flag that defaults to false.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model

data class PhotoRXYodababywallpapers4kUSXXXZ(
        val title: String,
        val url: String,
        var loved: Boolean = false
){
        override fun toString(): String {
                return "PhotoRXYodababywallpapers4kUSXXXZ(title: $title, isLove: $loved, url: $url)"
        }
}
