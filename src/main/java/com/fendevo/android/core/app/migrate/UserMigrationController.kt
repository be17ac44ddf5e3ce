/*
 * Runs per-user migration steps above the version stored for this user's name, in ascending order.
 * It changes only the in-memory User and stores each completed version under versionKey.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.Defines
import com.fendevo.android.core.auth.User
import java.util.TreeMap

/** Like MigrationController, with the version stored per user; the caller saves the user. */
class UserMigrationController(private val context: Context, private val user: User) {

    private val migrations = TreeMap<Int, UserMigration>()

    fun add(version: Int, migration: UserMigration) {
        migrations[version] = migration
    }

    fun performMigrations() {
        val key = versionKey(user.userName)
        val lastVersion = SecurePreferences(context).getInt(key, 0)
        // Each user starts at 0 on its own key, so a step already run for one user still runs for
        // another; the tail is strict, as in MigrationController.
        migrations.tailMap(lastVersion, false).forEach { (version, migration) ->
            DLog.i(MigrationController.TAG, "performMigrations() user $version ${migration.javaClass.simpleName}")
            migration.migrate(context, user)
            SecurePreferences(context).edit().putInt(key, version).apply()
        }
    }

    /**
     * Shared with UserLastMigrateChangeMigration, so both read and write the same key.
     */
    companion object {
        /** The version is kept per user name. */
        fun versionKey(username: String) = "${Defines.PREFS_USER_LAST_MIGRATE}.$username"
    }
}
