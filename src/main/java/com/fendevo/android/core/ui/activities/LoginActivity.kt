package com.fendevo.android.core.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welvodex.android.cdac.secure.SecurePreferences
import com.welvodex.android.cdac.utils.DLog
import com.welvodex.incrowd.android.framework.app.AnalyticsController
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker
import com.welvodex.incrowd.android.framework.imageloader.IncrowdScheme
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.app.IntentBuilder
import com.fendevo.android.core.auth.AuthLoginViewModel
import com.fendevo.android.core.auth.AuthModule
import com.fendevo.android.core.auth.PreferencesUserStorage
import com.fendevo.android.core.auth.User
import com.fendevo.android.core.databinding.ActivityLoginBinding
import com.fendevo.android.core.model.Route
import com.fendevo.android.core.ui.activities.themeLoading.ThemeLoadingFragment
import com.fendevo.android.core.ui.activities.themeLoading.ThemeViewModel
import com.fendevo.android.core.ui.dialogs.InAppStatusDialogFragment
import com.fendevo.android.core.utils.AnimationHelper
import com.fendevo.android.core.utils.TransitionDrawableUtils
import com.fendevo.android.core.utils.loadGlide
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

/**
 * @details Represents the View used to allow a user to login against one
 *    of the supported modules
 */
class LoginActivity : AppCompatActivity() {
    private val intentBuilder: IntentBuilder by inject()

    private val viewModel: ThemeViewModel by viewModel()
    private val authLoginViewModel: AuthLoginViewModel by viewModel()
    /**
     * Created without synchronisation, so the binding must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityLoginBinding.inflate(layoutInflater) }
    /**
     * Wraps the root view's background. Setting transited is driven by the theme stage below.
     */
    private val transition by lazy {
        TransitionDrawableUtils(binding.root.background)
    }
    private var mPendingException: IncrowdException? = null

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity is started. The result is ignored, so a denial changes nothing here.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {}

    /**
     * A non-OK result only stores the exception. Results are delivered before onResume, which then
     * shows it through the login error handler and clears it.
     */
    private val loadingResultListener =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            DLog.d(
                TAG, javaClass.simpleName +
                        ".showLoadingScreen() result triggered, all actions finished"
            )
            if (result.resultCode == Activity.RESULT_OK) {
                // if the request was fine, show the main UI.
                onLoadingComplete()
            } else {
                // if the request was not OK, keep any error passed in so it is shown on resume.
                result.data?.apply {
                    mPendingException = IncrowdException.fromIntent(this)
                }
            }
        }

    /**
     * Any result from the content activity ends the login screen too, after dropping the session
     * and user held by the app.
     */
    private val contentResultListener =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            DLog.d(TAG, javaClass.simpleName + ".onLoadingComplete() result triggered, all actions finished")
            // let go of the session and current user if the content activity finished
            LibraryApp.getCurrent().setSession(null)
            LibraryApp.getCurrent().currentUser = null
            finish()
        }

    /**
     * Wraps the base context with the view pump library
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    ////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Loads the activity
     * @param savedInstanceState
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DLog.v(TAG, javaClass.simpleName + ".onCreate() intent " + intent)
        intent.extras?.let { extras ->
            for (key in extras.keySet()) {
                DLog.v(TAG, javaClass.simpleName + ".onCreate() intent.extras[" + key + ":" + extras[key] + "]")
            }
        }
        setContentView(binding.root)

        // whatever happens make sure this option is set so you get notifications
        askNotificationPermission()

        observeLoginValues()

        // The view model can outlive a recreated activity. If the theme already reached Done, the
        // loading fragment is skipped.
        if (viewModel.themeAchieved.value == ThemeViewModel.Companion.ThemeStage.Done) {
            setupLoginFlow()
        } else {
            // if the theme needs to load, show the loading screen.
            observeThemeValues()
            setupLoadingTheme()
        }

        viewModel.statusMessage.observe(this) {
            it?.let {
                // Showing a dialog can throw once state is saved, so any failure here drops the
                // message.
                try {
                    // make sure the dialog is cleared if one has already been made
                    val dialog =
                        supportFragmentManager.findFragmentByTag("onStatusMessage")
                    // Any status dialog already shown is dismissed first, so at most one stays
                    // under the "onStatusMessage" tag.
                    if (dialog != null && dialog is DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }
                    InAppStatusDialogFragment.newDialog(it)
                        .show(supportFragmentManager, "onStatusMessage")
                } catch (e: Exception) {
                    // failures to show the dialog are ignored
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPendingException = null
    }

    /**
     * When a new intent is requested
     * @param intent the new intent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DLog.v(TAG, javaClass.simpleName + ".onNewIntent() intent " + intent)
        intent.extras?.let { extras ->
            for (key in extras.keySet()) {
                DLog.v(TAG, javaClass.simpleName + ".onNewIntent() intent.extras[" + key + ":" + extras[key] + "]")
            }
        }
        // Later reads of intent extras (user id, logout flag, route) use this newest intent.
        setIntent(intent)
    }

    /**
     * Starts the view
     */
    override fun onStart() {
        super.onStart()
        AnalyticsController.getInstance().activityStarted(this)
        MultitaskingTracker.getInstance().activityStarted(this)
        // The window is secure whenever this screen is started. It is cleared on stop only when
        // screenshots are enabled.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        // if there are any pending exceptions from the loading screen, display that
        // first before moving forward.
        mPendingException?.let {
            LibraryApp.getCurrent().exceptionHandler.handleLoginError(this, it)
            mPendingException = null
        }
        // always show the screen, handle hiding during transitions
        showAuthModulePanel()
    }

    /**
     * Stops the view
     */
    override fun onStop() {
        AnalyticsController.getInstance().activityStopped(this)
        MultitaskingTracker.getInstance().activityStopped(this)
        if (LibraryApp.getGlobals().SCREENSHOT_ENABLED) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Tracking is stopped before the superclass stop runs.
        super.onStop()
    }

    ////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    ////////////////////////////////////////////////////////////////////////////
    private fun observeLoginValues() {
        authLoginViewModel.isAuthSuccess.observe(this) {
            // LiveData replays its last value to a new observer, so only true counts. Success
            // without a current user is ignored.
            if (it != true) return@observe
            val user = authLoginViewModel.currentUser ?: return@observe
            // Reset so a recreated activity does not save the user and load again on the replay. The
            // reset is posted, so the login fragment still gets this success and stores "remember".
            authLoginViewModel.setAuthSuccess(false)
            onAuthSuccess(user)
        }

        authLoginViewModel.isCancelModule.observe(this) {
            if (it != true) return@observe
            cancelModule()
        }

        authLoginViewModel.moduleToStart.observe(this) {
            it?.let(::startModule)
        }

        authLoginViewModel.hostError.observe(this) {
            it?.let(::onError) ?: return@observe

            // Posted null so a replayed error is not shown again. The null arrives later and
            // returns at the check above, so nothing is shown or posted for it.
            authLoginViewModel.hostError.postValue(null)
        }
    }

    private fun observeThemeValues() {
        viewModel.themeAchieved.observe(this) {
            when (it) {
                ThemeViewModel.Companion.ThemeStage.WorkspaceSelection -> {
                    // WorkspaceSelection sets transited. Every other stage except Done clears it.
                    transition.transited = true
                }

                ThemeViewModel.Companion.ThemeStage.Done -> {
                    // once the theme is loaded, remove the loading screen and set up the login flow.
                    transition.transited = false
                    binding.themeContainer.visibility = View.GONE
                    AnimationHelper.showFade(this, binding.loginGroup, true)
                    supportFragmentManager.popBackStack()
                    setupLoginFlow()
                }

                else -> {
                    transition.transited = false
                }
            }
        }
    }

    private fun setupLoadingTheme() {
        binding.themeContainer.visibility = View.VISIBLE
        binding.loginGroup.visibility = View.GONE

        // Replaced without a back stack entry.
        supportFragmentManager.beginTransaction().replace(R.id.theme_container, ThemeLoadingFragment()).commit()
    }

    private fun setupLoginFlow() {
        setupBackground()

        // hide the back button unless the whitelabel is the single app id.
        if (LibraryApp.getGlobals().WHITELABEL_STRING_ID != LibraryApp.getGlobals().SINGLE_APP_ID) {
            binding.back.visibility = View.GONE
        }
        // Back always logs out, even though the button is hidden when the whitelabel id differs
        // from the single app id.
        binding.back.setOnClickListener { LibraryApp.getCurrent().logout() }

        // only show the registration button if a registration url is set.
        val regUrl = LibraryApp.getCurrent().whitelabelRegUrl
        if (!regUrl.isNullOrEmpty()) {
            binding.registration.visibility = View.VISIBLE
            binding.registration.setOnClickListener(::openRegistration)
        } else {
            binding.registration.visibility = View.GONE
        }

        // After recreation the fragment manager restores the login fragment, so modules are only
        // set up when the container is empty.
        supportFragmentManager.findFragmentById(
                R.id.login_container
            ) ?: setupAuthModules()
    }

    private fun setupBackground() {
        // With lastWhitelabelString "42" this gives
        // "whitelabel/42/file/image/login/background_portrait/binary" in the whitelabel file
        // scheme.
        val uri = IncrowdScheme.WHITELABEL_FILE.wrap(
            "whitelabel/%s/file/%s/binary",
            LibraryApp.getCurrent().lastWhitelabelString,
            "image/login/background_portrait"
        )
        binding.background.loadGlide(uri, null, null, null, null, true, true, true)
    }

    private fun showAuthModulePanel() {
        // Returns early so each onResume does not replay the show animation.
        if (binding.loginContainer.visibility == View.VISIBLE) {
            return
        }
        binding.loginContainer.startAnimation(
            AnimationUtils.loadAnimation(
                this, R.anim.login_show
            )
        )
        binding.loginContainer.visibility = View.VISIBLE
    }

    private fun hideAuthModulePanel() {
        // If the panel is already gone, no animation starts and loginContainer.animation may be
        // null, which onAuthSuccess relies on.
        if (binding.loginContainer.visibility == View.GONE) {
            return
        }
        binding.loginContainer.startAnimation(
            AnimationUtils.loadAnimation(
                this, R.anim.login_hide
            )
        )
        binding.loginContainer.visibility = View.GONE
    }

    private fun setupAuthModules() {
        val user = loadUser()
        authLoginViewModel.currentUser = user
        val defaultAuthModule = LibraryApp.getCurrent().authFactory.getDefaultModule()
        val loginFragment = defaultAuthModule.createLoginFragment()
        supportFragmentManager.beginTransaction().replace(R.id.login_container, loginFragment)
            .commit()

        if (user != null) {
            val moduleKey = user.authModuleKey
            // An empty key or one matching the default module, ignoring case, keeps the default
            // login fragment.
            if (moduleKey.isNotEmpty() && !moduleKey.equals(defaultAuthModule.key, ignoreCase = true)) {
                // if the user logged out on purpose, stay on the default module
                if (!intent.getBooleanExtra("incrowd.intent.extra.LOGOUT", false)) {
                    // user has a filled auth module that isn't default, show that one
                    val authModule = LibraryApp.getCurrent().authFactory.getModule(moduleKey)
                    // An unknown key returns null and leaves the default module shown. A known one
                    // is stacked above it, so popping returns to the default.
                    authModule?.let { startModule(it) }
                }
            }
        }
    }

    private fun startModule(authModule: AuthModule) {
        // Cleared first so a replayed value does not start the same module again after recreation.
        authLoginViewModel.setModuleToStart(null)
        // load the login screen
        val loginFragment = authModule.createLoginFragment()
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.login_slide_in_right,
                R.anim.login_slide_out_left,
                R.anim.login_slide_in_left,
                R.anim.login_slide_out_right
            )
            .replace(R.id.login_container, loginFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun cancelModule() {
        // Reset so the observer does not pop again when the value is replayed.
        authLoginViewModel.setCancelModule(false)
        supportFragmentManager.popBackStack()
    }

    /**
     * On an error
     * @param e the reason for the error
     */
    private fun onError(e: IncrowdException) {
        LibraryApp.getCurrent().exceptionHandler.handleLoginError(this, e)
        // The error code is sent as a string label.
        AnalyticsController.getInstance()
            .trackEvent("Authentication", "login", "error code", e.code.toString())
    }

    /**
     * Called when authentication succeeds
     */
    private fun onAuthSuccess(user: User) {
        // The panel is hidden first so its hide animation exists when it is read below.
        hideAuthModulePanel()
        // The user name is saved as the last user before loading starts.
        saveLastUser(user)
        LibraryApp.getCurrent().currentUser = user
        AnalyticsController.getInstance().trackEvent("Authentication", "Login", null, null)
        val anim = binding.loginContainer.animation
        // if the animation is running, wait until it has ended to continue.
        if (anim != null && !anim.hasEnded()) {
            // This replaces any listener already set on the animation.
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    showLoadingScreen()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            // on authentication, navigate to the loading screen so more work can be done
            showLoadingScreen()
        }
    }

    private fun loadUser(): User? {
        // A user id passed in the intent takes precedence over the last saved user.
        return loadRequestedUser() ?: loadLastUser()
    }

    private fun loadRequestedUser(): User? {
        // -1 marks a missing extra. It also stands for "no user" when passed on in
        // onLoadingComplete.
        val userId = intent.getIntExtra("incrowd.intent.extra.USER_ID", -1)
        return if (-1 != userId) {
            KoinJavaComponent.get<PreferencesUserStorage>(PreferencesUserStorage::class.java).getUser(userId)
        } else null
    }

    private fun loadLastUser(): User? {
        val securePrefs = SecurePreferences(this)
        // The last user is stored by user name, not by numeric id, matching saveLastUser.
        val lastUsername = securePrefs.getString("login.last_user", null)
        return if (null != lastUsername) {
            KoinJavaComponent.get<PreferencesUserStorage>(PreferencesUserStorage::class.java).getUser(lastUsername)
        } else null
    }

    private fun saveLastUser(user: User) {
        val securePrefs = SecurePreferences(this)
        securePrefs.edit().putString("login.last_user", user.userName).apply()
    }

    private fun openRegistration(v: View) {
        startActivity(intentBuilder.openRegistration())
    }

    /**
     * Opens the loading screen
     */
    private fun showLoadingScreen() {
        // Implicit intent. The APP_ID category narrows it to the loading activity declared for
        // this app.
        val intent = Intent("incrowd.intent.action.LOADING")
        intent.addCategory(LibraryApp.getGlobals().APP_ID)
        loadingResultListener.launch(intent, null)
        // Called right after launching so the fade replaces the default transition.
        overridePendingTransition(R.anim.fade_show, R.anim.fade_hide)
    }

    private fun onLoadingComplete() {
        // opens the content activity for the whitelabel, user and route of the incoming request.
        // Missing whitelabel or user ids are passed on as -1.
        val whitelabelId =
            intent.getIntExtra("incrowd.intent.extra.WHITELABEL_ID", -1)
        val userId = intent.getIntExtra("incrowd.intent.extra.USER_ID", -1)
        val route = Route.cast(intent.getSerializableExtra("incrowd.intent.extra.ROUTE"))
        // on loading complete, go to the main ui
        val contentIntent = intentBuilder.openContentActivity(whitelabelId, userId, route)
        // remove the page now that it has been loaded. This will ensure it doesn't trigger again if the user hits log out.
        if (route != null) {
            intent.removeExtra("incrowd.intent.extra.ROUTE")
            // The intent is the activity's own, so the removed extra also affects later reads.
            setIntent(intent)
        }
        contentResultListener.launch(contentIntent)
        overridePendingTransition(R.anim.fade_show, R.anim.fade_hide)
    }

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // notifications are already allowed.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // no rationale UI is shown; the permission is not requested.
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}
