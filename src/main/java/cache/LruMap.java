package cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An insertion-ordered map that drops its oldest entry whenever a put pushes the size past 100, so
 * it never holds more than 100 entries.
 */
public class LruMap extends LinkedHashMap<String, String> {

    public final CacheStore owner;

    public LruMap(CacheStore cacheStore) {
        owner = cacheStore;
    }

    // 最多保留100条，超出时移除最早的条目
    @Override
    public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > 100;
    }
}
