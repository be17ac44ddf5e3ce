/*
 * Immutable data of one received push notification, with helpers that turn its title and body into
 * text ready for display.
 */
package com.fendevo.android.core.app.notification

import android.content.Context
import androidx.core.text.HtmlCompat
import com.fendevo.android.core.model.Route

data class Notification(
    val title: String,
    val body: String,
    val route: Route?,
    val username: String,
    val alias: String,
    val userId: Int,
    val whitelabelId: Int,
    val itemId: Int,
    val channel: Channel
) {
    /**
     * Parsed as HTML in compact mode, so tags render and entities decode.
     */
    fun transformTitle(ctx: Context): CharSequence =
        HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)

    /** HTML body: the sender's alias in bold before the text, line breaks kept. */
    fun transformBody(ctx: Context): String {
        // Example: alias X and body "Hi\nyou" give "<b>X</b>: Hi<br>you"; an empty alias gives
        // "Hi<br>you".
        val text = body.replace("\n", "<br>")
        return if (alias.isNotEmpty()) "<b>$alias</b>: $text" else text
    }
}
