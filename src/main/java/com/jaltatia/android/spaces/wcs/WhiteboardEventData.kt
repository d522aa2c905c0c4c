/*
 * Base for whiteboard event data that belongs to a drawing group.
 */
package com.jaltatia.android.spaces.wcs

abstract class WhiteboardEventData(val group: String) : EventData()
