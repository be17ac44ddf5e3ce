/*
 * Network side of styling: a whitelabel lookup, the styling lists, and writing the theme kit zip
 * to a file while reporting whether that worked.
 */
package com.fendevo.android.core.data.styling.remote

import com.fendevo.android.core.domain.styling.StylingEntity
import com.fendevo.android.core.domain.styling.WhitelabelEntity
import java.io.File

interface StylingRemoteDataSource {
    suspend fun loadWhitelabel(stringId: String): WhitelabelEntity
    suspend fun loadStyling(stringId: String): StylingEntity
    suspend fun downloadThemekit(stringId: String, target: File): Boolean
}
