/*
 * Shows the fields of a single location as a list of extras, with the location's name as the
 * screen title. The view model is built from the menu and item ids in the arguments. onCreate
 * hands it the menu row, which starts the load, and the resulting content fills the ExtrasAdapter
 * and updates the title. Loading and errors fade the list out, and errors are also logged and
 * passed to the host activity.
 */
package com.fendevo.android.core.ui.fragment.extras.location

import android.os.Bundle
import android.view.View
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentExtrasDetailBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.extras.ExtrasAdapter
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Displays a location's fields; a lat_long field opens the map (ExtrasAdapter). */
class LocationDetailsFragment : ContentFragment(R.layout.fragment_extras_detail) {

    override val isToolbarHideEnabled: Boolean = true

    private val binding by viewBinding(FragmentExtrasDetailBinding::bind)

    private val viewModel: LocationDetailsViewModel by viewModel {
        parametersOf(MenuId(arguments.getMenuId()), Id(arguments.getItemId()))
    }

    private val adapter: ExtrasAdapter by lazy { ExtrasAdapter {} }

    /**
     * Remembers the last requested visibility, so repeated calls with the same value start no new
     * fade.
     */
    private var showView: Boolean = false
    private fun setShowView(value: Boolean) {
        if (showView == value) return
        binding.extrasDetailList.animate().alpha(if (value) 1f else 0f).start()
        showView = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A menu from saved state wins over the one in the arguments, and every call here also
        // starts a content load in the view model.
        viewModel.setPassedData(
            (savedInstanceState.getMenuSerializable() ?: arguments.getMenuSerializable()).getMenuRow()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that LocationListFragment's onListItemClick uses for the menu extra.
        outState.putSerializable("incrowd.defines.EXTRA_MENU", viewModel.menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Locations have no photo or alias, so the contact header stays hidden.
        binding.contactDetailHeader.visibility = View.GONE
        binding.extrasDetailList.adapter = adapter

        // Only the start of a load hides the list; a false value leaves it as it is.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) setShowView(false)
        }
        viewModel.content.observe(viewLifecycleOwner) { content ->
            setFragmentTitle(getTitle())
            adapter.submitList(content.definitions)
        }
        viewModel.incrowdError.observe(viewLifecycleOwner) { err ->
            DLog.e(TAG, "${javaClass.simpleName}.onError()", err)
            setShowView(false)
            hostActivity.onError(err)
        }
    }

    /** The location's name once loaded, the menu title before. */
    override fun getTitle(): String = viewModel.item?.let { location ->
        location.displayName.ifEmpty { location.valueForKey("display_name").orEmpty() }
    } ?: viewModel.menu?.displayTitle ?: ""

    companion object {
        private const val TAG = "LocationDetailsFragment"
    }
}
