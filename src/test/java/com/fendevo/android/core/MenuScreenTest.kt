/*
 * Helpers for screen tests inside BottomNavActivity. They sign in, open a screen, wait for the
 * fragment in the container to be resumed, and lay out list rows off screen to read their texts.
 * activity must be set by openMenu or openRouteAndRotate before the other helpers run, as they
 * read its fragment manager.
 */
package com.fendevo.android.core

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.fragment.submenu.MenuFragment
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.welvodex.incrowd.android.framework.app.LibraryApp
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric

/** Opens menus from the home grid, reads what a screen shows and what the server holds. */
abstract class MenuScreenTest : AppTest() {
    lateinit var activity: BottomNavActivity

    /**
     * Null when the container is empty or holds another fragment type.
     */
    inline fun <reified F : Fragment> current(): F? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? F

    inline fun <reified F : Fragment> waitScreen(): F = waitScreen(F::class.java)

    fun <F : Fragment> waitScreen(cls: Class<F>): F {
        val fm = activity.supportFragmentManager
        // Requires both the type and the resumed state, so a screen that is still starting does
        // not count.
        waitFor(cls.simpleName) { fm.findFragmentById(R.id.fragment_container).let { cls.isInstance(it) && it!!.isResumed } }
        return cls.cast(fm.findFragmentById(R.id.fragment_container))!!
    }

    /** Signs in, runs [before] and taps the grid tile of the menu; returns the screen it opens. */
    inline fun <reified F : Fragment> openMenu(menuId: Int, noinline before: () -> Unit = {}): F = openMenu(menuId, F::class.java, before)

    fun <F : Fragment> openMenu(menuId: Int, cls: Class<F>, before: () -> Unit): F {
        activity = signIn()
        before()
        val grid = list(waitScreen<MenuFragment>(), R.id.recycler)
        // The grid fills after its data loads; before that the tile cannot be found.
        waitFor("menu $menuId") { grid.adapter!!.itemCount > 0 }
        // The tile is found by the menu's id, not by its position in the grid.
        val pos = (grid.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as MenuRow).id.value == menuId }
        row(grid, pos).findViewById<View>(R.id.thumbnail)!!.performClick()
        return waitScreen(cls)
    }

    /**
     * Opens [route] as a push does, rotates its detail [D] and goes back: returns the list [L], which
     * must not open the route again once its items arrive.
     */
    protected inline fun <reified D : Fragment, reified L : Fragment> openRouteAndRotate(route: String): L {
        signIn()
        val app = Robolectric.buildActivity(BottomNavActivity::class.java,
            get<IntentBuilder>().openContentActivity(1, 1, Route.createRoute(route))).setup()
        activity = app.get()
        waitScreen<D>()
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // detail screen must come back from saved state.
        activity = app.recreate().get()
        waitScreen<D>()
        activity.onBackPressedDispatcher.onBackPressed()
        return waitScreen<L>()
    }

    fun list(screen: Fragment, id: Int = R.id.list): RecyclerView = screen.requireView().findViewById(id)!!

    /** The view of the list's row at pos, laid out. */
    fun row(list: RecyclerView, pos: Int): View {
        // Scrolled first so that the layout below binds the row at pos.
        list.scrollToPosition(pos)
        // Exact 1080 by 1920 specs give the list a size. Without measure and layout it binds no
        // rows, and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The rows' texts of a list. */
    fun listTexts(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { texts(row(list, it)) }

    /** GET of the API as the signed-in user. */
    fun api(path: String): JsonNode = get<OkHttpClient>().newCall(Request.Builder().url(LibraryApp.getGlobals().API_URL + path).build())
        .execute().use { ObjectMapper().readTree(it.body!!.string()) }
}
