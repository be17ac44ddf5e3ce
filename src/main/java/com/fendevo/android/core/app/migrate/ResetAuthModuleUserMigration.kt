/*
 * Per-user step calling User.resetAuthModule; nothing is saved here, so the controller's caller
 * must save the user.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.fendevo.android.core.auth.User

/** Drops the user's fast-auth module, so it is set up again. */
class ResetAuthModuleUserMigration : UserMigration {
    override fun migrate(context: Context, user: User) {
        user.resetAuthModule()
    }
}
