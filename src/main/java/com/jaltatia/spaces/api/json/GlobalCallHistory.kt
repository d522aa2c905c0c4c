/*
 * Adds a builder extension that appends four optional US month-day-year patterns, differing only
 * in leading zeros.
 */
package com.jaltatia.spaces.api.json

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

/**
 * Returns the same builder, so each read appends four more sections.
 */
val DateTimeFormatterBuilder.ofUsDatePatterns: DateTimeFormatterBuilder
    get() = this
        .appendOptional(DateTimeFormatter.ofPattern("M-d-yyyy"))
        .appendOptional(DateTimeFormatter.ofPattern("M-dd-yyyy"))
        .appendOptional(DateTimeFormatter.ofPattern("MM-d-yyyy"))
        .appendOptional(DateTimeFormatter.ofPattern("MM-dd-yyyy"))
