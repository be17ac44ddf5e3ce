/*
 * Declares a fire-and-forget file download for callers that want a callback instead of suspending.
 */
package com.fendevo.android.core.data.file

import com.fendevo.android.core.data.BaseRepository
import java.io.File

interface FileRepository : BaseRepository {
    /** Downloads url (relative to API_URL) into file in the background; onComplete runs on the main thread. */
    fun downloadFile(url: String, file: File, onComplete: (Boolean) -> Unit)
}
