/*
 * Calls StylingRetrofitService and turns its nullable JSON into entities with fixed defaults. Both
 * JSON loads go through deliverErrorCall and throw IncrowdException with code 30 when the response
 * has no item. The theme kit download reports failure as false instead.
 */
package com.fendevo.android.core.data.styling.remote

import com.fendevo.android.core.app.IncrowdException
import com.fendevo.android.core.data.common.remote.BaseRemote
import com.fendevo.android.core.database.models.styling.Style
import com.fendevo.android.core.database.models.styling.StyleColor
import com.fendevo.android.core.database.models.styling.StyleColorArray
import com.fendevo.android.core.database.models.styling.StyleFont
import com.fendevo.android.core.domain.styling.StylingEntity
import com.fendevo.android.core.domain.styling.WhitelabelEntity
import java.io.File

class StylingRetrofitRemote(private val service: StylingRetrofitService) : BaseRemote(), StylingRemoteDataSource {

    override suspend fun loadWhitelabel(stringId: String): WhitelabelEntity {
        val item = deliverErrorCall { service.getWhitelabel(stringId) }.item
            ?: throw IncrowdException(30, "Unable to parse/retrieve whitelabel from api")
        // For example, an item with a null id and a null stringId, requested as "demo", gives id
        // -1, stringId "demo", and an empty display name and registration URL.
        return WhitelabelEntity(item.id ?: -1, item.stringId ?: stringId, item.displayName ?: "", item.registrationUrl ?: "")
    }

    override suspend fun loadStyling(stringId: String): StylingEntity {
        val item = deliverErrorCall { service.getStyling(stringId) }.item
            ?: throw IncrowdException(30, "Unable to parse/retrieve styling from api")
        // Missing lists become empty, and missing fields become empty strings or 0, so every row
        // has all its columns set, as the NOT NULL styling tables require.
        return StylingEntity(
            colors = item.colors.orEmpty().map { StyleColor(it.id ?: "", it.hex ?: "") },
            styles = item.styles.orEmpty().map {
                Style(
                    it.id ?: "", it.textHex ?: "", it.linkHex ?: "", it.backgroundHex ?: "",
                    it.separatorHex ?: "", it.tintHex ?: "", it.fontName ?: "", it.fontSize ?: 0
                )
            },
            fonts = item.fonts.orEmpty().map { StyleFont(it.id ?: "", it.filename ?: "") },
            colorArrays = item.colorArrays.orEmpty().map { StyleColorArray(it.id ?: "", it.hexColors ?: "") }
        )
    }

    override suspend fun downloadThemekit(stringId: String, target: File): Boolean {
        val response = service.getThemekit(stringId)
        val body = response.body()
        // A non-2xx status or a missing body returns false. Exceptions thrown by the call itself
        // still propagate to the caller.
        if (!response.isSuccessful || body == null) return false
        body.byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        return true
    }
}
