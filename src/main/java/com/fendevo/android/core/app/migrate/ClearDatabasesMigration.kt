/*
 * Migration step that removes the database named AppDatabase.NAME through Context.deleteDatabase,
 * ignoring whether a database was found.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.fendevo.android.core.database.AppDatabase

/** Deletes the app's database; its content is loaded again from the server. */
class ClearDatabasesMigration : Migration {
    override fun migrate(context: Context) {
        context.deleteDatabase(AppDatabase.NAME)
    }
}
