/*
 * Three placements for the self view: shown, or shrunk left or right.
 */
package com.jaltatia.spaces.conference.ui

internal enum class SelfViewState {
    SHOWN,
    SHRUNK_TO_LEFT,
    SHRUNK_TO_RIGHT
}
