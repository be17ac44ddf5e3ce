/*
 * Shows one contact as a header with name and photo, above a list of rows built from field
 * definitions. In onCreate it reads a MenuRow from the saved state or the arguments and hands it
 * to ContactDetailsViewModel. Koin builds that view model with the menu and item ids from the
 * arguments. Once the view exists, the fragment observes loading, content and error LiveData:
 * loading and errors fade the list out, and content fills the header and adapter and fades the
 * list in. Tapping the photo opens a full-screen viewer whose uri is saved with the instance state
 * and reopened after a restore.
 */
package com.fendevo.android.core.ui.fragment.extras.contact

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.databinding.FragmentExtrasDetailBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.ui.fragment.extras.ExtraRow
import com.fendevo.android.core.ui.fragment.extras.ExtrasAdapter
import com.fendevo.android.core.ui.fragment.submenu.MenuRow
import com.fendevo.android.core.utils.generateInitialsDrawable
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.inPx
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import com.stfalcon.imageviewer.StfalconImageViewer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

/** Display contact details */
class ContactDetailsFragment : ContentFragment(R.layout.fragment_extras_detail) {

    /* ................. *
     * Properties        *
     * ................. */

    /* Hide Toolbar when scrolling? */
    override val isToolbarHideEnabled: Boolean = true

    private val binding by viewBinding(FragmentExtrasDetailBinding::bind)

    private val ownerProducer = { this }
    /**
     * This runs only when the view model is first created, so the arguments must already hold the
     * menu and item ids by then. The first access is the setPassedData call in onCreate.
     */
    private val parametersProducer = {
        parametersOf(
            MenuId(arguments.getMenuId()),
            Id(arguments.getItemId())
        )
    }
    /**
     * The owner is this fragment, so the view model lives in the fragment's view model store and
     * survives configuration changes with it.
     */
    private val viewModel: ContactDetailsViewModel by viewModel(
        ownerProducer = ownerProducer,
        parameters = parametersProducer
    )

    /* Adapters */
    private val adapter: ExtrasAdapter by lazy {
        // Row clicks are routed to onItemClick.
        ExtrasAdapter(this::onItemClick)
    }

    /* Image viewer - receive notification which image was shown */
    private var openedFullscreenUri: String? = null


    /* ................. *
     * Functions         *
     * ................. */

    /* Show or hide the main View */
    private var showView: Boolean = false
    /**
     * The early return stops repeated calls with the same value from restarting the fade. showView
     * starts false, so the first call with true fades the list in and a call with false at that
     * point does nothing.
     */
    private fun setShowView(value: Boolean) {
        if (showView == value) return
        binding.extrasDetailList
            .animate()
            .alpha(if (value) 1f else 0f)
            .start()
        showView = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        /* Update config */
        val menu: MenuRow? =
            (savedInstanceState.getMenuSerializable()
                ?: arguments.getMenuSerializable()).getMenuRow()

        //set menu
        viewModel.setPassedData(menu)

        /* Retrieve currently opened Image uri */
        if (savedInstanceState != null) {
            // showZoomImage sets openedFullscreenUri again, so the reopened viewer is saved again
            // if the fragment is recreated a second time. The viewer is built from requireContext,
            // not from this fragment's view.
            savedInstanceState.getString(SAVED_URI)?.let { uri -> showZoomImage(uri) }
        }
    }

    /** Set up the view and bind the view model */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the observers are registered, so content that LiveData
        // delivers at once on observe goes into a list that already has its adapter.
        setupView()
        bindViewModel()
    }

    /** Store info about currently opened image, so it can be reopened after restore */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is stored when no viewer is open, so getString in onCreate returns null and nothing
        // is reopened.
        outState.putSerializable(SAVED_URI, this.openedFullscreenUri)
    }

    /** Setup all View related things */
    private fun setupView() {
        binding.extrasDetailList.adapter = adapter
    }

    //register view model
    private fun bindViewModel() {

        /* ................. *
         * Loadings          *
         * ................. */

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) setShowView(false)
        }

        /* ................. *
         * Content           *
         * ................. */

        viewModel.content.observe(viewLifecycleOwner) { content ->
            setContent(content.contact, content.definitions)
            // This runs after every content delivery. If the list is already visible, setShowView
            // ignores the call.
            setShowView(true)
        }

        /* ................. *
         * Errors            *
         * ................. */
        viewModel.incrowdError.observe(viewLifecycleOwner) { err ->
            DLog.e(TAG, "${this.javaClass.simpleName}.onError()", err)
            setShowView(false)
            // The list stays hidden after an error, and the host activity decides how to present
            // it.
            hostActivity.onError(err)
        }
    }

    /* get title */
    override fun getTitle(): String = viewModel.menu?.displayTitle ?: ""

    /* Setup the UI */
    private fun setContent(
        contact: ContactRow,
        rows: List<ExtraRow>
    ) {

        // The title is set here because viewModel.menu is only known after setPassedData, and
        // getTitle falls back to an empty string while menu is null.
        setFragmentTitle(getTitle())

        val entity = contact

        /* Header */
        binding.contactDetailHeader.visibility = View.VISIBLE

        /* Name: alias, or username if no alias is set */
        val name = entity.alias.ifEmpty { entity.username }
        binding.contactDetailsAlias.text = name

        binding.contactDetailsPhoto.run {
            // The two initials come from the first letters of the first two non-blank words, or
            // from the first two characters of the name when there are fewer words. For example,
            // "ab cd" gives "AC", "abc" gives "AB" (words[1] throws, so name[1] is used), and an
            // empty name gives "".
            val initials = name.split(" ").filter { it.isNotBlank() }.let { words ->
                val firstInitial = try {
                    words[0].first()
                } catch (err: Exception) {
                    name.getOrNull(0)
                }

                val secondInitial = try {
                    words[1].first()
                } catch (err: Exception) {
                    name.getOrNull(1)
                }

                firstInitial?.toString().orEmpty() + secondInitial?.toString().orEmpty()
            }.uppercase(Locale.ROOT)

            // The same drawable serves as the placeholder while the image loads and as the
            // fallback when loading fails, so the initials show whenever there is no photo.
            val initialsDrawable = generateInitialsDrawable(
                initials,
                100.inPx,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.Color_Profile_Avatar
                ),
                ContextCompat.getColor(requireContext(), R.color.Color_Profile_Hint)
            )

            // thumbnailHash is passed unchanged as the image url.
            binding.contactDetailsPhoto.loadGlide(
                url = entity.thumbnailHash,
                placeholder = initialsDrawable,
                error = initialsDrawable,
                fitCenter = true
            )

            binding.contactDetailsPhoto.setOnClickListener {
                // An empty hash means there is no photo to enlarge, so a tap opens no viewer.
                if (entity.thumbnailHash.isNotEmpty()) {
                    showZoomImage(entity.thumbnailHash)
                }
            }
        }

        /* List entries */
        adapter.submitList(rows)
    }

    /* Handle click actions */
    private fun onItemClick(entity: ExtraRow) {

    }

    /* Show full screen zoom for the given image */
    private fun showZoomImage(imageUri: String) {
        // The uri is recorded before the viewer opens so that onSaveInstanceState can store it,
        // and the dismiss listener clears it so a closed viewer is not reopened.
        this.openedFullscreenUri = imageUri
        StfalconImageViewer.Builder(
            requireContext(),
            listOf(imageUri)
        ) { view, image -> view?.loadGlide(image, fitCenter = true) }
            .withDismissListener { openedFullscreenUri = null }
            .show()
    }

    /* ................. *
     * Companion         *
     * ................. */

    companion object {
        private const val TAG = "ContactDetailsFragment"
        /**
         * This key is shared by onSaveInstanceState, which writes the uri, and onCreate, which
         * reads it back.
         */
        private const val SAVED_URI = "SAVED_URI"
    }

}
