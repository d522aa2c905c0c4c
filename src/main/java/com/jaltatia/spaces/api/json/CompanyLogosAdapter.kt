/*
 * Reads CompanyLogos leniently. Parsing runs on a peeked copy of the reader, and a data error is
 * logged and turned into null while the original reader skips the whole value, so the surrounding
 * document keeps parsing. toJson writes the single main key.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.slf4j.LoggerFactory

class CompanyLogosAdapter : JsonAdapter<CompanyLogos>() {

    private val log = LoggerFactory.getLogger("CompanyLogosAdapter")

    private val options: JsonReader.Options = JsonReader.Options.of("main")

    /**
     * Resolved from the shared moshi instance on first use rather than at construction.
     */
    private val nullableMainCompanyLogosAdapter: JsonAdapter<MainCompanyLogos?> by lazy {
        moshi.adapter(MainCompanyLogos::class.java, emptySet(), "main")
    }

    override fun fromJson(reader: JsonReader): CompanyLogos? {
        val peeked = reader.peekJson()
        return try {
            // A value that is not an object, JSON null included, throws JsonDataException here and
            // lands in the catch.
            peeked.beginObject()
            var main: MainCompanyLogos? = null

            while (peeked.hasNext()) {
                when (peeked.selectName(options)) {
                    0 -> main = nullableMainCompanyLogosAdapter.fromJson(peeked)
                    -1 -> {
                        // Unknown name, skip.
                        peeked.skipName()
                        peeked.skipValue()
                    }
                }
            }
            peeked.endObject()
            // The peeked copy consumed the value but the original reader did not; skipping moves
            // the original past it.
            reader.skipValue()
            return CompanyLogos(main = main)
        } catch (e: JsonDataException) {
            // Only JsonDataException reaches here, and other exceptions propagate. The skip that
            // follows leaves the original reader past the bad value.
            log.error("Failed to parse CompanyLogos JSON: {}", e.getExceptionSummary())
            reader.skipValue()
            null
        }
    }

    override fun toJson(writer: JsonWriter, value: CompanyLogos?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("main")
            nullableMainCompanyLogosAdapter.toJson(writer, value.main)
            endObject()
        }
    }
    
}
