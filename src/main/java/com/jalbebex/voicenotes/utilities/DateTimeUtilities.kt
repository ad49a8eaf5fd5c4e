/*
 * Formats the current moment in the default locale, once as a date and once as a time; joined by a
 * comma, the two patterns match DATE_TIME_FORMAT in Constants.
 */
package com.jalbebex.voicenotes.utilities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtilities {
    fun getCurrentDateFormat():String {
        val currentDate:Date = Date(System.currentTimeMillis())
        val simpleDateFormat:SimpleDateFormat = SimpleDateFormat("dd MMM yyyy",Locale.getDefault())
        return simpleDateFormat.format(currentDate)
    }
    fun getCurrentTimeFormat():String {
        val currentDate:Date = Date(System.currentTimeMillis())
        val simpleDateFormat:SimpleDateFormat = SimpleDateFormat("hh:mm aaa",Locale.getDefault())
        return simpleDateFormat.format(currentDate)
    }
}
