package h;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import h.f.b.b;

/**
 * Part of the small working replacement for the HTTP helper that HttpInitializer configures
 * (no reachable registry serves it): the cache settings.
 */
public class e_2 {
    public static File cacheDir;
    public static long cacheMaxSize;
    public static b cacheMode;
    public static List<String> excludedCacheKeys;

    // 缓存目录、最大字节数与缓存模式
    public static void h(File dir, long maxSize, b mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    // 计算缓存 key 时忽略的参数
    public static void j(String... keys) {
        excludedCacheKeys = Arrays.asList(keys);
    }
}
