/*
 * Converts CallActionDetails to and from a JSON object with nine keys, passing each value to a
 * Moshi adapter for its type that is resolved once in the constructor. Reading gathers values into
 * locals and builds a bitmask recording which keys appeared. It then creates the object through a
 * Kotlin default-arguments constructor found by reflection, so absent keys get the class's own
 * defaults. Writing emits all nine keys in a fixed order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * Generated from [CallActionDetails].
 */
class CallActionDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CallActionDetails>() {

    /**
     * The order of these names fixes the indices that selectName returns, so the when branches and
     * mask bits in fromJson must follow this order.
     */
    private val options = JsonReader.Options.of(
        "audioChannel", "conferenceData", "participants", "sdp", "sdpType", "targetCallId", "forceIceRestart", "turnData", "videoChannels")

    private val nullableAudioChannelAdapter = moshi.adapter<AudioChannel?>(AudioChannel::class.java, emptySet(), "audioChannel")

    private val nullableConferenceDataAdapter = moshi.adapter<ConferenceData?>(ConferenceData::class.java, emptySet(), "conferenceData")

    private val nullableListOfParticipantAdapter = moshi.adapter<List<Participant>?>(Types.newParameterizedType(List::class.java, Participant::class.java), emptySet(), "participants")

    /**
     * Serves both sdp and targetCallId, though it is labelled with sdp only.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "sdp")

    private val nullableSdpTypeAdapter = moshi.adapter<SdpType?>(SdpType::class.java, emptySet(), "sdpType")

    /**
     * A primitive boolean adapter, so a JSON null for forceIceRestart makes fromJson throw instead
     * of falling back to a default.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "forceIceRestart")

    private val nullableTurnDataAdapter = moshi.adapter<TurnData?>(TurnData::class.java, emptySet(), "turnData")

    private val nullableListOfVideoChannelAdapter = moshi.adapter<List<VideoChannel>?>(Types.newParameterizedType(List::class.java, VideoChannel::class.java), emptySet(), "videoChannels")

    /**
     * Caches the default-arguments constructor; concurrent first reads may each look it up, which
     * only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<CallActionDetails>? = null

    /**
     * A capacity of 39 is exactly the length of GeneratedJsonAdapter(CallActionDetails).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CallActionDetails").append(')')
    }

    override fun fromJson(reader: JsonReader): CallActionDetails {
        var audioChannel: AudioChannel? = null
        var conferenceData: ConferenceData? = null
        var participants: List<Participant>? = null
        var sdp: String? = null
        var sdpType: SdpType? = null
        var targetCallId: String? = null
        // Only a placeholder: if the key is absent, bit 6 stays set and the constructor uses the
        // declared default instead.
        var forceIceRestart: Boolean = false
        var turnData: TurnData? = null
        var videoChannels: List<VideoChannel>? = null
        // With every bit set, every parameter takes its default; each recognised key clears its
        // own bit, bit n for option n. Example: a body with only sdp and forceIceRestart leaves
        // 0xffffffb7, so the other seven parameters use their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value must be skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the property's default.
                    audioChannel = nullableAudioChannelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    conferenceData = nullableConferenceDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    participants = nullableListOfParticipantAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sdp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    sdpType = nullableSdpTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    targetCallId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    forceIceRestart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceIceRestart", "forceIceRestart", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    turnData = nullableTurnDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    videoChannels = nullableListOfVideoChannelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // Looks up the synthetic constructor that takes the nine values, an Int mask and a
        // DefaultConstructorMarker. These parameter types must match the declared properties
        // exactly, or getDeclaredConstructor throws.
        val localConstructor: Constructor<CallActionDetails> = this.constructorRef ?:
            CallActionDetails::class.java.getDeclaredConstructor(AudioChannel::class.java, ConferenceData::class.java,
                List::class.java, String::class.java, SdpType::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                TurnData::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            audioChannel,
            conferenceData,
            participants,
            sdp,
            sdpType,
            targetCallId,
            forceIceRestart,
            turnData,
            videoChannels,
            mask0,
            null
        )
    }

    /**
     * Writes every key even when its value is null; whether those nulls appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CallActionDetails?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioChannel")
        nullableAudioChannelAdapter.toJson(writer, value.audioChannel)
        writer.name("conferenceData")
        nullableConferenceDataAdapter.toJson(writer, value.conferenceData)
        writer.name("participants")
        nullableListOfParticipantAdapter.toJson(writer, value.participants)
        writer.name("sdp")
        nullableStringAdapter.toJson(writer, value.sdp)
        writer.name("sdpType")
        nullableSdpTypeAdapter.toJson(writer, value.sdpType)
        writer.name("targetCallId")
        nullableStringAdapter.toJson(writer, value.targetCallId)
        writer.name("forceIceRestart")
        booleanAdapter.toJson(writer, value.forceIceRestart)
        writer.name("turnData")
        nullableTurnDataAdapter.toJson(writer, value.turnData)
        writer.name("videoChannels")
        nullableListOfVideoChannelAdapter.toJson(writer, value.videoChannels)
        writer.endObject()
    }
}
