/*
 * Shows the children of a sub menu as a grid of tiles. The menu comes from the fragment arguments,
 * and its id parametrises the SubMenuViewModel from Koin, whose menus feed the adapter. A tapped
 * tile opens its own screen through startFragment, with an Intent carrying its type, layout, row
 * and id.
 */
package com.fendevo.android.core.ui.fragment.submenu

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMenuListBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.utils.GridSpacingItemDecoration
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The "home" layout of a sub menu: its entries as a grid of tiles, with the bottom bar shown. */
class HomeFragment : ContentFragment(R.layout.fragment_menu_list) {

    private val binding by viewBinding(FragmentMenuListBinding::bind)
    private val viewModel by viewModel<SubMenuViewModel> {
        // Without a menu argument, the view model is created with MenuId.UNKNOWN.
        parametersOf(menu?.id ?: MenuId.UNKNOWN)
    }

    private val adapter by lazy { MenuAdapter("grid") { entity -> onListItemClick(entity) } }

    override val isToolbarHideEnabled = true

    /**
     * Read from the arguments on every access rather than stored.
     */
    private val menu: MenuRow?
        get() = arguments.getMenuSerializable().getMenuRow()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is hidden and the content offset reset, so the grid starts at the top of the
        // layout.
        binding.menuHeaderContainer.visibility = View.GONE
        binding.menuContentContainer.translationY = 0f
        binding.menuHeaderImage.visibility = View.GONE

        // The column count is a resource, so it can differ per screen configuration.
        val spanCount = resources.getInteger(R.integer.Platform_Grid_ColumnCount)
        binding.recycler.layoutManager = GridLayoutManager(context, spanCount)
        binding.recycler.addItemDecoration(
            GridSpacingItemDecoration(spanCount, resources.getDimension(R.dimen.Size_GridMargin).toInt())
        )
        LibraryApp.getStyler().styleView(binding.recycler, "List", true)
        binding.recycler.adapter = adapter

        viewModel.incrowdError.observe(viewLifecycleOwner) { hostActivity.onError(it) }
        viewModel.menus.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    /**
     * An empty or missing display title falls back to the home_title string.
     */
    override fun getTitle(): String = menu?.displayTitle?.ifEmpty { null } ?: getString(R.string.home_title)

    private fun onListItemClick(entity: MenuRow) {
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", entity.type)
        intent.putExtra("incrowd.defines.LAYOUT", entity.layout)
        intent.putExtra("incrowd.defines.EXTRA_MENU", entity)
        intent.putExtra("incrowd.defines.EXTRA_MENU_ID", entity.id.value)
        startFragment(intent)
    }
}
