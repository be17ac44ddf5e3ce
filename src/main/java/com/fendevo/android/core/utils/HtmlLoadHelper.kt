/*
 * Builds a styled HTML page for a message or event body and returns a file URI pointing to it.
 * loadHtml fills the CSS asset with styler colors, rewrites inline attachment images to local
 * files, merges CSS and body into a format asset, and writes the result to one fixed cache file,
 * so each call overwrites the previous page.
 */
package com.fendevo.android.core.utils

import android.net.Uri
import android.text.TextUtils
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.android.cdac.utils.IOUtils
import com.welvodex.android.cdac.utils.StringUtils
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.model.Attachment
import com.fendevo.android.core.ui.fragment.item.event.EventRow
import com.fendevo.android.core.ui.fragment.item.message.MessageRow
import org.koin.java.KoinJavaComponent
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

object HtmlLoadHelper {

    private const val TAG = "HtmlLoadHelper"
    private const val REGEX_INLINE_ATTACHMENT =
        "(<img.+?src=)\"/attachment/([a-zA-Z0-9]{32}).*?\"(.*?/?>)"
    private val sInlinePattern = Pattern.compile(REGEX_INLINE_ATTACHMENT)

    fun loadHtmlContent(item: MessageRow): String {
        return loadHtml(item.content, item.attachments)
    }

    fun loadHtmlContent(item: EventRow): String {
        return loadHtml(item.content, item.attachments)
    }

    private fun loadHtml(content: String, attachments: List<Attachment>): String {
        val format = loadAsset("item_detail_format.html")
        // Each style value falls back to a fixed hex color when the styler has none.
        val bgColor = LibraryApp.getStyler().getStyledColorValue("Color.WebView.Background")?: "#f7f7f7"
        val fontColor = LibraryApp.getStyler().getStyledColorValue("Color.Text.Primary")?: "#091B2E"
        val linkColor = LibraryApp.getStyler().getStyledColorValue("Color.Secondary")?: "#1b9dc8"
        var messageCss = loadAsset("messageStyle.html")
        messageCss = messageCss.replace("#bgColor", bgColor)
        messageCss = messageCss.replace("#fontColor", fontColor)
        messageCss = messageCss.replace("#linkColor", linkColor)

        var htmlContent = replaceInlineImages(content, attachments)

        // A body with no <p> tag at all is wrapped in a single paragraph; a body with even one <p>
        // is left as is.
        if (!htmlContent.contains("<p>")) {
            htmlContent = "<p>$htmlContent</p>"
        }

        // The format asset gets the filled CSS first and the body second as its String.format
        // arguments.
        val htmlResult = String.format(format, messageCss, htmlContent)
        return getTempFileForBody(htmlResult)
    }

    private fun getTempFileForBody(body: String): String {
        var writer: FileWriter? = null
        try {
            val file = File(LibraryApp.getCurrent().cacheDir, "singleMessage.html")
            writer = FileWriter(file)
            writer.write(body)
            // The finally block closes the writer, flushing the body to disk, before this URI
            // reaches the caller.
            return Uri.fromFile(file).toString()
        } catch (e: Exception) {
            DLog.e(TAG, javaClass.simpleName + ".doInBackground() Writing single item HTML failed", e)
            // Write failures are logged and rethrown wrapped in IncrowdException instead of
            // returning a URI.
            throw IncrowdException(31, e)
        } finally {
            IOUtils.closeSilently(writer)
        }
    }

    private fun loadAsset(file: String): String {
        var stream: InputStream? = null
        try {
            stream = LibraryApp.getCurrent().assets.open(file)
            return StringUtils.stringFromInputStream(stream)
        } catch (ioe: IOException) {
            DLog.e(TAG, javaClass.simpleName + ".loadHtml()", ioe)
            // A missing or unreadable asset is logged and yields an empty string instead of an
            // exception, so the page is still built.
            return ""
        } finally {
            IOUtils.closeSilently(stream)
        }
    }

    /**
     * These HTML patterns directly reference an attachment by URL.
     * Each matching attachment is retrieved from the AttachmentController, the image URL is
     * replaced by the local file and the image is wrapped in a link to the attachment.
     *
     * @param originalContent Body of the message as HTML to perform the replacements on
     */
    private fun replaceInlineImages(
        originalContent: String, attachments: List<Attachment>
    ): String {
        val matcher = sInlinePattern.matcher(originalContent)
        val replacements = HashMap<String, String>()
        val attachmentController = KoinJavaComponent.get<AttachmentController>(AttachmentController::class.java)

        while (matcher.find()) {
            // This is a hash match
            val attachmentHash = matcher.group(2)
            // Todo: Replace iteration of array with sorted tree map built from attachment list

            for (attachment in attachments) {
                // Attachments are scanned in order and the first one with the same hash wins; a
                // hash with no attachment leaves its tag untouched.
                if (TextUtils.equals(attachmentHash, attachment.hash)) {
                    val attachmentFile = attachmentController.get(attachment)
                    val replacementString = String.format(
                            "<a href=\"%s\">%s\"%s\"%s</a>", attachment.uri,
                            matcher.group(1), Uri.fromFile(attachmentFile).toString(),
                            matcher.group(3)
                    )
                    val matchedText = matcher.group(0)

                    // Overwrite if duplicate key
                    replacements[matchedText] = replacementString
                    break
                }
            }
        }
        // Now, for each of the sets we found, replace that bit in the string
        var replaceInput = originalContent

        // Keys are the exact matched tags, and String.replace swaps every occurrence, so identical
        // tags are all rewritten by one entry.
        for ((key, value) in replacements) {
            replaceInput = replaceInput.replace(key, value)
        }

        return replaceInput
    }
}
