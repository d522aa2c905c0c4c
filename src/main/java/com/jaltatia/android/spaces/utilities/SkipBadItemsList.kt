package com.jaltatia.android.spaces.utilities

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * JSON qualifier annotation used for mapping JSON array field to kotlin List,
 * that will skip JSON elements that cannot be mapped to
 * list elements type and log/send crash report the error.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipBadItemsList
