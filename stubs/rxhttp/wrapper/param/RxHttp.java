package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;

/** Part of the HTTP-helper replacement (see rxhttp.RxHttpPlugins): the client that requests go through. */
public class RxHttp {
    public static OkHttpClient client;
    public static boolean debug;
    public static boolean segmentPrint;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debugLog, boolean segment) {
        debug = debugLog;
        segmentPrint = segment;
    }
}
