/*
 * Pairs a fixed name with a number held as a mutable string.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model

data class RevisionYodababywallpapers4kUSXXXZ(
        val name: String,
        var number: String
){
        override fun toString(): String {
                return "RevisionYodababywallpapers4kUSXXXZ(name: $name, number: $number)"
        }
}
