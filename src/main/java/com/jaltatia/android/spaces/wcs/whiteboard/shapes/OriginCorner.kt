/*
 * Selects which corner a text start position refers to.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

enum class OriginCorner {TOP_LEFT, BOTTOM_LEFT}
