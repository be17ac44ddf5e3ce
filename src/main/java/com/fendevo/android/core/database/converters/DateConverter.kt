/*
 * Room converter pair that turns a Date into its Long time value and rebuilds an equal Date from
 * that Long.
 */
package com.fendevo.android.core.database.converters

import androidx.room.TypeConverter
import java.util.Date

/** Dates are stored as milliseconds since the epoch. */
class DateConverter {

    @TypeConverter
    fun fromDate(date: Date): Long = date.time

    @TypeConverter
    fun toDate(value: Long): Date = Date(value)
}
