/*
 * Shows a paged list of social posts for one item and menu, and lets the user like, reply to,
 * delete and open posts, passing each action to a view model or to another screen. Item and menu
 * ids come from the fragment arguments and are passed to the Koin-built view model. The view
 * model's item, paging, loading and error streams are observed once the view exists. A route from
 * the arguments or saved state is held until the first list emission, then opened once and
 * cleared. The open image viewer's list and position survive recreation, and a posting result from
 * another screen triggers a refresh.
 */
package com.fendevo.android.core.ui.fragment.social.list

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.databinding.FragmentCommentsBinding
import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.domain.MenuId
import com.fendevo.android.core.model.BinaryFile
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.model.SocialAttachment
import com.fendevo.android.core.ui.dialogs.GenericDialogFragment
import com.fendevo.android.core.utils.EndlessScrollListener
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.getMenuRow
import com.fendevo.android.core.utils.getMenuSerializable
import com.fendevo.android.core.utils.loadGlide
import com.fendevo.android.core.utils.viewBinding
import com.stfalcon.imageviewer.StfalconImageViewer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Acts as the adapter's click listener, so row actions from SocialAdapter arrive in the overrides
 * at the end of this class.
 */
class SocialFragment : ContentFragment(R.layout.fragment_comments),
    SocialAdapter.SocialItemClickListener {

    companion object {
        private const val TAG = "SocialFragment"

        /**
         * Argument and intent keys for the write and vote permissions; both count as enabled when
         * missing, and openDetailedSocial forwards them.
         */
        const val EXTRA_WRITE = "extra_write"
        const val EXTRA_VOTE = "extra_vote"

        /**
         * Request key listened to in onCreate; a result bundle with POSTED_RESULT_KEY set to true
         * makes the list refresh.
         */
        const val POSTED_REQUEST_KEY = "posted"
        const val POSTED_RESULT_KEY = "isPosted"

        /**
         * Saved-state keys that let an open image viewer be shown again after recreation.
         */
        private const val OPENED_IMAGE = "opened_image"
        private const val OPENED_IMAGE_LIST = "opened_image_list"
    }

    private val binding by viewBinding(FragmentCommentsBinding::bind)

    private val itemId: Id get() = Id(arguments.getItemId())
    /**
     * Prefers the id of the menu row carried in the serialized menu argument, and falls back to
     * the plain menu id argument when no row is present.
     */
    private val menuId: MenuId
        get() = arguments.getMenuSerializable().getMenuRow()?.id ?: MenuId(arguments.getMenuId())

    /**
     * Item and menu ids are read when the view model is first created and handed to it as
     * constructor parameters.
     */
    private val viewModel: SocialListViewModel by viewModel {
        parametersOf(
            itemId,
            menuId,
        )
    }

    private val intentBuilder: IntentBuilder by inject()

    /**
     * Mirror the image viewer that is currently open; both are reset on dismiss, so a closed
     * viewer is not restored later.
     */
    private var openedImageUriList: List<String> = listOf()
    private var openedImageUri: String? = null

    /**
     * Read on each access; a missing key or absent arguments count as enabled.
     */
    private val isWriteEnabled: Boolean
        get() = arguments?.getBoolean(EXTRA_WRITE, true) ?: true

    private val isVoteEnabled: Boolean
        get() = arguments?.getBoolean(EXTRA_VOTE, true) ?: true

    /**
     * Built once with the flags read at first use, so later argument changes do not reach the
     * adapter.
     */
    private val adapter by lazy {
        SocialAdapter(
            this,
            isWriteEnabled,
            isVoteEnabled,
        )
    }

    /**
     * Route waiting to be opened; it stays non-null only until the first item list arrives.
     */
    private var pendingRoute: Route? = null
    private val hasPending: Boolean get() = pendingRoute != null

    /**
     * Writes to the binding before storing, so it may only be assigned while the view exists.
     */
    private var emptyText = ""
        set(value) {
            binding.emptyText.text = value
            field = value
        }

    private val animIn by lazy {
        AnimationUtils.loadAnimation(
            activity,
            android.R.anim.fade_in
        )
    }

    private val animOut by lazy {
        AnimationUtils.loadAnimation(
            activity,
            android.R.anim.fade_out
        )
    }

    /**
     * Switches between the list and the empty state. When the value is unchanged, running
     * animations are cleared and visibility is reapplied without animating. On a change, the list
     * and the add button fade with the same animation while the empty container switches at once.
     * The add button shows only when the list is shown and writing is enabled.
     */
    private var showList = true
        set(value) {
            if (field == value) {
                binding.list.clearAnimation()
                binding.emptyContainer.clearAnimation()
                binding.btnAddComment.clearAnimation()

                binding.list.visibility = if (value) View.VISIBLE else View.GONE
                binding.emptyContainer.visibility = if (value) View.GONE else View.VISIBLE
                binding.btnAddComment.visibility =
                    if (value && isWriteEnabled) View.VISIBLE else View.GONE
            } else {
                val anim = if (value) animIn else animOut

                binding.list.startAnimation(anim)
                binding.btnAddComment.startAnimation(anim)

                binding.list.visibility = if (value) View.VISIBLE else View.GONE
                binding.emptyContainer.visibility = if (value) View.GONE else View.VISIBLE
                binding.btnAddComment.visibility =
                    if (value && isWriteEnabled) View.VISIBLE else View.GONE

                field = value
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved route takes precedence over the launch argument, also when it was consumed and
        // saved as null. It survives recreation until the first item list arrives and consumes it.
        pendingRoute = Route.cast(
            (savedInstanceState ?: arguments)?.getSerializable("incrowd.intent.extra.ROUTE")
        )

        // Restores an image viewer that was open when state was saved; both the list and the
        // selected URI must be present.
        val imageUris = savedInstanceState?.getStringArray(OPENED_IMAGE_LIST)?.toList() ?: listOf()
        val uri = savedInstanceState?.getString(OPENED_IMAGE)

        if (imageUris.isNotEmpty() && !uri.isNullOrEmpty()) {
            showZoomImage(imageUris, uri)
        }

        // Only a true posted flag triggers a refresh; a missing key reads as false.
        setFragmentResultListener(POSTED_REQUEST_KEY) { _, bundle ->
            val isPosted = bundle.getBoolean(POSTED_RESULT_KEY, false)
            bundle.remove(POSTED_RESULT_KEY)
            if (isPosted) {
                viewModel.refresh()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("incrowd.intent.extra.ROUTE", pendingRoute)
        // When no viewer is open, an empty array and a null URI are saved, which the restore check
        // in onCreate treats as nothing to show.
        outState.putStringArray(OPENED_IMAGE_LIST, openedImageUriList.toTypedArray())
        outState.putString(OPENED_IMAGE, openedImageUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are styled and set up before observing, because the observers submit to the
        // adapter and toggle views that setupView prepares.
        styleColors()
        setupView()
        styleView()

        bindViewModel()
    }

    /**
     * Uses the menu row title when present, otherwise the generic social title; the items observer
     * sets it again on every emission.
     */
    override fun getTitle(): String = arguments.getMenuSerializable().getMenuRow()?.title
        ?: (getString(R.string.text_social_title))

    private fun styleView() {
    }

    private fun styleColors() {
        // Applies the social primary color to the empty-state button and the add button; when the
        // styler has no such color, the layout's defaults remain.
        LibraryApp.getStyler()
            .getStyledColor("Color.Social.Primary")
            ?.let { color ->
                binding.emptyBtn.backgroundTintList = ColorStateList.valueOf(color)
                binding.btnAddComment.setCardBackgroundColor(color)
            }
    }

    private fun setupView() {
        // Without write permission, both post buttons are hidden and get no click handler.
        setIsPostEnabled()

        binding.refresh.setOnRefreshListener {
            onRefresh()
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(this@SocialFragment.context).apply {
                orientation = LinearLayoutManager.VERTICAL
                reverseLayout = false
            }
            adapter = this@SocialFragment.adapter
            // The endless scroll listener's callback calls onLoadMore, which asks the view model
            // for the next page.
            addOnScrollListener(
                EndlessScrollListener(
                    (binding.list.layoutManager as LinearLayoutManager),
                ) { onLoadMore() }
            )
        }

        // Default empty-state text; the error branch in bindViewModel may replace it and onRefresh
        // restores it.
        emptyText = getString(R.string.text_empty_social)
    }

    private fun setIsPostEnabled() {
        if (isWriteEnabled) {
            binding.btnAddComment.setOnClickListener(this::openSocialPost)
            binding.emptyBtn.setOnClickListener(this::openSocialPost)
        } else {
            binding.btnAddComment.isVisible = false
            binding.emptyBtn.isVisible = false
        }
    }

    private fun bindViewModel() {
        // Each emission first opens any pending route, then shows the list or the empty state
        // depending on whether the list is empty, and sets the title again.
        viewModel.items.observe(viewLifecycleOwner) { value ->
            if (hasPending) {
                openPendingRoute()
            }

            adapter.submitList(value)
            showList = value.isNotEmpty()

            setFragmentTitle(getTitle())
        }

        viewModel.isMoreAvailable.observe(viewLifecycleOwner) { isAvailable ->
            adapter.showLoadingMore = isAvailable
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.refresh.isRefreshing = isLoading
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) {
            // Null values are ignored. Every branch reports the error to the host activity and
            // then tells the view model it was handled.
            it ?: return@observe
            when (it.code) {
                -4006 -> {
                    // With no message, the generic unknown-error text is shown as a short toast; a
                    // message carried by the error is shown as a long toast.
                    if (it.message.isNullOrEmpty())
                        Toast.makeText(
                            context,
                            R.string.error_unknown,
                            Toast.LENGTH_SHORT
                        ).show()
                    else Toast.makeText(
                        context,
                        it.message,
                        Toast.LENGTH_LONG
                    ).show()

                    hostActivity.onError(it)
                    viewModel.handledError()
                }
                // Too many post attempts
                -4077,
                429 -> {
                    // Tells the adapter that posting a reply failed, before showing the dialog.
                    adapter.notifyErrorOnPostingReply()
                    GenericDialogFragment(
                        dialogMessage = getString(R.string.error_too_many_post_attempts),
                    ).show(childFragmentManager, "Error")

                    hostActivity.onError(it)
                    viewModel.handledError()
                }
                else -> {
                    // The load-failed text replaces the empty-state text. The list is cleared and
                    // hidden so this message becomes visible.
                    emptyText = getString(R.string.error_load_failed)
                    adapter.submitList(listOf())
                    showList = false

                    hostActivity.onError(it)
                    viewModel.handledError()
                }
            }
        }
    }

    private fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Also restores the normal empty text, which an earlier load failure may have replaced.
     */
    private fun onRefresh() {
        viewModel.refresh()
        emptyText = getString(R.string.text_empty_social)
    }

    /**
     * Stores the list and the URI so the viewer can be restored after recreation. An empty list
     * opens nothing and leaves the stored state untouched. The viewer starts at the URI's index in
     * the list.
     */
    private fun showZoomImage(list: List<String>, imageUriString: String) {
        if (list.isEmpty()) return

        openedImageUriList = list
        openedImageUri = imageUriString

        StfalconImageViewer.Builder(
            requireContext(),
            list,
        ) { imageView, uriString ->
            imageView?.loadGlide(uriString, fitCenter = true)
        }.withDismissListener {
            openedImageUri = null
            openedImageUriList = listOf()
        }.withStartPosition(list.indexOf(imageUriString))
            .show()
    }

    /**
     * Opens the compose layout for the current item and menu. The view parameter lets this serve
     * directly as a click listener and is not read.
     */
    private fun openSocialPost(@Suppress("UNUSED_PARAMETER") v: View? = null) {
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "social")
            putExtra("incrowd.defines.LAYOUT", "_mediastream_compose")
            putExtra("incrowd.defines.EXTRA_ITEM_ID", itemId.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menuId.value)
            putExtra("incrowd.defines.EXTRA_MENU", arguments.getMenuSerializable())
        }

        startFragment(intent)
    }

    private fun openPendingRoute() {
        // Each part lookup gets the current id as a second argument. A social menu part takes
        // precedence over a social item part. The route is cleared whether or not anything opened,
        // so it runs at most once.
        val menu = pendingRoute?.getNextPart("menu", menuId.value)
        val item = pendingRoute?.getNextPart("item", itemId.value)

        if (menu != null && menu.isType("social")) {
            openDetailedSocial(menu.id!!)
        } else if (item != null && item.isType("social")) {
            openDetailedSocial(item.id!!)
        }

        pendingRoute = null
    }

    /**
     * Opens the detail layout for one post and forwards the write and vote flags, so the detail
     * screen keeps the same permissions.
     */
    private fun openDetailedSocial(socialId: Int) {
        val intent = Intent().apply {
            putExtra("incrowd.defines.TYPE", "social")
            putExtra("incrowd.defines.LAYOUT", "_detail")
            putExtra("incrowd.defines.EXTRA_ITEM_ID", itemId.value)
            putExtra("incrowd.defines.EXTRA_MENU_ID", menuId.value)
            putExtra("incrowd.defines.EXTRA_MENU", arguments.getMenuSerializable())
            putExtra(EXTRA_WRITE, isWriteEnabled)
            putExtra(EXTRA_VOTE, isVoteEnabled)
            putExtra("incrowd.defines.EXTRA_SOCIAL_ID", socialId)
        }
        startFragment(intent)
    }

    private fun openLikers(socialId: Int) {
        startFragment(intentBuilder.openSocialLikers(Id(socialId)))
    }

    /**
     * Videos open through the intent builder. An image opens the zoom viewer over only the image
     * attachments: for [image A, video V, image B], tapping B shows [A, B] starting at index 1.
     */
    override fun onImageClick(list: List<SocialAttachment>, entity: SocialAttachment) {
        if (entity.mimeType == BinaryFile.MimeType.VIDEO) {
            KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java).openVideoAttachment(context, entity)
        } else {
            val imageList = list.filter { it.mimeType == BinaryFile.MimeType.IMAGE }.map { it.uri }
            showZoomImage(imageList, entity.uri)
        }
    }

    override fun onLikeClick(row: SocialRow) {
        viewModel.toggleLike(row)
    }

    override fun onLikersClick(row: SocialRow) {
        openLikers(row.id.value)
    }

    /**
     * Replies use the same toggleLike call as top-level posts.
     */
    override fun onReplyLikeClick(row: SocialRow) {
        viewModel.toggleLike(row)
    }

    override fun onDeleteClick(row: SocialRow) {
        // Only the positive button deletes; the negative button or dismissing the dialog leaves
        // the post in place.
        GenericDialogFragment(
            getString(R.string.dialog_mediastream_delete_title),
            getString(R.string.dialog_mediastream_delete_message),
            R.string.dialog_mediastream_delete_title,
            R.string.dialog_mediastream_delete_negative
        ) { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE ->
                    viewModel.deleteItem(row)
            }
        }.show(childFragmentManager, "DeleteMediaDialog")
    }

    /**
     * Same confirmation dialog as onDeleteClick, but the positive button deletes a reply through
     * deleteReply.
     */
    override fun onDeleteReply(row: SocialRow) {
        GenericDialogFragment(
            getString(R.string.dialog_mediastream_delete_title),
            getString(R.string.dialog_mediastream_delete_message),
            R.string.dialog_mediastream_delete_title,
            R.string.dialog_mediastream_delete_negative
        ) { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE ->
                    viewModel.deleteReply(row)
            }
        }.show(childFragmentManager, "DeleteMediaDialog")
    }

    /**
     * The reply text is posted against the id of the tapped row.
     */
    override fun onPostReply(row: SocialRow, text: String) {
        viewModel.postReply(text, row.id)
    }

    override fun onOpenDetail(row: SocialRow) {
        openDetailedSocial(row.id.value)
    }
}
