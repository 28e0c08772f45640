/*
 * Describes a related app by title, URL and icon; its toString leaves the icon out.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model

data class RelatedAppYodababywallpapers4kUSXXXZ(
        val title: String,
        val url: String,
        val icon: String
){
        override fun toString(): String {
                return "RelatedAppYodababywallpapers4kUSXXXZ(title: $title, url: $url)"
        }
}
