/*
 * Jackson targets for the contact endpoints. Every property is nullable, so keys missing from the
 * JSON stay null and the mappers choose the defaults. The three response classes wrap a list or a
 * single item on top of BaseResponse.
 */
package com.fendevo.android.core.data.contact.remote

import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import java.util.Date

class ContactJson {
    var id: Int? = null
    var menuId: Int? = null
    var created: Date? = null
    var modified: Date? = null
    var username: String? = null
    var alias: String? = null
    var thumbnailHash: String? = null
    var extras: Map<String, String>? = null
}

class ContactDefinitionJson {
    var id: Int? = null
    var key: String? = null
    var displayName: String? = null
    var type: String? = null
    /**
     * Binds the JSON key "isWritable" to the field itself, so the key does not depend on the
     * getter name.
     */
    @field:JsonProperty("isWritable")
    var isWritable: Boolean? = null
}

class ContactListResponse : BaseResponse() {
    var results: List<ContactJson>? = null
}

class ContactItemResponse : BaseResponse() {
    var item: ContactJson? = null
}

class ContactDefinitionsResponse : BaseResponse() {
    var results: List<ContactDefinitionJson>? = null
}
