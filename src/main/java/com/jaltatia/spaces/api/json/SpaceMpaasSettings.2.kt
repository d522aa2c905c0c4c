package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.stringField
import org.json.JSONObject

/**
 * A null object yields null, not settings with every field unset.
 */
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
