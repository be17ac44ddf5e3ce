/*
 * Starts file downloads in a scope the caller supplies, runs them on the IO dispatcher and reports
 * the outcome on the main thread.
 */
package com.fendevo.android.core.data.file

import com.fendevo.android.core.data.BaseDataRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileDataRepository(
    private val remote: FileRemoteDataSource,
    private val externalScope: CoroutineScope
) : BaseDataRepository(), FileRepository {

    override fun downloadFile(url: String, file: File, onComplete: (Boolean) -> Unit) {
        externalScope.launch(Dispatchers.IO + innerHandler) {
            val success = try {
                remote.downloadFile(url, file)
            } catch (e: Exception) {
                // If the download throws, any partly written file is removed. A plain false from
                // the remote leaves the file as it was.
                file.delete()
                false
            }
            withContext(Dispatchers.Main) { onComplete(success) }
        }
    }
}
