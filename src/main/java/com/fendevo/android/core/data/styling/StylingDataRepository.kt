/*
 * Fetches whitelabel details and the styling of the current whitelabel. Styling ends up in two
 * places: its lists go to the database through the local source, and the theme kit files are
 * unpacked under filesDir. loadWhitelabel records the whitelabel's stringId and registration URL
 * on the current LibraryApp. loadStyling downloads, unpacks and stores in that order, and
 * refreshes the app's last version only at the end.
 */
package com.fendevo.android.core.data.styling

import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.LibraryGlobals
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.BaseDataRepository
import com.fendevo.android.core.data.styling.local.StylingLocalDataSource
import com.fendevo.android.core.data.styling.remote.StylingRemoteDataSource
import com.fendevo.android.core.domain.styling.StylingRepository
import com.fendevo.android.core.domain.styling.WhitelabelEntity
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StylingDataRepository(
    private val remote: StylingRemoteDataSource,
    private val local: StylingLocalDataSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseDataRepository(), StylingRepository {

    override suspend fun loadWhitelabel(stringId: String): WhitelabelEntity {
        val whitelabel = remote.loadWhitelabel(stringId)
        LibraryApp.getCurrent().setWhitelabelInfo(whitelabel.stringId, whitelabel.registrationUrl)
        return whitelabel
    }

    override suspend fun loadStyling(force: Boolean) {
        val app = LibraryApp.getCurrent()
        // Work is skipped only when all three hold: the call is not forced, the app's last version
        // equals the library version, and styles or colors are already stored. For example, a
        // forced call always reloads.
        if (!force && app.lastVersion == LibraryGlobals.LIBRARY_VERSION_NAME && local.hasStyling()) return

        val stringId = app.lastWhitelabelString
        val styling = remote.loadStyling(stringId)
        // The styling lists stay in memory while the kit is fetched, so a failed download throws
        // before anything is saved and refreshLastVersion is not reached.
        withContext(dispatcher) {
            // The kit is unpacked to filesDir/unzipped/themekit, where DynamicStyler reads Fonts/<filename>.
            val zip = File(app.cacheDir, "themekit.zip")
            if (!remote.downloadThemekit(stringId, zip)) throw IncrowdException(50, "Theme kit download failed")
            unzip(zip, File(app.filesDir, "unzipped/themekit"))
            zip.delete()
        }
        local.saveStyling(styling)
        app.refreshLastVersion()
    }

    private fun unzip(zip: File, dir: File) {
        // The previous kit directory is cleared first, so the tree holds only the entries of this
        // zip.
        dir.deleteRecursively()
        ZipInputStream(zip.inputStream()).use { input ->
            generateSequence { input.nextEntry }.forEach { entry ->
                val file = File(dir, entry.name)
                if (entry.isDirectory) {
                    file.mkdirs()
                } else {
                    file.parentFile?.mkdirs()
                    file.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
