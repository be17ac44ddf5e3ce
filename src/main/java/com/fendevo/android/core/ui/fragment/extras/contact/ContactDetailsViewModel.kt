/*
 * Loads one contact and the list of contact field definitions from ContactRepository and maps both
 * to rows. It then publishes them together as a single Content through the content LiveData.
 * setPassedData stores the menu and starts the load; menuId and itemId are fixed by the
 * constructor. Loaded definitions and item are cached in public properties, so later loads skip
 * the repository for whatever is already set.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.getExtraRow
import com.fendevo.android.core.ui.fragment.submenu.MenuRow

/** ViewModel holding a contact together with
 * the definitions of its fields
 */
class ContactDetailsViewModel
    constructor(
        private val repository: ContactRepository,
        private val mapper: ContactRowMapper,
        private val definitionMapper: ContactDefinitionRowMapper,
        private val menuId: MenuId,
        private val itemId: Id
    ) : BaseViewModel(repository) {

    /* ................. *
     * Properties        *
     * ................. */

    var definitions: List<ContactDefinitionRow>? = null
    // This and definitions act as caches: loadContent fetches only what is still null.
    var item: ContactRow? = null
    var menu: MenuRow? = null

    /* ................. *
     * LiveData          *
     * ................. */

    override val _isLoading = MutableLiveData(false)

    // Content is posted only once both the contact and its definitions are available, so observers
    // never see one without the other.
    private val _content = MutableLiveData<Content>()
    val content: LiveData<Content> = _content
    inner class Content(
        val definitions: List<ExtraRow>,
        val contact: ContactRow
    )

    /* ................. *
     * Functions         *
     * ................. */

    /** Pass the menu to the viewmodel
     * and load the item.
     */
    fun setPassedData(
        menu: MenuRow?
    ) {
        //set menu
        this.menu = menu

        /* try fetch entry */
        loadContent()
    }


    // Each definition becomes one ExtraRow combined with the contact, in definition order. An
    // empty definition list yields an empty list of rows.
    private fun postContent() {
        // This throws only if it is called before both caches are filled. loadContent assigns both
        // right before calling it.
        val item = item ?: throw IncrowdException(30, "Item not found...")
        val definitions = definitions ?: throw IncrowdException(30, "Item not found...")
        // postValue can be called from any thread, and observers receive the latest value on the
        // main thread.
        _content.postValue(Content(
            definitions = definitions.map { definition ->
                getExtraRow(definition, item)
            },
            contact = item,
        ))
    }

    /** Load the given item with its definition
     * if possible. Uses cache if available
     */
    private fun loadContent() {

        jobLoading = viewModelScope.launchHandled {
            val definitions =
                definitions
                ?: repository.definitions().map {
                    // Definitions are not tied to menuId or itemId, so the cached list is reused
                    // as is for this contact.
                    definitionMapper.mapTo(it)
                }

            // The cached item is reused without checking it against itemId.
            val item = item ?: mapper.mapTo(
                repository.contact(menuId, itemId)
            )

            // The caches are filled only after both fetches succeed. If either fetch fails,
            // nothing is cached and the next load fetches again.
            this@ContactDetailsViewModel.definitions = definitions
            this@ContactDetailsViewModel.item = item

            postContent()
        }
        // invokeOnCompletion fires on success, failure or cancellation, so jobLoading is cleared
        // however the job ends. If the job has already finished, the handler runs at once.
        jobLoading?.invokeOnCompletion { jobLoading = null }
    }
}
