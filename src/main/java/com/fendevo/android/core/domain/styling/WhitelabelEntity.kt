package com.fendevo.android.core.domain.styling

/** A workspace (whitelabel); stringId is what the user types, e.g. "demo". */
data class WhitelabelEntity(
    val id: Int,
    val stringId: String,
    val displayName: String,
    val registrationUrl: String
)
