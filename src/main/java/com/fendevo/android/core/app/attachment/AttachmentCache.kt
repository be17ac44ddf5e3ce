/*
 * Turns an attachment into its file path, creating the directory on each lookup.
 */
package com.fendevo.android.core.app.attachment

import com.fendevo.android.core.model.Attachment
import java.io.File
import java.io.InputStream

/** Attachment files kept in [dir], one per hash (named hash_filename). */
open class AttachmentCache(protected val dir: File) {

    fun get(att: Attachment): File {
        dir.mkdirs()
        // Characters other than letters, digits, dot, underscore and hyphen become underscores.
        // For example, hash a1 and "my file?.pdf" give a1_my_file_.pdf.
        return File(dir, "${att.hash}_${att.filename.replace(Regex("[^A-Za-z0-9._-]"), "_")}")
    }

    fun put(att: Attachment, input: InputStream) {
        get(att).outputStream().use { input.copyTo(it) }
    }

    fun remove(att: Attachment) = get(att).delete()

    fun clean() {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
