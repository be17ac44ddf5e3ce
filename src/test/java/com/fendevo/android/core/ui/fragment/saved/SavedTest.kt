package com.fendevo.android.core.ui.fragment.saved

import android.view.View
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.fragment.BottomBarTest
import com.fendevo.android.core.ui.fragment.item.message.MessageDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class SavedTest : BottomBarTest() {

    private fun saved() = api("whitelabel/1/saved?models=message,event,link").path("results").map { it.path("title").asText() }

    @Test
    fun savedListsAFavouriteAndDropsItWhenUnfavouritedOnItsScreen() {
        home()
        val found = search("coffee")
        waitFor("result") { found.adapter!!.itemCount == 1 }
        row(found, 0).findViewById<View>(R.id.bookmark)!!.performClick()
        waitFor("favourite on the server") { saved().contains("New coffee machine") }
        tab(R.id.action_bookmarks)
        val list = list(waitScreen<SavedFragment>())
        waitFor("saved") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Summer party", "New coffee machine", "Summer party on 20 June"), listTexts(list).map { it[1] })
        row(list, 1).performClick()
        val bookmark = waitScreen<MessageDetailsFragment>().requireView().findViewById<View>(R.id.bookmark)!!
        // The screen marks the message read as it opens; the tap comes after that.
        waitFor("opened as read") { bookmark.isSelected && api("timeline/unread").path("results").none { it.path("id").asInt() == 103 } }
        bookmark.performClick()
        waitFor("unfavourite on the server") { !saved().contains("New coffee machine") }
        activity.onBackPressedDispatcher.onBackPressed()
        val back = list(waitScreen<SavedFragment>())
        waitFor("dropped") { back.adapter!!.itemCount == 2 }
        assertEquals(listOf("Summer party", "Summer party on 20 June"), listTexts(back).map { it[1] })
    }
}
