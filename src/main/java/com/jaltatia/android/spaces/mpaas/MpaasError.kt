/*
 * Error kinds passed to both call and session listeners.
 */
package com.jaltatia.android.spaces.mpaas

enum class MpaasError {
    GENERIC,
    RENEGOTIATE_MEDIA_ERROR,
    MEDIA_FAILED,
    MEDIA_REQUEST_TIMED_OUT
}
