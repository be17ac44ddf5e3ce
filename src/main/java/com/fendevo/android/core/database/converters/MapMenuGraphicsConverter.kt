/*
 * Stores a map from string keys to MenuGraphic in Room as one JSON text column. Each conversion
 * fetches the ObjectMapper from Koin.
 */
package com.fendevo.android.core.database.converters

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fendevo.android.core.model.MenuGraphic
import org.koin.java.KoinJavaComponent.get

class MapMenuGraphicsConverter {

    @TypeConverter
    fun to(value: String): Map<String, MenuGraphic> =
        get<ObjectMapper>(ObjectMapper::class.java).readValue(value, object : TypeReference<Map<String, MenuGraphic>>() {})

    @TypeConverter
    fun from(value: Map<String, MenuGraphic>): String =
        get<ObjectMapper>(ObjectMapper::class.java).writeValueAsString(value)
}
