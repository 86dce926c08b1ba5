package com.zenreria.zdzq.camera;

import android.app.Application;

import h.e_2;
import h.f.b.b;
import h.f.i.r;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    static {
        new OkHttpClient.Builder().build();
    }

    public static void initHttp(Application context) {
        // cookie 暂存的位置
        File cacheCookie = new File(context.getExternalCacheDir(), "RxHttpCookie");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // cookie 暂存
                .cookieJar(new h.f.e.a(cacheCookie))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        r.n(builder.build());
        r.q(true, true);
        // 缓存到本地
        File cacheHttp = new File(context.getExternalCacheDir(), "RxHttpCache");
        // 网络请求失败（无网络访问），读取本地缓存
        e_2.h(cacheHttp, 100000, b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
