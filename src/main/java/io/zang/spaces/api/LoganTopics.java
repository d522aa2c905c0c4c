/*
 * Paged list of LoganTopic items, parsed from a "data" array on top of LoganObject's paging
 * fields; join merges a newly loaded page into this one.
 */
package io.zang.spaces.api;

import java.util.List;

import org.json.JSONObject;

public class LoganTopics extends LoganCollection<LoganTopic> {
    public LoganTopic selectedTopic;

    public List<LoganTopic> getTopics() {
        return items;
    }

    @Override
    public <T> T join(T value) {
        if (value instanceof LoganTopics) {
            LoganTopics other = (LoganTopics) value;
            // With other's items first, this object's earlier items follow; other's list is
            // extended in place and becomes this object's list, so both objects share it.
            if (items == null) {
                items = other.items;
            } else if (other.items != null) {
                // both have some content

                // append it to tail
                other.items.addAll(items);
                items = other.items;
            }
        }
        return (T) this;
    }

    @Override
    public LoganTopics fromJson(JSONObject jSrc) {
        if(jSrc == null)
            return null;

        // Items are parsed before the base fields, so one bad item rejects the whole page.
        List<LoganTopic> newList = jsonParseCollection(jSrc, "data", LoganTopic.class);
        if(newList == null) {
            return null;
        }

        LoganTopics chats = (LoganTopics) super.fromJson(jSrc);
        if(chats == null)
            return null;

        chats.items = newList;
        return chats;
    }

    static public LoganTopics loganTopicsFromJsonObject(JSONObject src) {
        return new LoganTopics().fromJson(src);
    }
}
