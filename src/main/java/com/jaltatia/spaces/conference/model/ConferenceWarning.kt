/*
 * Warning kinds a conference can report; the only one is CAMERA_ERROR.
 */
package com.jaltatia.spaces.conference.model

enum class ConferenceWarning {
    CAMERA_ERROR
}
