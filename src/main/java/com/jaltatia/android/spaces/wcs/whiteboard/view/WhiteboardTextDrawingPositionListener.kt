/*
 * Callback that receives the spot where text goes and its size.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import com.jaltatia.android.spaces.screenshare.Coordinate

interface WhiteboardTextDrawingPositionListener {
    fun onWhiteboardTextPosition(position: Coordinate, textSize: Int)
}
