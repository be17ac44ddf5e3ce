/*
 * Declares the two setup steps before login: loadWhitelabel picks the workspace, then loadStyling
 * stores its look, which ThemeViewModel chains in that order.
 */
package com.fendevo.android.core.domain.styling

import com.fendevo.android.core.data.BaseRepository

interface StylingRepository : BaseRepository {
    /** Looks the workspace up (unknown: error -4008) and selects it; then call loadStyling(true). */
    suspend fun loadWhitelabel(stringId: String): WhitelabelEntity

    /** Stores styling and theme kit of the selected whitelabel unless already stored (and not forced). */
    suspend fun loadStyling(force: Boolean = false)
}
