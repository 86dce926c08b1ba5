package h.f.i;

import okhttp3.OkHttpClient;

/** Part of the HTTP-helper replacement (see h.e_2): the client that requests go through. */
public class r {
    public static OkHttpClient client;
    public static boolean debug;
    public static boolean segmentPrint;

    public static void n(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void q(boolean debugLog, boolean segment) {
        debug = debugLog;
        segmentPrint = segment;
    }
}
