/*
 * Holds app settings: banner and interstitial switches with their ids, an interstitial limit, a
 * related-apps URL and a force-rate flag.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.data.model

data class AppSettingYodababywallpapers4kUSXXXZ(
        val banner_enable: Boolean,
        val inters_enable: Boolean,
        val banner_id: String,
        val inters_id: String,
        val inters_limit: Int,
        val related_apps_url: String,
        val force_rate_enable: Boolean,
        val id: Int = 0
){
        /**
         * The text form leaves out id, which defaults to 0.
         */
        override fun toString(): String {
                return "AppSettingYodababywallpapers4kUSXXXZ(banner_enable: $banner_enable, inters_enable: " +
                        "$inters_enable,banner_id: $banner_id, inters_id: $inters_id, inters_limit: " +
                        "${inters_limit}, related_apps_url: $related_apps_url, force_rate_enable: $force_rate_enable" +
                        ")"
        }
}
