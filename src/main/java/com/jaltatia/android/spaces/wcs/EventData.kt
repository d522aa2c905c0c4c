/*
 * Empty abstract base type for the data that LiveEvent.eventData may hold.
 */
package com.jaltatia.android.spaces.wcs

abstract class EventData
