/*
 * Reads and writes DirectSpaceInvitee as a JSON object whose userId and userType keys are both
 * required. fromJson collects each key into a nullable local and rejects the object if either
 * stays unset. toJson writes both keys, userId first, through the string adapter and the
 * InviteeUserType adapter obtained from Moshi at construction.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [DirectSpaceInvitee].
 */
public class DirectSpaceInviteeJsonAdapter(moshi: Moshi) : JsonAdapter<DirectSpaceInvitee>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "userType",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val inviteeUserTypeAdapter: JsonAdapter<InviteeUserType> =
        moshi.adapter(InviteeUserType::class.java, emptySet(), "userType")

    override fun toString(): String = "GeneratedJsonAdapter(DirectSpaceInvitee)"

    override fun fromJson(reader: JsonReader): DirectSpaceInvitee {
        reader.beginObject()
        var userId: String? = null
        var userType: InviteeUserType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with unexpectedNull, which is a different
                    // error from the key being absent; that case is caught only after the loop.
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                1 -> {
                    userType = inviteeUserTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userType",
                            "userType", reader)
                }
                -1 -> {
                    // Unknown keys are skipped with their values, and a repeated known key keeps
                    // the last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject in this order, so when both keys are absent, the error
        // reports userId.
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        userType = userType ?: throw Util.missingProperty("userType", "userType", reader)
        return DirectSpaceInvitee(
            userId,
            userType,
        )
    }

    override fun toJson(writer: JsonWriter, value: DirectSpaceInvitee?): kotlin.Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userType")
        inviteeUserTypeAdapter.toJson(writer, value.userType)
        writer.endObject()
    }
}
