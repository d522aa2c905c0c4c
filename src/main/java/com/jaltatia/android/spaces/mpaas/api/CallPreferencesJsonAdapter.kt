/*
 * Converts CallPreferences to and from JSON with Moshi, handing each property to a child adapter
 * taken from the Moshi instance at construction. Reading matches field names against a fixed
 * options table and collects values into locals. It also records in a bit mask which of the four
 * defaulted properties appeared: subject, priority, privacy and clientType. When all four
 * appeared, the public constructor is called directly; otherwise the Kotlin default-argument
 * constructor is found once by reflection, cached, and given the mask so the absent ones take
 * their defaults. Writing emits all eleven properties in table order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CallPreferencesJsonAdapter(moshi: Moshi) : JsonAdapter<CallPreferences>() {
    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subject",
            "priority",
            "privacy",
            "participants",
            "conferenceData",
            "sessionId",
            "clientType",
            "clientVersion",
            "highProfileSupported",
            "audioChannel",
            "videoChannels")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "subject")

    /**
     * Shared by priority and privacy, both read and written as untyped values, so any JSON value
     * type is accepted for them.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "priority")

    private val listOfParticipantAdapter: JsonAdapter<List<Participant>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Participant::class.java), emptySet(), "participants")

    private val conferenceDataAdapter: JsonAdapter<ConferenceData> = moshi.adapter(ConferenceData::class.java,
            emptySet(), "conferenceData")

    /**
     * Shared by sessionId, clientType and clientVersion; each read through it is followed by a
     * null check that turns an explicit JSON null into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "highProfileSupported")

    private val audioChannelAdapter: JsonAdapter<AudioChannel> = moshi.adapter(AudioChannel::class.java,
            emptySet(), "audioChannel")

    private val listOfVideoChannelAdapter: JsonAdapter<List<VideoChannel>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            VideoChannel::class.java), emptySet(), "videoChannels")

    @Volatile
    private var constructorRef: Constructor<CallPreferences>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(CallPreferences)"
    }

    override fun fromJson(reader: JsonReader): CallPreferences? {
        reader.beginObject()

        // Starts with every bit set; reading a defaulted property clears the bit whose number
        // equals that property's constructor parameter position, and a bit still set later tells
        // the synthetic constructor to use the default.
        var _mask = -1

        var _subject: String? = null
        var _priority: Any? = null
        var _privacy: Any? = null
        var _participants: List<Participant>? = null
        var _conferenceData: ConferenceData? = null
        var _sessionId: String? = null
        var _clientType: String? = null
        var _clientVersion: String? = null
        var _highProfileSupported: Boolean? = null
        var _audioChannel: AudioChannel? = null
        var _videoChannels: List<VideoChannel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _subject = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the value read is null, because an explicit null for a
                    // nullable property still counts as supplied.
                    _mask = _mask and 1.inv()
                }
                1 -> {
                    _priority = nullableAnyAdapter.fromJson(reader)
                    _mask = _mask and 2.inv()
                }
                2 -> {
                    _privacy = nullableAnyAdapter.fromJson(reader)
                    _mask = _mask and 4.inv()
                }
                3 -> {
                    _participants = listOfParticipantAdapter.fromJson(reader)
                    // Required properties never touch the mask: an explicit null fails here at
                    // once with unexpectedNull, while a missing field is only detected after
                    // endObject.
                    if (_participants == null) {
                        throw Util.unexpectedNull("participants",
                                "participants", reader)
                    }
                }
                4 -> {
                    _conferenceData = conferenceDataAdapter.fromJson(reader)
                    if (_conferenceData == null) {
                        throw Util.unexpectedNull("conferenceData",
                                "conferenceData", reader)
                    }
                }
                5 -> {
                    _sessionId = stringAdapter.fromJson(reader)
                    if (_sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId",
                                reader)
                    }
                }
                6 -> {
                    _clientType = stringAdapter.fromJson(reader)
                    if (_clientType == null) {
                        throw Util.unexpectedNull("clientType", "clientType",
                                reader)
                    }
                    // Bit 6 matches clientType's constructor position and is cleared only after
                    // the null check, so a cleared bit guarantees _clientType is non-null.
                    _mask = _mask and 0x40.inv()
                }
                7 -> {
                    _clientVersion = stringAdapter.fromJson(reader)
                    if (_clientVersion == null) {
                        throw Util.unexpectedNull("clientVersion",
                                "clientVersion", reader)
                    }
                }
                8 -> {
                    _highProfileSupported = booleanAdapter.fromJson(reader)
                    if (_highProfileSupported == null) {
                        throw Util.unexpectedNull("highProfileSupported",
                                "highProfileSupported", reader)
                    }
                }
                9 -> {
                    _audioChannel = audioChannelAdapter.fromJson(reader)
                    if (_audioChannel == null) {
                        throw Util.unexpectedNull("audioChannel",
                                "audioChannel", reader)
                    }
                }
                10 -> {
                    _videoChannels = listOfVideoChannelAdapter.fromJson(reader)
                    if (_videoChannels == null) {
                        throw Util.unexpectedNull("videoChannels",
                                "videoChannels", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -72 is -1 with bits 0, 1, 2 and 6 cleared (1+2+4+64 = 71, and ~71 = -72), meaning all
        // defaulted properties appeared; if only priority is absent the mask is ~69 = -70, so the
        // reflective branch runs.
        if (_mask == -72) {
            // Required properties are checked before construction so that a missing field is
            // reported by name through missingProperty instead of failing inside the constructor.
            if (_participants == null) {
                throw Util.missingProperty("participants", "participants", reader)
            }
            if (_conferenceData == null) {
                throw Util.missingProperty("conferenceData", "conferenceData", reader)
            }
            if (_sessionId == null) {
                throw Util.missingProperty("sessionId", "sessionId", reader)
            }
            if (_clientVersion == null) {
                throw Util.missingProperty("clientVersion", "clientVersion", reader)
            }
            if (_highProfileSupported == null) {
                throw Util.missingProperty("highProfileSupported", "highProfileSupported", reader)
            }
            if (_audioChannel == null) {
                throw Util.missingProperty("audioChannel", "audioChannel", reader)
            }
            if (_videoChannels == null) {
                throw Util.missingProperty("videoChannels", "videoChannels", reader)
            }
            // Smart casts make the checked locals non-null here; _clientType needs an explicit
            // cast because its non-null state is implied only through the mask.
            return CallPreferences(_subject, _priority, _privacy, _participants, _conferenceData,
                    _sessionId, _clientType as String, _clientVersion, _highProfileSupported, _audioChannel,
                    _videoChannels)
        } else {
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // Looks up the synthetic constructor Kotlin generates for default arguments: the
                // eleven property types, then an Int mask, then the marker type that keeps its
                // signature distinct.
                localConstructorRef =
                        CallPreferences::class.java.getDeclaredConstructor(String::class.java,
                                Any::class.java, Any::class.java,
                                List::class.java, ConferenceData::class.java,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                Boolean::class.javaPrimitiveType,
                                AudioChannel::class.java,
                                List::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            // Thirteen slots: eleven properties, the mask, and the marker argument, which is
            // passed as null.
            val _arguments = arrayOfNulls<Any?>(13)
            _arguments[0] = _subject
            _arguments[1] = _priority
            _arguments[2] = _privacy
            _arguments[3] = _participants ?: throw Util.missingProperty("participants", "participants", reader)
            _arguments[4] = _conferenceData ?: throw Util.missingProperty("conferenceData", "conferenceData", reader)
            _arguments[5] = _sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
            // May be null here; when absent, bit 6 stays set, so the constructor ignores this slot
            // and uses the default.
            _arguments[6] = _clientType
            _arguments[7] = _clientVersion ?: throw Util.missingProperty("clientVersion", "clientVersion", reader)
            _arguments[8] = _highProfileSupported
                    ?: throw Util.missingProperty("highProfileSupported", "highProfileSupported", reader)
            _arguments[9] = _audioChannel
                    ?: throw Util.missingProperty("audioChannel", "audioChannel", reader)
            _arguments[10] = _videoChannels
                    ?: throw Util.missingProperty("videoChannels", "videoChannels", reader)
            _arguments[11] = _mask
            _arguments[12] = null

            // Exceptions thrown by the constructor arrive wrapped in InvocationTargetException, as
            // with any Java reflective call.
            return localConstructorRef.newInstance(*_arguments)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CallPreferences?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names follow table order; for a null subject, priority or privacy, the writer's
        // serializeNulls setting decides whether the pair is emitted.
        writer.beginObject()
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("priority")
        nullableAnyAdapter.toJson(writer, value_.priority)
        writer.name("privacy")
        nullableAnyAdapter.toJson(writer, value_.privacy)
        writer.name("participants")
        listOfParticipantAdapter.toJson(writer, value_.participants)
        writer.name("conferenceData")
        conferenceDataAdapter.toJson(writer, value_.conferenceData)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("clientType")
        stringAdapter.toJson(writer, value_.clientType)
        writer.name("clientVersion")
        stringAdapter.toJson(writer, value_.clientVersion)
        writer.name("highProfileSupported")
        booleanAdapter.toJson(writer, value_.highProfileSupported)
        writer.name("audioChannel")
        audioChannelAdapter.toJson(writer, value_.audioChannel)
        writer.name("videoChannels")
        listOfVideoChannelAdapter.toJson(writer, value_.videoChannels)
        writer.endObject()
    }
}
