/*
 * Configures the shared RxHttp client once at startup. Cookies are kept in a file under the
 * external cache directory. Connect, read and write timeouts are 10 seconds each, debug logging is
 * on, and responses go to a disk cache.
 */
package com.zenreria.zdzq.camera;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpInitializer {
    static {
        // Builds a client when the class loads and discards it.
        new OkHttpClient.Builder().build();
    }

    public static void initHttp(Application context) {
        // cookie 暂存的位置
        File cacheCookie = new File(context.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // cookie 暂存
                .cookieJar(new CookieStore(cacheCookie))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        RxHttp.init(builder.build());
        RxHttp.setDebug(true, true);
        // 缓存到本地
        File cacheHttp = new File(context.getExternalCacheDir(), "RxHttpCache");
        // 网络请求失败（无网络访问），读取本地缓存
        RxHttpPlugins.setCache(cacheHttp, 100000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves the "time" parameter out of cache keys, so requests that differ only in it share
        // one cached response.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
