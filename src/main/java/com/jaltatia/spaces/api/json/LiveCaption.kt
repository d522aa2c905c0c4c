/*
 * Caption on/off flag, also exposed as an org.json object with the key "enabled".
 */
package com.jaltatia.spaces.api.json

import org.json.JSONObject

data class LiveCaption(val enabled: Boolean) {

    val asJson: JSONObject = JSONObject().put("enabled", enabled)
}
