/*
 * Builds the sorted, optionally grouped location list for one menu and asks the repository to load
 * its locations. Each repository emission goes through the mapper, and then getHeadered sorts the
 * rows and marks where each group starts. Construction starts a load at once, and jobLoading holds
 * the running load until it ends.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.fendevo.android.core.data.common.BaseViewModel
import com.fendevo.android.core.domain.location.LocationRepository
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.isCancellation

class LocationViewModel constructor(
    private val repository: LocationRepository,
    private val mapper: LocationRowMapper,
    private val menu: MenuRow
) : BaseViewModel(repository) {

    override val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * This runs again on every repository emission, so each load rebuilds the sort order and
     * headers from scratch.
     */
    val items: LiveData<List<LocationRow>> = repository.locationsForMenu(menuId = menu.id).map { rows ->
        getHeadered(rows = rows.map { mapper.mapTo(it) })
    }

    init {
        refresh()
    }

    private fun getHeadered(rows: List<LocationRow>): List<LocationRow> {
        var previousHeader: String? = null
        val groupBy = menu.groupBy
        // An empty groupBy turns grouping off, so every header is the empty string and no row gets
        // a header flag.
        val hasHeader = groupBy.isNullOrEmpty().not()
        val result = mutableListOf<LocationRow>()

        rows.sortedWith { t1, t2 ->
            t1.compareHeadered(hasHeader, key = groupBy, fallbackKey = "display_name", other = t2)
        }.forEach {
            val header = if (hasHeader) it.valueForKey(key = groupBy) else ""
            val title = when {
                it.displayName.isNotEmpty() -> it.displayName
                else -> it.valueForKey(key = "display_name").orEmpty()
            }
            it.updateRow(
                headerTitle = header,
                title = title,
                withHeader = hasHeader && previousHeader != header
            )
            result.add(it)
            previousHeader = header
        }
        return result
    }

    private fun LocationRow.compareHeadered(
        hasHeader: Boolean,
        key: String,
        fallbackKey: String,
        other: LocationRow
    ) = when {
        // Rows are sorted by the group key first so equal headers sit next to each other. Ties, or
        // no grouping at all, fall back to display_name.
        hasHeader -> NULL_SAFE_COMPARATOR.compare(valueForKey(key), other.valueForKey(key))
        else -> 0
    }.takeIf {
        it != 0
    } ?: NULL_SAFE_COMPARATOR.compare(valueForKey(fallbackKey), other.valueForKey(fallbackKey))

    fun refresh() {
        jobLoading = viewModelScope.launchHandled {
            repository.loadLocations(menuId = menu.id)
        }
        jobLoading?.invokeOnCompletion {
            // When isCancellation reports a cancellation, jobLoading is left set.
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
                // A null on either side ranks after the non-null value, so compare(null, "a")
                // returns 1.
                o1 == null || o2 == null -> if (o1 == null) 1 else -1
                else -> o1.compareTo(o2, true)
            }
        }
    }
}
