/*
 * Serves as the Android Application that builds the app-wide singletons, sets up fonts,
 * authentication modules and Koin dependency injection, and then runs data migrations. onCreate
 * calls createSingletons before super.onCreate, installs the ViewPump font interceptor, calls
 * initSingletons (which ends by starting Koin) and finally calls migrateApp. A static reference to
 * the instance, set in the constructor, backs the static getters, so other code reaches globals,
 * the fragment resolver, the current user and the current session through getCurrent. Whitelabel
 * selection, the last user and the version marker persist in SecurePreferences under Defines keys.
 * setCurrentUser runs the per-user migrations each time a non-null user is set.
 */
package com.welvodex.incrowd.android.framework.app;

import android.app.Application;
import android.content.Intent;

import androidx.biometric.BiometricManager;

import com.welvodex.android.cdac.secure.SecurePreferences;
import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.Defines;
import com.welvodex.incrowd.android.framework.content.FragmentResolver;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IntentBuilder;
import com.fendevo.android.core.app.di.AppModuleKt;
import com.fendevo.android.core.app.di.DataModuleKt;
import com.fendevo.android.core.app.di.UiModuleKt;
import com.fendevo.android.core.app.migrate.CleanAttachmentsMigration;
import com.fendevo.android.core.app.migrate.ClearDatabasesMigration;
import com.fendevo.android.core.app.migrate.ClearPreferencesMigration;
import com.fendevo.android.core.app.migrate.MigrationController;
import com.fendevo.android.core.app.migrate.NotificationSettingsMigration;
import com.fendevo.android.core.app.migrate.ResetAuthModuleUserMigration;
import com.fendevo.android.core.app.migrate.UserLastMigrateChangeMigration;
import com.fendevo.android.core.app.migrate.UserMigrationController;
import com.fendevo.android.core.app.notification.FirebaseNotificationController;
import com.fendevo.android.core.app.notification.NotificationController;
import com.fendevo.android.core.auth.AuthFactory;
import com.fendevo.android.core.auth.PreferencesUserStorage;
import com.fendevo.android.core.auth.User;
import com.fendevo.android.core.auth.UserStorage;
import com.fendevo.android.core.auth.biometrics.BiometricsAuthModule;
import com.fendevo.android.core.auth.password.PasswordModule;
import com.fendevo.android.core.auth.pin.PinAuthModule;
import com.fendevo.android.core.domain.session.SessionEntity;
import com.fendevo.android.core.domain.session.SessionRepository;
import com.fendevo.android.core.utils.DynamicStyler;
import com.fendevo.android.core.utils.GlideUtils;
import com.fendevo.android.core.utils.StrictModeUtilKt;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;

import org.koin.android.java.KoinAndroidApplication;
import org.koin.android.logger.AndroidLogger;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.logger.Level;
import org.koin.core.module.Module;
import org.koin.java.KoinJavaComponent;

/**
 * Subclasses can override getGlobalsInternal, getFragmentResolverInternal, initSingletons and the
 * migration registration methods. When none are overridden, the base versions run.
 */
public class LibraryApp extends Application {

    /**
     * Koin lazies resolve on their first getValue call, so getStyler and getGlideUtils work only
     * after startDi has started Koin.
     */
    private static final Lazy<DynamicStyler> dynamicStyler = KoinJavaComponent.inject(DynamicStyler.class);
    private static final Lazy<GlideUtils> glideUtils = KoinJavaComponent.inject(GlideUtils.class);

    public static final String ACTION_LOGIN = "incrowd.intent.action.LOGIN";
    public static final String ACTION_VIEW_CONTENT = "incrowd.intent.action.VIEW_CONTENT";
    public static final String ACTION_LOADING = "incrowd.intent.action.LOADING";
    public static final String ACTION_THEME_LOADING = "incrowd.intent.action.THEME_LOADING";
    public static final String ACTION_NOTIFICATION = "incrowd.intent.action.OPEN_NOTIFICATION";
    public static final String ACTION_OPEN_VIDEO = "incrowd.intent.action.OPEN_VIDEO";
    public static final String ACTION_REGISTRATION = "incrowd.intent.action.REGISTRATION";

	protected static final String TAG = "LibraryApp";

    /**
     * This is assigned in the constructor, so getCurrent returns the instance even before
     * onCreate. getGlobals still returns null until createSingletons has run.
     */
    private static LibraryApp sApp;

    private LibraryGlobals mGlobals = null;

    private FragmentResolver mFragmentResolver = null;

    private ExceptionHandler  mExceptionHandler = null;


    private NotificationController mNotificationController = null;

    private AuthFactory mAuthFactory = null;

    // Entities
    private SessionEntity mSession = null;
    private UserStorage mUserStorage = null;
    private User mUser = null;

    /**
     * createSingletons calls this once and immediately runs ensureValues on the result. A subclass
     * overrides it to supply its own globals.
     */
    protected LibraryGlobals getGlobalsInternal()
    {
        return new LibraryGlobals();
    }


    /**
     * The resolver is created lazily and cached, so the static getFragmentResolver and
     * createSingletons share one instance whichever runs first.
     */
    protected FragmentResolver getFragmentResolverInternal(){

        if (null == mFragmentResolver){
            mFragmentResolver = new FragmentResolver();
        }

        return mFragmentResolver;
    }

    @SuppressWarnings("unused")
    public LibraryApp() {
        sApp = this;
    }


	public static LibraryApp getCurrent()
	{
		return sApp;
	}

	public static DynamicStyler getStyler() {
		return dynamicStyler.getValue();
	}

	public static GlideUtils getGlideUtils() {
		return glideUtils.getValue();
	}

    public static LibraryGlobals getGlobals() {
        return getCurrent().mGlobals;
    }


	public static FragmentResolver getFragmentResolver()
	{
		return LibraryApp.getCurrent().getFragmentResolverInternal();
	}

    public ExceptionHandler getExceptionHandler(){
        return mExceptionHandler;
    }


    public NotificationController getNotificationController(){
        return this.mNotificationController;
    }

    public AuthFactory getAuthFactory() {
	    return mAuthFactory;
    }

    /**
     * @return The {@link UserStorage} implementation provided by this application.
     */
    public UserStorage getUserStorage() {
        return mUserStorage;
    }

    public User getCurrentUser() {
        return mUser;
    }

    public SessionEntity getCurrentSession() {
        return mSession;
    }

    /**
     * Each preference accessor builds a new SecurePreferences on the application context. A key
     * that was never written comes back as the empty-string or false default.
     */
    public String getLastVersion(){
        SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
        return prefs.getString(Defines.PREFS_WHITELABEL_VERSION, "");
    }

    public void refreshLastVersion(){
        SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
        prefs.edit().putString(Defines.PREFS_WHITELABEL_VERSION, "2900").apply();
    }

    public String getLastWhitelabelString() {
		SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
	    return prefs.getString(Defines.PREFS_LAST_WHITELABEL_ID, "");
    }

    public String getWhitelabelRegUrl() {
		SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
	    return prefs.getString(Defines.PREFS_WHITELABEL_REG_URL, "");
    }

    public boolean isWhitelabelSelected() {
        SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
        return prefs.getBoolean(Defines.PREFS_WHITELABEL_SELECTED, false);
    }

    /**
     * This method is the only place in this class that sets the selected flag to true.
     * removeSelectedWhitelabel, called from logout, clears only that flag.
     */
    public void setWhitelabelInfo(String whitelabelStr, String url) {
        SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
        prefs
                .edit()
                .putString(Defines.PREFS_LAST_WHITELABEL_ID, whitelabelStr)
                .putString(Defines.PREFS_WHITELABEL_REG_URL, url)
                .putBoolean(Defines.PREFS_WHITELABEL_SELECTED, true)
                .apply();
    }

    private void removeSelectedWhitelabel() {
        SecurePreferences prefs = new SecurePreferences(getCurrent().getApplicationContext());
        prefs
                .edit()
                .putBoolean(Defines.PREFS_WHITELABEL_SELECTED, false)
                .apply();
    }

    /**
     * When a last-logged-in username exists, this removes that user from storage, records the name
     * under PREFS_NUKE_DB_USERNAME and deletes the last-user key. The current user is cleared in
     * either case.
     */
    public void removeUserData() {
        SecurePreferences prefs = new SecurePreferences(this);
        String username = prefs.getString(Defines.PREFS_LAST_LOGGED_IN_USER, null);
        if (null != username) {
            User user = LibraryApp.getCurrent().getUserStorage().getUser(username);

            getUserStorage().remove(user);
            // After this edit the last-user key is gone, so a second call finds no username and
            // only clears the in-memory user.
            prefs.edit().putString(Defines.PREFS_NUKE_DB_USERNAME, username).remove(Defines.PREFS_LAST_LOGGED_IN_USER).apply();

        }
        // Because the argument is null, setCurrentUser skips migrateUser and only clears the
        // field.
        setCurrentUser(null);
    }

    public boolean isCurrentSessionValid()
    {
        // This returns false until setSession has stored a non-null session.
        return (null != mSession) && (true == mSession.isValid());
    }

	/**
	 * Globals are created and their values ensured first, because onCreate reads
	 * getGlobals().APP_DEBUG right after this returns. The notification controller and auth
	 * factory must exist before initSingletons uses them.
	 */
	protected void createSingletons() {
        mGlobals = getGlobalsInternal();
        mGlobals.ensureValues();

        mFragmentResolver = getFragmentResolverInternal();

        mExceptionHandler = new ExceptionHandler();

        mNotificationController = new FirebaseNotificationController();

	    mAuthFactory = new AuthFactory();

        // Implementations
        mUserStorage = new PreferencesUserStorage(sApp); /* Fallback storage service using SharedPreferences */
	}

    @Override
    public void onCreate() {

        // This runs before super.onCreate, so every singleton exists before the rest of onCreate
        // and initSingletons touch them.
        createSingletons();

        super.onCreate();

        // Use defaults debug flag by defaults.
        if (getGlobals().APP_DEBUG) {
            // Debug logging and strict mode are enabled only when the globals' APP_DEBUG flag is
            // set.
            DLog.enable();

            StrictModeUtilKt.enableStrictMode();
        }

        // Initialize font engine BEFORE we inflate any views.

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getResources().getString(R.string.Font_Regular))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

		// Allow child classes the opportunity to hook in here.
        initSingletons();

        // Perform any migrations
        migrateApp();

    }

    /**
     * Notifications are initialised and the password module is registered unconditionally. PIN and
     * biometrics depend on flags, and startDi runs last, so a subclass override that skips super
     * also skips starting Koin.
     */
    protected void initSingletons() {
        // Notifications
	    mNotificationController.init(this);

		/* Register authentication modules */
		// The password module is always enabled
		mAuthFactory.registerModule(new PasswordModule());

		// Other modules
		if (getGlobals().AUTH_MODULES_ENABLED) {

		    // PIN
		    if (getGlobals().AUTH_MODULE_PIN_ENABLED) {
			    // The PIN module is registered only when both AUTH_MODULES_ENABLED and
			    // AUTH_MODULE_PIN_ENABLED are true.
			    mAuthFactory.registerModule(new PinAuthModule());
		    }

		    // Don't instantiate biometrics on platforms that won't support it.
		    BiometricManager manager = BiometricManager.from(this);
		    try {
			    // Biometrics need the fingerprint flag plus a BIOMETRIC_SUCCESS result for weak
			    // biometrics. Any other status, such as no hardware or nothing enrolled, leaves
			    // the module unregistered.
			    if (getGlobals().AUTH_MODULE_FINGERPRINT_ENABLED && (manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS)) {
				    mAuthFactory.registerModule(new BiometricsAuthModule(this));
			    }

		    } catch (Exception e) {
			    // An exception from the biometric check is recorded to Crashlytics and the module
			    // is skipped, but startDi below still runs.
			    FirebaseCrashlytics.getInstance().recordException(e);
		    }

		}

		// DI
	    startDi();
    }

    /**
     * Override this method if you want to alter application migration methods.
     */
    protected void migrateApp()
    {
        // Every migration is registered before performMigrations is called. onCreate calls this
        // after initSingletons, so Koin is already running.
        MigrationController migrations = new MigrationController(this);

        // Register all migrations
        registerAppMigrations(migrations);

        // Apply to work
        migrations.performMigrations();
    }

    protected void registerAppMigrations(MigrationController migrations)
    {
        // Clear DBs
        migrations.add(2016022901, new ClearDatabasesMigration());
        // Clear preferences
        migrations.add(2016022902, new ClearPreferencesMigration());
        // Delete all attachments
        migrations.add(2016022903, new CleanAttachmentsMigration());


        // Delete all attachments
        migrations.add(2016071201, new CleanAttachmentsMigration());
        // Each registration pairs a numeric key with a migration instance, and the same migration
        // class appears under more than one key.
        migrations.add(2019071001, new ClearDatabasesMigration());

        // Whitelabel to last migrate for user
        migrations.add(2020020401, new UserLastMigrateChangeMigration());
    }

    /**
     * @param user The user that is about to be migrated
     */
    protected void migrateUser(User user)
    {
        // The user's migrations run first, and user.save then persists any settings they added.
        UserMigrationController migrations = new UserMigrationController(this, user);

        // Register all migrations
        registerUserMigrations(migrations);

        // Apply to work
        migrations.performMigrations();

        // In case any new settings may have been registered
        user.save();
    }

    protected void registerUserMigrations(UserMigrationController migrations)
    {
        // Add default push settings
        migrations.add(2018062401, new NotificationSettingsMigration());

        // Reset the user's auth modules
        migrations.add(2019112701, new ResetAuthModuleUserMigration());

    }

    public void logout() {
        // The steps run in this order: the Koin-provided SessionRepository logs out, the
        // whitelabel selected flag is cleared, login opens with EXTRA_LOGOUT set to true, and the
        // logout event is tracked. This requires startDi to have run.
        KoinJavaComponent.<SessionRepository>get(SessionRepository.class).logout();
	removeSelectedWhitelabel();

        Intent intent = KoinJavaComponent.<IntentBuilder>get(IntentBuilder.class).openLogin(-1, -1, null);
        intent.putExtra(Defines.EXTRA_LOGOUT, true);
        startActivity(intent);

        AnalyticsController.getInstance().trackEvent("Authentication", "Logout", null, null);
    }

    /**
     * Because this is final, subclasses cannot set a user without triggering migrateUser.
     */
    public final void setCurrentUser(User user) {
        mUser = user;
        if (null != user) {
            migrateUser(user);
        }
    }

	public final void setSession(SessionEntity newSession) {
		mSession = newSession;
	}

	/**
	 * Starts Koin with the app, data and UI modules and logs only at ERROR level. getStyler,
	 * getGlideUtils and logout all resolve their dependencies through this Koin context.
	 */
	public void startDi () {
		List<Module> modules = Arrays.asList(
			AppModuleKt.appModule,
			DataModuleKt.dataModule,
			UiModuleKt.uiModule
		);

		DefaultContextExtKt.startKoin(
			KoinAndroidApplication
				.create(this)
				.logger(new AndroidLogger(Level.ERROR))
				.modules(modules)
		);
	}
}
