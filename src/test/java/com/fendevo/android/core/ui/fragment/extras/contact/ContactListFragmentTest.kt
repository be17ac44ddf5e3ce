/*
 * Checks the contact menu against the test server: its grouped list, one contact's detail fields
 * with a tappable e-mail, a search limited to the menu, and a route that opens a contact. The
 * shared MenuScreenTest helpers open the screens, and each list is read back as one list of texts
 * per row.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import com.fendevo.android.core.ui.fragment.searchresult.SearchGlobalFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ContactListFragmentTest : MenuScreenTest() {

    @Test
    fun listsContactsByGroupAndShowsOnesFieldsWithActions() {
        val list = list(openMenu<ContactListFragment>(13))
        waitFor("contacts") { list.adapter!!.itemCount == 3 }
        // Each inner list holds one row's texts in order; the third row carries a single text.
        assertEquals(listOf(listOf("Marketing", "Demo User"), listOf("Sales", "Anna Berg"), listOf("Tom Weiss")), listTexts(list))
        row(list, 1).performClick()
        val fields = list(waitScreen<ContactDetailsFragment>(), R.id.extras_detail_list)
        // Six detail rows are expected: one section label followed by five fields.
        waitFor("fields") { fields.adapter!!.itemCount == 6 }
        assertEquals("Anna Berg", activity.findViewById<TextView>(R.id.contact_details_alias)!!.text.toString())
        assertEquals(listOf(listOf("Personal"), listOf("Name", "Anna Berg"), listOf("E-mail", "anna@example.com"),
            listOf("Phone", "+49 30 7654321"), listOf("Department", "Sales"), listOf("Newsletter", "No")), listTexts(fields))
        val mail = row(fields, 2).findViewById<TextView>(R.id.cell_extras_detail_value)!!
        (mail.text as Spanned).getSpans(0, mail.text.length, ClickableSpan::class.java).single().onClick(mail)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sent.action)
        assertEquals("mailto:anna@example.com", sent.dataString)
    }

    @Test
    fun searchesWithinTheMenu() {
        openMenu<ContactListFragment>(13)
        // Opens the search from this menu's toolbar action, not from the bottom bar.
        shadowOf(activity).clickMenuItem(R.id.action_search)
        val search = waitScreen<SearchGlobalFragment>()
        search.requireView().findViewById<EditText>(R.id.search_view)!!.apply { setText("sales") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = list(search)
        waitFor("results") { found.adapter!!.itemCount > 0 }
        // Result order is not asserted, so the second text of each row is sorted before comparing.
        assertEquals(listOf("Anna Berg", "Tom Weiss"), listTexts(found).map { it[1] }.sorted())
    }

    @Test
    fun aRoutesContactOpensOnceNotAgainAfterARotation() {
        val list = list(openRouteAndRotate<ContactDetailsFragment, ContactListFragment>("menu/13/contact/401"))
        waitFor("contacts") { list.adapter!!.itemCount == 3 }
        // After the route and the rotation, the contact list is the current screen again with all
        // three rows.
        assertNotNull(current<ContactListFragment>())
    }
}
