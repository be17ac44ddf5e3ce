package com.fendevo.android.core.domain.service

import java.io.Serializable

/** In-app status message (e.g. maintenance) shown on the login screen. */
data class StatusEntity(
    val id: Int,
    val title: String,
    val message: String
) : Serializable
