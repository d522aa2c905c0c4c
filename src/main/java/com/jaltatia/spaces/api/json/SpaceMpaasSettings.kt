/*
 * Holds three optional video settings and converts them to an org.json JSONObject that contains
 * only the non-null ones. It also rebuilds them from such an object: a null object yields null,
 * and each field is parsed by its type's fromString.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.json.JSONObject
import com.jaltatia.android.spaces.utilities.stringField

@JsonClass(generateAdapter = true)
data class SpaceMpaasSettings(
  val maxResolution: MaxVideoResolution? = null,
  val layout: VideoLayout? = null,
  val backgroundTheme: BackgroundTheme? = null
)  {

  fun hasAnyValidField(): Boolean = (maxResolution != null
      || layout != null
      || backgroundTheme != null
      )

  fun toJson(): JSONObject {
    val json = JSONObject()

    // maxResolution is written with toString() while the other two use name.
    maxResolution?.let { json.put("maxResolution", maxResolution.toString()) }
    layout?.let { json.put("layout", layout.name) }
    backgroundTheme?.let { json.put("backgroundTheme", backgroundTheme.name) }

    return json
  }
}

fun mpaasSettingsFromJsonObject(dict: JSONObject?): SpaceMpaasSettings? {
    if(dict != null){
        return SpaceMpaasSettings(
                   MaxVideoResolution.fromString(dict.stringField("maxResolution")),
                   VideoLayout.fromString(dict.stringField("layout")),
                   BackgroundTheme.fromString(dict.stringField("backgroundTheme"))
               )
    }
    return null
}
