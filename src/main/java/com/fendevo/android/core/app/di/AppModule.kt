/*
 * A Koin module of app-wide singletons, each built on first lookup and then shared. The Room
 * database is built once, and every DAO is taken from that one instance. Helpers are wired with
 * the Android context. The AttachmentController gets a files directory and a cache directory plus
 * two dependencies resolved by type.
 */
package com.fendevo.android.core.app.di

import androidx.room.Room
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.auth.PreferencesUserStorage
import com.fendevo.android.core.data.styling.local.StylingLocalDataSource
import com.fendevo.android.core.database.AppDatabase
import com.fendevo.android.core.utils.DynamicStyler
import com.fendevo.android.core.utils.GlideUtils
import java.io.File
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * App-wide objects: globals, the local database and its DAOs, and the helpers the screens share.
 * Loaded by LibraryApp.startDi().
 */
@JvmField
val appModule: Module = module {
    // Registers the globals LibraryApp already holds, so other definitions can get them by type.
    single<LibraryGlobals> { LibraryApp.getGlobals() }

    // Any DAO lookup below builds this database first, so it is created by whichever DAO is
    // requested first.
    single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, AppDatabase.NAME).build() }
    single { get<AppDatabase>().linkDao() }
    single { get<AppDatabase>().messageDao() }
    single { get<AppDatabase>().eventDao() }
    single { get<AppDatabase>().menuDao() }
    single { get<AppDatabase>().contactDao() }
    single { get<AppDatabase>().locationDao() }
    single { get<AppDatabase>().stylingDao() }
    single { StylingLocalDataSource(get()) }

    single {
        val globals = get<LibraryGlobals>()
        // Kotlin == is null-aware: the flag is true when both ids are equal or both are null, and
        // false when only one is null.
        DynamicStyler(get(), globals.WHITELABEL_STRING_ID == globals.SINGLE_APP_ID)
    }
    // Needs a CoroutineScope registered under the ExternalScope qualifier; without one, this
    // lookup fails when GlideUtils is first requested.
    single { GlideUtils(get(named("ExternalScope"))) }
    single { IntentBuilder(androidContext()) }
    single { PreferencesUserStorage(androidContext()) }
    single {
        // Offline attachments persist in files; plain downloads go to the cache and are purged.
        AttachmentController(
            File(androidContext().filesDir, "attachments"),
            File(androidContext().cacheDir, "downloads"),
            get(),
            get()
        )
    }
}
