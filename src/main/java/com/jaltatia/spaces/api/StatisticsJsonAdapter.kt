/*
 * Moshi adapter that converts between a JSON object and a Statistics value with five required
 * entries: topics, messages, tasks, posts and files. Reading matches each key against the
 * precomputed options table and decodes its value with one shared LoganStatEntry adapter. Only
 * once the whole object has been consumed does it check that all five entries were found. Writing
 * emits the same five keys in a fixed order.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatisticsJsonAdapter(moshi: Moshi) : JsonAdapter<Statistics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topics", "messages",
            "tasks", "posts", "files")

    /**
     * All five properties have the same type, so a single delegate adapter, obtained once from the
     * Moshi instance, serves each of them.
     */
    private val loganStatEntryAdapter: JsonAdapter<Statistics.LoganStatEntry> =
            moshi.adapter<Statistics.LoganStatEntry>(Statistics.LoganStatEntry::class.java,
                    emptySet(), "topics")

    override fun toString(): String = StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("Statistics").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Statistics {
        // These stay null until their key is seen, which is how the constructor call below tells
        // an absent key from a present one.
        var topics: Statistics.LoganStatEntry? = null
        var messages: Statistics.LoganStatEntry? = null
        var tasks: Statistics.LoganStatEntry? = null
        var posts: Statistics.LoganStatEntry? = null
        var files: Statistics.LoganStatEntry? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; if a key
            // repeats, the last value wins.
            when (reader.selectName(options)) {
                // A literal JSON null for an entry is rejected here at once; an absent key is only
                // caught after endObject.
                0 -> topics = loganStatEntryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("topics", "topics", reader)
                1 -> messages = loganStatEntryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("messages", "messages", reader)
                2 -> tasks = loganStatEntryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tasks", "tasks", reader)
                3 -> posts = loganStatEntryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("posts", "posts", reader)
                4 -> files = loganStatEntryAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("files", "files", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any entry still null here never appeared in the input, and missingProperty reports it by
        // name.
        return Statistics(
                topics ?: throw Util.missingProperty("topics", "topics", reader),
                messages ?: throw Util.missingProperty("messages", "messages", reader),
                tasks ?: throw Util.missingProperty("tasks", "tasks", reader),
                posts ?: throw Util.missingProperty("posts", "posts", reader),
                files ?: throw Util.missingProperty("files", "files", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Statistics?) {
        // Null is refused here; callers that need null support must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("topics")
        loganStatEntryAdapter.toJson(writer, value.topics)
        writer.name("messages")
        loganStatEntryAdapter.toJson(writer, value.messages)
        writer.name("tasks")
        loganStatEntryAdapter.toJson(writer, value.tasks)
        writer.name("posts")
        loganStatEntryAdapter.toJson(writer, value.posts)
        writer.name("files")
        loganStatEntryAdapter.toJson(writer, value.files)
        writer.endObject()
    }
}
