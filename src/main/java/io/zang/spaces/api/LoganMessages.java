/*
 * Holds messages parsed from the "data" array of a JSON response and groups them into a map by
 * key. Top-level messages go under their category and replies under their parent's iden.
 * filter(boolean) builds the grouping lazily and caches it in zCollection. update keeps that cache
 * current when it appends a message, so messages added through update need no rebuild. Sorting
 * orders messages by creation date in either direction.
 */
package io.zang.spaces.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoganMessages extends LoganCollection<LoganMessage> {

    /**
     * Cached grouping built by filter(boolean); it stays null until the first build.
     */
    public HashMap<String, List<LoganMessage>> zCollection = null;

    public static void addToCollection(LoganMessage msg, HashMap<String, List<LoganMessage>> collection) {
        LoganMessage pmsg = msg.getParentMsg();

        // A reply whose parent has a null iden is filed under the key "".
        String key = "";
        if (pmsg != null) {
            key = pmsg.iden != null ? pmsg.iden : "";
        } else {
            key = msg.getCategory();
        }

        List<LoganMessage> values = collection.get(key);
        // Lists are created on demand, so a category other than the three seeded by filter still
        // gets its own list.
        if (values == null) {
            values = new ArrayList<LoganMessage>();
            collection.put(key, values);
        }

        // replies are kept under the parent's id and added to the front of the list
        if (pmsg != null) {
            values.add(0, msg);
        } else {
            values.add(msg);
        }
    }

    public static HashMap<String, List<LoganMessage>> filter(List<LoganMessage> src, HashMap<String, List<LoganMessage>> collection) {
        if (collection == null) {
            collection = new HashMap<String, List<LoganMessage>>();
        }

        // Clearing and re-seeding guarantees that "chat", "task" and "idea" exist, possibly as
        // empty lists. A map passed in is reused rather than replaced, so holders of it see the
        // new contents.
        collection.clear();
        collection.put("chat", new ArrayList<LoganMessage>());
        collection.put("task", new ArrayList<LoganMessage>());
        collection.put("idea", new ArrayList<LoganMessage>());

        // go through all messages
        for (int i=0; i<src.size(); i++) {
            // it will filter the msg by the collection
            LoganMessages.addToCollection(src.get(i), collection);
        }
        return collection;
    }

    public static void sort(List<LoganMessage> src, final boolean isDecreasing) {
        Collections.sort(src, new Comparator<LoganMessage>() {

            @Override
            public int compare(LoganMessage t0, LoganMessage t1) {

                // messages without a creation date come first
                Date d0 = t0.getCreated();
                Date d1 = t1.getCreated();
                if (d0 == null || d1 == null) {
                    if (d0 == null && d1 == null) {
                        return 0;
                    }

                    return d0 == null ? -1 : 1;
                }

                int diff = d0.compareTo(d1);

                // Only the date difference is negated, so messages without a date stay first even
                // when isDecreasing is true.
                return isDecreasing ? -diff : diff;
            }
        });
    }

    public List<LoganMessage> getMessages() {
        return items;
    }

    public LoganMessage getMessage(int index) {
        if (items == null) {
            return null;
        }

        // Returns null instead of throwing for an index past the end.
        if (index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    @Override
    public LoganMessages fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        // Messages are parsed before the base class runs, and a failure in either step makes the
        // whole result null.
        List<LoganMessage> msgs = jsonParseCollection(json, "data", LoganMessage.class);
        if (msgs == null) {
            return null;
        }

        LoganMessages loganMessages = (LoganMessages) super.fromJson(json);
        if (loganMessages == null) {
            return null;
        }

        // The parsed messages replace whatever list the base parse left in items.
        loganMessages.items = msgs;
        return loganMessages;
    }

    public void sort() {
        sort(items, false);
    }

    public void sortLatestFirst() {
        sort(items, true);
    }

    public HashMap<String, List<LoganMessage>> filter(boolean reset) {
        // With reset true, the grouping is rebuilt from the current items into the same map
        // object; otherwise an existing cache is returned unchanged.
        if (reset || zCollection == null) {
            zCollection = filter(items, zCollection);
        }

        return zCollection;
    }

    public void update(LoganMessage msg) {
        // Duplicates are rejected first through contains and then by a matching non-null iden. A
        // message with a null iden is rejected only when contains finds it.
        if (items.contains(msg)) {
            return;
        }

        // find the duplicate message
        for (int i=0; i<items.size(); i++) {
            if (msg.iden != null && msg.iden.equals(items.get(i).iden)) {
                return;
            }
        }

        // add into collection
        items.add(msg);

        // The grouping is updated only if it already exists; otherwise the next filter call builds
        // it from items, which now include this message.
        if (zCollection != null) {
            LoganMessages.addToCollection(msg, zCollection);
        }
    }


}
