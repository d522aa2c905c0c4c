/*
 * Keeps file IDs banned for banTimeout milliseconds after add, using elapsedRealtime expiry
 * stamps. add and banned both run under one lock and first purge expired entries, at most once
 * every 10 seconds.
 */
package io.zang.spaces.api;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * Хранит дату доступности ссылки.
 */
public class RecentFilesBlacklist {
    private long nextCleanup;
    private final HashMap<String, Long> blacklist = new HashMap<>();
    private final Object lock = new Object();

    /**
     * Read on each add, so a change affects only later entries; adding an ID again restarts its
     * ban.
     */
    public long banTimeout = 10 * 1000;

    private void cleanup() {
        long now = SystemClock.elapsedRealtime();
        if(nextCleanup > now)
            return;

        // Expired keys are collected first and removed after the loop, because removing during
        // keySet iteration would throw ConcurrentModificationException.
        List<String> killList = null;
        for(String fileId : blacklist.keySet()) {
            long ts = blacklist.get(fileId);
            if(ts < now) {
                        if(killList == null)
                            killList = new ArrayList<>();
                        killList.add(fileId);
            }
        }

        if(killList != null) {
            for(int i=0; i<killList.size(); i++) {
                String key = killList.get(i);
                blacklist.remove(key);
            }
        }

        nextCleanup = now + 10 * 1000;
    }

    public void add(String fileId) {
        if(fileId == null)
            return;

        synchronized (lock) {
            cleanup();
            blacklist.put(fileId, SystemClock.elapsedRealtime() + banTimeout);
        }
    }

    public boolean banned(String fileId) {
        synchronized (lock) {
            cleanup();
            Long ts = blacklist.get(fileId);
            // Expiry is exclusive: an ID added at 1000 ms with the 10000 ms timeout is banned up
            // to 10999 and free at 11000, even before cleanup drops it.
            return ts != null && ts > SystemClock.elapsedRealtime();
        }
    }
}
