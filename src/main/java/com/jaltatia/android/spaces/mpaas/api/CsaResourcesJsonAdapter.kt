/*
 * Converts between JSON objects and CsaResources values through Moshi, handing each of the nine
 * properties to a property-specific adapter fetched once from the Moshi instance when the adapter
 * is built. Reading matches each name against a fixed options table and records which properties
 * appeared in a bitmask. It then builds the object through the primary constructor, or through a
 * reflectively found defaults constructor cached across calls when any property is absent. Writing
 * emits all nine names in the same order the options table lists them.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CsaResourcesJsonAdapter(moshi: Moshi) : JsonAdapter<CsaResources>() {

    /**
     * selectName returns the position of a name in this list, so the order here fixes the index
     * each branch in fromJson handles, 0 for capabilities through 8 for stunServers; a name
     * outside the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("capabilities", "clientId", "clientManagement",
            "notificationService", "resources", "ringbackTones", "self",
            "sessionManagement", "stunServers")


    /**
     * Each adapter is resolved once here rather than per call; the third argument names the
     * property for Moshi's error reporting.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(), "capabilities")
    /**
     * Shared by clientId and self, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "clientId")
    private val clientManagementAdapter: JsonAdapter<ClientManagement> =
            moshi.adapter(ClientManagement::class.java, emptySet(), "clientManagement")
    private val notificationServiceAdapter: JsonAdapter<NotificationService> =
            moshi.adapter(NotificationService::class.java, emptySet(), "notificationService")
    private val listOfDtoResourceAdapter: JsonAdapter<List<DtoResource>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DtoResource::class.java),
            emptySet(), "resources")
    private val ringbackTonesAdapter: JsonAdapter<RingbackTones> =
            moshi.adapter(RingbackTones::class.java, emptySet(), "ringbackTones")
    private val sessionManagementAdapter: JsonAdapter<SessionManagement> =
            moshi.adapter(SessionManagement::class.java, emptySet(), "sessionManagement")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "stunServers")

    @Volatile
    private var constructorRef: Constructor<CsaResources>? = null

    override fun toString(): String {
        // The capacity 34 matches the built text: 21 characters for the prefix, 12 for the class
        // name and 1 for the closing parenthesis.
        val result = StringBuilder(34)
        result.append("GeneratedJsonAdapter(").append("CsaResources").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): CsaResources {
        reader.beginObject()
        // Starts with all 32 bits set; each property read clears its own bit (0x1 for capabilities
        // up to 0x100 for stunServers), so a bit still set after the loop marks a property missing
        // from the JSON.
        var constructorDefaultMask = -1

        var capabilities: Set<String>? = null
        var clientId: String? = null
        var clientManagement: ClientManagement? = null
        var notificationService: NotificationService? = null
        var resources: List<DtoResource>? = null
        var ringbackTones: RingbackTones? = null
        var self: String? = null
        var sessionManagement: SessionManagement? = null
        var stunServers: List<String>? = null

        // A name that appears twice is read twice, and the later value overwrites the earlier one
        // because each branch simply assigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name, whatever
                    // nested structure the unknown value held.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected rather than stored: a null result from the
                    // adapter becomes an exception naming the property and the reader's path, and
                    // the same rule holds in every branch below.
                    capabilities = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("capabilities", "capabilities", reader)


                    // 0x1.inv() has every bit set except bit 0, so the and clears only the
                    // capabilities bit and leaves the other properties' bits as they were.
                    constructorDefaultMask = constructorDefaultMask and 0x1.inv()
                }
                1 -> {
                    clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "clientId", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x2.inv()
                }
                2 -> {
                    clientManagement = clientManagementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientManagement", "clientManagement", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x4.inv()
                }
                3 -> {
                    notificationService = notificationServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationService", "notificationService", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x8.inv()
                }
                4 -> {
                    resources = listOfDtoResourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources", "resources", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x10.inv()
                }
                5 -> {
                    ringbackTones = ringbackTonesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ringbackTones", "ringbackTones", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x20.inv()
                }
                6 -> {
                    self = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("self", "self", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x40.inv()
                }
                7 -> {
                    sessionManagement = sessionManagementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionManagement", "sessionManagement", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x80.inv()
                }
                8 -> {
                    stunServers = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stunServers", "stunServers", reader)


                    constructorDefaultMask = constructorDefaultMask and 0x100.inv()
                }
            }
        }
        reader.endObject()

        // All nine properties present: call the primary constructor directly.
        return if (constructorDefaultMask == 0xfffffe00.toInt()) {
            // 0xfffffe00 is -1 with its low nine bits cleared, reached only when every branch ran
            // at least once; because nulls already threw, the casts only narrow the nullable
            // locals.
            CsaResources(capabilities as Set<String>, clientId as String, clientManagement as ClientManagement,
                    notificationService as NotificationService, resources as List<DtoResource>,
                    ringbackTones as RingbackTones, self as String, sessionManagement as SessionManagement,
                    stunServers as List<String>)
        } else {
            // Any missing property lands here: JSON lacking only self, for example, leaves the
            // mask at 0xfffffe40 with bit 0x40 still set. The lookup asks for the nine property
            // types plus an Int mask and the marker class, the shape Kotlin gives the synthetic
            // constructor behind default parameter values.
            val localConstructorRef = constructorRef ?: CsaResources::class.java.getDeclaredConstructor(
                    Set::class.java, String::class.java, ClientManagement::class.java,
                    NotificationService::class.java, List::class.java,
                    RingbackTones::class.java, String::class.java, SessionManagement::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Missing properties are passed as null, and the bits still set in the mask tell that
            // constructor to substitute its defaults for them; the trailing null fills the marker
            // parameter.
            localConstructorRef.newInstance(capabilities, clientId, clientManagement,
                    notificationService, resources, ringbackTones, self, sessionManagement,
                    stunServers, constructorDefaultMask, null)
        }
    }

    /**
     * Writing a null needs the nullSafe wrapper, since this adapter throws instead of emitting a
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CsaResources?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names follow the order of the options table, and each value goes through the same
        // adapter that reads it back in fromJson.
        writer.name("capabilities")
        setOfStringAdapter.toJson(writer, value_.capabilities)

        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)

        writer.name("clientManagement")
        clientManagementAdapter.toJson(writer, value_.clientManagement)

        writer.name("notificationService")
        notificationServiceAdapter.toJson(writer, value_.notificationService)

        writer.name("resources")
        listOfDtoResourceAdapter.toJson(writer, value_.resources)

        writer.name("ringbackTones")
        ringbackTonesAdapter.toJson(writer, value_.ringbackTones)

        writer.name("self")
        stringAdapter.toJson(writer, value_.self)

        writer.name("sessionManagement")
        sessionManagementAdapter.toJson(writer, value_.sessionManagement)

        writer.name("stunServers")
        listOfStringAdapter.toJson(writer, value_.stunServers)
        writer.endObject()
    }
}
