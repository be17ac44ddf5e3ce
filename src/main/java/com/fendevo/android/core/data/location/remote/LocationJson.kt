/*
 * Response shapes of the location API: LocationJson and LocationDefinitionJson are single items,
 * and the three response classes, which extend BaseResponse, wrap either a list or one item. Every
 * field is nullable and starts as null, so an absent key stays null for the mapping code to
 * handle.
 */
package com.fendevo.android.core.data.location.remote

import com.fendevo.android.core.data.common.remote.BaseResponse
import java.util.Date

class LocationJson {
    var id: Int? = null
    var menuId: Int? = null
    var created: Date? = null
    var modified: Date? = null
    var deleted: Date? = null
    var displayName: String? = null
    var extras: Map<String, String>? = null
}

class LocationDefinitionJson {
    var id: Int? = null
    var key: String? = null
    var displayName: String? = null
    var type: String? = null
}

class LocationListResponse : BaseResponse() {
    var results: List<LocationJson>? = null
}

class LocationItemResponse : BaseResponse() {
    var item: LocationJson? = null
}

class LocationDefinitionsResponse : BaseResponse() {
    var results: List<LocationDefinitionJson>? = null
}
