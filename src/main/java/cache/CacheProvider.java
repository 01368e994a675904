/*
 * Hands out the shared CacheStore singleton through the CacheWriter interface.
 */
package cache;

/***
 * 获取cache信息提供器
 */
public class CacheProvider {

    public static CacheWriter getCache() {
        return CacheStore.getInstance();
    }
}
