/*
 * Notification channels the app knows, each with its channel name and the string resource titling
 * it in settings; names are matched case-insensitively by NotificationFactory.
 */
package com.fendevo.android.core.app.notification

import androidx.annotation.StringRes
import com.fendevo.android.core.R

/** channelName is the channel id and the push "channel" value; BADGE gets no channel. */
enum class Channel(val channelName: String, @StringRes val settingsTitle: Int) {
    DEFAULT("default", R.string.notification_channel_default),
    BADGE("badge", R.string.notification_channel_badge)
}
