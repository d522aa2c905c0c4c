/*
 * Wraps the IOException from a call that failed, as one kind of CallResult.
 */
package com.jaltatia.android.spaces.utilities

import java.io.IOException

internal data class FailedCall(val e: IOException): CallResult
