/*
 * Keeps attachment files in one of two caches, downloads missing ones through FileRepository and
 * opens them through IntentBuilder. The cache is picked by isOfflineAvailable, and get, put and
 * remove all follow that same rule. A file that is already present, or any video, is opened at
 * once. Otherwise openAttachment shows a download dialog and starts the download, and the
 * completion callback closes the dialog and opens the file on success. On failure the download's
 * completion removes the cache entry and shows a toast, and in both outcomes it updates any
 * registered AttachmentNotificationUpdater before calling back. Other apps receive the file as a
 * FileProvider content URI.
 */
package com.fendevo.android.core.app.attachment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.data.file.FileRepository
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.ui.dialogs.AttachmentDownloadDialog
import java.io.File
import java.io.InputStream

class AttachmentController(
    offlineCache: File,
    downloadsCache: File,
    private val fileRepository: FileRepository,
    private val intentBuilder: IntentBuilder,
) {

    private val offlineAvailableCache: AttachmentCache = AttachmentCache(offlineCache)

    /**
     * Only the downloads cache is purged, once, when the controller is built; the offline cache is
     * left as it is.
     */
    private val downloadsCache: DownloadCache = DownloadCache(downloadsCache).also {
        it.purge()
    }

    fun openAttachment(act: FragmentActivity, att: Attachment) {

        when {
            // Video skips the existence check because showAttachment hands it to
            // openVideoAttachment instead of building a content URI.
            isAttachmentAvailable(att) || att.mimeType == BinaryFile.MimeType.VIDEO -> showAttachment(act, att)
            else -> AttachmentDownloadDialog.newDialog(att).also {
                // The dialog is dismissed on both outcomes; the file opens only when success is
                // true.
                val attachmentDownloaded: (Boolean) -> Unit = { success ->
                    it.dismissAllowingStateLoss()
                    if (success) {
                        showAttachment(act, att)
                    }
                }
                it.show(
                    act.supportFragmentManager,
                    "dialog_attachment_download"
                )
                // The download starts after the dialog is shown, so the callback always has a
                // dialog to dismiss.
                downloadAttachment(att, attachmentDownloaded)
            }
        }
    }

    fun downloadAttachment(att: Attachment, onDownloaded: (Boolean) -> Unit) {
        // This runs before the caller's callback, so cache cleanup, toast and notification are
        // done by the time onDownloaded sees the result.
        val downloadComplete: (Boolean) -> Unit = {
            if (!it) {
                remove(att)

                Toast.makeText(
                    LibraryApp.getCurrent().applicationContext,
                    R.string.attachment_download_failed,
                    Toast.LENGTH_LONG
                ).show()
            }
            // Ends the download notification that the dialog's "proceed" started, done or failed.
            AttachmentNotificationUpdater.instance?.run {
                // On success the notification gets the same ACTION_VIEW intent that showAttachment
                // would use, built now that the file exists.
                if (it) onSuccess(createOpenExternalIntent(LibraryApp.getCurrent(), att), att) else onError(att)
            }

            onDownloaded(it)
        }

        when (att.mimeType) {
            BinaryFile.MimeType.VIDEO -> {
                // Video requests only the thumbnail variant, written to the same cache path.
                val url = "attachment/${att.hash}/binary?variant[]=thumbnail"
                fileRepository.downloadFile(url, File(get(att).absolutePath), downloadComplete)
            }
            else -> {
                val url =
                    "attachment/${att.hash}/binary?variant[]=android_high&variant[]=original"
                fileRepository.downloadFile(url, get(att), downloadComplete)
            }
        }
    }

    fun isAttachmentAvailable(att: Attachment): Boolean = get(att).exists()

    private fun showAttachment(context: Context, att: Attachment) {
        when (att.mimeType) {
            BinaryFile.MimeType.VIDEO -> intentBuilder.openVideoAttachment(context, att)
            else -> intentBuilder.tryOpenExternal(
                context,
                createOpenExternalIntent(context, att),
                context.getString(R.string.attachment_open_failed)
            )
        }
    }

    /**
     * Returns null when the file is missing or FileProvider throws, for example for a path outside
     * its configured roots, and the exception is logged; the intent then carries a null data URI.
     */
    private fun createUriForAttachment(c: Context, att: Attachment): Uri? = try {
        val file = get(att)
        if (file.exists()) {
            val fileProviderAuthority = LibraryApp.getGlobals().fileProvider
            FileProvider.getUriForFile(c, fileProviderAuthority, file)
        } else null
    } catch (e: Exception) {
        DLog.e(TAG, "${javaClass.simpleName}.createUriForAttachment()", e)
        null
    }

    internal fun createOpenExternalIntent(context: Context, attachment: Attachment): Intent {
        val uri = createUriForAttachment(context, attachment)

        val i = Intent(Intent.ACTION_VIEW)
        i.setDataAndType(uri, attachment.mimeTypeValue)
        // NEW_TASK allows starting it from a non-activity context, and the read grant lets the
        // receiving app open the content URI.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return i
    }

    /**
     * If isOfflineAvailable changes between calls, put and get address different caches for the
     * same attachment.
     */
    operator fun get(att: Attachment): File = when {
        att.isOfflineAvailable -> offlineAvailableCache.get(att)
        else -> downloadsCache.get(att)
    }

    fun put(att: Attachment, input: InputStream) = when {
        att.isOfflineAvailable -> offlineAvailableCache.put(att, input)
        else -> downloadsCache.put(att, input)
    }

    fun remove(att: Attachment) = when {
        att.isOfflineAvailable -> offlineAvailableCache.remove(att)
        else -> downloadsCache.remove(att)
    }

    fun clean() {
        offlineAvailableCache.clean()
        downloadsCache.clean()
    }

    companion object {
        private const val TAG = "AttachmentControllerK"
    }
}
