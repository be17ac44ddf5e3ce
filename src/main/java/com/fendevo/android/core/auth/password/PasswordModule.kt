/*
 * Describes the password login method to the auth framework: string resources for its name and
 * description, availability taken from the app globals, and its key. It also creates its login
 * fragment and setup dialog. encryptionKey is the key string itself, which the login fragment
 * passes to the view model for decryption.
 */
package com.fendevo.android.core.auth.password

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.welvodex.incrowd.android.framework.app.LibraryApp
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.AuthModule

class PasswordModule : AuthModule {
    override val name: Int
        get() = R.string.auth_pwd_name
    override val description: Int
        get() = R.string.auth_pwd_description
    override val isAvailable: Boolean
        /**
         * Available when saving passwords is enabled in the app globals.
         */
        get() = LibraryApp.getGlobals().AUTH_MODULE_PWD_SAVE_PASSWORD
    /**
     * Zero means no icon resource, and the login fragment never shows the fast-auth button for
     * this module.
     */
    override val icon: Int
        get() = 0
    override val key: String
        get() = "password_auth_module"
    val encryptionKey: String
        get() = key

    override fun createLoginFragment(): Fragment {
        return PasswordLoginFragment()
    }

    override fun createSetupDialog(): DialogFragment {
        return PasswordSetupDialog()
    }

    companion object {
        const val TAG = "PasswordAuth"
    }
}
