/*
 * Converts AuraStatusUpdatedEvent to and from JSON objects. fromJson walks the object's keys once,
 * matches each against a fixed name table, and collects the values into local nullable variables.
 * It then checks that the three required fields were present before it builds the event. toJson
 * writes all six keys in table order. Each field type has its own delegate adapter, obtained from
 * the Moshi instance when the adapter is constructed.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.AuraConnectionStatus
import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuraStatusUpdatedEventJsonAdapter(moshi: Moshi) : JsonAdapter<AuraStatusUpdatedEvent>() {

    /**
     * The index order here sets the branch numbers in fromJson, so reordering these names means
     * renumbering the when branches.
     */
    private val options = JsonReader.Options.of(
        "userId",
        "optInStatus",
        "auraSystemId",
        "auraSystemName",
        "auraSystemConnectionStatus",
        "isAuraFeatureEnbled" // this is   jsn key name
    )
    /**
     * Shared by both required string fields, userId and auraSystemId.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "userId")
    private val auraOptInStatusAdapter = moshi.adapter<AuraOptInStatus>(AuraOptInStatus::class.java, emptySet(), "optInStatus")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "auraSystemName")
    private val nullableAuraConnectionStatusAdapter = moshi.adapter<AuraConnectionStatus?>(
        AuraConnectionStatus::class.java, emptySet(), "auraSystemConnectionStatus")
    /**
     * javaObjectType asks for a boxed Boolean so that a JSON null can be read.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "isAuraFeatureEnabled")
    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("AuraStatusUpdatedEvent").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AuraStatusUpdatedEvent {

        // Each field starts as null so that missing keys can be detected after the loop.
        var userId: String? = null
        var optInStatus: AuraOptInStatus? = null
        var auraSystemId: String? = null
        var auraSystemName: String? = null
        var auraSystemConnectionStatus: AuraConnectionStatus? = null
        var isAuraFeatureEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, separately from the
                    // missing-key failure below.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                }
                1 -> {
                    optInStatus = auraOptInStatusAdapter.fromJson(reader)
                    if (optInStatus == null) {
                        throw Util.unexpectedNull("optInStatus", "optInStatus", reader)
                    }
                }
                2 -> {
                    auraSystemId = stringAdapter.fromJson(reader)
                    if (auraSystemId == null) {
                        throw Util.unexpectedNull("auraSystemId", "auraSystemId", reader)
                    }
                }
                // Optional fields accept null, and they stay null if their key is absent.
                3 -> auraSystemName = nullableStringAdapter.fromJson(reader)
                4 -> auraSystemConnectionStatus = nullableAuraConnectionStatusAdapter.fromJson(reader)
                5 -> isAuraFeatureEnabled = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // A required key that never appeared in the object fails after endObject. For example, an
        // object with only optInStatus and auraSystemId fails on userId.
        if (userId == null) {
            throw Util.missingProperty("userId", "userId", reader)
        }
        if (optInStatus == null) {
            throw Util.missingProperty("optInStatus", "optInStatus", reader)
        }
        if (auraSystemId == null) {
            throw Util.missingProperty("auraSystemId", "auraSystemId", reader)
        }
        return AuraStatusUpdatedEvent(userId, optInStatus, auraSystemId, auraSystemName, auraSystemConnectionStatus, isAuraFeatureEnabled)
    }

    override fun toJson(writer: JsonWriter, value_: AuraStatusUpdatedEvent?) {
        // Null values are refused rather than written, so callers that need null output wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("optInStatus")
        auraOptInStatusAdapter.toJson(writer, value_.optInStatus)
        writer.name("auraSystemId")
        stringAdapter.toJson(writer, value_.auraSystemId)
        writer.name("auraSystemName")
        nullableStringAdapter.toJson(writer, value_.auraSystemName)
        writer.name("auraSystemConnectionStatus")
        nullableAuraConnectionStatusAdapter.toJson(writer, value_.auraSystemConnectionStatus)
        // Writes the same key name that fromJson reads, so the output round-trips through this
        // adapter.
        writer.name("isAuraFeatureEnbled")
        nullableBooleanAdapter.toJson(writer, value_.isAuraFeatureEnabled)
         writer.endObject()
    }
}
