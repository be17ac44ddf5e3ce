/*
 * Loads one event for a detail screen, with its menu, its HTML body and any offline attachments
 * still missing, and exposes the result through LiveData. setPassedData starts a menu load and an
 * item load side by side. The item job maps the event, builds the HTML and starts the downloads,
 * then waits for the menu before posting content. Each finished download removes its hash from the
 * pending list and posts again, so isReadyToDisplay turns true once the list is empty. Flag and
 * social-count updates run on the IO dispatcher and do nothing until item is set.
 */
package com.fendevo.android.core.ui.fragment.item.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.attachment.AttachmentController
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.event.EventRepository
import com.fendevo.android.core.domain.menu.MenuRepository
import com.fendevo.android.core.domain.timeline.TimelineRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.HtmlLoadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent

class EventDetailsViewModel(
    private val menuRepository: MenuRepository,
    private val repository: EventRepository,
    private val timelineRepository: TimelineRepository,
    private val mapper: EventRowMapper,
    private val menuId: Int,
    private val itemId: Int
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _socialCount = MutableLiveData<Int>()
    val socialCount: LiveData<Int> = _socialCount

    /**
     * Content may be posted several times for one load: once after the menu is known, then again
     * after each completed download.
     */
    inner class Content(
        val htmlContent: String,
        val isReadyToDisplay: Boolean
    )

    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content

    /**
     * If item is already set when loading starts, loadItem reuses it and does not query the
     * repository.
     */
    var item: EventRow? = null
    var menu: MenuRow? = null
    private var htmlContent: String? = null
    private var pendingDownloads: MutableList<String>? = null

    /**
     * True when no pending list was created, as for an event without attachments, or when every
     * hash has been removed. For example, with two pending hashes it turns true only after the
     * second download callback.
     */
    private val isPendingDone get() = pendingDownloads.isNullOrEmpty()

    /**
     * The menu and item load as separate coroutines; the content waits for the menu, because the screen writes
     * the read flags only once both are known.
     */
    fun setPassedData(menu: MenuRow?) {
        loadItem(loadMenu(menu))
    }

    /**
     * Posts the loaded HTML together with whether all pending attachment downloads are done
     */
    private fun postContent() {
        val htmlContent = htmlContent
        // Nothing is posted until the event is known, even if a download callback arrives early.
        item ?: return
        if (htmlContent != null) {
            _content.postValue(Content(htmlContent, isPendingDone))
        }
    }

    /**
     * Returns the Job so that loadItem can join it. A passed row skips the repository lookup.
     */
    private fun loadMenu(m: MenuRow?) =
        viewModelScope.launchHandled {
            if (m != null) {
                menu = m
            } else {
                menu = menuRepository.menu(menuId)?.let { MenuRow.fromEntity(it) }
            }
        }

    private fun loadItem(menuLoad: Job) {
        jobLoading = viewModelScope.launchHandled {
            val event = item
            item = if (event == null) {
                mapper.mapTo(repository.event(menuId, itemId))
            } else {
                event
            }

            loadHtmlContent()
            loadMissingAttachments()
            // Waiting here makes sure menu is set before the first content post.
            menuLoad.join()
            postContent()

        }
        jobLoading?.invokeOnCompletion {
            jobLoading = null
        }
    }

    private fun loadHtmlContent() {
        val event = item ?: return
        htmlContent = HtmlLoadHelper.loadHtmlContent(event)
    }

    /**
     * Make sure that every offline-enabled attachment is downloaded, before displaying its content
     */
    private fun loadMissingAttachments() {
        val event = item ?: return
        if (event.attachments.isNullOrEmpty()) {
            return
        }

        // A fresh list is made for each load. Attachments that are not offline-enabled, or are
        // already available, are never added, so the list can stay empty and the content is ready
        // at once.
        pendingDownloads = mutableListOf()
        val controller: AttachmentController = KoinJavaComponent.get(AttachmentController::class.java)
        for (attachment in event.attachments) {
            if (attachment.isOfflineAvailable && !controller.isAttachmentAvailable(attachment)) {
                pendingDownloads?.add(
                    attachment.hash
                )
                // When the download finishes, its hash is dropped and the content is posted again
                // with the updated readiness flag.
                controller.downloadAttachment(attachment) {
                    pendingDownloads?.remove(
                        attachment.hash
                    )
                    postContent()
                }
            }
        }
    }

    fun updateFlags(isFavourite: Boolean) {
        val event = item ?: return
        viewModelScope.launchIgnoreExceptions(Dispatchers.IO) {
            repository.updateFlagsForEvent(
                menuId = event.menuId,
                eventId = event.id,
                isReadTimeline = true,
                isReadMedia = true,
                isFavourite = isFavourite
            )
            // Keeps the in-memory row in step with the flags just written, so later calls see the
            // opened, read and favourite state.
            item = event.copy(
                flagOpened = true,
                flagRead = true,
                flagFavourite = isFavourite
            )

            timelineRepository.markAsRead(event.id)
        }
    }

    fun updateSocialCount() {
        val event = item ?: return
        viewModelScope.launchIgnoreExceptions(Dispatchers.IO) {
            val count = repository.updateFeedbackCountForEvent(event.menuId, event.id)
            // postValue is used because this runs on the IO dispatcher, not the main thread.
            _socialCount.postValue(count)
        }
    }
}
