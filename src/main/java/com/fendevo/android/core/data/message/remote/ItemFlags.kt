/*
 * Defines the wire shapes for a user's flags on an item. ItemFlagsJson and FlagsJson are what the
 * server returns, either singly in ItemFlagsResponse or as a collection in ItemFlagsListResponse.
 * UpdateItemFlagsRequest is what a client sends to change flags. ItemFlags is the non-null form
 * that callers receive.
 */
package com.fendevo.android.core.data.message.remote

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fendevo.android.core.data.common.remote.BaseResponse
import com.fendevo.android.core.domain.Id
import java.util.Date

/** The user's flags on one item (message, event, link...). */
data class ItemFlags(
    val itemId: Id,
    val opened: Boolean,
    val markedAsRead: Boolean,
    val markedAsFavourite: Boolean,
    val modified: Date
)

/** {"item_id": 3, "flags": {"opened", "marked_as_read", "marked_as_favourite", "modified"}} */
class ItemFlagsJson {
    /**
     * Named in snake_case so Jackson binds the JSON keys item_id and flags by property name,
     * without annotations.
     */
    var item_id: Int? = null
    var flags: FlagsJson? = null
}

/**
 * Every field is nullable, so a key missing from the JSON stays null here.
 */
class FlagsJson {
    var opened: Boolean? = null
    var marked_as_read: Boolean? = null
    var marked_as_favourite: Boolean? = null
    var modified: Date? = null
}

class ItemFlagsListResponse : BaseResponse() {
    var collection: List<ItemFlagsJson>? = null
}

class ItemFlagsResponse : BaseResponse() {
    var item: ItemFlagsJson? = null
}

/** Body of PUT menu/{menuId}/item/{itemId}/flags; null flags are not sent. */
@JsonInclude(JsonInclude.Include.NON_NULL)
class UpdateItemFlagsRequest(
    @get:JsonProperty("opened") val opened: Boolean? = null,
    @get:JsonProperty("marked_as_read") val markedAsRead: Boolean? = null,
    @get:JsonProperty("marked_as_favourite") val markedAsFavourite: Boolean? = null,
    @get:JsonProperty("set_opened_for_all") val setOpenedForAll: Boolean? = null
)
