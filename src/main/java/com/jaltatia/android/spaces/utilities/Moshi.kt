/*
 * Builds a UTC date-time formatter that accepts several text forms, and adds a check for whether a
 * set of annotations holds a given annotation type.
 */
package com.jaltatia.android.spaces.utilities

import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

/**
 * Each section is optional, so one formatter can parse any of the three forms.
 */
val spacesInstantFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
    .appendOptional(DateTimeFormatter.ISO_INSTANT)
    .appendOptional(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    .appendOptional(DateTimeFormatter.RFC_1123_DATE_TIME)
    .toFormatter()
    .withZone(ZoneOffset.UTC)

fun Set<Annotation>.isAnnotationPresent(annotationClass: Class<out Annotation>) = this.any { it.annotationClass.java == annotationClass }
