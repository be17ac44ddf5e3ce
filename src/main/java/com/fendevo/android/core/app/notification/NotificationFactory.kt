/*
 * Builds a Notification from raw push fields; the only conversion is resolving the channel string
 * into a Channel.
 */
package com.fendevo.android.core.app.notification

import com.fendevo.android.core.model.Route

/** An unknown channel becomes Channel.DEFAULT. */
class NotificationFactory {
    fun create(
        title: String,
        body: String,
        route: Route?,
        username: String,
        alias: String,
        userId: Int,
        whitelabelId: Int,
        itemId: Int,
        channel: String
    ): Notification {
        // "BADGE" or "badge" give BADGE; an empty or unrecognised name gives DEFAULT.
        val notificationChannel = Channel.values().find { it.channelName.equals(channel, ignoreCase = true) } ?: Channel.DEFAULT
        return Notification(title, body, route, username, alias, userId, whitelabelId, itemId, notificationChannel)
    }
}
