/*
 * Moshi adapter for AnonymousUserAuthRequest. fromJson reads the three keys, rejects a JSON null
 * for any of them and requires displayname. A bit mask lets an absent username or picturefile take
 * its empty-string default through the cached default-argument constructor. toJson writes all
 * three keys in order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnonymousUserAuthRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnonymousUserAuthRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("displayname", "username",
      "picturefile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  @Volatile
  private var constructorRef: Constructor<AnonymousUserAuthRequest>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AnonymousUserAuthRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): AnonymousUserAuthRequest {
    // Bit 1 stands for username and bit 2 for pictureFile. Bit 0 (displayName) is never cleared,
    // because that parameter has no default.
    var mask0 = -1
    var displayName: String? = null
    var username: String? = null
    var pictureFile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name that is not listed. A
      // repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          // Unlike a missing key, an explicit null fails at once through unexpectedNull.
          displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "displayname", reader)
        }
        1 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username", reader)
          // Clear the default bit for username
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pictureFile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureFile", "picturefile", reader)
          // Clear the default bit for pictureFile
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    var localConstructor: Constructor<AnonymousUserAuthRequest>? = this.constructorRef
    if (localConstructor == null) {
      localConstructor = AnonymousUserAuthRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // displayName is checked here, only after the whole object has been read. Example:
    // {"displayname":"d","username":"u"} clears only bit 1, giving mask 0xfffffffd. pictureFile is
    // then passed as null, and the constructor replaces it with "".
    val result = localConstructor.newInstance(
            displayName ?: throw Util.missingProperty("displayName", "displayname", reader),
            username,
            pictureFile,
            mask0,
            null)
    return result
  }

  override fun toJson(writer: JsonWriter, value: AnonymousUserAuthRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayname")
    stringAdapter.toJson(writer, value.displayName)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("picturefile")
    stringAdapter.toJson(writer, value.pictureFile)
    writer.endObject()
  }
}
