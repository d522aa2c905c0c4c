/*
 * Holds a process-wide Context that App.onCreate assigns; reading it before then throws, because
 * it is lateinit.
 */
@file:JvmName("AppKt")

package com.jaltatia.spaces

import android.content.Context

private const val ID = "App"

@Deprecated("Get the context some other way")
lateinit var applicationContext: Context
