/*
 * Converts SubscriptionRequest to and from JSON objects with Moshi. fromJson reads keys in any
 * order into locals and skips unknown keys. It records in a bit mask which defaulted fields were
 * present. It then calls the Kotlin default-argument constructor, found by reflection, so absent
 * fields receive their declared defaults. toJson writes all six fields in a fixed order. The
 * reflected constructor is cached after first use.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SubscriptionRequest]
 */
internal class SubscriptionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionRequest>() {
    /**
     * The key order here fixes the indexes selectName returns, 0 for deviceId through 5 for
     * dataOnly, which the when branches in fromJson rely on.
     */
    private val options = JsonReader.Options.of("deviceId", "subscriptionId", "scope",
        "subscriptionType", "deviceType", "dataOnly")
    /**
     * One String adapter serves all four string fields.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "deviceId")
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "scope")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
        "dataOnly")
    /**
     * Filled on the first fromJson call and volatile so other threads see the cached value, though
     * concurrent first calls may each look the constructor up.
     */
    @Volatile
    private var constructorRef: Constructor<SubscriptionRequest>? = null
    /**
     * Parser
     */
    override fun fromJson(reader: JsonReader): SubscriptionRequest {
        var deviceId: String? = null
        var subscriptionId: String? = null
        var scope: List<String>? = null
        var subscriptionType: String? = null
        var deviceType: String? = null
        // Placeholder only; while the dataOnly bit stays set in mask0 the constructor ignores this
        // value and uses the default true.
        var dataOnly = false
        reader.beginObject()
        // All bits set means every defaulted parameter uses its default; bits 3, 4 and 5 match
        // subscriptionType, deviceType and dataOnly by parameter position, and each is cleared
        // when its key appears.
        var mask0 = -1
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, while an absent required key is only
                    // caught after the object ends, as a missing property.
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                1 -> {
                    subscriptionId = stringAdapter.fromJson(reader)
                    if (subscriptionId == null) {
                        throw Util.unexpectedNull("subscriptionId", "subscriptionId",
                            reader)
                    }
                }
                2 -> {
                    scope = listOfStringAdapter.fromJson(reader)
                    if (scope == null) {
                        throw Util.unexpectedNull("scope", "scope", reader)
                    }
                }
                3 -> {
                    subscriptionType = stringAdapter.fromJson(reader)
                    if (subscriptionType == null) {
                        throw Util.unexpectedNull("subscriptionType", "subscriptionType",
                            reader)
                    }
                    // Remove 'subscriptionType' bit from the mask
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    deviceType = stringAdapter.fromJson(reader)
                    if (deviceType == null) {
                        throw Util.unexpectedNull("deviceType", "deviceType", reader)
                    }
                    // Remove 'deviceType' bit from the mask
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                // Example: if dataOnly is the only optional key present, mask0 becomes -1 and
                // 0xFFFFFFDF, leaving bits 3 and 4 set, so subscriptionType and deviceType become
                // "firebase" and "mobile".
                5 -> {
                    dataOnly = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dataOnly", "dataOnly", reader)
                    // Remove 'dataOnly' bit from the mask
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
            }
        }
        // Required fields are checked only after the whole object is consumed, so a missing key is
        // reported once all keys have been seen.
        reader.endObject()
        // Default instance used via reflection
        val constructor = this.constructorRef ?:
        SubscriptionRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .apply { this@SubscriptionRequestJsonAdapter.constructorRef = this }
        // The trailing Int is the default mask, and the final null fills the marker parameter that
        // selects the synthetic default-argument constructor; a missing required key throws before
        // anything is constructed.
        return constructor.newInstance(
            deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            subscriptionId ?: throw Util.missingProperty("subscriptionId",
                "subscriptionId", reader), scope ?: throw Util.missingProperty("scope",
                "scope", reader),
            subscriptionType, deviceType, dataOnly, mask0,
            /* DefaultConstructorMarker */null)
    }
    /**
     * Serializer
     */
    override fun toJson(writer: JsonWriter, value: SubscriptionRequest?) {
        // Only non-null values are accepted; callers that may pass null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, even ones equal to their defaults, so the output always has all
        // six keys.
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("subscriptionId")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("scope")
        listOfStringAdapter.toJson(writer, value.scope)
        writer.name("subscriptionType")
        stringAdapter.toJson(writer, value.subscriptionType)
        writer.name("deviceType")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("dataOnly")
        booleanAdapter.toJson(writer, value.dataOnly)
        writer.endObject()
    }
    /**
     * Return GeneratedJsonAdapter(SubscriptionRequest) as a string.
     */
    override fun toString(): String {
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(").append("SubscriptionRequest").append(')')
        return sb.toString()
    }
}
