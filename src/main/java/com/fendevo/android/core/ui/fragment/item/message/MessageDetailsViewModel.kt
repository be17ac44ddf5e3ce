/*
 * Loads one message for a detail screen and publishes its HTML body once the message, its menu and
 * any missing offline attachments are settled. setPassedData starts a menu job and an item job.
 * The item job maps the message, builds its HTML, starts downloads, then waits for the menu before
 * posting Content. Each finished download posts Content again, so observers can see several
 * emissions, with isReadyToDisplay true only after the last one. updateFlags and updateSocialCount
 * do nothing until item is set.
 */
package com.fendevo.android.core.ui.fragment.item.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.message.MessageRepository
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.HtmlLoadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent

class MessageDetailsViewModel(
    private val menuRepository: MenuRepository,
    private val repository: MessageRepository,
    private val timelineRepository: TimelineRepository,
    private val mapper: MessageRowMapper,
    private val menuId: Int,
    private val itemId: Int,
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _socialCount = MutableLiveData<Int>()
    val socialCount: LiveData<Int> = _socialCount

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    private var htmlContent: String? = null
    var menu: MenuRow? = null
    var item: MessageRow? = null

    // Hashes of attachments still being downloaded; content is ready once this is empty.
    private var pendingDownloads: MutableList<String>? = null

    /**
     * A null list means no downloads were started, which counts as ready; with two pending hashes
     * this stays false until both callbacks remove theirs.
     */
    private val isPendingDone: Boolean get() = pendingDownloads?.isEmpty() ?: true

    fun setPassedData(menu: MenuRow?) {
        // The content waits for the menu: the screen writes the read flags only once both are known.
        loadItem(loadMenu(menu))
    }

    private fun postContent() {
        val item = this.item
        val htmlContent = this.htmlContent
        // Early calls post nothing, because the HTML is built from the item and neither exists
        // until loadItem has run that far.
        if (item != null && htmlContent != null) {
            _content.postValue(
                Content(
                    htmlContent, isPendingDone,
                )
            )
        }
    }

    /**
     * Returns the Job so loadItem can join it; without a passed menu, a missing repository entry
     * leaves menu null.
     */
    private fun loadMenu(menu: MenuRow?) =
        viewModelScope.launchHandled {
            if (menu != null) this@MessageDetailsViewModel.menu = menu
            else this@MessageDetailsViewModel.menu =
                menuRepository.menu(this@MessageDetailsViewModel.menuId)?.let { MenuRow.fromEntity(it) }
        }

    private fun loadItem(menuLoad: Job) {
        jobLoading = viewModelScope.launchHandled {
            with(this@MessageDetailsViewModel) {
                // An already loaded item is reused, so a repeated setPassedData does not fetch the
                // message again.
                this.item = this.item ?: repository.message(menuId, itemId).let { mapper.mapTo(it) }

                loadHtmlContent()
                loadMissingAttachments()
                // Joined only after the downloads are started, so the menu lookup and the
                // downloads overlap the message work.
                menuLoad.join()
                postContent()
            }
        }
        // Runs on any completion, including failure or cancellation.
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }

    private fun loadHtmlContent() {
        val item = this.item ?: return
        htmlContent = HtmlLoadHelper.loadHtmlContent(item)
    }

    private fun loadMissingAttachments() {
        val item = this.item ?: return
        val attachments = item.attachments
        if (attachments.isNullOrEmpty()) return

        // If every attachment is already available, the list stays empty and the content counts as
        // ready at once.
        pendingDownloads = mutableListOf()
        val attachmentController: AttachmentController =
            KoinJavaComponent.get(AttachmentController::class.java)
        item.attachments.forEach { attachment ->
            if (attachment.isOfflineAvailable && !attachmentController.isAttachmentAvailable(
                    attachment
                )
            ) {
                // The hash is added before the download starts, so even a callback that fires
                // immediately finds its entry; the callback ignores its result, so a failed
                // download also counts as done.
                pendingDownloads?.add(attachment.hash)
                attachmentController.downloadAttachment(attachment) { _ ->
                    pendingDownloads?.remove(attachment.hash)
                    postContent()
                }
            }
        }
    }

    fun updateFlags(isFavourite: Boolean) {
        val item = this.item ?: return
        launchIgnoreExceptions(viewModelScope, Dispatchers.IO) {
            repository.updateFlags(
                item.menuId,
                item.id,
                isOpened = true,
                isRead = true,
                isFavourite = isFavourite
            )
            // The local copy is updated only after the repository write returns.
            this@MessageDetailsViewModel.item =
                item.copy(flagOpened = true, flagRead = true, flagFavourite = isFavourite)
            // The timeline is marked read only after the message flags have been written.
            timelineRepository.markAsRead(item.id)
        }
    }

    fun updateSocialCount() {
        val item = this.item ?: return
        launchIgnoreExceptions(viewModelScope, Dispatchers.IO) {
            // postValue is needed here because this block runs on the IO dispatcher, not the main
            // thread.
            repository.updateFeedbackCountForMessage(item.menuId, item.id).let { count ->
                _socialCount.postValue(count)
            }
        }
    }


    class Content(val htmlContent: String, val isReadyToDisplay: Boolean)
}
