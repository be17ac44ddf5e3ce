/*
 * Placeholder screen for unsupported content.
 */
package com.fendevo.android.core.ui.fragment

import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable

/** Shown by FragmentResolver for a content type (or layout) this app does not support. */
class NotAvailableFragment : ContentFragment(R.layout.fragment_not_available) {

    /**
     * Takes the title from the menu passed in the arguments, or an empty string when no menu row
     * is found.
     */
    override fun getTitle(): String = arguments.getMenuSerializable().getMenuRow()?.displayTitle ?: ""
}
