/*
 * Holds the library's and host app's settings as public mutable fields, which the app fills in and
 * ensureValues then checks, throwing IncrowdException on the first one left unset. getStage maps
 * APP_FLAVOR to a Stage, and checkBuild and the client header are built from that stage. The
 * client header is cached in a static field on its first call, so flavor, version or whitelabel
 * changes made after that call are not reflected. Both Basic auth builders read credentials
 * through LibraryApp.getGlobals() rather than from this instance.
 */
package com.welvodex.incrowd.android.framework.app;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.fendevo.android.core.app.IncrowdException;

import java.util.Locale;

public class LibraryGlobals {

    public static final int TIMEOUT_ONE_DAY = 86400;
    public static final int TIMEOUT_NEVER = -9001;

    public static int LIBRARY_VERSION_CODE = 2900;
    public static String LIBRARY_VERSION_NAME = "2900";

    public String getFileProvider() {
        return APP_ID + ".fileprovider";
    }

    public enum Stage {
        PROD("production"), ACPT("accept"), NTRL("neutral");
        String value;

        Stage(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Matches against the long stage strings, not the constant names: "accept" gives ACPT, but
         * "acpt", null or any unknown value falls through to PROD.
         */
        public static Stage fromString(String value) {
            for (Stage stage : Stage.values()) {
                if (stage.value.equals(value)) {
                    return stage;
                }
            }
            return PROD;
        }
    }

    // Library config

    public String API_URL = null;
    public String API_KEY = null;
    public String API_SECRET = null;
    public String API_TOKEN = null;
    public String SINGLE_APP_ID = null;
    public String[] API_CERTIFICATE_HASHES = new String[0];
    public String API_STATUS_URL = "https://in-app.fendevo.com/";
    public String API_PATH_FORGOT_PASS = null;

    public String WHITELABEL_STRING_ID = null;

    public String APP_ID = null;
    public String APP_TYPE = null;
    public boolean APP_DEBUG = false;
    public String APP_FLAVOR = null;
    public int APP_VERSION_CODE = -1;
    public String APP_VERSION_NAME = null;
    public String APP_VERSION_NAME_LONG = null;

    // Auth modules
    public boolean AUTH_MODULES_ENABLED = false;
    public boolean AUTH_MODULE_PWD_SAVE_PASSWORD = false;
    public boolean AUTH_MODULE_PIN_ENABLED = false;
    public boolean AUTH_MODULE_FINGERPRINT_ENABLED = false;

    public boolean SCREENSHOT_ENABLED = false;

    public int MENU_REFRESH_TIMEOUT_SECONDS = 300;
    public int MULTITASK_TIMEOUT_SECONDS = TIMEOUT_NEVER;
    public int DISK_CACHE_MAX_AGE_SECONDS = TIMEOUT_ONE_DAY; // 1 day

    public Stage getStage() {
        return Stage.fromString(APP_FLAVOR);
    }

    /**
     * True only when the configured stage equals the requested one and the build is either not a
     * debug build or debug builds are allowed.
     */
    public boolean checkBuild(Stage stage, boolean debugAllowed) {
        boolean ok = true;

        if (getStage() != stage) {
            ok = false;
        } else if (!debugAllowed && APP_DEBUG) {
            ok = false;
        }

        return ok;
    }

    /**
     * Uses short stage codes that differ from Stage.toString. Example: PROD, whitelabel "w",
     * version name "1.2", OS release "13" and code 42 give "prod/w:1.2/android:13;build=42".
     */
    public String buildHeaderXICPClient() {
        if (sXICPClientHeader == null) {
            String stageString = null;
            switch (getStage()) {
                case PROD:
                    stageString = "prod";
                    break;
                case NTRL:
                    stageString = "ntrl";
                    break;
                case ACPT:
                    stageString = "acpt";
                    break;
            }

            String osString = "android:" + Build.VERSION.RELEASE;
            // Locale.US keeps the %d build number in ASCII digits whatever the device locale.
            sXICPClientHeader = String.format(Locale.US, "%s/%s:%s/%s;build=%d", stageString, LibraryApp.getCurrent().getLastWhitelabelString(), APP_VERSION_NAME, osString, APP_VERSION_CODE);
        }
        return sXICPClientHeader;
    }

    public String buildBasicAuthHeaderValue() {
        // Encodes "key:secret" with NO_WRAP so the Base64 output has no line break that would
        // split the header value.
        return "Basic " + Base64.encodeToString(String.format("%s:%s", LibraryApp.getGlobals().API_KEY, LibraryApp.getGlobals().API_SECRET).getBytes(), Base64.NO_WRAP);
    }

    public String buildBasicAuthHeaderValue(String uid) {
        return "Basic " + Base64.encodeToString(String.format("%s:%s", uid, LibraryApp.getGlobals().API_TOKEN).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Static, so the cached header is shared by every instance and is never rebuilt once set.
     */
    private static String sXICPClientHeader = null;

    protected void ensureValues() {
        ensure("API_URL", API_URL);
        ensure("API_KEY", API_KEY);
        ensure("API_SECRET", API_SECRET);
        // The certificate hashes need a non-empty array, which the string check cannot test.
        if (API_CERTIFICATE_HASHES == null || API_CERTIFICATE_HASHES.length == 0) {
            throw new IncrowdException(0, "API_CERTIFICATE_HASHES not set!");
        }
        ensure("API_STATUS_URL", API_STATUS_URL);
        ensure("API_PATH_FORGOT_PASS", API_PATH_FORGOT_PASS);
        ensure("WHITELABEL_STRING_ID", WHITELABEL_STRING_ID);
        ensure("APP_ID", APP_ID);
        ensure("APP_TYPE", APP_TYPE);
        ensure("APP_FLAVOR", APP_FLAVOR);
        // Throws while the version code still equals its initial -1, so the app must assign a real
        // value.
        ensure("APP_VERSION_CODE", APP_VERSION_CODE, -1);
        ensure("APP_VERSION_NAME", APP_VERSION_NAME);
        ensure("APP_VERSION_NAME_LONG", APP_VERSION_NAME_LONG);

        ensure("LIBRARY_VERSION_CODE", LIBRARY_VERSION_CODE, -1);
        ensure("LIBRARY_VERSION_NAME", LIBRARY_VERSION_NAME);
    }

    protected void ensure(String identifier, String toEnsure) {
        // TextUtils.isEmpty treats both null and "" as unset.
        if (TextUtils.isEmpty(toEnsure)) {
            throw new IncrowdException(0, identifier + " not set!");
        }
    }

    protected void ensure(String identifier, int toEnsure, int defaultValue) {
        if (defaultValue == toEnsure) {
            throw new IncrowdException(0, identifier + " not set!");
        }
    }
}
