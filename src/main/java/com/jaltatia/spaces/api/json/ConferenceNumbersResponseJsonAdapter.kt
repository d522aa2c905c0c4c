/*
 * Parses and writes ConferenceNumbersResponse for Moshi, reading the data list through a list
 * adapter that Moshi resolves for the ConferenceNumber element type. Only the two page-URL
 * properties are tracked in a bit mask. data and total are required and raise missingProperty when
 * absent. When both URLs are present the primary constructor is used. Otherwise the cached
 * default-argument constructor fills in the missing ones.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ConferenceNumbersResponse].
 */
internal class ConferenceNumbersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConferenceNumbersResponse>() {

    override fun toString(): String = "GeneratedJsonAdapter(ConferenceNumbersResponse)"

    /**
     * This order fixes the selectName indices 0 to 3 used by the when branches below.
     */
    private val options = JsonReader.Options.of("data", "total", "nextPageUrl", "previousPageUrl")

    /**
     * Built from a parameterized List<ConferenceNumber> type, so Moshi also resolves an adapter
     * for each element.
     */
    private val listOfConferenceNumberAdapter = moshi.adapter<List<ConferenceNumber>>(Types.newParameterizedType(List::class.java, ConferenceNumber::class.java), emptySet(), "data")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "total")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "nextPageUrl")

    @Volatile
    private var constructorRef: Constructor<ConferenceNumbersResponse>? = null

    override fun fromJson(reader: JsonReader): ConferenceNumbersResponse? {
        // total is a nullable box rather than a primitive starting at 0, so an absent total can be
        // told apart from a real 0 and reported.
        var data: List<ConferenceNumber>? = null
        var total: Int? = null
        var nextPageUrl: String? = null
        var previousPageUrl: String? = null

        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask: Int = -1

        reader.run {
            beginObject()

            while (hasNext()) {
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }

                    0 -> {
                        // No mask bit is cleared because data has no default. Its presence is
                        // checked later with missingProperty.
                        data = listOfConferenceNumberAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
                    }

                    1 -> {
                        total = intAdapter.fromJson(reader) ?: throw unexpectedNull("total", "total", reader)
                    }

                    2 -> {
                        nextPageUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("nextPageUrl", "nextPageUrl", this)
                        // Bits 2 and 3 correspond to the constructor positions of nextPageUrl and
                        // previousPageUrl.
                        mask = mask and 4.inv()
                    }

                    3 -> {
                        previousPageUrl = stringAdapter.fromJson(this) ?: throw unexpectedNull("previousPageUrl", "previousPageUrl", this)
                        mask = mask and 8.inv()
                    }
                }
            }
            endObject()

            // -13 is -1 with bits 2 and 3 cleared (-1 minus 4 and 8), meaning both URLs were read.
            // The casts below therefore cannot fail.
            if (mask == -13) {
                return ConferenceNumbersResponse(
                    data = data ?: throw missingProperty("data_", "data", reader),
                    total = total ?: throw missingProperty("total", "total", reader),
                    nextPageUrl = nextPageUrl as String,
                    previousPageUrl = previousPageUrl as String,
                )
            } else {
                // For example, JSON holding only data and total leaves the mask at -1. Bits 2 and
                // 3 stay set, so the constructor substitutes the empty-string defaults for both
                // null URLs.
                val localConstructor = constructorRef
                    ?: ConferenceNumbersResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also {
                            constructorRef = it
                        }

                // data and total are still checked here because the mask does not cover them. The
                // trailing null fills the marker parameter.
                return localConstructor.newInstance(
                    data ?: throw missingProperty("data_", "data", reader),
                    total ?: throw missingProperty("total", "total", reader),
                    nextPageUrl,
                    previousPageUrl,
                    mask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConferenceNumbersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()

            // Keys are written in declaration order, and both URLs are included even when empty.
            name("data")

            listOfConferenceNumberAdapter.toJson(this, value_.data)

            name("total")
            intAdapter.toJson(this, value_.total)
            name("nextPageUrl")
            stringAdapter.toJson(this, value_.nextPageUrl)
            name("previousPageUrl")
            stringAdapter.toJson(this, value_.previousPageUrl)
            endObject()
        }
    }
}
