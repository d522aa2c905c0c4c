package com.jaltatia.spaces.mpaas

/**
 * Error kinds passed to MpaasNotificationListener.onError.
 */
enum class MpaasError {
	/** Some error not specifically identified. */
	GENERIC,
	/**
	 * Used if the SDP offer for a media request was not completed in time.
	 */
	MEDIA_REQUEST_TIMED_OUT
}
