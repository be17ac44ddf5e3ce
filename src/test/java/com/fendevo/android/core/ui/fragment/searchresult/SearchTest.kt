/*
 * Checks global search from the home screen. A query for "summer" lists four results labelled by
 * kind, and one of them opens its message. Back returns to the search with its results, and
 * closing the search field empties the list.
 */
package com.fendevo.android.core.ui.fragment.searchresult

import android.view.View
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.fragment.BottomBarTest
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : BottomBarTest() {

    @Test
    fun searchShowsResultsByKindOpensOneAndAnEmptyQueryShowsNothing() {
        home()
        val list = search("summer")
        waitFor("results") { list.adapter!!.itemCount == 4 }
        // Column 0 of each result is its kind label. Row 2 is the News result whose title and date
        // are checked next and which is opened below.
        assertEquals(listOf("Events", "Photos", "News", "Photos"), listTexts(list).map { it[0] })
        assertEquals(listOf("News", "Summer party on 20 June", "Jun 5, 2025"), listTexts(list)[2])
        row(list, 2).performClick()
        val details = waitScreen<MessageDetailsFragment>()
        waitFor("message") { texts(details.requireView()).contains("Summer party on 20 June") }
        activity.onBackPressedDispatcher.onBackPressed()
        val search = waitScreen<SearchGlobalFragment>()
        val back = list(search)
        waitFor("results again") { back.adapter!!.itemCount == 4 }
        // Closing the search clears the query, and an empty query must leave no rows.
        search.requireView().findViewById<View>(R.id.search_close_btn)!!.performClick()
        waitFor("no results") { back.adapter!!.itemCount == 0 }
    }
}
