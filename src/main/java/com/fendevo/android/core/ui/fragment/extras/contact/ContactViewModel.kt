/*
 * Serves one contacts menu: items maps the repository's live contacts to rows and groups them,
 * while refresh asks the repository to load, which then updates that live list. Loading starts at
 * creation.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.contact.ContactRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.isCancellation

class ContactViewModel(
    private val repository: ContactRepository,
    private val mapper: ContactRowMapper,
    private val menu: MenuRow
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Recomputed on every repository change, so headers always match the current list.
     */
    val items: LiveData<List<ContactRow>> = repository.contactsForMenu(menu.id).map { rows ->
        getHeadered(rows.map { mapper.mapTo(it) })
    }

    init {
        refresh()
    }

    /** Sorted by groupBy value, then title (nulls last); the first row of each group gets the header. */
    private fun getHeadered(rows: List<ContactRow>): List<ContactRow> {
        val groupBy = menu.groupBy
        // No groupBy: rows are sorted by title only and none gets a header.
        if (groupBy.isEmpty()) return rows.sortedWith(compareBy(NULL_SAFE_COMPARATOR) { it.title })

        var last: String? = null
        return rows.sortedWith(
            compareBy<ContactRow, String?>(NULL_SAFE_COMPARATOR) { it.groupValue(groupBy) }
                .thenBy(NULL_SAFE_COMPARATOR) { it.title }
        ).mapIndexed { index, row ->
            val header = row.groupValue(groupBy)
            // A header is needed at the first row and whenever the group value changes; with
            // groups "A","A","B" only rows 0 and 2 get it, and a run of null groups shares one
            // header.
            row.copy(header = header, isHeaderNeeded = index == 0 || header != last)
                .also { last = header }
        }
    }

    /**
     * Empty values count as null, so they sort last together with missing ones.
     */
    private fun ContactRow.groupValue(key: String): String? = valueForKey(key)?.ifEmpty { null }

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadContacts(menu.id)
        }
        // A cancelled job leaves jobLoading set; any other end, success or failure, clears it.
        jobLoading?.invokeOnCompletion {
            if (it.isCancellation().not()) {
                jobLoading = null
            }
        }
    }

    companion object {
        // Case-insensitive ordering; nulls sort last.
        private val NULL_SAFE_COMPARATOR = Comparator<String?> { o1, o2 ->
            when {
                o1 == null && o2 == null -> 0
                // Null compares greater than any string, so nulls go last.
                o1 == null || o2 == null -> if (o1 == null) 1 else -1
                else -> o1.compareTo(o2, true)
            }
        }
    }
}
