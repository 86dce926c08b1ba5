package rxhttp.wrapper.cahce;

/** Part of the HTTP-helper replacement (see rxhttp.RxHttpPlugins): the cache modes the app uses. */
public enum CacheMode {
    // 请求网络失败后读取缓存
    REQUEST_NETWORK_FAILED_READ_CACHE
}
