/*
 * Declares a suspending download of a URL into a local file.
 */
package com.fendevo.android.core.data.file

import java.io.File

interface FileRemoteDataSource {
    suspend fun downloadFile(url: String, file: File): Boolean
}
