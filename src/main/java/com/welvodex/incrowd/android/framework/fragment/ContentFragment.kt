/*
 * Base for the pages hosted by ContentFragmentActivity. It routes back presses to the page first
 * and keeps the host's action bar in step with the page's title. Navigation calls go through the
 * host activity, so they need the fragment attached to a ContentFragmentActivity.
 */
package com.welvodex.incrowd.android.framework.fragment

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.activity.ContentFragmentActivity

// A page of a ContentFragmentActivity; its arguments are the extras of the Intent that resolved it.
abstract class ContentFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    // Set by setFragmentTitle; it takes precedence over getTitle().
    internal var fragmentTitle: String? = null

    open fun getTitle(): String? = null

    open val isToolbarHideEnabled: Boolean = false

    /**
     * Throws if the fragment is detached or hosted by another activity type; the title sync below
     * uses a safe cast instead and just skips.
     */
    val hostActivity: ContentFragmentActivity
        get() = requireActivity() as ContentFragmentActivity

    /**
     * Falls back to LAYOUT_DEFAULT when there are no arguments or no layout extra.
     */
    val layoutExtra: String
        get() = arguments?.getString(Defines.EXTRA_LAYOUT) ?: Defines.LAYOUT_DEFAULT

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (onBackPressed()) return
            // Not consumed: hand the press on to the activity's own handling.
            isEnabled = false
            // This callback is disabled for the nested dispatch, or the dispatcher would pick it
            // again and recurse. It is re-enabled afterwards so the next press reaches the page
            // again.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against this fragment, so it only takes part while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /**
     * Runs on every resume, so returning to a page from the back stack shows its title again.
     */
    override fun onResume() {
        super.onResume()
        (activity as? ContentFragmentActivity)?.syncActionBarContent()
    }

    fun setFragmentTitle(title: String?) {
        fragmentTitle = title
        (activity as? ContentFragmentActivity)?.syncActionBarContent()
    }

    open fun startFragment(intent: Intent) {
        hostActivity.startFragment(intent)
    }

    fun startFragment(fragment: Fragment) {
        hostActivity.startFragment(fragment)
    }

    /** Back key. Returns true when the fragment consumed it. */
    open fun onBackPressed(): Boolean = false

    /** Toolbar up button. Returns true when the fragment consumed it. */
    open fun onBackItemSelected(): Boolean = false
}
