/*
 * Converts SaveUserSettingsRequest to and from a JSON object with nine fields: five strings and
 * four booleans, handled by two shared adapters taken from the supplied Moshi. Reading matches
 * each key against a fixed name table by index, rejects explicit nulls, skips unknown keys, and
 * builds the object only if every field appeared. Writing emits all nine keys in the table's
 * order, with id under "_id" and the two mute flags under lowercase keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveUserSettingsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveUserSettingsRequest>() {
    /**
     * The index order here must match the when branches in fromJson (index 0 is "_id", 6 is
     * "muteaudio"), so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "_id", "mNotif", "mANotif", "dNotif", "dANotif", "disablePreviewWhenJoin",
        "muteaudio", "mutevideo", "disableNoiseReductionOnJoin")

    /**
     * One String adapter serves all five string fields; the trailing "id" is only the name passed
     * to Moshi for this lookup and does not limit which fields use it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * This adapter is shared by all four boolean flags, just as stringAdapter is shared by the
     * strings.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "disablePreviewWhenJoin")

    /**
     * The text is fixed and used only for display; 45 is the builder's initial capacity.
     */
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("SaveUserSettingsRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SaveUserSettingsRequest {
        // Each local starts null, so after the loop a null means the key never appeared; explicit
        // JSON nulls are already rejected inside the loop.
        var id: String? = null
        var mNotif: String? = null
        var mANotif: String? = null
        var dNotif: String? = null
        var dANotif: String? = null
        var disablePreviewWhenJoin: Boolean? = null
        var muteAudio: Boolean? = null
        var muteVideo: Boolean? = null
        var disableNoiseReductionOnJoin: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // The error carries both the Kotlin name and the JSON key, for example id and
                // "_id", so the message shows both spellings.
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "_id", reader)
                1 -> mNotif = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mNotif", "mNotif", reader)
                2 -> mANotif = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mANotif", "mANotif", reader)
                3 -> dNotif = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dNotif", "dNotif", reader)
                4 -> dANotif = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("dANotif", "dANotif", reader)
                5 -> disablePreviewWhenJoin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("disablePreviewWhenJoin", "disablePreviewWhenJoin",
                            reader)
                6 -> muteAudio = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("muteAudio", "muteaudio", reader)
                7 -> muteVideo = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("muteVideo", "mutevideo", reader)
                8 -> disableNoiseReductionOnJoin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("disableNoiseReductionOnJoin",
                            "disableNoiseReductionOnJoin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left positioned after this object for
        // whatever the caller reads next.
        reader.endObject()
        // A field still null here was absent, so it fails with missingProperty; for example, a
        // payload lacking "mutevideo" throws for muteVideo even if all other keys are valid.
        return SaveUserSettingsRequest(
            id = id ?: throw Util.missingProperty("id", "_id", reader),
            mNotif = mNotif ?: throw Util.missingProperty("mNotif", "mNotif", reader),
            mANotif = mANotif ?: throw Util.missingProperty("mANotif", "mANotif", reader),
            dNotif = dNotif ?: throw Util.missingProperty("dNotif", "dNotif", reader),
            dANotif = dANotif ?: throw Util.missingProperty("dANotif", "dANotif", reader),
            disablePreviewWhenJoin = disablePreviewWhenJoin ?:
                    throw Util.missingProperty("disablePreviewWhenJoin", "disablePreviewWhenJoin",
                        reader),
            muteAudio = muteAudio ?: throw Util.missingProperty("muteAudio", "muteaudio", reader),
            muteVideo = muteVideo ?: throw Util.missingProperty("muteVideo", "mutevideo", reader),
            disableNoiseReductionOnJoin = disableNoiseReductionOnJoin ?:
                    throw Util.missingProperty("disableNoiseReductionOnJoin",
                        "disableNoiseReductionOnJoin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SaveUserSettingsRequest?) {
        // A null value is refused rather than written as JSON null; the message points callers to
        // nullSafe() for nullable cases.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written with the same spellings as the options table, so toJson output reads
        // back through fromJson.
        writer.name("_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("mNotif")
        stringAdapter.toJson(writer, value.mNotif)
        writer.name("mANotif")
        stringAdapter.toJson(writer, value.mANotif)
        writer.name("dNotif")
        stringAdapter.toJson(writer, value.dNotif)
        writer.name("dANotif")
        stringAdapter.toJson(writer, value.dANotif)
        writer.name("disablePreviewWhenJoin")
        booleanAdapter.toJson(writer, value.disablePreviewWhenJoin)
        writer.name("muteaudio")
        booleanAdapter.toJson(writer, value.muteAudio)
        writer.name("mutevideo")
        booleanAdapter.toJson(writer, value.muteVideo)
        writer.name("disableNoiseReductionOnJoin")
        booleanAdapter.toJson(writer, value.disableNoiseReductionOnJoin)
        writer.endObject()
    }
}
