/*
 * Starts Firebase before the library's own singletons and builds the LibraryGlobals from a
 * properties file in the APK assets. getGlobalsInternal reads the whole file on each call and
 * copies each key into a field. Absent keys become null strings, false flags or a version code of
 * -1. A missing or unreadable file stops start-up with an IncrowdException of code 0.
 */
package com.fendevo.android.core.app;

import com.google.firebase.FirebaseApp;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.welvodex.incrowd.android.framework.app.LibraryGlobals;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application of this build: a LibraryApp whose globals come from the settings shipped in
 * assets/app.properties.
 */
public class App extends LibraryApp {

    private static final String SETTINGS = "app.properties";

    @Override
    protected void createSingletons() {
        // Firebase takes its settings from res/values/firebase.xml.
        FirebaseApp.initializeApp(this);
        // Runs after Firebase is initialised, so singletons built by the superclass can already
        // use it.
        super.createSingletons();
    }

    @Override
    protected LibraryGlobals getGlobalsInternal() {
        Properties settings = new Properties();
        // try-with-resources closes the asset stream even when load throws.
        try (InputStream in = getAssets().open(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IncrowdException(0, SETTINGS + " not readable", e);
        }
        LibraryGlobals globals = new LibraryGlobals();
        globals.API_URL = settings.getProperty("API_URL");
        globals.API_KEY = settings.getProperty("API_KEY");
        globals.API_SECRET = settings.getProperty("API_SECRET");
        globals.API_TOKEN = settings.getProperty("API_TOKEN");
        globals.SINGLE_APP_ID = settings.getProperty("SINGLE_APP_ID");
        // With the key absent, the default is split, which yields one empty element rather than an
        // empty array. For example, "a,b" gives two entries, and surrounding spaces are kept.
        globals.API_CERTIFICATE_HASHES = settings.getProperty("API_CERTIFICATE_HASHES", "").split(",");
        globals.API_PATH_FORGOT_PASS = settings.getProperty("API_PATH_FORGOT_PASS");
        globals.WHITELABEL_STRING_ID = settings.getProperty("WHITELABEL_STRING_ID");
        globals.APP_ID = settings.getProperty("APP_ID");
        globals.APP_TYPE = settings.getProperty("APP_TYPE");
        // parseBoolean is true only for "true", in any letter case; an absent key or any other
        // text gives false.
        globals.APP_DEBUG = Boolean.parseBoolean(settings.getProperty("APP_DEBUG"));
        globals.APP_FLAVOR = settings.getProperty("APP_FLAVOR");
        // An absent key gives -1, but a present non-numeric value throws NumberFormatException out
        // of this method.
        globals.APP_VERSION_CODE = Integer.parseInt(settings.getProperty("APP_VERSION_CODE", "-1"));
        globals.APP_VERSION_NAME = settings.getProperty("APP_VERSION_NAME");
        globals.APP_VERSION_NAME_LONG = settings.getProperty("APP_VERSION_NAME_LONG");
        globals.AUTH_MODULES_ENABLED = Boolean.parseBoolean(settings.getProperty("AUTH_MODULES_ENABLED"));
        globals.AUTH_MODULE_PWD_SAVE_PASSWORD = Boolean.parseBoolean(settings.getProperty("AUTH_MODULE_PWD_SAVE_PASSWORD"));
        globals.AUTH_MODULE_PIN_ENABLED = Boolean.parseBoolean(settings.getProperty("AUTH_MODULE_PIN_ENABLED"));
        globals.AUTH_MODULE_FINGERPRINT_ENABLED = Boolean.parseBoolean(settings.getProperty("AUTH_MODULE_FINGERPRINT_ENABLED"));
        return globals;
    }
}
