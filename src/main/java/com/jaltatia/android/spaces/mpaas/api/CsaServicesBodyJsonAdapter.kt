/*
 * Converts CsaServicesBody to and from JSON, using a Moshi adapter for each field type that is
 * fetched once when the adapter is built. Reading stores each value in a local and clears a bit in
 * a mask for each defaulted field it finds. If all of those fields are present, the primary
 * constructor is called. Otherwise a constructor that fills in defaults is looked up once by
 * reflection, cached and reused.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CsaServicesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<CsaServicesBody>() {
    /**
     * The order of these names sets the indices that selectName returns: 0 action, 1 service, 2
     * extendedData, 3 videoBandwidth.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "service", "extendedData",
            "videoBandwidth")
    private val csaServicesActionAdapter: JsonAdapter<CsaServicesAction> = moshi.adapter<CsaServicesAction>(com.jaltatia.android.spaces.mpaas.api.CsaServicesAction::class.java, emptySet(), "action")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "service")
    private val csaServicesExtendedDataAdapter: JsonAdapter<CsaServicesExtendedData> = moshi.adapter<CsaServicesExtendedData>(com.jaltatia.android.spaces.mpaas.api.CsaServicesExtendedData::class.java, emptySet(), "extendedData")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "videoBandwidth")
    /**
     * Holds the constructor that fills in defaults, looked up on the first read that lacks a
     * defaulted field and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<CsaServicesBody>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CsaServicesBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CsaServicesBody {
        var action: CsaServicesAction? = null
        var service: String? = null
        var extendedData: CsaServicesExtendedData? = null
        // Starts at 0 rather than null because the reflective path passes it to a primitive int
        // parameter, and a null there would fail; while its bit is set the value is ignored.
        var videoBandwidth: Int? = 0
        // All bits start set; bits 2, 4 and 8 are cleared when service, extendedData and
        // videoBandwidth are read, and action never clears a bit because it is checked separately.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    action = csaServicesActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                }
                1 -> {
                    service = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    extendedData = csaServicesExtendedDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extendedData", "extendedData", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    videoBandwidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoBandwidth", "videoBandwidth", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with 2, 4 and 8 cleared is -15. For example, JSON with only action and service leaves
        // the mask at -3, so the reflective path runs.
        if (mask == -15) {
            return CsaServicesBody(
                action = action ?: throw Util.missingProperty("action", "action", reader),
                service = service as String,
                extendedData = extendedData as CsaServicesExtendedData,
                videoBandwidth = videoBandwidth!!
            )
        }
        val localConstructorRef = this.constructorRef
        val constructorRef = localConstructorRef ?: CsaServicesBody::class.java.getDeclaredConstructor(
                CsaServicesAction::class.java, String::class.java,
                CsaServicesExtendedData::class.java, Int::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
        // Fields whose bit is still set take the constructor's defaults, and the trailing null
        // fills the marker parameter.
        return constructorRef.newInstance(action ?: throw Util.missingProperty("action", "action", reader), service, extendedData, videoBandwidth, mask, null)
    }

    /**
     * Writes every field, defaults included, so the output always has all four names in this
     * order.
     */
    override fun toJson(writer: JsonWriter, value_: CsaServicesBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        csaServicesActionAdapter.toJson(writer, value_.action)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.name("extendedData")
        csaServicesExtendedDataAdapter.toJson(writer, value_.extendedData)
        writer.name("videoBandwidth")
        intAdapter.toJson(writer, value_.videoBandwidth)
        writer.endObject()
    }
}
