package cache;

import statistics.RequestStats;

/**
 * Keeps the request statistics of a host.
 */
public interface CacheWriter {

    void recordStats(String host, RequestStats stats);
}
