/*
 * Holds web socket debug switches, retry delay bounds and failure-message formatting.
 */
package com.jaltatia.android.spaces.utilities

import okhttp3.Response

private const val DEBUG_WEB_SOCKET_TRAFFIC = false
private const val DEBUG_WEB_SOCKET_STATE = false

/**
 * Appends the response after the exception summary only when one exists.
 */
internal fun webSocketFailureMessage(t: Throwable, response: Response?) = response?.let { "${getExceptionSummary(t)}, $it" } ?: getExceptionSummary(t)

private const val INITIAL_RETRY_DELAY_MILLIS = 500L
private const val MAXIMUM_RETRY_DELAY_MILLIS = 5000L
