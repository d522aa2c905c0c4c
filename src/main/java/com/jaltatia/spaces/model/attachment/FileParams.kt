/*
 * Holds the string keys under which worker input data and the failure output are stored; the
 * request builders and failure helpers use these same keys for writing and reading.
 */
package com.jaltatia.spaces.model.attachment

object FileParams {
    // worker params
    const val KEY_FILE_NAME = "key_file_name"
    const val KEY_FILE_ID = "key_file_id"
    const val KEY_FILE_URL = "key_file_url"
    const val KEY_FILE_TYPE = "key_file_type"
    const val KEY_FILE_IS_SHARING = "key_file_is_sharing"
    const val KEY_FILE_CHECK_EXPIRATION = "key_file_check_expiration"
    const val KEY_FILE_SHARING_FAILURE = "key_file_sharing_failure"
    const val KEY_FILE_SIZE = "key_file_size"
}
