/*
 * Names the calendar database file and its tables, and builds the Room database from a Context.
 * With destructive fallback, a version change without a migration drops and recreates the tables,
 * losing stored items.
 */
@file:JvmName("CalendarDatabaseKt")

package com.jaltatia.spaces.calendar

import android.content.Context
import androidx.room.Room

const val CALENDAR_DATABASE = "calendar_database"
internal const val CALENDAR_ITEMS_TABLE = "calendar_items_table"
internal const val DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_TABLE =
        "day_when_dismissed_and_snoozed_items_were_cleared_table"
const val DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_ID =
    "DAY_WHEN_DISMISSED_AND_SNOOZED_ITEMS_WERE_CLEARED_ID"

/**
 * Used to create a db room
 */
fun Context.buildCalendarDatabase() = Room.databaseBuilder(this, CalendarDatabase::class.java, CALENDAR_DATABASE)
    .fallbackToDestructiveMigration()
    .build()
