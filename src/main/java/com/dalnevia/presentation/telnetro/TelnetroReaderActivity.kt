/*
 * Hosts a navigation-graph reader screen and keeps the status bar in step with day or night mode.
 * onCreate inflates the layout and, on first creation only, passes the launching intent's extras
 * into the nav graph as start arguments and builds the up-navigation configuration. On a
 * configuration change, the night-mode bits pick day or night styling, which sets the window and
 * then notifies fragments that implement OnDayNightStateChanged. Up and home presses go to the nav
 * controller or finish the activity.
 */
package com.dalnevia.presentation.telnetro

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.dalnevia.presentation.R
import com.dalnevia.presentation.base.BaseActivity
import com.dalnevia.presentation.databinding.ActivityTelnetroReaderSampleBinding

class TelnetroReaderActivity : BaseActivity() {

    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Holds the flags read in onCreate, so night mode can restore them later.
     */
    private var defaultSystemUiVisibility : Int = 1

    lateinit var binding: ActivityTelnetroReaderSampleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before applyDayNight changes any flags, so this is the window's starting state.
        defaultSystemUiVisibility = window.decorView.systemUiVisibility

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Lazy because the nav host view exists only after setContentView below.
        val navController by lazy { findNavController(R.id.nav_host_fragment_content_main) }

        binding = ActivityTelnetroReaderSampleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Graph and arguments are set only when there is no saved state.
        if (savedInstanceState == null) {
            val bundle =
                Bundle().apply {
                    putString("deaId", intent.getStringExtra("deaId"))
                    putString("mediaId", intent.getStringExtra("mediaId"))
                    // Falls back to R.drawable.no_cover when the intent has no placeholderImage
                    // extra.
                    putInt(
                        "placeholderImage",
                        intent.getIntExtra("placeholderImage", R.drawable.no_cover)
                    )
                    putString(
                        "accessToken",
                        intent.getStringExtra("accessToken")
                    )
                }

            navController.setGraph(R.navigation.nav_graph, bundle)

            val topLevelDestinations = navController.graph
            // Builder with a graph treats its start destination as the top level. Its fallback
            // returns false, so an unhandled up press reports no navigation.
            appBarConfiguration =
                AppBarConfiguration
                    .Builder(topLevelDestinations)
                    .setOpenableLayout(null)
                    .setFallbackOnNavigateUpListener { false }
                    .build()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only UI_MODE_NIGHT_NO counts as day; UI_MODE_NIGHT_YES and UI_MODE_NIGHT_UNDEFINED both
        // apply night.
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> applyDayNight(OnDayNightStateChanged.DAY)
            else -> applyDayNight(OnDayNightStateChanged.NIGHT)
        }
    }

    private fun applyDayNight(state: Int) {
        if (state == OnDayNightStateChanged.DAY) {
            // Day adds the light-status-bar flag for dark icons; night instead writes back every
            // flag captured at creation.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        } else {
            window.decorView.systemUiVisibility = defaultSystemUiVisibility
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDarkNight)
        }

        // Notify top-level fragments and the fragments hosted inside any NavHostFragment
        for (f in supportFragmentManager.fragments) {
            // A NavHostFragment itself is not notified, only its direct children that implement
            // the interface.
            if (f is NavHostFragment) {
                for (child in f.childFragmentManager.fragments) {
                    if (child is OnDayNightStateChanged) {
                        child.onDayNightApplied(state)
                    }
                }
            } else if (f is OnDayNightStateChanged) {
                f.onDayNightApplied(state)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // If the nav controller cannot go up, the superclass handles the press.
        return findNavController(R.id.nav_host_fragment_content_main)
            .navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // When the activity's fragment back stack is empty, home closes the activity;
                // otherwise it acts as a back press.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    finish()
                } else {
                    onBackPressed()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Fragments implement this to receive DAY or NIGHT after the window colors change.
     */
    interface OnDayNightStateChanged {
        companion object {
            const val DAY = 1
            const val NIGHT = 2
        }

        fun onDayNightApplied(state: Int)
    }

}
