/*
 * Models an item's publication status as a closed set of singletons that convert to and from their
 * STATUS_ string names.
 */
package com.fendevo.android.core.data.message.remote

import java.util.Locale

sealed class ItemStatus {
    object Draft: ItemStatus()
    object Scheduled: ItemStatus()
    object Published: ItemStatus()
    object Unpublished: ItemStatus()
    object Deleted: ItemStatus()
    object Unknown: ItemStatus()

    override fun toString(): String {
        return when (this) {
            Draft -> "STATUS_DRAFT"
            Scheduled -> "STATUS_SCHEDULED"
            Published -> "STATUS_PUBLISHED"
            Unpublished -> "STATUS_UNPUBLISHED"
            Deleted -> "STATUS_DELETED"
            Unknown -> "STATUS_UNKNOWN"
        }
    }

    companion object {
        /**
         * Matching ignores case, so "status_draft" gives Draft. Null, and any string not listed,
         * including "STATUS_UNKNOWN", falls through to Unknown.
         */
        fun from(value: String?): ItemStatus {
            return when(value?.uppercase(Locale.getDefault())) {
                "STATUS_DRAFT" -> Draft
                "STATUS_SCHEDULED" -> Scheduled
                "STATUS_PUBLISHED" -> Published
                "STATUS_UNPUBLISHED" -> Unpublished
                "STATUS_DELETED" -> Deleted
                else -> Unknown
            }
        }
    }
}
