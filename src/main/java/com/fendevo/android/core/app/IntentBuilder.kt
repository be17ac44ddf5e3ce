/*
 * Builds Intents for the app's screens from a held Context. Login and main-screen Intents name
 * their activity class and carry whitelabel, user and route extras. Content-page Intents have no
 * component, only type and layout extras plus ids, so another component must read them and pick
 * the page. Only openVideoAttachment and tryOpenExternal start anything. The video Intent points
 * at an attachment's binary URL on the API server, and a missing handler app becomes a long Toast
 * instead of a crash.
 */
package com.fendevo.android.core.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.fendevo.android.core.R
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.activities.BottomNavActivity
import com.fendevo.android.core.ui.activities.LoginActivity
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp

/**
 * Builds the Intents that open the app's screens: activities, and content pages for
 * ContentFragment.startFragment (TYPE/LAYOUT extras resolved by the FragmentResolver).
 */
class IntentBuilder(private val context: Context) {

    /**
     * The login screen for a whitelabel and user (-1 = any), then [route] once logged in. It
     * starts a new task, so it can be started from the application context.
     */
    fun openLogin(whitelabelId: Int, userId: Int, route: Route?): Intent =
        Intent(context, LoginActivity::class.java)
            .putExtra(Defines.EXTRA_WHITELABEL_ID, whitelabelId)
            .putExtra(Defines.EXTRA_USER_ID, userId)
            .putExtra(Defines.EXTRA_ROUTE, route)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /** The main content screen, opening [route] when given. */
    fun openContentActivity(whitelabelId: Int, userId: Int, route: Route?): Intent =
        Intent(context, BottomNavActivity::class.java)
            .putExtra(Defines.EXTRA_WHITELABEL_ID, whitelabelId)
            .putExtra(Defines.EXTRA_USER_ID, userId)
            .putExtra(Defines.EXTRA_ROUTE, route)

    /** The whitelabel's registration page in the browser. */
    fun openRegistration(): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(LibraryApp.getCurrent().whitelabelRegUrl))

    /** The detail page of an item found by search (or a saved item). */
    fun openSearchResult(modelName: String, id: Int, menuId: Int, scrollPosition: Route?): Intent =
        Intent()
            .putExtra(Defines.EXTRA_TYPE, modelName)
            .putExtra(Defines.EXTRA_LAYOUT, Defines.LAYOUT_SEARCH_DETAIL)
            .putExtra(Defines.EXTRA_ITEM_ID, id)
            .putExtra(Defines.EXTRA_MENU_ID, menuId)
            .putExtra(Defines.EXTRA_ROUTE, scrollPosition)

    /** The global search, restricted to [menu]. */
    fun openSearchInMenu(menu: MenuRow): Intent =
        Intent()
            .putExtra(Defines.EXTRA_TYPE, Defines.TYPE_GLOBAL_SEARCH)
            .putExtra(Defines.EXTRA_LAYOUT, Defines.LAYOUT_DEFAULT)
            .putExtra(Defines.EXTRA_MENU, menu)
            .putIntegerArrayListExtra(Defines.EXTRA_MENU_IDS, arrayListOf(menu.id.value))

    /** The users who liked a social post. */
    fun openSocialLikers(socialId: Id): Intent =
        Intent()
            .putExtra(Defines.EXTRA_TYPE, Defines.TYPE_SOCIAL)
            .putExtra(Defines.EXTRA_LAYOUT, Defines.LAYOUT_SOCIAL_SHOW_LIKERS)
            .putExtra(Defines.EXTRA_SOCIAL_ID, socialId.value)

    /** Streams a video attachment in a video player app. */
    fun openVideoAttachment(context: Context?, attachment: Attachment) {
        // The passed context, not the held one, is used for starting and for the error text; with
        // null the call does nothing.
        val ctx = context ?: return
        // No slash is inserted, so API_URL is expected to end with one. For example, base/ with
        // hash ab12 gives base/attachment/ab12/binary.
        val url = "${LibraryApp.getGlobals().API_URL}attachment/${attachment.hash}/binary"
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.parse(url), attachment.mimeTypeValue.ifEmpty { "video/*" })
        tryOpenExternal(ctx, intent, ctx.getString(R.string.attachment_open_failed))
    }

    /** Starts [intent]; when no app can handle it, shows [errorMessage]. */
    fun tryOpenExternal(context: Context, intent: Intent, errorMessage: String) {
        // Only ActivityNotFoundException is caught; other failures from startActivity still reach
        // the caller.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Toast needs a thread with a Looper, so this method is normally called on the main
            // thread.
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }
}
