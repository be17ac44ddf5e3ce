/*
 * Holds the login session; isValid needs a token and treats a null validUntil as never expiring.
 */
package com.fendevo.android.core.domain.session

import java.util.Date

/** The logged-in session (LibraryApp.setSession). */
data class SessionEntity(
    val sessionToken: String?,
    val userId: Int,
    val whitelabelId: Int,
    val validUntil: Date?
) {
    fun isValid(): Boolean = sessionToken != null && (validUntil == null || validUntil.after(Date()))
}
