/*
 * Describes the PIN login option with its key, resource ids and constant availability, and creates
 * its login fragment and setup dialog. It also decides which strings count as a complete PIN.
 */
package com.fendevo.android.core.auth.pin

import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.fendevo.android.core.R
import com.fendevo.android.core.auth.AuthModule

class PinAuthModule: AuthModule {

    override val key = "pin_code_auth_module"

    override val name = R.string.auth_pin_name

    override val description = R.string.auth_pin_description

    override val icon = R.drawable.ic_apps_white_24dp

    override val isAvailable = true

    override fun createLoginFragment(): Fragment = PinLoginFragment()

    override fun createSetupDialog(): DialogFragment = PinSetupDialog()

    /**
     * The PIN must be exactly five characters and all digits: "12345" passes, while "1234",
     * "12a45" and null fail.
     */
    fun verifyPinCode(pinCode: String?): Boolean {
        return pinCode != null && 5 == pinCode.length && TextUtils.isDigitsOnly(pinCode)
    }
}
