/*
 * Converts GetTokenResponse to and from a JSON object with the five snake_case keys access_token,
 * scope, expires_in, refresh_token and id_token. fromJson accepts the keys in any order and skips
 * unknown ones, then requires all five to be present and non-null. toJson writes all five keys in
 * a fixed order. One shared String adapter handles the four text fields and a Long adapter handles
 * expires_in.
 */
package com.jaltatia.spaces.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GetTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTokenResponse>() {
  /**
   * selectName returns a key's position in this list, so the order must match the branches in
   * fromJson; for example, "expires_in" is index 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "scope",
      "expires_in", "refresh_token", "id_token")

  /**
   * This single adapter serves all four String properties, even though it is requested under the
   * name accessToken.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "expiresIn")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GetTokenResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetTokenResponse {
    var accessToken: String? = null
    var scope: String? = null
    var expiresIn: Long? = null
    var refreshToken: String? = null
    var idToken: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options. A repeated key simply overwrites the
      // value read earlier.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails only after the loop when the
        // object is built.
        0 -> accessToken = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("accessToken", "access_token", reader)
        1 -> scope = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("scope", "scope", reader)
        2 -> expiresIn = longAdapter.fromJson(reader) ?: throw
            unexpectedNull("expiresIn", "expires_in", reader)
        3 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("refreshToken", "refresh_token", reader)
        4 -> idToken = stringAdapter.fromJson(reader) ?: throw
            unexpectedNull("idToken", "id_token", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required, so a missing key throws here and names both the Kotlin property
    // and the JSON key. For example, an object without "id_token" fails on idToken.
    return GetTokenResponse(
        accessToken = accessToken ?: throw missingProperty("accessToken", "access_token",
                reader),
        scope = scope ?: throw missingProperty("scope", "scope", reader),
        expiresIn = expiresIn ?: throw missingProperty("expiresIn", "expires_in", reader),
        refreshToken = refreshToken ?: throw missingProperty("refreshToken", "refresh_token",
                reader),
        idToken = idToken ?: throw missingProperty("idToken", "id_token", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetTokenResponse?): Unit {
    // This adapter rejects null outright, so a nullable value needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The keys written here are the same names listed in options, so fromJson can read the output
    // back.
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value.accessToken)
    writer.name("scope")
    stringAdapter.toJson(writer, value.scope)
    writer.name("expires_in")
    longAdapter.toJson(writer, value.expiresIn)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("id_token")
    stringAdapter.toJson(writer, value.idToken)
    writer.endObject()
  }
}
