/*
 * Converts Notification to and from a JSON object whose keys application, contents, resource,
 * service and version map to the constructor parameters of the same names. The contents value is a
 * nested object, read and written through the NotificationContent adapter that moshi supplies.
 * Only application has a default, so fromJson tracks it in one mask bit. It then either calls the
 * constructor directly or reflectively invokes the synthetic defaults constructor cached in
 * constructorRef.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {
    /**
     * selectName returns these positions, 0 to 4, and the branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("application", "contents",
            "resource", "service", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "application")

    /**
     * Resolved from moshi when this adapter is built, so the nested object is handled by whatever
     * adapter that Moshi instance provides for NotificationContent.
     */
    private val notificationContentAdapter: JsonAdapter<NotificationContent> =
            moshi.adapter(NotificationContent::class.java, emptySet(), "contents")

    /**
     * Cached after the first reflective lookup; volatile so other threads see it once set.
     */
    @Volatile
    private var constructorRef: Constructor<Notification>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Notification)"

    override fun fromJson(reader: JsonReader): Notification? {
        var applicationName: String? = null
        var contents: NotificationContent? = null
        var resourceName: String? = null
        var serviceName: String? = null
        var version: String? = null
        // Only bit 0 is ever cleared, when application is read. The other four parameters have no
        // default and must be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    applicationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "application", "application", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A null contents value, or a null for any of the string keys below, throws
                    // unexpectedNull at once.
                    contents = notificationContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contents", "contents", reader)
                }
                2 -> {
                    resourceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "resource", "resource", reader)
                }
                3 -> {
                    serviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "service", "service", reader)
                }
                4 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                            "version", reader)
                }
            }
        }
        reader.endObject()

        // Example: JSON without application keeps the mask at -1, so the else path passes -1 and
        // the synthetic constructor supplies application's default. With application present the
        // mask is 0xfffffffe and the direct constructor runs. The cast of applicationName holds
        // because bit 0 is cleared only after a non-null read.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Notification(
                    application = applicationName as String,
                    contents = contents ?: throw Util.missingProperty("contents", "contents",
                            reader),
                    resource = resourceName ?: throw Util.missingProperty("resource", "resource",
                            reader),
                    service = serviceName ?: throw Util.missingProperty("service", "service",
                            reader),
                    version = version ?: throw Util.missingProperty("version", "version", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Notification> = this.constructorRef ?:
                    Notification::class.java.getDeclaredConstructor(String::class.java,
                            NotificationContent::class.java, String::class.java, String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Required parameters are checked here as well. A missing contents, resource, service
            // or version throws missingProperty before reflection runs.
            localConstructor.newInstance(applicationName,
                    contents ?: throw Util.missingProperty("contents", "contents", reader),
                    resourceName ?: throw Util.missingProperty("resource", "resource", reader),
                    serviceName ?: throw Util.missingProperty("service", "service", reader),
                    version ?: throw Util.missingProperty("version", "version", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Notification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys in a fixed order and delegates contents to the nested adapter.
        writer.beginObject()
        writer.name("application")
        stringAdapter.toJson(writer, value_.application)
        writer.name("contents")
        notificationContentAdapter.toJson(writer, value_.contents)
        writer.name("resource")
        stringAdapter.toJson(writer, value_.resource)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
