/*
 * Converts Message.MessageAttachment to and from a JSON object with Moshi. fromJson matches each
 * key against a fixed name table and reads its value through a per-type child adapter into a
 * local. It also keeps a bit mask of which defaultable fields appeared. It then builds the object
 * through a reflectively found constructor that fills absent fields with their Kotlin defaults.
 * toJson writes the twenty keys back in table order, and the only shared state is the cached
 * constructor.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.Message.AttachmentMetaData
import com.jaltatia.spaces.api.Message.MessageAttachment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_MessageAttachmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageAttachment>() {
  /**
   * Positions in this table are the indexes selectName returns below, and for defaultable fields
   * the same index is the mask bit cleared, so reordering or inserting a name breaks both the when
   * branches and the mask constants.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("provider",
      "providerFileType", "fileType", "name", "fileId", "icon", "thumbnail", "keywords",
      "description", "previewFile", "fileSize", "thumbnailFile", "metaData", "pages",
      "nextSchedule", "convertStart", "convertStatus", "path", "previewUrl", "thumbnailUrl")

  private val fileProviderAdapter: JsonAdapter<FileProvider> =
      moshi.adapter(FileProvider::class.java, emptySet(), "provider")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "providerFileType")

  /**
   * Same String lookup as stringAdapter but typed to allow null; this one instance serves every
   * optional string field despite its fileType label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fileType")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "fileSize")

  private val attachmentMetaDataAdapter: JsonAdapter<AttachmentMetaData> =
      moshi.adapter(AttachmentMetaData::class.java, emptySet(), "metaData")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "pages")

  /**
   * javaObjectType requests the boxed Integer so convertStatus can hold null, unlike the primitive
   * int behind intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "convertStatus")

  /**
   * Caches the reflective constructor lookup across decodes; volatile so a value stored by one
   * thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MessageAttachment>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Message.MessageAttachment").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageAttachment {
    // Starts with every bit set, meaning every defaultable parameter is absent; each optional
    // branch clears the bit whose position equals its option index, e.g. fileType is option 2 and
    // 0xFFFFFFFB is all ones except bit 2 (value 4).
    var mask = -1
    var provider: FileProvider? = null
    var providerFileType: String? = null
    var fileType: String? = null
    var name: String? = null
    var fileId: String? = null
    var icon: String? = null
    var thumbnail: String? = null
    var keywords: String? = null
    var description: String? = null
    var previewFile: String? = null
    // If fileSize or pages never appear, their mask bits stay set and the constructor uses the
    // declared default instead of this 0.
    var fileSize: Long = 0L
    var thumbnailFile: String? = null
    var metaData: AttachmentMetaData? = null
    var pages: Int = 0
    var nextSchedule: String? = null
    var convertStart: String? = null
    var convertStatus: Int? = null
    var path: String? = null
    var previewUrl: String? = null
    var thumbnailUrl: String? = null

    // Keys may arrive in any order, and a repeated key overwrites the earlier value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required field: an explicit JSON null fails here with unexpectedNull, while an absent
          // key is caught after the loop by missingProperty; it clears no mask bit because it has
          // no default.
          provider = fileProviderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider",
              "provider", reader)
        }
        1 -> {
          providerFileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "providerFileType", "providerFileType", reader)
        }
        2 -> {
          fileType = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          fileId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        7 -> {
          keywords = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFF7F.toInt()
        }
        8 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFEFF.toInt()
        }
        9 -> {
          previewFile = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFDFF.toInt()
        }
        10 -> {
          fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
              "fileSize", reader)
          mask = mask and 0xFFFFFBFF.toInt()
        }
        11 -> {
          thumbnailFile = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFF7FF.toInt()
        }
        12 -> {
          // Required like provider, so no bit is cleared, which is why the mask constants jump
          // from bit 11 to bit 13.
          metaData = attachmentMetaDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metaData", "metaData", reader)
        }
        13 -> {
          pages = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages", reader)
          mask = mask and 0xFFFFDFFF.toInt()
        }
        14 -> {
          nextSchedule = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFBFFF.toInt()
        }
        15 -> {
          convertStart = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFF7FFF.toInt()
        }
        16 -> {
          convertStatus = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xFFFEFFFF.toInt()
        }
        17 -> {
          path = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFDFFFF.toInt()
        }
        18 -> {
          previewUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFBFFFF.toInt()
        }
        19 -> {
          thumbnailUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFF7FFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reads the volatile field once so the null check and the call below use the same reference.
    var localConstructor: Constructor<MessageAttachment>? = constructorRef
    if (localConstructor == null) {
      // The twenty field types in declaration order, then an Int for the mask and the marker type,
      // select Kotlin's default-argument constructor; this order must match the newInstance
      // arguments.
      localConstructor = MessageAttachment::class.java.getDeclaredConstructor(FileProvider::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, AttachmentMetaData::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // With the mask and a null marker, each parameter whose bit is still set gets its Kotlin
    // default instead of the local value; required fields never seen throw missingProperty here.
    val result = localConstructor.newInstance(provider ?: throw Util.missingProperty("provider", "provider", reader),
        providerFileType ?: throw Util.missingProperty("providerFileType", "providerFileType", reader),
        fileType, name, fileId, icon, thumbnail, keywords, description, previewFile, fileSize,
        thumbnailFile, metaData ?: throw Util.missingProperty("metaData", "metaData", reader),
        pages, nextSchedule, convertStart, convertStatus, path, previewUrl, thumbnailUrl, mask,
        null)
    return result
  }

  /**
   * Writes every key in table order through the adapter that reads it; whether null values appear
   * in the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: MessageAttachment?) {
    // Null handling is left to a nullSafe wrapper, so a bare null value is an error here.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider")
    fileProviderAdapter.toJson(writer, value.provider)
    writer.name("providerFileType")
    stringAdapter.toJson(writer, value.providerFileType)
    writer.name("fileType")
    nullableStringAdapter.toJson(writer, value.fileType)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("fileId")
    nullableStringAdapter.toJson(writer, value.fileId)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("keywords")
    nullableStringAdapter.toJson(writer, value.keywords)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("previewFile")
    nullableStringAdapter.toJson(writer, value.previewFile)
    writer.name("fileSize")
    longAdapter.toJson(writer, value.fileSize)
    writer.name("thumbnailFile")
    nullableStringAdapter.toJson(writer, value.thumbnailFile)
    writer.name("metaData")
    attachmentMetaDataAdapter.toJson(writer, value.metaData)
    writer.name("pages")
    intAdapter.toJson(writer, value.pages)
    writer.name("nextSchedule")
    nullableStringAdapter.toJson(writer, value.nextSchedule)
    writer.name("convertStart")
    nullableStringAdapter.toJson(writer, value.convertStart)
    writer.name("convertStatus")
    nullableIntAdapter.toJson(writer, value.convertStatus)
    writer.name("path")
    nullableStringAdapter.toJson(writer, value.path)
    writer.name("previewUrl")
    nullableStringAdapter.toJson(writer, value.previewUrl)
    writer.name("thumbnailUrl")
    nullableStringAdapter.toJson(writer, value.thumbnailUrl)
    writer.endObject()
  }
}
