/*
 * Provides a shared LoginCallback that ignores its result, for callers needing none.
 */
@file:JvmName("CurrentUserManagerKt")

package com.jaltatia.spaces.model

val nullLoginCallback = LoginCallback { }
