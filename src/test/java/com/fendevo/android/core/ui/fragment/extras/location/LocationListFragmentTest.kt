/*
 * Checks the location menu: its list, one location's fields, and that tapping the map value opens
 * a map app with a geo intent. A route to a location, followed by a rotation, must leave the list
 * as the current screen.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.fendevo.android.core.MenuScreenTest
import com.fendevo.android.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LocationListFragmentTest : MenuScreenTest() {

    @Test
    fun listsLocationsAndOpensOnesAddressOnTheMap() {
        val list = list(openMenu<LocationListFragment>(14))
        waitFor("locations") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf(listOf("Head office"), listOf("Warehouse")), listTexts(list))
        row(list, 1).performClick()
        val fields = list(waitScreen<LocationDetailsFragment>(), R.id.extras_detail_list)
        waitFor("fields") { fields.adapter!!.itemCount == 4 }
        assertEquals(listOf(listOf("Name", "Warehouse"), listOf("Address", "Hafenstrasse 5, 20457 Hamburg"),
            listOf("Map", "53.5413,9.9841"), listOf("Opening hours", "Mon-Sat 6-22")), listTexts(fields))
        val maps = ComponentName("com.google.android.apps.maps", "Maps")
        // Registers an activity that accepts geo view intents, so the click resolves to that
        // package.
        shadowOf(activity.packageManager).addActivityIfNotPresent(maps)
        shadowOf(activity.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        val map = row(fields, 2).findViewById<TextView>(R.id.cell_extras_detail_value)!!
        (map.text as Spanned).getSpans(0, map.text.length, ClickableSpan::class.java).single().onClick(map)
        val sent = shadowOf(activity).nextStartedActivity
        // The coordinates go into the query of a geo:0,0 address, with the comma URL-encoded as
        // %2C.
        assertEquals("geo:0,0?q=53.5413%2C9.9841", sent.dataString)
        // The intent names the map package explicitly.
        assertEquals("com.google.android.apps.maps", sent.`package`)
    }

    @Test
    fun aRoutesLocationOpensOnceNotAgainAfterARotation() {
        val list = list(openRouteAndRotate<LocationDetailsFragment, LocationListFragment>("menu/14/item/502"))
        waitFor("locations") { list.adapter!!.itemCount == 2 }
        assertNotNull(current<LocationListFragment>())
    }
}
