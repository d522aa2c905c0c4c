/*
 * Features keyed by wire name; UNKNOWN lacks @Json, so it serialises as itself.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class FeatureName {
    @Json (name = "voicemail-status")
    VOICEMAIL_STATUS,
    @Json (name = "voiceMailAccessNumber")
    VOICEMAIL_ACCESS,
    @Json (name = "callAppearances")
    CALL_APPEARANCES,
    UNKNOWN;
}
