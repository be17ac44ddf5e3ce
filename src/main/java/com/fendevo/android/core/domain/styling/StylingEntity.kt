package com.fendevo.android.core.domain.styling

import com.fendevo.android.core.database.models.styling.Style
import com.fendevo.android.core.database.models.styling.StyleColor
import com.fendevo.android.core.database.models.styling.StyleColorArray
import com.fendevo.android.core.database.models.styling.StyleFont

/** The styling of a whitelabel, as DynamicStyler reads it from the local store. */
data class StylingEntity(
    val colors: List<StyleColor>,
    val styles: List<Style>,
    val fonts: List<StyleFont>,
    val colorArrays: List<StyleColorArray>
)
