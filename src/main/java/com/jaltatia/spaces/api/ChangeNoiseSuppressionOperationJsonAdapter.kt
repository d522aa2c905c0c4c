/*
 * Hand-shaped Moshi adapter for ChangeNoiseSuppressionOperation. fromJson reads fields by name
 * into nullable locals, skips unknown names, and builds the object only after both fields are
 * present. toJson writes both fields in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChangeNoiseSuppressionOperationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChangeNoiseSuppressionOperation>() {

    /**
     * The order here fixes the selectName indices: 0 is isNoiseReductionEnabled and 1 is
     * mediaSessionId. Reordering this list without changing the when branches swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isNoiseReductionEnabled", "mediaSessionId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isNoiseReductionEnabled")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mediaSessionId")

    override fun toString(): String = "GeneratedJsonAdapter(" + "ChangeNoiseSuppressionOperation" + ")"

    override fun fromJson(reader: JsonReader): ChangeNoiseSuppressionOperation {
        // A null left in these locals after the loop means that the key never appeared.
        var isNoiseReductionEnabled: Boolean? = null
        var mediaSessionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. If a key repeats, the later value
            // wins.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull rather than leaving the field unset.
                0 -> isNoiseReductionEnabled =
                    booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isNoiseReductionEnabled",
                        "isNoiseReductionEnabled",
                        reader
                    )

                1 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "mediaSessionId",
                    "mediaSessionId",
                    reader
                )

                -1 -> {
                    // Unknown keys are dropped together with their values. For example,
                    // {"x":1,...} ignores x.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty. For example, {"mediaSessionId":"m1"} fails on
        // isNoiseReductionEnabled.
        return ChangeNoiseSuppressionOperation(
            isNoiseReductionEnabled = isNoiseReductionEnabled ?: throw missingProperty(
                "isNoiseReductionEnabled",
                "isNoiseReductionEnabled",
                reader
            ),
            mediaSessionId = mediaSessionId ?: throw missingProperty(
                "mediaSessionId",
                "mediaSessionId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangeNoiseSuppressionOperation?) {
        // Nullable values must go through nullSafe(); a direct null throws here.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("isNoiseReductionEnabled")
        booleanAdapter.toJson(writer, value_.isNoiseReductionEnabled)
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, value_.mediaSessionId)
        writer.endObject()
    }
}
