/*
 * Room type converters that store lists, timestamps and enums as strings, and each to/from pair
 * must round-trip. Lists are comma-joined, dates use the ISO offset format with null passed
 * through, and enums are stored by name.
 */
package com.jaltatia.spaces.db

import androidx.room.TypeConverter
import com.jaltatia.spaces.api.FileType
import io.zang.spaces.api.OutgoingMessageStatus
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

class Converters {

    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    @TypeConverter
    fun fromList(value: List<String>): String {
        // An item that itself contains a comma is read back as several items.
        return value.joinToString(",")
    }

    @TypeConverter
    fun toList(value: String): List<String> {
        // An empty string maps to an empty list rather than [""], matching what an empty list is
        // written as; "a,b" gives [a, b].
        return if (value.isEmpty()) emptyList() else value.split(",")
    }

    @TypeConverter
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        return value?.let { formatter.parse(it, OffsetDateTime::from) }
    }

    @TypeConverter
    fun fromOffsetDateTime(date: OffsetDateTime?): String? {
        return date?.format(formatter)
    }

    @TypeConverter
    fun toOutgoingMessageStatus(value: String): OutgoingMessageStatus {
        // valueOf throws IllegalArgumentException for a stored name that has no matching constant.
        return OutgoingMessageStatus.valueOf(value)
    }

    @TypeConverter
    fun fromOutgoingMessageStatus(value: OutgoingMessageStatus): String {
        return value.name
    }

    @TypeConverter
    fun toFileType(value: String?): FileType {
        return FileType.fromString(value)
    }

    @TypeConverter
    fun fromFileType(value: FileType): String {
        return value.name
    }
}
