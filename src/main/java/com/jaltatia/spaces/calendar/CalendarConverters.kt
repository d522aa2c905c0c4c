package com.jaltatia.spaces.calendar

import androidx.room.TypeConverter
import org.threeten.bp.Instant

/**
 * Converters that are responsible for converting datatypes that Room does not support
 */
class CalendarConverters {

    /**
     * Converts Instant to long to save a value in db table
     */
    @TypeConverter
    fun instantToLong(value: Instant?): Long? = value?.toEpochMilli()

    /**
     * Converts long to Instant (parsed from db) to use it in the application
     */
    @TypeConverter
    fun longToInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(value) }
}
