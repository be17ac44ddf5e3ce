/*
 * Per-user step that switches notifications on in the in-memory User; saving is left to the
 * controller's caller.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.fendevo.android.core.auth.User

/** Default push settings: notifications on. */
class NotificationSettingsMigration : UserMigration {
    override fun migrate(context: Context, user: User) {
        user.isNotificationAvailable = true
    }
}
