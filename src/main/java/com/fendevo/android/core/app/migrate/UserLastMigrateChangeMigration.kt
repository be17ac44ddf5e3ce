package com.fendevo.android.core.app.migrate

import android.content.Context
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.incrowd.android.framework.Defines
import com.welvodex.incrowd.android.framework.app.LibraryApp

/**
 * The user migration version used to be kept once for the whole app. It is now kept per user:
 * every stored user takes over the app-wide value, which is then removed.
 */
class UserLastMigrateChangeMigration : Migration {
    override fun migrate(context: Context) {
        val preferences = SecurePreferences(context)
        if (!preferences.contains(Defines.PREFS_USER_LAST_MIGRATE)) return
        val version = preferences.getInt(Defines.PREFS_USER_LAST_MIGRATE, 0)
        val editor = preferences.edit()
        LibraryApp.getCurrent().userStorage.getAvailableUsers().forEach {
            editor.putInt(UserMigrationController.versionKey(it), version)
        }
        editor.remove(Defines.PREFS_USER_LAST_MIGRATE).apply()
    }
}
