/*
 * Kinds of display control a DisplayControlModel can describe.
 */
package com.jaltatia.spaces.conference.ui

enum class DisplayControlType {
    SEND_PRESENTATION_TO_PC,
    SEND_VIDEO_TO_EXTERNAL_MONITOR,
    SEND_PRESENTATION_TO_EXTERNAL_MONITOR
}
