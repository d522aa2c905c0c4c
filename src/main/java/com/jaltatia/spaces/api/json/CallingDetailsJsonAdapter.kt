/*
 * Reads and writes CallingDetails as a JSON object with createdAt, isCaller, callStatus, address
 * and routingHistory, handing each value to a Moshi adapter for its type. While reading, a bit
 * mask records which fields after createdAt were present. If all four were present, the object is
 * built directly. Otherwise the mask goes to the synthetic defaults constructor, found by
 * reflection once and cached, so missing fields take their declared defaults. Writing emits the
 * five names in a fixed order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.Instant

class CallingDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CallingDetails>() {
    /**
     * Cached on the first object that has a missing field; a race between threads only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CallingDetails>? = null

    /**
     * Name order sets the index that selectName returns, so it must match the when branches and
     * the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createdAt", "isCaller",
            "callStatus", "address", "routingHistory")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
            "createdAt")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isCaller")

    private val nullableAttendeeCallStatusAdapter: JsonAdapter<AttendeeCallStatus?> =
            moshi.adapter(AttendeeCallStatus::class.java, emptySet(), "callStatus")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "address")

    private val listOfCallRouteAdapter: JsonAdapter<List<CallRoute>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, CallRoute::class.java), emptySet(), "routingHistory")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CallingDetails").append(')') }

    override fun fromJson(reader: JsonReader): CallingDetails {
        var createdAt: Instant? = null
        var isCaller: Boolean? = null
        var callStatus: AttendeeCallStatus? = null
        var address: String? = null
        var routingHistory: List<CallRoute>? = null
        // All bits start set; bit n is cleared when the field at index n is read, even if its
        // value is null. createdAt's bit 0 is never cleared because that field is required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // createdAt must not be null.
                    createdAt = instantAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
                }
                1 -> {
                    isCaller = nullableBooleanAdapter.fromJson(reader)
                    // isCaller is optional
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    callStatus = nullableAttendeeCallStatusAdapter.fromJson(reader)
                    // callStatus is optional
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    // address is optional
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // Routing history must not be null.
                    routingHistory = listOfCallRouteAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("routingHistory", "routingHistory", reader)
                    // Mark the routing history as present.
                    mask0 = mask0 and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are dropped together with their values, so extra fields never
                    // fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constant is all ones except bits 1 to 4. It matches only when isCaller, callStatus,
        // address and routingHistory were all read, so the routingHistory!! here cannot fail.
        return if (mask0 == 0b11111111111111111111111111100001.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CallingDetails(
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt",
                        reader),
                isCaller = isCaller,
                callStatus = callStatus,
                address = address,
                routingHistory = routingHistory!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CallingDetails> =
                    this.constructorRef ?: CallingDetails::class.java.getDeclaredConstructor(
                            Instant::class.java, Boolean::class.javaObjectType,
                            AttendeeCallStatus::class.java, String::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also {
                            this.constructorRef = it
                        }
            // Example: if only createdAt and isCaller are present, mask0 is all ones except bit 1.
            // Bits 2, 3 and 4 stay set, so the constructor uses defaults for callStatus, address
            // and routingHistory.
            localConstructor.newInstance(
                createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
                isCaller,
                callStatus,
                address,
                routingHistory,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * The adapter is not null-safe; a null value throws instead of being written.
     */
    override fun toJson(writer: JsonWriter, value_: CallingDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdAt")
        instantAdapter.toJson(writer, value_.createdAt)
        writer.name("isCaller")
        nullableBooleanAdapter.toJson(writer, value_.isCaller)
        writer.name("callStatus")
        nullableAttendeeCallStatusAdapter.toJson(writer, value_.callStatus)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("routingHistory")
        listOfCallRouteAdapter.toJson(writer, value_.routingHistory)
        writer.endObject()
    }
}
