/*
 * Maps any JSONObject to a new GlobalCallHistoryUpdatedEvent without reading its fields.
 */
package com.jaltatia.spaces.api.event

import org.json.JSONObject

internal val JSONObject.asGlobalCallHistoryUpdatedEvent : GlobalCallHistoryUpdatedEvent
  get() = GlobalCallHistoryUpdatedEvent()
