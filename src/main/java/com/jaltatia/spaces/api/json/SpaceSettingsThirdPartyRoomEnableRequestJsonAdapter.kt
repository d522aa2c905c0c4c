/*
 * Converts a SpaceSettingsThirdPartyRoomEnableRequest to and from a JSON object with the keys id,
 * settings and restrict, using one adapter per value that is looked up once from Moshi when the
 * adapter is built. fromJson gathers values into locals as keys arrive in any order and builds the
 * request only after the object is closed, so the required-field checks see the whole object.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.RestrictType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SpaceSettingsThirdPartyRoomEnableRequest].
 * */
public class SpaceSettingsThirdPartyRoomEnableRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceSettingsThirdPartyRoomEnableRequest>() {
    /**
     * selectName returns the index of the matching name here, so 0 is id, 1 is settings and 2 is
     * restrict; reordering these names means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "settings", "restrict")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val thirdPartyRoomSpaceSettingsEnableAdapter: JsonAdapter<ThirdPartyRoomSpaceSettingsEnable>
            = moshi.adapter(ThirdPartyRoomSpaceSettingsEnable::class.java, emptySet(), "settings")

    private val nullableSetOfRestrictTypeAdapter: JsonAdapter<Set<RestrictType>?> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, RestrictType::class.java),
                    emptySet(), "restrict")

    /**
     * The capacity of 62 is the exact length: 21 for the prefix, 40 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("SpaceSettingsThirdPartyRoomEnableRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceSettingsThirdPartyRoomEnableRequest {
        var id: String? = null
        var settings: ThirdPartyRoomSpaceSettingsEnable? = null
        var restrict: Set<RestrictType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins; an explicit JSON
            // null for id or settings fails at once, while restrict takes null.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    settings = thirdPartyRoomSpaceSettingsEnableAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("settings", "settings", reader)
                }
                2 -> restrict = nullableSetOfRestrictTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id or settings fails here with a missing-property error, which differs from
        // the null error above; an absent restrict simply stays null.
        return SpaceSettingsThirdPartyRoomEnableRequest(
                id ?: throw Util.missingProperty("id", "id", reader),
                settings ?: throw Util.missingProperty("settings", "settings", reader),
                restrict)
    }

    override fun toJson(writer: JsonWriter, value_: SpaceSettingsThirdPartyRoomEnableRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("settings")
        thirdPartyRoomSpaceSettingsEnableAdapter.toJson(writer, value_.settings)
        // The restrict name is written even when its value is null, so how a null is emitted is
        // left to the nested adapter and the writer.
        writer.name("restrict")
        nullableSetOfRestrictTypeAdapter.toJson(writer, value_.restrict)
        writer.endObject()
    }
}
