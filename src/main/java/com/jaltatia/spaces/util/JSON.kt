package com.jaltatia.spaces.util

import android.os.Build
import com.squareup.moshi.JsonDataException
import io.zang.spaces.util.createMoshi
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Deserializes this JSON object into an instance of [T] using Moshi.
 *
 * @throws [JSONException] if the deserialization fails.
 */
@Throws(JSONException::class)
fun <T> JSONObject.parseUsingMoshi(type: Class<T>): T =
    try {
        createMoshi().adapter(type).fromJson(toString())
            ?: throw JSONException("${type.simpleName} was null")
    } catch (e: IOException) {
        e.rethrowAsJSONException()
    } catch (e: JsonDataException) {
        e.rethrowAsJSONException()
    }

fun Throwable.rethrowAsJSONException(): Nothing {
    // JSONException(Throwable) exists only from API 27, so earlier platforms get just the summary
    // text and the cause is not chained.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        throw JSONException(this)
    } else {
        throw JSONException(summary)
    }
}

// Convenience helpers for operations on an Android JSONArray:
// * Creating a loopable `Iterator` or `Sequence`
// * Converting items within an `Iterator` or `Sequence` to a `JSONArray`
//
// For example:
//
//  val opcodeValues = jsonObject.getJSONArray("opcodes").asSequence<String>().joinToString(", ")

fun <T> JSONArray.iterator(): Iterator<T> =
    object : Iterator<T> {
        private var i = 0
        // length() is read on every call, so entries appended while iterating are also visited.
        override fun hasNext(): Boolean = i < length()

        @Suppress("UNCHECKED_CAST")
        override fun next(): T = get(i++) as T
    }

fun <T> JSONArray.asSequence(): Sequence<T> = iterator<T>().asSequence()

fun <T> Sequence<T>.asJSONArray(): JSONArray {
    val jsonArray = JSONArray()
    this.forEachIndexed { i, item ->
        jsonArray.put(i, item)
    }
    return jsonArray
}
