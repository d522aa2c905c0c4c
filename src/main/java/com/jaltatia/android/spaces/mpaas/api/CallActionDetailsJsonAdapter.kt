/*
 * Converts CallActionDetails to and from JSON objects through Moshi, delegating each of the nine
 * properties to a per-type adapter taken from the Moshi instance at construction. Reading stores
 * each recognized property in a local and records in a bitmask which keys appeared. It then builds
 * the object with the primary constructor when every key was present. Otherwise it uses Kotlin's
 * synthetic defaults constructor, found by reflection, so that absent keys take the data class
 * defaults. Writing emits all nine names in declaration order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallActionDetailsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CallActionDetails>() {

    /**
     * Option indexes 0 to 8 follow the constructor parameter order, and each index is also the bit
     * position cleared in mask0 when that name is read.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audioChannel",
            "videoResolutions", "conferenceData", "sdp", "sdpType", "targetCallId",
            "forceIceRestart", "turnData", "videoChannels")

    private val nullableAudioChannelAdapter: JsonAdapter<AudioChannel?> =
            moshi.adapter(AudioChannel::class.java, emptySet(), "audioChannel")

    private val nullableSetOfSendVideoResolutionAdapter:
            JsonAdapter<Set<SendVideoResolution>?> = moshi.adapter(
            Types.newParameterizedType(Set::class.java, SendVideoResolution::class.java), emptySet(),
            "videoResolutions")

    private val nullableConferenceDataAdapter: JsonAdapter<ConferenceData?> =
            moshi.adapter(ConferenceData::class.java, emptySet(), "conferenceData")

    /**
     * Shared by sdp and targetCallId, because both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "sdp")

    private val nullableSdpTypeAdapter: JsonAdapter<SdpType?> =
            moshi.adapter(SdpType::class.java, emptySet(), "sdpType")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "forceIceRestart")

    private val nullableTurnDataAdapter: JsonAdapter<TurnData?> =
            moshi.adapter(TurnData::class.java, emptySet(), "turnData")

    private val nullableListOfVideoChannelAdapter: JsonAdapter<List<VideoChannel>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, VideoChannel::class.java),
                    emptySet(), "videoChannels")

    /**
     * Synthetic constructor, looked up on the first read that lacks some key and reused afterward;
     * if two first reads run at once, each may repeat the same lookup.
     */
    @Volatile
    @Suppress("ArrayInDataClass")
    private var constructorRef: Constructor<CallActionDetails>? = null

    /**
     * The capacity of 39 is exactly the length of "GeneratedJsonAdapter(CallActionDetails)": 21 +
     * 17 + 1.
     */
    override fun toString(): String = StringBuilder(39)
            .append("GeneratedJsonAdapter(").append("CallActionDetails").append(')').toString()

    @Suppress("ArrayInDataClass", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CallActionDetails? {
        var audioChannel: AudioChannel? = null
        var videoResolutions: Set<SendVideoResolution>? = null
        var conferenceData: ConferenceData? = null
        var sdp: String? = null
        var sdpType: SdpType? = null
        var targetCallId: String? = null
        // Starts at false only to give the primitive parameter a value; when the key is absent its
        // mask bit stays set and the constructor default is used instead.
        var forceIceRestart: Boolean? = false
        var turnData: TurnData? = null
        // All 32 bits start set, and reading option i clears bit i, so any of the low nine bits
        // still set marks a missing key; for example, a body with only "sdp" and "sdpType" leaves
        // -1 and ~8 and ~16 = 0xFFFFFFE7.
        var mask0 = -1
        var videoChannels: List<VideoChannel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index for a known name, or -1 for any other name.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    audioChannel = this.nullableAudioChannelAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    videoResolutions = this.nullableSetOfSendVideoResolutionAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    conferenceData = this.nullableConferenceDataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    sdp = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    sdpType = this.nullableSdpTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    targetCallId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    forceIceRestart = this.booleanAdapter.fromJson(reader)
                    // An explicit JSON null fails with a JsonDataException naming the property,
                    // because forceIceRestart is a non-null Boolean; an absent key is left to the
                    // default instead.
                    if (forceIceRestart == null) {
                        throw Util.unexpectedNull("forceIceRestart", "forceIceRestart", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    turnData = this.nullableTurnDataAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    videoChannels = this.nullableListOfVideoChannelAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE00 is -1 with the low nine bits cleared, meaning every key was present, so the
        // primary constructor can be called without reflection.
        return if (mask0 == 0xFFFFFE00.toInt()) {
            CallActionDetails(audioChannel, videoResolutions, conferenceData, sdp, sdpType, targetCallId,
                    forceIceRestart!!, turnData, videoChannels)
        } else {
            // The synthetic constructor takes the nine values plus the mask and a marker, and it
            // applies the Kotlin default to each parameter whose bit is still set; for example,
            // mask 0xFFFFFFE7 keeps sdp and sdpType and defaults the other seven.
            val localConstructor = this.constructorRef ?:
            CallActionDetails::class.java.getDeclaredConstructor(AudioChannel::class.java,
                    Set::class.java, ConferenceData::class.java, String::class.java, SdpType::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, TurnData::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            localConstructor.newInstance(audioChannel, videoResolutions, conferenceData, sdp, sdpType,
                    targetCallId, forceIceRestart, turnData, videoChannels, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallActionDetails?) {
        // A null root value is refused, so callers that need to write nulls must wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; whether those null entries reach the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("audioChannel")
        this.nullableAudioChannelAdapter.toJson(writer, value_.audioChannel)
        writer.name("videoResolutions")
        this.nullableSetOfSendVideoResolutionAdapter.toJson(writer, value_.videoResolutions)
        writer.name("conferenceData")
        this.nullableConferenceDataAdapter.toJson(writer, value_.conferenceData)
        writer.name("sdp")
        this.nullableStringAdapter.toJson(writer, value_.sdp)
        writer.name("sdpType")
        this.nullableSdpTypeAdapter.toJson(writer, value_.sdpType)
        writer.name("targetCallId")
        this.nullableStringAdapter.toJson(writer, value_.targetCallId)
        writer.name("forceIceRestart")
        this.booleanAdapter.toJson(writer, value_.forceIceRestart)
        writer.name("turnData")
        this.nullableTurnDataAdapter.toJson(writer, value_.turnData)
        writer.name("videoChannels")
        this.nullableListOfVideoChannelAdapter.toJson(writer, value_.videoChannels)
        writer.endObject()
    }
}
