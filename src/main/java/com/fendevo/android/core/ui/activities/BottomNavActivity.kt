/*
 * Hosts content fragments under a bottom navigation bar, and each tab loads its screen by passing
 * type, layout and a clear-backstack flag to startFragment. Whenever syncActionBarContent runs, it
 * looks at the topmost fragment and sets toolbar scroll hiding, bottom bar visibility, the checked
 * tab and the title from it. Back presses work on the fragment back stack, and onResume loads the
 * home grid when the stack is empty. Glide's memory and disk caches are cleared when the activity
 * is destroyed.
 */
package com.fendevo.android.core.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationBarView
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.ActivityBottombarBinding
import com.fendevo.android.core.ui.fragment.saved.SavedFragment
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment
import com.fendevo.android.core.ui.fragment.settings.SettingsDefaultFragment
import com.fendevo.android.core.ui.fragment.submenu.HomeFragment
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment
import com.fendevo.android.core.ui.fragment.timeline.TimelineFragment

class BottomNavActivity : ContentFragmentActivity(), NavigationBarView.OnItemSelectedListener {

    /**
     * The lazy value is not synchronized, so the binding must only be read on the main thread. It
     * is first inflated when onCreate sets it as the content view.
     */
    private val binding: ActivityBottombarBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBottombarBinding.inflate(layoutInflater)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bottombar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root must be the content view so that the toolbar and bottom bar styled
        // below are the ones on screen.
        setContentView(binding.root)
        // Style status bar
        LibraryApp.getStyler().styleStatusBar(window, "StatusBar")
        LibraryApp.getStyler()
            .styleView(binding.content.toolbar, "Appbar")
        LibraryApp.getStyler()
            .styleBottomBar(binding.bottomNav)
        // The callback is tied to this activity's lifecycle and is always enabled, so the default
        // back behaviour never runs while it is registered.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With one entry left, popping would empty the back stack: the home grid ends the
                // activity, any other tab loads the home grid in its place.
                if (supportFragmentManager.backStackEntryCount == 1) {
                    if (supportFragmentManager.getBackStackEntryAt(0).name == "submenu.grid") finish() else navHome()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        })
        binding.bottomNav.setOnItemSelectedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Used to navigate back to home if not already home
        if (supportFragmentManager.backStackEntryCount == 0) {
            navHome()
        }
    }

    override fun syncActionBarContent() {
        // The last fragment in the list is treated as the visible one.
        val fragment = supportFragmentManager.fragments.lastOrNull()
        if (fragment == null) {
            setToolbarScrollHiding(false)
            super.syncActionBarContent()
        } else {
            // Hiding on scroll is enabled only for ContentFragments that ask for it. Every other
            // case pins the toolbar.
            setToolbarScrollHiding(fragment is ContentFragment && fragment.isToolbarHideEnabled)
            if (fragment is MenuFragment) {
                val args = fragment.arguments
                // This uses the same key navigateTo puts in its intent. With the flag, the
                // MenuFragment is treated as the home tab root and keeps the bar. Without it, the
                // fragment is a nested submenu and the bar is hidden.
                if (args != null && args.getBoolean("flag.clear.backstack", false)) {
                    setActionBarContent()
                    setBottombarVisibility(true)
                    binding.bottomNav.menu.findItem(R.id.action_home).isChecked = true
                } else {
                    setBottombarVisibility(false)
                    super.syncActionBarContent()
                }
            } else if (fragment is TimelineFragment) {
                setActionBarContent()
                setBottombarVisibility(true)
                binding.bottomNav.menu.findItem(R.id.action_unread).isChecked = true
            } else if (fragment is SettingsDefaultFragment) {
                setActionBarContent()
                setBottombarVisibility(true)
                binding.bottomNav.menu.findItem(R.id.action_settings).isChecked = true
            } else if (fragment is SearchGlobalFragment) {
                // Search only counts as a tab root when at most one back stack entry exists.
                // Deeper in the stack the bar is hidden, and the toolbar is left unchanged.
                if (supportFragmentManager.backStackEntryCount <= 1) {
                    setActionBarContent()
                    setBottombarVisibility(true)
                    binding.bottomNav.menu.findItem(R.id.action_search).isChecked = true
                } else {
                    setBottombarVisibility(false)
                }
            } else if (fragment is SavedFragment) {
                // Saved uses the same one-entry rule as search.
                if (supportFragmentManager.backStackEntryCount <= 1) {
                    setActionBarContent()
                    setBottombarVisibility(true)
                    binding.bottomNav.menu.findItem(R.id.action_bookmarks).isChecked = true
                } else {
                    setBottombarVisibility(false)
                }
            } else if (fragment is HomeFragment || fragment is SupportRequestManagerFragment) {
                setBottombarVisibility(true)
            } else {
                setBottombarVisibility(false)
                super.syncActionBarContent()
            }
        }
    }

    private fun setActionBarContent() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
        title = contentTitle
    }

    private fun setBottombarVisibility(visibility: Boolean) {
        binding.bottomNav.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun setToolbarScrollHiding(enableHiding: Boolean) {
        // The app bar is expanded without animation first, so a toolbar already scrolled away is
        // not stranded offscreen when hiding is turned off.
        binding.content.appbar.setExpanded(true, false)
        val params = binding.content.toolbar.layoutParams as AppBarLayout.LayoutParams
        if (enableHiding) {
            // With these flags the toolbar scrolls off with content and comes back on any upward
            // scroll.
            params.scrollFlags =
                (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
        } else {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Reselecting the tab that is already checked does not reload its fragment.
        if (item.isChecked) {
            return true
        }
        when (item.itemId) {
            R.id.action_home -> {
                navHome()
                return true
            }
            R.id.action_unread -> {
                navigateTo("_unread", "default")
                return true
            }
            R.id.action_search -> {
                navigateTo("_search", "default")
                return true
            }
            R.id.action_bookmarks -> {
                navigateTo("_saved", "default")
                return true
            }
            R.id.action_settings -> {
                navigateTo("settings", "default")
                return true
            }
        }
        // Unhandled ids still return true, so the bar still shows them as selected.
        return true
    }

    private fun navigateTo(type: String?, layout: String?) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", type)
        intent.putExtra("incrowd.defines.LAYOUT", layout)
        // Every tab switch sets this flag, and syncActionBarContent reads the same key from
        // MenuFragment arguments.
        intent.putExtra("flag.clear.backstack", true)
        startFragment(intent)
    }

    private fun navHome() {
        // "submenu" with "grid" is the home screen. The back handler checks for this pair through
        // the back stack entry name "submenu.grid".
        navigateTo("submenu", "grid")
    }

    override fun onDestroy() {
        // Both Glide caches are cleared before super.onDestroy, while the activity is still valid.
        LibraryApp.getGlideUtils().cleanMemory()
        LibraryApp.getGlideUtils().cleanDiskCache()
        super.onDestroy()
    }
}
