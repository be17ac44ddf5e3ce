package com.fendevo.android.core.domain.styling

import com.fendevo.android.core.data.BaseRepository

interface StylingRepository : BaseRepository {
    /**
     * Looks the workspace up (an unknown one fails with error -4008) and stores it as the selected
     * one (LibraryApp.setWhitelabelInfo). Its styling is then loaded with loadStyling(true).
     */
    suspend fun loadWhitelabel(stringId: String): WhitelabelEntity

    /**
     * Stores the styling and theme kit (fonts) of the selected whitelabel, unless they are stored
     * for this library version already and force is false. DynamicStyler.prepareValues() reads
     * them afterwards.
     */
    suspend fun loadStyling(force: Boolean = false)
}
