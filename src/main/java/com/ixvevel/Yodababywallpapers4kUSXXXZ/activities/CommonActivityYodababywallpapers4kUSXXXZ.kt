/*
 * Hosts one screen chosen by the caller. newIntent stores a Type extra, and onCreate reads it on
 * first creation and puts the matching fragment on the back stack. Back navigation finishes the
 * activity instead of popping that only entry, which would leave the container empty, and the Up
 * button goes through the same back handling.
 */
package com.ixvevel.Yodababywallpapers4kUSXXXZ.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.fragments.AboutFragment
import app.fragments.FavoriteFragment
import app.fragments.HomePhotoFragment
import com.ixvevel.Yodababywallpapers4kUSXXXZ.R

class CommonActivityYodababywallpapers4kUSXXXZ : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context, type: Type): Intent {
            val intent = Intent(context, CommonActivityYodababywallpapers4kUSXXXZ::class.java)
            intent.putExtra("key_grid_type", type)
            return intent
        }
    }

    enum class Type {
        Home,
        Favorite,
        About
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        val backStackCount = fm.backStackEntryCount
        if (backStackCount == 1) {
            finish()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // The extra must be present and be a Type, so launch this activity through newIntent;
            // otherwise the cast throws.
            val selectedNav: Type = intent.getSerializableExtra("key_grid_type") as Type
            val fragment: Fragment
            when (selectedNav) {
                Type.Home -> {
                    fragment = HomePhotoFragment()
                }
                Type.Favorite -> {
                    fragment = FavoriteFragment()
                }
                Type.About -> {
                    fragment = AboutFragment()
                }
            }
            supportFragmentManager.beginTransaction().replace(R.id.common_fragment_container, fragment).addToBackStack(null).commit()
        }
    }
}
