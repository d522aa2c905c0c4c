/*
 * Converts SpaceCallOfferSentJson to and from a JSON object with six keys through Moshi, handing
 * each value to a delegate adapter obtained once per type from the Moshi instance. fromJson
 * accepts keys in any order and skips unknown ones. It rejects an explicit null at once, and
 * rejects any absent key other than receivers after the object closes. When receivers is absent it
 * builds the object through Kotlin's synthetic default-argument constructor, which it finds by
 * reflection and caches; toJson writes all six keys in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class SpaceCallOfferSentJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SpaceCallOfferSentJson>() {
    /**
     * selectName returns the position of a matched key in this list, so this order must match the
     * when branches 0 to 5 in fromJson; -1 means no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topicId",
            "spaceCallId",
            "sender",
            "created",
            "content",
            "receivers")

    /**
     * One String delegate serves both topicId and spaceCallId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "topicId")

    private val loganUserInfoAdapter: JsonAdapter<LoganUserInfo> = moshi.adapter(LoganUserInfo::class.java,
            emptySet(), "sender")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
            emptySet(), "created")

    private val spaceCallContentAdapter: JsonAdapter<SpaceCallContent> = moshi.adapter(SpaceCallContent::class.java,
            emptySet(), "content")

    /**
     * Types.newParameterizedType keeps the UserInfo element type, which List::class.java alone
     * loses to erasure, so Moshi resolves an adapter for List<UserInfo>.
     */
    private val listOfUserInfoAdapter: JsonAdapter<List<UserInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, UserInfo::class.java),
            emptySet(), "receivers")

    @Volatile
    private var constructorRef: Constructor<SpaceCallOfferSentJson>? = null

    override fun toString(): String {
        // Capacity 44 is the exact length: 21 for GeneratedJsonAdapter(, 22 for the class name, 1
        // for the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("SpaceCallOfferSentJson").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SpaceCallOfferSentJson {
        reader.beginObject()
        var topicId: String? = null
        var spaceCallId: String? = null
        var sender: LoganUserInfo? = null
        var created: Instant? = null
        var content: SpaceCallContent? = null
        var receivers: List<UserInfo>? = null
        // Bitmask in Kotlin's default-argument convention: all 32 bits start set, marking every
        // parameter as defaulted, and only bit 5 (receivers, the sixth parameter) is ever cleared,
        // once that key has been read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here immediately, while an absent key is only
                // detected after the loop; a repeated key overwrites the earlier value.
                0 -> topicId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topicId", "topicId", reader)
                1 -> spaceCallId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("spaceCallId", "spaceCallId", reader)
                2 -> sender = loganUserInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sender", "sender", reader)
                3 -> created = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("created", "created", reader)
                4 -> content = spaceCallContentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                5 -> {
                    receivers = listOfUserInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("receivers", "receivers", reader)
                    // 0xffffffdf is -1 with bit 5 (0x20) cleared, which is -33 as an Int.
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only if receivers was read: -1 and 0xffffffdf gives 0xffffffdf, so every argument
        // has a value and the plain constructor is used; otherwise mask is still -1.
        if (mask == 0xffffffdf.toInt()) {
            return SpaceCallOfferSentJson(
                    topicId = topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                    spaceCallId = spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
                    sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
                    created = created ?: throw Util.missingProperty("created", "created", reader),
                    content = content ?: throw Util.missingProperty("content", "content", reader),
                    receivers = receivers as List<UserInfo>
            )
        } else {
            // Reached when receivers was absent: the synthetic constructor takes the six values,
            // the mask and a trailing DefaultConstructorMarker slot (passed as null), and bit 5
            // set makes it use the declared default for receivers, which is null here.
            val localConstructor = this.constructorRef ?:
            SpaceCallOfferSentJson::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    LoganUserInfo::class.java,
                    Instant::class.java,
                    SpaceCallContent::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        this.constructorRef = it
                    }
            // Required keys are still checked before newInstance runs, so a missing one throws
            // exactly as in the plain branch.
            return localConstructor.newInstance(topicId ?: throw Util.missingProperty("topicId", "topicId", reader),
                    spaceCallId ?: throw Util.missingProperty("spaceCallId", "spaceCallId", reader),
                    sender ?: throw Util.missingProperty("sender", "sender", reader),
                    created ?: throw Util.missingProperty("created", "created", reader),
                    content ?: throw Util.missingProperty("content", "content", reader),
                    receivers,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SpaceCallOfferSentJson?) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles null before this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in the same order as options, and each delegate writes the value that
        // follows its name.
        writer.name("topicId")
        stringAdapter.toJson(writer, value_.topicId)
        writer.name("spaceCallId")
        stringAdapter.toJson(writer, value_.spaceCallId)
        writer.name("sender")
        loganUserInfoAdapter.toJson(writer, value_.sender)
        writer.name("created")
        instantAdapter.toJson(writer, value_.created)
        writer.name("content")
        spaceCallContentAdapter.toJson(writer, value_.content)
        writer.name("receivers")
        listOfUserInfoAdapter.toJson(writer, value_.receivers)
        writer.endObject()
    }
}
