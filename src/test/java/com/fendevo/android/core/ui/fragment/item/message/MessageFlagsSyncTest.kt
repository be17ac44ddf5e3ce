/*
 * Checks that flags changed on the server while the message list is covered by a details screen
 * show up once the list is back. The test opens menu 10's list, opens a row, then sets item 103's
 * read and favourite flags by calling the Retrofit service directly. It then presses back and
 * waits for the adapter's data to carry both flags.
 */
package com.fendevo.android.core.ui.fragment.item.message

import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.data.message.remote.MessageRetrofitService
import com.fendevo.android.core.data.message.remote.UpdateItemFlagsRequest
import kotlinx.coroutines.runBlocking
import org.junit.Test

class MessageFlagsSyncTest : MenuScreenTest() {

    @Test
    fun flagsChangedElsewhereShowWhenTheListIsBackOnScreen() {
        val rows = list(openMenu<MessageListFragment>(10))
        waitFor("messages") { rows.adapter!!.itemCount == 3 }
        // The flag change below happens while the details screen covers the list, so the list has
        // to load fresh data when it returns for the wait to pass.
        row(rows, 2).performClick()
        waitScreen<MessageDetailsFragment>()
        // another device marks "New coffee machine" read and favourite
        runBlocking { get<MessageRetrofitService>().updateItemFlags(10, 103, UpdateItemFlagsRequest(markedAsRead = true, markedAsFavourite = true)) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Casting to MessageAdapter gives access to currentList, the submitted data, so the check
        // reads the flags themselves rather than anything rendered in the rows.
        val adapter = list(waitScreen<MessageListFragment>()).adapter as MessageAdapter
        waitFor("synced flags") { adapter.currentList.single { it.id.value == 103 }.let { it.flagRead && it.flagFavourite } }
    }
}
