/*
 * Shared steps for bottom-bar tests; home() must run first, because it assigns activity, which
 * tab() and search() read.
 */
package com.fendevo.android.core.ui.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment

/** Signs in to the home grid, taps tabs of the bottom bar, runs a search on its search tab. */
abstract class BottomBarTest : MenuScreenTest() {

    fun home() {
        activity = signIn()
        waitScreen<MenuFragment>()
    }

    fun tab(id: Int) = activity.findViewById<View>(id)!!.performClick()

    /** The result list of the query typed on the search tab. */
    fun search(query: String): RecyclerView {
        tab(R.id.action_search)
        val screen = waitScreen<SearchGlobalFragment>()
        // The IME search action submits as the keyboard's search key does; the list comes back
        // before any results, so callers wait for them.
        screen.requireView().findViewById<EditText>(R.id.search_view)!!.apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        return list(screen)
    }
}
