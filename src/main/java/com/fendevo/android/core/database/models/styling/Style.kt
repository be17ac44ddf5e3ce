/*
 * Room entities for theme styling: named view styles, single colours, font files and colour lists.
 */
package com.fendevo.android.core.database.models.styling

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A named view style of the whitelabel; "" hex values and fontSize <= 0 mean unset. */
@Entity
data class Style(
    @PrimaryKey
    val id: String,
    val textHex: String,
    val linkHex: String,
    val backgroundHex: String,
    val separatorHex: String,
    val tintHex: String,
    val fontName: String,
    val fontSize: Int
)

/**
 * Maps one colour name to a single hex value, while StyleColorArray holds several.
 */
@Entity
data class StyleColor(
    @PrimaryKey
    val id: String,
    val hex: String
)

/** A font of the theme kit, in filesDir/unzipped/themekit/Fonts/<filename>. */
@Entity
data class StyleFont(
    @PrimaryKey
    val id: String,
    val filename: String
)

/** A list of colours, comma separated ("#ff0000,#00ff00"). */
@Entity
data class StyleColorArray(
    @PrimaryKey
    val id: String,
    val hexColors: String
)
