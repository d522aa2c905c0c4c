/*
 * Converts Notification to and from a JSON object with the keys application, contents, resource,
 * service and version. One shared string adapter handles the four string fields, and a
 * NotificationContent adapter handles contents. Reading collects the fields into locals, then
 * builds the object through a reflective constructor that takes a bit mask of absent arguments;
 * that constructor is looked up once and cached. Writing always emits all five keys in a fixed
 * order.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {

  /**
   * The order of these names sets the indices that selectName returns, so any reordering must be
   * matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("application", "contents", "resource", "service", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "application")

  private val notificationContentAdapter: JsonAdapter<NotificationContent> =
      moshi.adapter(NotificationContent::class.java, emptySet(), "contents")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Notification>? = null

  /**
   * Capacity 34 is the exact length of "GeneratedJsonAdapter(Notification)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Notification").append(')') }

  override fun fromJson(reader: JsonReader): Notification {
    var application: String? = null
    var contents: NotificationContent? = null
    var resource: String? = null
    var service: String? = null
    var version: String? = null
    // A set bit tells the constructor to use that parameter's default. Reading application clears
    // bit 0, turning -1 into -2; if it is never read, null is passed and the default applies. The
    // other four fields have no bit, so a missing one throws below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          application = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("application",
              "application", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> contents = notificationContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contents",
            "contents", reader)
        2 -> resource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource",
            "resource", reader)
        3 -> service = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service",
            "service", reader)
        4 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown keys give -1 and are skipped whole; a repeated known key keeps the last value
          // read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Notification> = this.constructorRef ?:
        Notification::class.java.getDeclaredConstructor(String::class.java,
        NotificationContent::class.java, String::class.java, String::class.java,
        String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        application,
        contents ?: throw Util.missingProperty("contents", "contents", reader),
        resource ?: throw Util.missingProperty("resource", "resource", reader),
        service ?: throw Util.missingProperty("service", "service", reader),
        version ?: throw Util.missingProperty("version", "version", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Notification?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("application")
    stringAdapter.toJson(writer, value.application)
    writer.name("contents")
    notificationContentAdapter.toJson(writer, value.contents)
    writer.name("resource")
    stringAdapter.toJson(writer, value.resource)
    writer.name("service")
    stringAdapter.toJson(writer, value.service)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.endObject()
  }
}
