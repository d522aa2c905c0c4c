/*
 * Reads and writes WebsocketMessage as a JSON object with five optional keys, each decoded or
 * encoded by its own delegate adapter from Moshi. Reading clears one bit of a mask per key it
 * meets. If every key appeared, it calls the plain constructor. Otherwise it passes the mask to
 * Kotlin's synthetic default-argument constructor, which it looks up by reflection once and then
 * caches. Writing always emits all five keys in a fixed order.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebsocketMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebsocketMessage>() {
  /**
   * selectName returns a position in this list, so this order must match the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("discovery",
      "subscribed",
      "notified",
      "notification",
      "pong")

  private val nullableDiscoveryAdapter: JsonAdapter<Discovery?> = moshi.adapter(Discovery::class.java,
      emptySet(), "discovery")

  private val nullableSubscribedAdapter: JsonAdapter<Subscribed?> =
      moshi.adapter(Subscribed::class.java, emptySet(), "subscribed")

  private val nullableNotifiedAdapter: JsonAdapter<Notified?> = moshi.adapter(Notified::class.java,
      emptySet(), "notified")

  private val nullableNotificationAdapter: JsonAdapter<Notification?> =
      moshi.adapter(Notification::class.java, emptySet(), "notification")

  private val nullablePongJsonAdapter: JsonAdapter<PongJson?> = moshi.adapter(PongJson::class.java,
      emptySet(), "pong")

  /**
   * This is filled on the first fromJson call that misses a key. It is volatile so that a
   * reference stored by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<WebsocketMessage>? = null

  override fun toString(): String = "GeneratedJsonAdapter(WebsocketMessage)"

  override fun fromJson(reader: JsonReader): WebsocketMessage {
    reader.beginObject()
    // Each bit still set marks a property that was absent and takes its default value
    var mask0 = -1
    var discovery: Discovery? = null
    var subscribed: Subscribed? = null
    var notified: Notified? = null
    var notification: Notification? = null
    var pong: PongJson? = null
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, and its bit is already clear.
      when (reader.selectName(options)) {
        0 -> {
          discovery = nullableDiscoveryAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          subscribed = nullableSubscribedAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          notified = nullableNotifiedAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          notification = nullableNotificationAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          pong = nullablePongJsonAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown keys are consumed together with their whole value, nested content included.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0x1 through 0x10 from -1 leaves -32, so this holds only when all five keys
    // were present and no default is needed.
    if (mask0 == -32) {
      return WebsocketMessage(
          discovery = discovery,
          subscribed = subscribed,
          notified = notified,
          notification = notification,
          pong = pong
      )
    }
    // The Int parameter takes the mask. The marker parameter identifies the constructor that
    // Kotlin generates for default arguments.
    val localConstructor: Constructor<WebsocketMessage> = this.constructorRef
        ?: WebsocketMessage::class.java.getDeclaredConstructor(Discovery::class.java,
            Subscribed::class.java, Notified::class.java, Notification::class.java,
            PongJson::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Missing keys still pass null here, but their set bits make the constructor use the declared
    // defaults instead.
    return localConstructor.newInstance(
        discovery,
        subscribed,
        notified,
        notification,
        pong,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebsocketMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties are still handed to their adapters rather than skipped here.
    writer.name("discovery")
    nullableDiscoveryAdapter.toJson(writer, value_.discovery)
    writer.name("subscribed")
    nullableSubscribedAdapter.toJson(writer, value_.subscribed)
    writer.name("notified")
    nullableNotifiedAdapter.toJson(writer, value_.notified)
    writer.name("notification")
    nullableNotificationAdapter.toJson(writer, value_.notification)
    writer.name("pong")
    nullablePongJsonAdapter.toJson(writer, value_.pong)
    writer.endObject()
  }
}
