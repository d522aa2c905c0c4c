/*
 * Reads and writes ServiceReference as a JSON object with the keys href, method, requestTypes and
 * responseTypes. href may not be JSON null, while the other three accept null, and a single list
 * adapter handles both list keys. fromJson tracks which keys were present in a bitmask. It uses
 * the primary constructor only when all four appeared; otherwise it uses a reflected
 * default-argument constructor that fills in the missing fields. toJson writes every key,
 * including those whose value is null.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ServiceReferenceJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceReference>() {

    /**
     * The order of these keys fixes the indices that the when branches in fromJson match against.
     */
    private val options = JsonReader.Options.of(
        "href",
        "method",
        "requestTypes",
        "responseTypes"
    )


    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "href"
    )


    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "method"
    )


    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "requestTypes"
    )


    /**
     * The constructor is cached after its first lookup; concurrent callers at worst repeat the
     * same lookup.
     */
    @Volatile
    private var constructorRefOrNull: Constructor<ServiceReference>? = null

    override fun fromJson(reader: JsonReader): ServiceReference {
        var href: String? = null
        var method: String? = null
        var requestTypes: List<String>? = null
        var responseTypes: List<String>? = null
        // Every bit starts set, and reading key i clears bit i; any bit still set later selects
        // that field's default.
        var mask = -1


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null href throws, while a missing href is left to its default empty
                    // string.
                    href = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("href", "href", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    // An explicit null is kept and still clears the bit, which gives the same
                    // result as the null default.
                    method = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    requestTypes = nullableListOfStringAdapter.fromJson(reader)

                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    responseTypes = nullableListOfStringAdapter.fromJson(reader)

                    mask = mask and 0x00000008.inv()
                }
                -1 -> {

                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask equals ~0xF only when all four keys were read, so the cast of href cannot fail.
        return if (mask == 0x0000000f.inv()
        ) {
            @Suppress("UNCHECKED_CAST")
            ServiceReference(
                href = href as String,
                method = method,
                requestTypes = requestTypes,
                responseTypes = responseTypes
            )
        } else {

            // For an object with only href, the mask is ~0x1, so method, requestTypes and
            // responseTypes take their null defaults.
            val localConstructor: Constructor<ServiceReference> =
                constructorRefOrNull
                    ?: ServiceReference::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRefOrNull = it }
            localConstructor.newInstance(
                href,
                method,
                requestTypes,
                responseTypes,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ServiceReference?) {
        // A null value is rejected unless the adapter is wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value.method)
        writer.name("requestTypes")
        nullableListOfStringAdapter.toJson(writer, value.requestTypes)
        writer.name("responseTypes")
        nullableListOfStringAdapter.toJson(writer, value.responseTypes)
        writer.endObject()
    }

    /**
     * The capacity of 38 matches the built string: 21 characters for the prefix, 16 for the name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ServiceReference").append(')')
    }
}
