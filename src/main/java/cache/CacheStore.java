/*
 * Keeps per-host request statistics as short JSON-style strings in a synchronized map that holds
 * at most 100 entries. The single shared instance is created on first use through the Holder
 * class. recordStats builds the text from the stats fields and stores it under the host, so a
 * later call for the same host replaces the earlier entry.
 */
package cache;

import anet.channel.util.StringUtils;

import java.util.Collections;
import java.util.Map;

import statistics.RequestStats;

/**
 *
 * 本地缓存内存信息，内部维护固定大小的map存储数据
 */
public class CacheStore implements CacheWriter {

    public Map<String, String> entries;

    public CacheStore() {
        // Wrapped in a synchronized map because LinkedHashMap itself has no locking.
        entries = Collections.synchronizedMap(new LruMap(this));
    }

    public static class Holder {
        public static CacheStore instance = new CacheStore();
    }

    public static CacheStore getInstance() {
        return Holder.instance;
    }

    @Override
    public void recordStats(String host, RequestStats stats) {
        if (StringUtils.isBlank(host)) {
            return;
        }
        StringBuilder k = new StringBuilder(48);
        // For oneWayTime 12 and totalSize 300 this builds {"oneWayTime" : 12, "totalSize" : 300}.
        k.append("{\"oneWayTime\" : ").append(stats.oneWayTime)
                .append(", \"totalSize\" : ").append(stats.totalSize)
                .append("}");
        entries.put(host, k.toString());
    }
}
