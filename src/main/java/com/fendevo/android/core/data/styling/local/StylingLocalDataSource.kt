/*
 * Reads and replaces the four styling tables through StylingDao. Each DAO call runs inside
 * withContext(Dispatchers.IO), so suspend callers do not have to switch threads themselves.
 */
package com.fendevo.android.core.data.styling.local

import com.fendevo.android.core.database.daos.styling.StylingDao
import com.fendevo.android.core.database.models.styling.Style
import com.fendevo.android.core.database.models.styling.StyleColor
import com.fendevo.android.core.database.models.styling.StyleColorArray
import com.fendevo.android.core.database.models.styling.StyleFont
import com.fendevo.android.core.domain.styling.StylingEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The stored styling of the selected whitelabel, read by DynamicStyler. */
class StylingLocalDataSource(private val dao: StylingDao) {

    suspend fun loadColors(): List<StyleColor> = withContext(Dispatchers.IO) { dao.loadColors() }

    suspend fun loadStyles(): List<Style> = withContext(Dispatchers.IO) { dao.loadStyles() }

    suspend fun loadFonts(): List<StyleFont> = withContext(Dispatchers.IO) { dao.loadFonts() }

    suspend fun loadColorArrays(): List<StyleColorArray> = withContext(Dispatchers.IO) { dao.loadColorArrays() }

    /**
     * Only styles and colors count here; fonts and color arrays are not checked. Colors are read
     * only when no styles are stored.
     */
    suspend fun hasStyling(): Boolean = loadStyles().isNotEmpty() || loadColors().isNotEmpty()

    /**
     * All four lists reach the DAO together in a single replaceAll call.
     */
    suspend fun saveStyling(styling: StylingEntity) = withContext(Dispatchers.IO) {
        dao.replaceAll(styling.colors, styling.styles, styling.fonts, styling.colorArrays)
    }
}
