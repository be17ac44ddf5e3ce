/*
 * Describes a login method for the screens: texts and icon as resource ids, whether it can be used
 * now, and the login fragment and setup dialog it supplies.
 */
package com.fendevo.android.core.auth

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** A way to log in (password, PIN, biometrics), keyed as in User.authModuleKey. */
interface AuthModule {
    val key: String

    @get:StringRes
    val name: Int

    @get:StringRes
    val description: Int

    @get:DrawableRes
    val icon: Int

    val isAvailable: Boolean

    fun createLoginFragment(): Fragment

    fun createSetupDialog(): DialogFragment
}
