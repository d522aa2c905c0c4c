package com.jaltatia.android.spaces.utilities

import com.squareup.moshi.JsonDataException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

private val log = LoggerFactory.getLogger("Json")

/**
 * Field readers for org.json objects. A missing key, a JSON null or a value of another type gives
 * null instead of an exception.
 */
fun JSONObject.jsonStringField(key: String): String? = opt(key) as? String

fun JSONObject.stringField(key: String): String? = jsonStringField(key)

fun JSONObject.jsonIntField(key: String): Int? = opt(key) as? Int

fun JSONObject.jsonBooleanField(key: String): Boolean? = opt(key) as? Boolean

/**
 * An ISO-8601 instant such as "2021-03-04T05:06:07.890Z"; text that does not parse gives null.
 */
fun JSONObject.jsonInstantField(key: String): Instant? = jsonStringField(key)?.let(::maybeParseIso8601Instant)

fun JSONObject.arrayField(key: String): JSONArray? = opt(key) as? JSONArray

fun JSONObject.dictionaryField(key: String): JSONObject? = opt(key) as? JSONObject

/**
 * Puts [value], or JSON null for a null value, under [key]; a value that org.json rejects, such as
 * NaN, is left out.
 */
fun JSONObject.jsonObjectPutSafe(key: String, value: Any?): JSONObject {
    try {
        put(key, value ?: JSONObject.NULL)
    } catch (e: JSONException) {
        log.warn("Failed to put {}: {}", key, e.exceptionSummary)
    }
    return this
}

fun JSONArray.firstOrNull(): Any? = if (length() > 0) opt(0) else null

/**
 * The first object element that matches [predicate]; elements that are not objects are skipped.
 */
inline fun JSONArray.firstOrNull(predicate: (JSONObject) -> Boolean): JSONObject? {
    for (index in 0 until length()) {
        val item = optJSONObject(index) ?: continue
        if (predicate(item)) return item
    }
    return null
}

/**
 * @throws JSONException if [string] is not a JSON object.
 */
@Throws(JSONException::class)
fun parseJsonString(string: String): JSONObject = JSONObject(string)

/**
 * Runs [block] on this object. A parse failure is rethrown with this object's text added to its
 * message, so the report shows what failed to parse.
 */
inline fun <T> JSONObject.capturingTextOnExceptions(block: JSONObject.() -> T): T =
    try {
        block()
    } catch (e: JSONException) {
        throw JSONException("${e.message} in $this").apply { initCause(e) }
    } catch (e: JsonDataException) {
        throw JsonDataException("${e.message} in $this", e)
    }

/**
 * Logs a payload that failed to parse and reports it as a non-fatal error; [source] names what was
 * being parsed.
 */
fun reportJsonParsingError(source: String, e: Exception) {
    log.error("Failed to parse {}: {}", source, e.exceptionSummary)
    crashlyticsRecordNonFatalException(JSONException("Failed to parse $source").apply { initCause(e) })
}

@JvmName("stringFieldOf")
fun stringField(json: JSONObject, key: String): String? = json.stringField(key)

@JvmName("capturingTextOnExceptionsOf")
inline fun <T> capturingTextOnExceptions(json: JSONObject, block: JSONObject.() -> T): T = json.capturingTextOnExceptions(block)
