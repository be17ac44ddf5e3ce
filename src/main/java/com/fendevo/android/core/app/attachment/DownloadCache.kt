/*
 * Adds an age-based purge to AttachmentCache, judged by each entry's last-modified time.
 */
package com.fendevo.android.core.app.attachment

import com.welvodex.incrowd.android.framework.app.LibraryApp
import java.io.File

/** A temporary attachment cache whose files expire after LibraryGlobals.DISK_CACHE_MAX_AGE_SECONDS. */
class DownloadCache(dir: File) : AttachmentCache(dir) {

    /** Deletes the expired files. */
    fun purge() {
        // The cutoff is in milliseconds. With a max age of 3600 seconds, entries last modified
        // over an hour ago are deleted.
        val oldest = System.currentTimeMillis() - LibraryApp.getGlobals().DISK_CACHE_MAX_AGE_SECONDS * 1000L
        dir.listFiles()?.filter { it.lastModified() < oldest }?.forEach { it.deleteRecursively() }
    }
}
