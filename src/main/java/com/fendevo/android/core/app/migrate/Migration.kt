/*
 * Two step contracts: app-wide steps receive only the context, and per-user steps also receive the
 * User they modify.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.fendevo.android.core.auth.User

/** One app-wide migration step, run once by MigrationController. */
interface Migration {
    fun migrate(context: Context)
}

/** One per-user migration step, run once per user by UserMigrationController. */
interface UserMigration {
    fun migrate(context: Context, user: User)
}
