/*
 * Converts CsaResources to and from JSON objects with Moshi, reading and writing nine named
 * fields. The constructor gets one child adapter per field type from the given Moshi, and clientId
 * and self share the String adapter. fromJson matches each key to an index in options, keeps the
 * values in locals and records in a bitmask which fields were present. It then builds the object
 * through the constructor that takes that mask, caching the reflective lookup. toJson writes every
 * field in a fixed order and rejects a null value.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CsaResourcesJsonAdapter(moshi: Moshi) : JsonAdapter<CsaResources>() {

    /**
     * selectName returns a name's position in this list, so the order must match the numbered
     * branches in fromJson; reordering it would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("capabilities", "clientId", "clientManagement", "notificationService", "resources", "ringbackTones", "self", "sessionManagement", "stunServers")

    /**
     * The last argument is the field name Moshi puts in error messages if no adapter can be found
     * for the type.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter<Set<String>>(Types.newParameterizedType(MutableSet::class.java, String::class.java), emptySet(), "capabilities")

    /**
     * Shared by clientId and self, because both are plain non-null strings that are read and
     * written the same way.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "clientId")

    private val clientManagementAdapter: JsonAdapter<ClientManagement> = moshi.adapter<ClientManagement>(ClientManagement::class.java, emptySet(), "clientManagement")

    private val notificationServiceAdapter: JsonAdapter<NotificationService> = moshi.adapter<NotificationService>(NotificationService::class.java, emptySet(), "notificationService")

    private val listOfDtoResourceAdapter: JsonAdapter<List<DtoResource>> = moshi.adapter<List<DtoResource>>(Types.newParameterizedType(List::class.java, DtoResource::class.java), emptySet(), "resources")

    private val ringbackTonesAdapter: JsonAdapter<RingbackTones> = moshi.adapter<RingbackTones>(RingbackTones::class.java, emptySet(), "ringbackTones")

    private val sessionManagementAdapter: JsonAdapter<SessionManagement> = moshi.adapter<SessionManagement>(SessionManagement::class.java, emptySet(), "sessionManagement")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "stunServers")

    /**
     * Caches the reflective constructor after the first fromJson call. Concurrent first calls may
     * each look it up and store it, and either result works the same.
     */
    @Volatile
    private var constructorRef: Constructor<CsaResources>? = null

    override fun toString(): String {
        // 34 is the exact length of the resulting text, so the builder never has to grow.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("CsaResources").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CsaResources {
        var capabilities: Set<String>? = null
        var clientId: String? = null
        var clientManagement: ClientManagement? = null
        var notificationService: NotificationService? = null
        var resources: List<DtoResource>? = null
        var ringbackTones: RingbackTones? = null
        var self: String? = null
        var sessionManagement: SessionManagement? = null
        var stunServers: List<String>? = null
        // Every bit starts set. Each field read clears its own bit, so a set bit at the end means
        // that field was absent and its constructor default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a known field throws a JsonDataException naming
                    // the field, while an absent key just leaves the local null. If a key repeats,
                    // the later value wins.
                    capabilities = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "capabilities", "capabilities", reader)
                    // Clears bit 0. For example, if only clientId and self are read, the mask ends
                    // as 0xffffffbd, and the other seven fields fall back to their defaults.
                    mask0 = mask0 and 0xfffffffeL.toInt()
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "clientId", "clientId", reader)
                    mask0 = mask0 and 0xfffffffdL.toInt()
                }
                2 -> {
                    clientManagement = clientManagementAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clientManagement", "clientManagement",
                                    reader)
                    mask0 = mask0 and 0xfffffffbL.toInt()
                }
                3 -> {
                    notificationService = notificationServiceAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("notificationService",
                                    "notificationService", reader)
                    mask0 = mask0 and 0xfffffff7L.toInt()
                }
                4 -> {
                    resources = listOfDtoResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "resources", "resources", reader)
                    mask0 = mask0 and 0xffffffefL.toInt()
                }
                5 -> {
                    ringbackTones = ringbackTonesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ringbackTones", "ringbackTones", reader)
                    mask0 = mask0 and 0xffffffdfL.toInt()
                }
                6 -> {
                    // Uses the same adapter as clientId, and clears bit 6.
                    self = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "self", "self", reader)
                    mask0 = mask0 and 0xffffffbfL.toInt()
                }
                7 -> {
                    sessionManagement = sessionManagementAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sessionManagement", "sessionManagement",
                                    reader)
                    mask0 = mask0 and 0xffffff7fL.toInt()
                }
                8 -> {
                    stunServers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "stunServers", "stunServers", reader)
                    mask0 = mask0 and 0xfffffeffL.toInt()
                }
            }
        }
        reader.endObject()
        // The lookup uses Kotlin's default-arguments constructor: nine field types, then an Int
        // mask and a DefaultConstructorMarker.
        val localConstructor: Constructor<CsaResources> = this.constructorRef ?:
                CsaResources::class.java.getDeclaredConstructor(Set::class.java, String::class.java, ClientManagement::class.java, NotificationService::class.java, List::class.java, RingbackTones::class.java, String::class.java, SessionManagement::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Locals still null here belong to fields whose mask bit is set, so the constructor
        // replaces them with defaults instead of keeping null.
        return localConstructor.newInstance(
                capabilities,
                clientId,
                clientManagement,
                notificationService,
                resources,
                ringbackTones,
                self,
                sessionManagement,
                stunServers,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: CsaResources?) {
        // Only non-null values are accepted. Callers that may pass null need the nullSafe()
        // wrapper the message names.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All nine fields are always written, including ones that still hold their defaults, so
        // the output includes every key that fromJson reads.
        writer.beginObject()
        writer.name("capabilities")
        setOfStringAdapter.toJson(writer, value.capabilities)
        writer.name("clientId")
        stringAdapter.toJson(writer, value.clientId)
        writer.name("clientManagement")
        clientManagementAdapter.toJson(writer, value.clientManagement)
        writer.name("notificationService")
        notificationServiceAdapter.toJson(writer, value.notificationService)
        writer.name("resources")
        listOfDtoResourceAdapter.toJson(writer, value.resources)
        writer.name("ringbackTones")
        ringbackTonesAdapter.toJson(writer, value.ringbackTones)
        writer.name("self")
        stringAdapter.toJson(writer, value.self)
        writer.name("sessionManagement")
        sessionManagementAdapter.toJson(writer, value.sessionManagement)
        writer.name("stunServers")
        listOfStringAdapter.toJson(writer, value.stunServers)
        writer.endObject()
    }
}
