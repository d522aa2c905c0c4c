/*
 * Serializes SpaceSettingsThirdPartyRoomRegenerateRequest as a JSON object with the keys id,
 * settings and restrict, and parses it back. Each value goes through its own adapter fetched from
 * Moshi at construction. During parsing, values wait in nullable locals until endObject, and the
 * required id and settings are checked only then, so key order in the input does not matter.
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
 * [JsonAdapter] for [SpaceSettingsThirdPartyRoomRegenerateRequest].
 * */
public class SpaceSettingsThirdPartyRoomRegenerateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpaceSettingsThirdPartyRoomRegenerateRequest>() {
    /**
     * The position of each name is the index that selectName yields, and it must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "settings", "restrict")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val thirdPartyRoomSpaceSettingsRegenerateAdapter:
            JsonAdapter<ThirdPartyRoomSpaceSettingsRegenerate> =
            moshi.adapter(ThirdPartyRoomSpaceSettingsRegenerate::class.java, emptySet(), "settings")

    private val nullableSetOfRestrictTypeAdapter: JsonAdapter<Set<RestrictType>?> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, RestrictType::class.java),
                    emptySet(), "restrict")

    /**
     * 66 is the exact length: 21 for the prefix, 44 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("SpaceSettingsThirdPartyRoomRegenerateRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SpaceSettingsThirdPartyRoomRegenerateRequest {
        var id: String? = null
        var settings: ThirdPartyRoomSpaceSettingsRegenerate? = null
        var restrict: Set<RestrictType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped name and value together, so extra fields in the
            // input are ignored rather than rejected.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    settings = thirdPartyRoomSpaceSettingsRegenerateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("settings", "settings", reader)
                }
                // Unlike id and settings, restrict accepts an explicit null, and a later duplicate
                // key replaces an earlier one.
                2 -> restrict = nullableSetOfRestrictTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id or settings throws a missing-property error here; a missing restrict passes
        // through as null.
        return SpaceSettingsThirdPartyRoomRegenerateRequest(
                id ?: throw Util.missingProperty("id", "id", reader),
                settings ?: throw Util.missingProperty("settings", "settings", reader),
                restrict)
    }

    override fun toJson(writer: JsonWriter, value_: SpaceSettingsThirdPartyRoomRegenerateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("settings")
        thirdPartyRoomSpaceSettingsRegenerateAdapter.toJson(writer, value_.settings)
        // The restrict key is emitted whether or not its value is null; the set adapter and the
        // writer decide how a null appears.
        writer.name("restrict")
        nullableSetOfRestrictTypeAdapter.toJson(writer, value_.restrict)
        writer.endObject()
    }
}
