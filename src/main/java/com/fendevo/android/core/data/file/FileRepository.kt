package com.fendevo.android.core.data.file

import com.fendevo.android.core.data.BaseRepository
import java.io.File

interface FileRepository : BaseRepository {
    /**
     * Downloads url (relative to the API URL, e.g. "attachment/{hash}/binary") into file in the
     * background; onComplete tells whether the file was written.
     */
    fun downloadFile(url: String, file: File, onComplete: (Boolean) -> Unit)
}
