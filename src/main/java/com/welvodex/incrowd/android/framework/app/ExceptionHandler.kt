/*
 * Turns IncrowdException codes into user text and shows it, as a dialog for login errors or a long
 * toast for the others; subclasses can change either path or the messages.
 */
package com.welvodex.incrowd.android.framework.app

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.fendevo.android.core.R
import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.ErrorInterceptor

/**
 * Shows app errors to the user: login errors in a dialog, content errors as a toast.
 */
open class ExceptionHandler {

    open fun handleLoginError(activity: Activity, e: IncrowdException) {
        // Nothing is shown over an activity that is finishing.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(messageFor(activity, e))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Uses the same message rules as login errors; only the presentation differs.
     */
    open fun handleError(activity: Activity, e: IncrowdException) {
        if (activity.isFinishing) return
        Toast.makeText(activity, messageFor(activity, e), Toast.LENGTH_LONG).show()
    }

    /**
     * The text for [e]: a fixed text for the codes the app knows, the server's own message for
     * server codes (negative), else a generic text.
     */
    protected open fun messageFor(activity: Activity, e: IncrowdException): String = when (e.code) {
        // Listed codes map to fixed strings first. An unlisted negative code with the message
        // Quota shows Quota, while a blank message or an unlisted positive code gives the generic
        // text.
        0 -> activity.getString(R.string.error_config)
        21 -> activity.getString(R.string.error_login_stored)
        25 -> activity.getString(R.string.auth_error_max_attempts)
        401 -> activity.getString(R.string.error_session_expired)
        ErrorInterceptor.NETWORK_ERROR_CODE -> activity.getString(R.string.error_network)
        -4003 -> activity.getString(R.string.error_login_credentials)
        else -> if (e.code < 0 && !e.message.isNullOrBlank()) e.message!! else activity.getString(R.string.error_unknown)
    }
}
