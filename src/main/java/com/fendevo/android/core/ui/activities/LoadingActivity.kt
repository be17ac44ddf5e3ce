/*
 * Holds a loading screen open until two conditions both hold: the view model reports that
 * preloading has stopped, and the current user's auth-module offer has been dismissed or was never
 * needed. Each condition updates its own flag and then calls tryFinishLoading, which finishes the
 * activity only when both flags allow it. The result starts as RESULT_OK and becomes
 * RESULT_CANCELED with the stored exception if a preload error arrives. The background image and
 * sliding panel are refreshed whenever the content changes.
 */
package com.fendevo.android.core.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.fendevo.android.core.auth.OfferAuthModulesDialog
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.ActivityLoadingBinding
import com.fendevo.android.core.domain.session.SessionRepository
import com.fendevo.android.core.utils.AnimationHelper
import com.fendevo.android.core.utils.loadGlide
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class LoadingActivity : AppCompatActivity() {
    companion object {
        const val TAG = "Loading"

        private const val ACTION_PICK_AUTH = "ACTION_PICK_AUTH"
    }

    /**
     * setContentView(binding.root) evaluates this first, so onContentChanged, which runs inside
     * setContentView, already finds the views inflated.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLoadingBinding.inflate(layoutInflater) }

    private val viewModel: LoadingViewModel by viewModel()

    /**
     * Starts true so nothing can finish the activity before the first isLoading value arrives.
     */
    private var isDataPreloading = true
    /**
     * Set by registerUserTasks during onCreate, before any loading callback can call
     * tryFinishLoading.
     */
    private var isAuthDone = false
    private var dialogOfferAuth: OfferAuthModulesDialog? = null


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LibraryApp.getGlobals().SCREENSHOT_ENABLED) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(binding.root)
        LibraryApp.getStyler().styleContainerViews(window.decorView)
        setupBackground()
        // This is the default outcome; a later preload error overwrites it with RESULT_CANCELED.
        setResult(Activity.RESULT_OK)

        viewModel.isLoading.observe(this) {
            // A null value is treated as still loading.
            isDataPreloading = it ?: true
            tryFinishLoading()
        }
        viewModel.preloadError.observe(this) { exception ->
            val intent = Intent()
            // The caller can read the exception back from the result intent's extras.
            exception.storeInIntent(intent)
            setResult(Activity.RESULT_CANCELED, intent)
        }

        KoinJavaComponent.get<SessionRepository>(SessionRepository::class.java).sendNotificationSettings()

        viewModel.preloadValues()

        // Tasks on user
        registerUserTasks(user = LibraryApp.getCurrent().currentUser)
    }


    /**
     * Runs on every setContentView, so the panel slides in and the background reloads each time
     * the content is set.
     */
    override fun onContentChanged() {
        showLoadingView(true)
        setupBackground()
        super.onContentChanged()
    }

    override fun onPause() {
        super.onPause()
        showLoadingView(false)
    }

    private fun setupBackground() {
        val uri = IncrowdScheme.WHITELABEL_FILE.wrap(
            "whitelabel/%s/file/%s/binary",
            LibraryApp.getCurrent().lastWhitelabelString,
            "image/login/background_portrait"
        )
        // The cache is skipped, so the background is fetched again on every call.
        binding.background.loadGlide(uri, circleCrop = false, fitCenter = true, skipCache = true)
    }


    private fun showLoadingView(show: Boolean) {
        AnimationHelper.showSlideBottom(this, binding.lceContainer, show)
    }


    private fun registerUserTasks(user: User) {
        // The picker is shown only when auth modules are enabled globally, offered to this user
        // and not yet set up; in every other case auth counts as done at once.
        if (LibraryApp.getGlobals().AUTH_MODULES_ENABLED && user.offerAuthModule && !user.hasAuthModule) {
            isAuthDone = false
            showAuthModulePicker()
        } else {
            isAuthDone = true
        }
    }

    private fun showAuthModulePicker() {
        // The listener is bound to this activity's lifecycle; dismissing the dialog marks auth
        // done and retries finishing.
        supportFragmentManager.setFragmentResultListener(OfferAuthModulesDialog.DISMISSED, this) { _, _ ->
            isAuthDone = true
            tryFinishLoading()
        }
        // After a recreation the fragment manager has brought the picker back already.
        dialogOfferAuth = supportFragmentManager.findFragmentByTag(ACTION_PICK_AUTH) as? OfferAuthModulesDialog
            ?: OfferAuthModulesDialog().apply { show(supportFragmentManager, ACTION_PICK_AUTH) }
    }

    /**
     * Example: preloading ends (false) while the picker is still open (isAuthDone false), so
     * nothing happens; the dismissal then sets isAuthDone and this call finishes the activity.
     */
    private fun tryFinishLoading() {
        if (!isDataPreloading && isAuthDone) {
            finish()
        }
    }
}
