/*
 * A class with no properties or members, so its instances carry no data.
 */
package com.jaltatia.spaces.api.event

public class GlobalCallHistoryUpdatedEvent
