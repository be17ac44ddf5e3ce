/*
 * Mutable holders that the JSON converter fills from the whitelabel and styling responses. Every
 * field starts null, so a missing key stays null. StylingRetrofitRemote replaces each null with an
 * empty string, 0 or -1 before it builds any entity.
 */
package com.fendevo.android.core.data.styling.remote

import com.fendevo.android.core.data.common.remote.BaseResponse

class WhitelabelJson {
    var id: Int? = null
    var stringId: String? = null
    var displayName: String? = null
    var registrationUrl: String? = null
}

class WhitelabelResponse : BaseResponse() {
    var item: WhitelabelJson? = null
}

class StylingJson {
    var colors: List<ColorJson>? = null
    var styles: List<StyleJson>? = null
    var fonts: List<FontJson>? = null
    var colorArrays: List<ColorArrayJson>? = null
}

class ColorJson {
    var id: String? = null
    var hex: String? = null
}

class StyleJson {
    var id: String? = null
    var textHex: String? = null
    var linkHex: String? = null
    var backgroundHex: String? = null
    var separatorHex: String? = null
    var tintHex: String? = null
    var fontName: String? = null
    /**
     * A missing size becomes 0 in the stored Style.
     */
    var fontSize: Int? = null
}

class FontJson {
    var id: String? = null
    var filename: String? = null
}

class ColorArrayJson {
    var id: String? = null
    // comma separated, "#ff0000,#00ff00"
    var hexColors: String? = null
}

class StylingResponse : BaseResponse() {
    var item: StylingJson? = null
}
