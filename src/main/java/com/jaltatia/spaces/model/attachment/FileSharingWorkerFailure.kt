/*
 * Lists the reasons a file worker can fail, each with a readable message. fromString turns a
 * stored name back into a value and falls back to GENERAL_ERROR for unknown or missing names.
 */
package com.jaltatia.spaces.model.attachment

import kotlin.jvm.JvmStatic

enum class FileSharingWorkerFailure(val stringValue: String) {
    NETWORK_ERROR("Network operation failed or timed out."),
    EXPIRED_URL("The file url has expired."),
    INVALID_URL("The file url is invalid."),
    MISSING_CONTENT_TYPE("Unable to determine the type of the file."),
    FAILED_TO_LOAD_FILE("Failed to load file."),
    CANNOT_OPEN_APK_FILE("Cannot open APK file."),
    CACHE_EXTRACTION_FAILED("Could not copy file from internal storage to destination."),
    NO_CACHED_FILE("File cannot be found in internal storage."),
    NO_SUITABLE_APP("There is no suitable app for this type of file."),
    START_ACTIVITY_FAILED("Failed to start activity to handle file."),
    GENERAL_ERROR("Something went wrong.");

    companion object {
        @JvmStatic
        fun fromString(failure: String?) =
            try {
                // Input is uppercased before lookup, so "no_suitable_app" matches NO_SUITABLE_APP;
                // a null input matches no constant and also yields GENERAL_ERROR.
                FileSharingWorkerFailure.valueOf(failure?.uppercase() ?: "")
            } catch (exception: IllegalArgumentException) {
                GENERAL_ERROR
            }
    }
}
