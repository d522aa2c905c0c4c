/*
 * Whiteboard start data: size, index and maximum primitive shape count.
 */
package com.jaltatia.android.spaces.wcs

data class WhiteboardStartEventData(val height: Int, val width: Int, val index: String, val maxPrimitiveShapes: Int) : EventData()
