/*
 * Formats and parses java.util.Date values, mainly as Date extensions. A shared ISO-8601 formatter
 * handles round trips to text, and calendar-field readers extract parts of a date. Locale-aware
 * short, medium and long date and time strings come from Android's DateFormat. formattedFuzzyDate
 * chooses among these and the ICU relative formatter, depending on how far in the past the date
 * lies.
 */
package com.welvodex.incrowd.android.framework.utils

import android.content.Context
import android.icu.text.RelativeDateTimeFormatter
import android.os.Build
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date Type Utilities
 */

object DateTimeUtils {
    @JvmField
    val ISO8601DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    fun Date.iso8601() = ISO8601DateFormat.format(this)

    @Throws(ParseException::class)
    fun String.iso8601() = ISO8601DateFormat.parse(this)

    val calendar by lazy {
        Calendar.getInstance()
    }

    @JvmStatic
    fun Date.getDays(dayType: Int): Int {
        // Zero, negative, or any value whose low four bits are all zero falls back to
        // DAY_OF_MONTH; for example 0x10 gives day of month, while 7 is used as a Calendar field
        // unchanged.
        val calendarField: Int = if (dayType <= 0 || (dayType and 0x0f) <= 0) {
            Calendar.DAY_OF_MONTH
        } else {
            dayType
        }

        getCalendar().time = this
        return getCalendar().get(calendarField)
    }

    @JvmStatic
    fun Date.getField(field: Int): Int {
        // Out-of-range field indexes return -1 instead of letting Calendar.get throw.
        if (field >= 0 && field < Calendar.FIELD_COUNT ) {
            getCalendar().time = this
            return getCalendar().get(field)
        }
        return -1
    }

    @JvmStatic
    fun Date.timeString(c: Context): String {
        val timeDateFormat = DateFormat.getTimeFormat(c)
        return timeDateFormat.format(this)
    }

    enum class DateFormatOption {
        FORMAT_OPTION_SHORT,
        FORMAT_OPTION_MEDIUM,
        FORMAT_OPTION_LONG,
    }

    fun Date.string(c:Context, option: DateFormatOption): String {
        val dateFormat = when(option) {
            DateFormatOption.FORMAT_OPTION_MEDIUM -> DateFormat.getMediumDateFormat(c)
            DateFormatOption.FORMAT_OPTION_LONG -> DateFormat.getLongDateFormat(c)
            DateFormatOption.FORMAT_OPTION_SHORT -> DateFormat.getDateFormat(c)
        }

        return dateFormat.format(this)
    }

    fun formattedFuzzyDate(date: Date, c: Context): String = date.fuzzyDate(c)

    /**
     * Before API level N, android.icu.text.RelativeDateTimeFormatter is unavailable, so every date
     * gets the long date plus time.
     */
    private fun Date.fuzzyDate(c:Context) : String {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            return fullFormat(c)

        return if (after(Date())) {
            // In future
            fullFormat(c)
        } else {
            // Only past dates in the current year and month get relative text; older dates get the
            // medium date format.
            if (isCurrentYear()) {
                if (isCurrentMonth()) {
                    // Text representation of relative date.
                    if (isYesterday()) {
                        getYesterdayFormatString()
                    } else if (isToday()) {
                        getTodayFormatString()
                    } else {
                        getMonthFormatString()
                    }
                } else {
                    string(c, DateFormatOption.FORMAT_OPTION_MEDIUM)
                }
            } else string(c, DateFormatOption.FORMAT_OPTION_MEDIUM)
        }
    }

    private fun Date.fullFormat(c: Context): String
            = "${string(c, DateFormatOption.FORMAT_OPTION_LONG)} ${timeString(c)}"

    private fun Date.getTodayFormatString(): String {
        val formatter = android.icu.text.RelativeDateTimeFormatter.getInstance(Locale.getDefault())

        val minutes = getMinutesDifference()
        // Integer division truncates: 45 minutes gives "45 minutes ago", and 150 minutes gives 2
        // hours, not 2.5.
        val value = if (minutes < 60) minutes else minutes/60
        val unit = if (minutes < 60) android.icu.text.RelativeDateTimeFormatter.RelativeUnit.MINUTES else android.icu.text.RelativeDateTimeFormatter.RelativeUnit.HOURS

        return formatter.format(value.toDouble(), android.icu.text.RelativeDateTimeFormatter.Direction.LAST, unit)
    }

    private fun Date.getYesterdayFormatString(): String {
        val formatter = android.icu.text.RelativeDateTimeFormatter.getInstance(Locale.getDefault())
        val timeformatter = SimpleDateFormat("HH:mm", Locale.getDefault())

        // This produces the localized word for the previous day; a time such as 14:05 is appended
        // later, giving a result like "Yesterday, 14:05".
        var relativePart = formatter.format(RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.AbsoluteUnit.DAY)
        if (relativePart.isNotEmpty()) {
            // Capitalize the string, as RelativeDateFormatter does not capitalize string by default...
            relativePart = StringBuilder().append(relativePart[0].run {
                if (isLowerCase()) titlecase(
                    Locale.getDefault()
                ) else toString()
            }).append(relativePart.substring(1)).toString()
        }
        // We just need the time.
        var timePart = timeformatter.format(this)

        timePart = timePart ?: ""
        // The comma separator is added only when there is a time, so an empty time leaves just the
        // relative word.
        if (timePart.isNotEmpty()) {
            timePart = ", $timePart"
        }
        return "$relativePart$timePart"
    }

    private fun Date.getMonthFormatString(): String {
        val formatter = android.icu.text.RelativeDateTimeFormatter.getInstance(Locale.getDefault())
        // The count is the difference in day of year; for example, today at day 100 and the date
        // at day 93 gives "7 days ago".
        return formatter.format(getDaysDifference().toDouble(),  android.icu.text.RelativeDateTimeFormatter.Direction.LAST, android.icu.text.RelativeDateTimeFormatter.RelativeUnit.DAYS)
    }

    /**
     * A fresh Calendar is built on each call, so the lazy calendar property is not touched or
     * shared here.
     */
    private fun Date.getCalendar() : Calendar {
        val c = Calendar.getInstance()
        c.time = this
        return c
    }

    private fun Date.getDaysDifference(): Int
            = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - getCalendar().get(Calendar.DAY_OF_YEAR)

    private fun Date.getMinutesDifference(): Int {
        val nowTime = Date()
        return ((nowTime.time - time) / 1000 / 60).toInt()
    }

    private fun Date.isCurrentYear()
            = (getCalendar().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))

    private fun Date.isCurrentMonth()
            = (getCalendar().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH))

    private fun Date.isYesterday(): Boolean {
        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        // Only day of year is compared, so this check depends on fuzzyDate having already matched
        // the year and month.
        return getCalendar().get(Calendar.DAY_OF_YEAR) == yesterday[Calendar.DAY_OF_YEAR]
    }

    private fun Date.isToday(): Boolean {
        val today = Calendar.getInstance()
        return getCalendar().get(Calendar.DAY_OF_YEAR) == today[Calendar.DAY_OF_YEAR]
    }
}
