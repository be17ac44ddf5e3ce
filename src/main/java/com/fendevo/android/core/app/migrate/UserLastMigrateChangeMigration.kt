/*
 * Migration step that copies the single stored user-migration version to the per-user key of every
 * stored user name, then deletes the shared key, all in one editor applied once.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp

/** Moves the app-wide user migration version to each stored user. */
class UserLastMigrateChangeMigration : Migration {
    override fun migrate(context: Context) {
        val preferences = SecurePreferences(context)
        // Nothing to move when the shared key was never written.
        if (!preferences.contains(Defines.PREFS_USER_LAST_MIGRATE)) return
        val version = preferences.getInt(Defines.PREFS_USER_LAST_MIGRATE, 0)
        val editor = preferences.edit()
        LibraryApp.getCurrent().userStorage.getAvailableUsers().forEach {
            editor.putInt(UserMigrationController.versionKey(it), version)
        }
        editor.remove(Defines.PREFS_USER_LAST_MIGRATE).apply()
    }
}
