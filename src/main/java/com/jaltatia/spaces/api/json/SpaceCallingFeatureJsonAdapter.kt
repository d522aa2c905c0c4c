/*
 * Converts SpaceCallingFeature to and from JSON with Moshi and maps the id property to the "_id"
 * key. fromJson reads fields in any order, skips unknown keys and rejects a JSON null for _id or
 * name. A bit mask tracks which of the two defaulted properties, id and status, appeared. If name
 * is absent it is reported as missing, while parameters has no default and simply stays null.
 * toJson writes all four keys in declaration order.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpaceCallingFeatureJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpaceCallingFeature>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("_id", "name", "status", "parameters")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val featureNameAdapter: JsonAdapter<FeatureName> =
        moshi.adapter(FeatureName::class.java, emptySet(), "name")

    private val nullableFeatureStatusAdapter: JsonAdapter<FeatureStatus?> =
        moshi.adapter(FeatureStatus::class.java, emptySet(), "status")

    private val nullableFeatureParametersAdapter: JsonAdapter<FeatureParameters?> =
        moshi.adapter(FeatureParameters::class.java, emptySet(), "parameters")

    /**
     * Filled the first time the default-argument path runs and reused afterwards, so the
     * reflective lookup is not repeated.
     */
    @Volatile
    private lateinit var constructorRef: Constructor<SpaceCallingFeature>

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("SpaceCallingFeature").append(')')
        }

    override fun fromJson(reader: JsonReader): SpaceCallingFeature {
        var id: String? = null

        var name: FeatureName? = null

        var status: FeatureStatus? = null

        var parameters: FeatureParameters? = null

        // All bits start set; bit 0 tracks _id and bit 2 tracks status, and each is cleared when
        // its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // _id
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "_id",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 0).inv()
                }

                // No mask bit is cleared here because name has no default; if it is absent, that
                // is detected after the loop.
                1 -> {
                    // name
                    name =
                        featureNameAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    // status
                    status = nullableFeatureStatusAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                // parameters has no default value, so it needs no bit and is left null when absent
                // or null.
                3 -> {
                    // parameters
                    parameters = nullableFeatureParametersAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every defaulted property was read: call the primary constructor
        return if (mask0 == ((1 shl 0).inv() and (1 shl 2).inv())) {
            // With both defaulted keys read the mask is ~1 & ~4 = -6; id!! cannot fail because bit
            // 0 is cleared only after a non-null id is read.
            SpaceCallingFeature(
                id = id!!,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                status = status,
                parameters = parameters,
            )
        } else {
            // Reached when _id or status was absent: reading only name and status, for example,
            // leaves mask0 = -5 with bit 0 set, so the constructor substitutes id's declared
            // default.
            val constructorRef =
                run {
                    if (!this::constructorRef.isInitialized) {
                        constructorRef =
                            SpaceCallingFeature::class.java.getDeclaredConstructor(
                                String::class.java,
                                FeatureName::class.java,
                                FeatureStatus::class.java,
                                FeatureParameters::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER,
                            )
                    }
                    constructorRef
                }
            constructorRef.newInstance(
                id,
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),
                status,
                parameters,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SpaceCallingFeature?,
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("name")
        featureNameAdapter.toJson(writer, value_.name)

        // status and parameters are written even when null; whether null entries appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("status")
        nullableFeatureStatusAdapter.toJson(writer, value_.status)

        writer.name("parameters")
        nullableFeatureParametersAdapter.toJson(writer, value_.parameters)

        writer.endObject()
    }
}
