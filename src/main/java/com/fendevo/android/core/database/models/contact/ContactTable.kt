/*
 * Room entity that caches one contact under a menu, including its created and modified times, a
 * thumbnail hash and a JSON extras blob.
 */
package com.fendevo.android.core.database.models.contact

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fendevo.android.core.database.models.BaseMenuIdTable
import java.util.Date

@Entity
data class ContactTable(

    @PrimaryKey(autoGenerate = true)
    override val localId: Int = 0,

    override val id: Int,

    override val menuId: Int,

    val created: Date,

    val modified: Date,

    val username: String,

    val alias: String,

    val thumbnailHash: String,

    // JSON object of the contact's extra fields
    val extras: String

) : BaseMenuIdTable()
