/*
 * Event data that carries only a group and no shape fields.
 */
package com.jaltatia.android.spaces.wcs

class ClearWhiteboardEventData(group: String) : WhiteboardEventData(group)
