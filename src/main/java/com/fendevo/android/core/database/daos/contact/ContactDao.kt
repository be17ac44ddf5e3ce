/*
 * Room DAO for ContactTable rows that adds nothing of its own and takes all behaviour from
 * BaseMenuItemDao bound to the ContactTable name.
 */
package com.fendevo.android.core.database.daos.contact

import androidx.room.Dao
import androidx.room.RoomDatabase
import com.fendevo.android.core.database.daos.BaseMenuItemDao
import com.fendevo.android.core.database.models.contact.ContactTable

@Dao
abstract class ContactDao(db: RoomDatabase) : BaseMenuItemDao<ContactTable>("ContactTable", db)
