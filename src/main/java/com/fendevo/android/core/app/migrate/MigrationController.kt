/*
 * Keeps migration steps ordered by version in a TreeMap; performMigrations runs only those above
 * the version stored in SecurePreferences, and records each version as soon as its step returns.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.Defines
import java.util.TreeMap

/** Runs the registered migrations newer than the stored version, in order, storing each version. */
class MigrationController(private val context: Context) {

    private val migrations = TreeMap<Int, Migration>()

    /**
     * A second step added for the same version replaces the first.
     */
    fun add(version: Int, migration: Migration) {
        migrations[version] = migration
    }

    fun performMigrations() {
        val preferences = SecurePreferences(context)
        val lastVersion = preferences.getInt(Defines.PREFS_LAST_MIGRATE, 0)
        // Strict tail: with stored 3 and steps 1, 3, 5, 7, only 5 and 7 run; a step that throws
        // leaves the last completed version stored, so it runs again next time.
        migrations.tailMap(lastVersion, false).forEach { (version, migration) ->
            DLog.i(TAG, "performMigrations() $version ${migration.javaClass.simpleName}")
            migration.migrate(context)
            preferences.edit().putInt(Defines.PREFS_LAST_MIGRATE, version).apply()
        }
    }

    companion object {
        const val TAG = "Migration"
    }
}
