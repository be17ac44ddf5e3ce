/*
 * Removes every SecurePreferences entry in one edit; MigrationController writes its own version
 * right after this step returns.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.welvodex.android.cdac.secure.SecurePreferences

/** Removes all stored preferences, users included. */
class ClearPreferencesMigration : Migration {
    override fun migrate(context: Context) {
        SecurePreferences(context).edit().clear().apply()
    }
}
