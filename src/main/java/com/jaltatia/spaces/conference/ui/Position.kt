/*
 * Four screen corners, split by top or bottom and left or right.
 */
package com.jaltatia.spaces.conference.ui

enum class Position {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
