package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import rxhttp.wrapper.cahce.CacheMode;

/**
 * Part of the small working replacement for the HTTP library RxHttp that HttpInitializer
 * configures (no reachable registry serves it): the cache settings.
 */
public class RxHttpPlugins {
    public static File cacheDir;
    public static long cacheMaxSize;
    public static CacheMode cacheMode;
    public static List<String> excludedCacheKeys;

    // 缓存目录、最大字节数与缓存模式
    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    // 计算缓存 key 时忽略的参数
    public static void setExcludeCacheKeys(String... keys) {
        excludedCacheKeys = Arrays.asList(keys);
    }
}
