/*
 * Converts MeetingPermission objects to and from JSON objects with six keys. Reading makes one
 * pass over the object and matches each key against a fixed options table. It stores values in
 * locals and records in a bit mask which defaultable fields were present. Afterwards it checks the
 * four required strings and builds the object through a reflected constructor that applies Kotlin
 * defaults for fields that were absent. Writing emits all six keys in a fixed order, and nested
 * values go through adapters taken from the Moshi instance when the adapter is created.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class MeetingPermissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeetingPermission>() {

    /**
     * The reflective constructor is cached on the first read and reused afterwards. Concurrent
     * first reads may each look it up and store it, and any stored result serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<MeetingPermission>? = null

    /**
     * This key order fixes the indices that selectName returns, from 0 for spaceId to 5 for
     * permissions, and they must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "spaceId",
        "meetingId",
        "targetId",
        "targetType",
        "createdAt",
        "permissions"
    )

    /**
     * One String adapter serves all four id and type fields, and fromJson rejects a null returned
     * for any of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "spaceId"
    )

    private val nullableInstantAdapter: JsonAdapter<Instant> = moshi
        .adapter(
            Instant::class.java,
            emptySet(), "createdAt"
        )

    private val nullableMapOfPermissionTypePermissionEntryAdapter:
        JsonAdapter<Map<PermissionType, PermissionEntry>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                PermissionType::class.java,
                PermissionEntry::class.java
            ),
            emptySet(), "permissions"
        )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MeetingPermission").append(')')
    }

    override fun fromJson(reader: JsonReader): MeetingPermission {
        var spaceId: String? = null
        var meetingId: String? = null
        var targetId: String? = null
        var targetType: String? = null
        var createdAt: Instant? = null
        var permissions: Map<PermissionType, PermissionEntry>? = null
        // Bits cleared here mark parameters that were read and must not take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required string fails here at once, while a missing key is
                // detected only after the whole object has been read.
                0 -> spaceId = stringAdapter
                    .fromJson(reader) ?: throw Util
                    .unexpectedNull(
                        "spaceId", "spaceId", reader
                    )
                1 -> meetingId = stringAdapter
                    .fromJson(reader) ?: throw Util
                    .unexpectedNull(
                        "meetingId", "meetingId", reader
                    )
                2 -> targetId = stringAdapter
                    .fromJson(reader) ?: throw Util
                    .unexpectedNull(
                        "targetId", "targetId", reader
                    )
                3 -> targetType = stringAdapter
                    .fromJson(reader) ?: throw Util
                    .unexpectedNull(
                        "targetType", "targetType", reader
                    )
                4 -> {
                    createdAt = nullableInstantAdapter
                        .fromJson(reader)
                    // Clears bit 4 (value 16), the fifth constructor parameter, so an explicit
                    // null createdAt is kept instead of being replaced by a default. If only
                    // createdAt is present, mask0 ends at -17.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    permissions =
                        nullableMapOfPermissionTypePermissionEntryAdapter
                            .fromJson(reader)
                    // Clears bit 5 (value 32) for permissions, so with both optional keys present
                    // mask0 becomes -49.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the defaults-aware constructor: the six fields, then the mask int, then the
        // marker type. If this list does not match MeetingPermission, getDeclaredConstructor
        // throws NoSuchMethodException.
        val localConstructor: Constructor<MeetingPermission> = this.constructorRef
            ?: MeetingPermission::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Instant::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Required strings are checked in declaration order, so the first missing one is the one
        // reported. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            spaceId ?: throw Util.missingProperty(
                "spaceId", "spaceId", reader
            ),
            meetingId ?: throw Util.missingProperty(
                "meetingId", "meetingId", reader
            ),
            targetId ?: throw Util.missingProperty(
                "targetId", "targetId", reader
            ),
            targetType ?: throw Util.missingProperty(
                "targetType", "targetType", reader
            ),
            createdAt,
            permissions,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MeetingPermission?
    ) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in " +
                    ".nullSafe() to write nullable values."
            )
        }
        // Keys are always written in the same order as the options table.
        writer.beginObject()
        writer.name("spaceId")
        stringAdapter.toJson(writer, value.spaceId)
        writer.name("meetingId")
        stringAdapter.toJson(writer, value.meetingId)
        writer.name("targetId")
        stringAdapter.toJson(writer, value.targetId)
        writer.name("targetType")
        stringAdapter.toJson(writer, value.targetType)
        writer.name("createdAt")
        nullableInstantAdapter.toJson(writer, value.createdAt)
        writer.name("permissions")
        nullableMapOfPermissionTypePermissionEntryAdapter.toJson(
            writer, value.permissions
        )
        writer.endObject()
    }
}
