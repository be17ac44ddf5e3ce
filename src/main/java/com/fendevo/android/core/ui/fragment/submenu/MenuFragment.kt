/*
 * Shows a submenu as a list or a grid of MenuRow entries, with an optional header image that moves
 * with scrolling. The menu is read from the fragment arguments, and its id is passed to the view
 * model. The view model's menus LiveData feeds the adapter, and its error LiveData is forwarded to
 * the host activity. onViewCreated sets up the header, then the RecyclerView, then the observers.
 * Tapping an item packs that row into an Intent for startFragment.
 */
package com.fendevo.android.core.ui.fragment.submenu

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentMenuListBinding
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.utils.GridSpacingItemDecoration
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MenuFragment : ContentFragment(R.layout.fragment_menu_list) {

    private val binding by viewBinding(FragmentMenuListBinding::bind)
    private val viewModel by viewModel<SubMenuViewModel> {
        // The view model is created lazily on first access, and gets MenuId.UNKNOWN when the
        // arguments hold no menu row.
        parametersOf(menu?.id ?: MenuId.UNKNOWN)
    }

    /**
     * Lazy, so layoutExtra is read at first use rather than at construction. Item taps go to
     * onListItemClick.
     */
    private val adapter by lazy {
        MenuAdapter(layoutExtra) { entity -> onListItemClick(entity) }
    }

    override val isToolbarHideEnabled = true

    /**
     * Re-read from the arguments on every access rather than cached, and may be null.
     */
    private val menu: MenuRow?
        get() = arguments.getMenuSerializable().getMenuRow()

    override fun onBackPressed(): Boolean {
        // When only one back stack entry remains, the whole activity is finished instead of
        // popping its last fragment. Returning true marks the press as handled.
        if (activity != null && requireActivity().supportFragmentManager.backStackEntryCount == 1) {
            activity?.finish()
            return true
        }
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showHeader()
        setupView()
        observeValues()
    }

    private fun observeValues() {
        viewModel.incrowdError.observe(viewLifecycleOwner) { hostActivity?.onError(it) }
        viewModel.menus.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    private fun setupView() {
        val spanCount = resources.getInteger(R.integer.Platform_Grid_ColumnCount)
        // Only the exact value "grid" gives a vertical grid with the resource span count. Any
        // other value, including null, gives a plain linear list.
        val layoutManager = when (layoutExtra) {
            "grid" -> GridLayoutManager(context, spanCount).apply {
                orientation = RecyclerView.VERTICAL
            }
            else -> LinearLayoutManager(context)
        }
        binding.recycler.layoutManager = layoutManager
        // Spacing is added only for the grid, using the same spanCount so the gaps line up with
        // the columns.
        when (layoutManager) {
            is GridLayoutManager -> {
                val itemDecoration = GridSpacingItemDecoration(
                    spanCount,
                    resources.getDimension(R.dimen.Size_GridMargin).toInt()
                )
                binding.recycler.addItemDecoration(itemDecoration)
            }
        }

        LibraryApp.getStyler().styleView(binding.recycler, "List", true)
        binding.recycler.adapter = adapter

    }

    private fun showHeader() {

        // Grid layout shows no header at all, so the header views are hidden and the content
        // offset is reset before returning.
        if (layoutExtra == "grid") {
            binding.menuHeaderContainer.visibility = View.GONE
            binding.menuContentContainer.translationY = 0f
            binding.menuHeaderImage.visibility = View.GONE
            return
        }

        val submenuHeaderGraphic = menu?.getGraphic("submenu_header")
        // The thumbnail prefers the "grid" graphic and falls back to "thumbnail".
        val submenuThumbnailGraphic = menu?.getGraphic("grid") ?: menu?.getGraphic("thumbnail")

        // titleLong wins unless it is null or empty. For example, title "News" with titleLong ""
        // shows "News".
        binding.menuHeaderTitle.text = if (menu?.titleLong.isNullOrEmpty()) menu?.title else menu?.titleLong

        if (submenuThumbnailGraphic != null) {
            binding.menuHeaderThumbnail.loadGlide(
                submenuThumbnailGraphic.uri,
                R.drawable.grid_placeholder,
                R.drawable.grid_placeholder,
                null,
                null,
                false,
                true,
                true
            )
        } else {
            binding.menuHeaderThumbnail.visibility = View.GONE
        }

        if (submenuHeaderGraphic != null) {
            binding.menuHeaderImage.loadGlide(
                submenuHeaderGraphic.uri,
                R.drawable.submenu_header_placeholder,
                R.drawable.submenu_header_placeholder,
                null,
                null,
                false,
                true,
                true
            )

            val observer = binding.menuHeaderImage.viewTreeObserver
            if (observer.isAlive) {
                // The image height is only known after layout, so this waits for a global layout
                // pass. It then removes itself so the scroll listener is installed once.
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            binding.menuHeaderImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val headerHeight = binding.menuHeaderImage.height
                            binding.menuScrollContainer.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                                if (scrollY < headerHeight) {
                                    // The header moves at half the scroll speed. With a 400 px
                                    // header, scrollY 200 gives translationY 100. At or beyond the
                                    // header height, translation keeps its last value.
                                    binding.menuHeaderImage.translationY = scrollY / 2.0f
                                }
                            }

                        } catch (ex: Exception) {
                            // do nothing
                        }
                    }
                })
            }
        } else {
            // With no header image, the content is not shifted and the image view is hidden.
            binding.menuContentContainer.translationY = 0f
            binding.menuHeaderImage.visibility = View.GONE
        }
    }

    override fun getTitle(): String? {
        // The menu title is shown in the header, so the toolbar only gets a fallback title
        val title = if (menu?.titleLong.isNullOrEmpty()) menu?.title else menu?.titleLong
        // A null menu gives a null title, so the toolbar shows home_title. Any non-empty title
        // yields "".
        return if (title.isNullOrEmpty()) getString(R.string.home_title) else ""
    }

    /*
     * internal methods
     */
    internal fun onListItemClick(entity: MenuRow) {
        // The row is sent whole, along with its type, layout and raw id value, under separate
        // string keys.
        val intent = Intent()
        intent.putExtra("incrowd.defines.TYPE", entity.type)
        intent.putExtra("incrowd.defines.LAYOUT", entity.layout)
        intent.putExtra("incrowd.defines.EXTRA_MENU", entity)
        intent.putExtra("incrowd.defines.EXTRA_MENU_ID", entity.id.value)

        super.startFragment(intent)
    }
}
