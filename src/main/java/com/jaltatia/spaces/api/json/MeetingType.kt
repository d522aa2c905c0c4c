/*
 * Three kinds of meeting; the constants carry no custom JSON names.
 */
package com.jaltatia.spaces.api.json

enum class MeetingType {
    CONFERENCE,
    AURA,
    SPACES
}
