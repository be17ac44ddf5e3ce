/*
 * Writes the body of a Retrofit download response to disk.
 */
package com.fendevo.android.core.data.file.remote

import com.fendevo.android.core.data.file.FileRemoteDataSource
import java.io.File

class FileRetrofitRemote(private val service: FileRetrofitService) : FileRemoteDataSource {

    override suspend fun downloadFile(url: String, file: File): Boolean {
        val response = service.download(url)
        val body = response.body()
        // An error status or a missing body returns false before the file is touched.
        if (!response.isSuccessful || body == null) return false
        file.parentFile?.mkdirs()
        // Streams the body into the file, creating or overwriting it.
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return true
    }
}
