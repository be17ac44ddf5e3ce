/*
 * Drives the workspace selection screen: on creation it either starts loading straight away or
 * shows the app logo, then fades to a form where the user types a workspace name or picks the
 * demo. Every load goes through setLoading, which swaps the progress frame for one of two
 * containers depending on whether the app is a single whitelabel. Failures arrive through the
 * shared view model's incrowdError and are routed by code to the form error, a styling retry or a
 * toast. The fragment is its own text watcher and animator listener: typing clears the error and
 * toggles the submit button's dimming, while the error state slides the label and button down.
 */
package com.fendevo.android.core.ui.activities.themeLoading

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.databinding.FragmentThemeLoadingBinding
import com.fendevo.android.core.utils.AnimationHelper
import com.fendevo.android.core.utils.hideKeyboard
import com.fendevo.android.core.utils.viewBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ThemeLoadingFragment : Fragment(R.layout.fragment_theme_loading),
    ValueAnimator.AnimatorUpdateListener, TextWatcher {

    /**
     * Workspace height minus corner size, in pixels; used as the animator's end value and as the
     * divisor that turns the offset into alpha.
     */
    private val distance by lazy {
        resources.getDimension(R.dimen.Size_Workspace_Height) -
        resources.getDimension(R.dimen.Size_Workspace_Corners)
    }


    private val binding: FragmentThemeLoadingBinding by viewBinding(FragmentThemeLoadingBinding::bind)
    /**
     * Guards setError so repeating the same state does not restart the slide.
     */
    private var isError = false
    private var isLoading = false
    /**
     * Mirrors the submit button's current alpha so it is only rewritten on a change.
     */
    private var isSubmitAvailable = false

    /**
     * Shared with the host activity, so the activity and other fragments see the same loading
     * state.
     */
    private val viewModel: ThemeViewModel by sharedViewModel()

    /**
     * Built on first use, with this fragment as the listener that moves the views on each frame.
     */
    private val errorAnimator by lazy { ValueAnimator.ofFloat(0f, distance).apply { addUpdateListener(this@ThemeLoadingFragment) } }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.workspaceTitle.typeface = Typeface.createFromAsset(resources.assets, "Poppins.ttf")
        // Sets the initial container visibility before any branch below decides whether to show
        // progress.
        setLoading(false)
        setClicks()
        observeValues()

        // The app is not bound to a single whitelabel
        if (!viewModel.isWhitelabelSingleApp()) {
            setLoading(true)
            // Signed-in users go straight to styling; others get the non-single-app load.
            if (viewModel.isWhitelabelSignedIn()) viewModel.loadStyling()
            else viewModel.loadNotSingleApp()
            return
        }

        // The user is signed in.
        if (viewModel.isWhitelabelSignedIn()) {
            setLoading(true)
            viewModel.loadStyling()
            return
        }

        // The IncrowdImplementation is whitelabel specific
        viewModel.setStageSelection()
        // The logo shows first; the form stays hidden until the delayed fade below ends.
        binding.appLogo.isVisible = true
        binding.selectContainer.isVisible = false
        // The logo stays for 1.5 s, then fades out. The selection container appears only when the
        // fade ends. The wait ends with the view, and the fade's end keeps to the view it began on.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            val selectContainer = binding.selectContainer
            AnimationHelper.showFade(requireContext(),
                binding.appLogo,
                false) {
                selectContainer.isVisible = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Added here rather than at view creation, so restoring saved text happens before the
        // watcher exists and does not fire it.
        binding.workspaceEdit.addTextChangedListener(this)
    }

    override fun onPause() {
        binding.workspaceEdit.removeTextChangedListener(this)
        super.onPause()
    }


    private fun observeValues() {
        viewModel.incrowdError.observe(viewLifecycleOwner) { handleException(it) }
    }

    private fun handleException(exception: IncrowdException?) {
        // A null value carries no error and is ignored.
        exception ?: return
        // Codes -4008 and 30 return to stage selection with the form error shown; 60 retries
        // styling and leaves progress visible; any other code hides progress and shows a toast.
        when (exception.code) {
            -4008, 30 -> {
                viewModel.setStageSelection()
                setLoading(false)
                setError(true)
            }
            60 -> viewModel.loadStyling(true)
            else -> {
                setLoading(false)
                Toast.makeText(context, getString(R.string.error_unknown), Toast.LENGTH_LONG).show()
            }
        }
    }


    private fun setClicks() {
        binding.demo.setOnClickListener {
            setLoading(true)
            viewModel.loadWhitelabel("demo")
        }
        binding.retry.setOnClickListener {
            setLoading(true)
            viewModel.loadNotSingleApp()
        }
        binding.submit.setOnClickListener {
            // Empty text is ignored, but whitespace-only text is still sent.
            if (binding.workspaceEdit.text?.toString().isNullOrEmpty()) return@setOnClickListener
            binding.workspaceEdit.hideKeyboard()
            setLoading(true)
            viewModel.loadWhitelabel(binding.workspaceEdit.text.toString())
        }
        binding.workspaceEdit.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_GO) {
                // The keyboard's Go action runs the same checks as tapping submit.
                binding.submit.callOnClick()
                return@setOnEditorActionListener true
            }
            // Other actions return false and fall through to the default handling.
            false
        }
    }


    private fun setLoading(value: Boolean) {
        binding.progressFrame.isVisible = value
        // Example: when loading ends in a single-app build, the whitelabel container shows and the
        // specific container stays hidden.
        binding.whitelabelContainer.isVisible = !value && viewModel.isWhitelabelSingleApp()
        binding.whitelabelSpecificContainer.isVisible = !value && !viewModel.isWhitelabelSingleApp()
        isLoading = value
    }


    private fun setError(value: Boolean) {
        if (value == isError) return
        isError = value
        binding.workspaceEdit.isSelected = value
        // The slide runs forward when the error appears and backward when it clears.
        animateError(value)
    }

    private fun animateError(isError: Boolean) {
        // A change that arrives mid-animation turns the running slide back from where it is.
        if (errorAnimator.isRunning) return errorAnimator.reverse()
        // Forward runs the offset from 0 up to distance; reverse runs it back to 0.
        if (isError) errorAnimator.start() else errorAnimator.reverse()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val slideOffset = animation.animatedValue as Float
        val alpha = try {
            // At half the distance the label's alpha is 0.5, so it fades in as it slides.
            slideOffset / distance
        } catch (_: Exception) {
            0f
        }
        binding.workspaceError.alpha = alpha
        binding.workspaceError.translationY = slideOffset
        binding.submit.translationY = slideOffset
    }


    private fun setSubmitAvailable(value: Boolean) {
        // Any edit clears a shown error, even when availability itself is unchanged.
        setError(false)
        if (value == isSubmitAvailable) return
        // Only the look changes; the click handler still guards against empty text.
        binding.submit.alpha = if (value) 1.0f else 0.5f
        isSubmitAvailable = value
    }


    /**
     * Any non-empty text makes submit available; null counts as length 0.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = setSubmitAvailable((sequence?.length ?: 0) > 0)

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
