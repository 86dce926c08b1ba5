package h.f.b;

/** Part of the HTTP-helper replacement (see h.e_2): the cache modes the app uses. */
public enum b {
    // 请求网络失败后读取缓存
    REQUEST_NETWORK_FAILED_READ_CACHE
}
