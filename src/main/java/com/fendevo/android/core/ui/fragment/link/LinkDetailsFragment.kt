/*
 * Displays one link item from LinkDetailsViewModel, either inside the embedded WebView or by
 * handing the link to another app through an ACTION_VIEW intent, which may need a confirmation
 * dialog first. onCreate starts loading the item. onViewCreated creates the loading overlay
 * helper, configures the WebView and observes the view model's loading, content and error streams.
 * The showView and isShowMenu flags, together with the WebView's progress, decide which toolbar
 * items (back, forward, refresh, stop) are shown, and page callbacks invalidate the menu so
 * onPrepareMenu recomputes them. isAlreadyExtern links the external launch to its activity result,
 * which pops this screen when the user comes back.
 */
package com.fendevo.android.core.ui.fragment.link

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.fragment.ContentFragment
import com.welvodex.incrowd.android.framework.utils.LoadingUiHelper
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentLinkDetailBinding
import com.fendevo.android.core.utils.enableMenu
import com.fendevo.android.core.utils.getItemId
import com.fendevo.android.core.utils.getMenuId
import com.fendevo.android.core.utils.tintIcon
import com.fendevo.android.core.utils.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LinkDetailsFragment : ContentFragment(R.layout.fragment_link_detail), MenuProvider {

    private val binding by viewBinding(FragmentLinkDetailBinding::bind)
    /**
     * Created in onViewCreated and cleared in onDestroyView, so every call uses ?. and does
     * nothing while no view exists.
     */
    private var loadingUiHelper: LoadingUiHelper? = null

    private val viewModel: LinkDetailsViewModel by viewModel {
        parametersOf(arguments.getMenuId(), arguments.getItemId())
    }

    /**
     * Set only after an external launch returns without throwing. It blocks a second launch or
     * confirmation if content is emitted again, and tells the result callback to leave this
     * screen.
     */
    private var isAlreadyExtern = false

    // Um das OptionsMenu auszublenden
    private var showView = true
    /**
     * Read by onPrepareMenu; while false, all four navigation items are hidden whatever the
     * WebView state.
     */
    private var isShowMenu: Boolean = false


    /**
     * Registered in a field initializer, before the fragment is created, as the Activity Result
     * API requires. The result data is ignored; only a recorded launch causes the pop.
     */
    private val startBrowserForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (isAlreadyExtern) {
                isAlreadyExtern = false
                parentFragmentManager.popBackStack()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate rather than onViewCreated, so it runs once per fragment
        // instance and not again when only the view is recreated.
        viewModel.loadItem()
    }

    override fun onBackPressed(): Boolean {
        // Back steps through the WebView history first and consumes the event; the fragment
        // handles it only when there is no page to return to.
        return if (binding.webview.canGoBack()) {
            binding.webview.goBack()
            true
        } else super.onBackPressed()
    }

    private fun setShowView(isShow: Boolean) {
        // Skips repeated animation and menu invalidation, e.g. when onPageFinished fires for every
        // page but only the first one changes the state.
        if (showView == isShow) return
        // The overlay is the inverse of the content: hiding the content shows the loading overlay,
        // and showing it hides the overlay.
        loadingUiHelper?.show(!isShow, animated = true)
        this.isShowMenu = isShow
        updateOptionsMenu()
        showView = isShow
    }

    private fun updateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableMenu(this)
        loadingUiHelper = LoadingUiHelper(binding.viewLce)
        setupView()
        bindViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.loadingUiHelper = null
    }

    private fun setupView() {
        // showView starts as true, so this first call does not hit the guard and actually shows
        // the overlay.
        setShowView(false)
        initWebView()
    }

    private fun bindViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                // Only a true value is handled; the overlay is cleared later by onPageFinished or
                // switched to an error message by onError.
                loadingUiHelper?.showProgress(true)
                loadingUiHelper?.showLoadingText(false)
                setShowView(false)
            }
        }

        viewModel.content.observe(viewLifecycleOwner) { content ->
            if (content.isConfirm && !isAlreadyExtern) confirmExtern(content.link)
            else setContent(content.link, content.isExtern)
        }

        viewModel.incrowdError.observe(viewLifecycleOwner) { it?.let(::onError) }
    }

    private fun onError(exception: IncrowdException) {
        DLog.e(TAG, "${javaClass.simpleName}.onError()", exception)

        loadingUiHelper?.showLoadingText(true)
        loadingUiHelper?.showProgress(false)

        // Codes 30 and -4008 get the empty-link message; every other code, including the 0 used
        // for a failed launch, gets the generic load-failure text.
        when (exception.code) {
            30,
            -4008 -> {
                loadingUiHelper?.setLoadingText(R.string.empty_single_item_link)
            }
            else -> loadingUiHelper?.setLoadingText(R.string.load_failed_item_detail_html)
        }
        setShowView(false)
        // The overlay is updated locally before the error is also passed to the host activity.
        hostActivity.onError(exception)
    }

    /**
     * Empty until the view model has an item, so setContent may set a blank title.
     */
    override fun getTitle(): String = viewModel.item?.title ?: ""

    private fun setContent(htmlContent: String, isExtern: Boolean) {
        setFragmentTitle(getTitle())

        if (isExtern) {
            setWebContentExtern(htmlContent)
        } else {
            setWebContentIntern(htmlContent)
        }
    }

    /**
     * Asks before the link leaves the app; declining leaves this screen.
     */
    private fun confirmExtern(link: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.link_extern_confirm, link))
            .setPositiveButton(R.string.ok) { _, _ -> setContent(link, true) }
            .setNegativeButton(R.string.cancel) { _, _ -> parentFragmentManager.popBackStack() }
            .setOnCancelListener { parentFragmentManager.popBackStack() }
            .show()
    }

    private fun setWebContentExtern(htmlContent: String) {
        if (!isAlreadyExtern) {
            try {
                // The launch can throw, for example when no app handles the URI; the catch turns
                // this into an IncrowdException with code 0, which shows the generic failure text.
                startBrowserForResult.launch(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            htmlContent
                        )
                    )
                )
                isAlreadyExtern = true
            } catch (e: Exception) {
                isAlreadyExtern = false
                onError(IncrowdException(0))
            }
        }
    }

    private fun setWebContentIntern(htmlContent: String) {
        binding.webview.run {
            // If the requested URL is already loaded, the page is reloaded instead of loaded
            // again, so a repeated emission refreshes it.
            if (url == htmlContent) reload() else loadUrl(htmlContent)
        }
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            DLog.i(TAG, javaClass.simpleName + "onProgressChanged() progress:" + newProgress)
            // Progress is only drawn while the fragment is visible, since the WebView may still
            // report progress when the fragment is not shown.
            if (isVisible) updateProgress()

            super.onProgressChanged(view, newProgress)
        }
    }

    private val mWebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String) {
            DLog.i(TAG, javaClass.simpleName + "onPageFinished() url:" + url)
            super.onPageFinished(view, url)
            // The first finished page reveals the content and enables the menu through
            // setShowView(true).
            if (isVisible) {
                setShowView(true)
                updateProgress()
            }
        }

        override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
            DLog.i(TAG, javaClass.simpleName + "onPageStarted() url:" + url)
            if (isVisible) updateProgress()
            super.onPageStarted(view, url, favicon)
        }
    }

    private fun updateProgress() {
        updateOptionsMenu()
        // The bar appears only while a load is in progress. Example: at progress 45 it is visible
        // at 45, while at 0 or 100 it is gone.
        val isProgressVisible = when (binding.webview.progress) {
            in 1..99 -> true
            else -> false
        }

        binding.webviewProgress.apply {
            visibility = if (isProgressVisible) View.VISIBLE else View.GONE
            progress = binding.webview.progress
        }
    }

    private fun initWebView() {
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        @Suppress("DEPRECATION")
        binding.webview.settings.allowFileAccess = true

        binding.webview.webViewClient = mWebViewClient
        binding.webview.webChromeClient = mWebChromeClient
    }

    // MenuProvider methods
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_link_details, menu)

        menu.tintIcon(R.id.menu_refresh, R.style.AppBar)
        menu.tintIcon(R.id.menu_back, R.style.AppBar)
        menu.tintIcon(R.id.menu_stop, R.style.AppBar)
        menu.tintIcon(R.id.menu_forward, R.style.AppBar)
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        try {
            // Example: at progress 60 stop is shown and refresh is hidden, and at 100 the reverse.
            // Every item also requires isShowMenu.
            val isLoaded = 100 == binding.webview.progress
            val backItem = menu.findItem(R.id.menu_back)
            val forwardItem = menu.findItem(R.id.menu_forward)
            val refreshItem = menu.findItem(R.id.menu_refresh)
            val stopItem = menu.findItem(R.id.menu_stop)
            backItem?.isVisible = isShowMenu && binding.webview.canGoBack()
            forwardItem?.isVisible = isShowMenu && binding.webview.canGoForward()
            refreshItem?.isVisible = isShowMenu && isLoaded
            stopItem?.isVisible = isShowMenu && !isLoaded
        } catch (e: Exception) { // Fragment is not bound , NPE
        }
    }

    // MenuProvider methods
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Unknown ids return false so that other menu providers or the activity can handle them.
        when (menuItem.itemId) {
            R.id.menu_refresh -> binding.webview.reload()
            R.id.menu_back -> binding.webview.goBack()
            R.id.menu_forward -> binding.webview.goForward()
            R.id.menu_stop -> binding.webview.stopLoading()
            else -> return false
        }
        return true
    }

    companion object {
        private const val EXTERN_BROWSER = 1
        private const val TAG = "LinkDetailsFragment"
    }
}
