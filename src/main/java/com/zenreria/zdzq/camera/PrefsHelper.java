package com.zenreria.zdzq.camera;

import android.content.Context;
import android.content.SharedPreferences;

// 偏好存储
public class PrefsHelper {

    // 上下文，用于操作 偏好存储对象
    private final Context context;
    // 偏好配置的文件名
    private final String prefName;

    // prefName 为要存储的偏好配置的文件名
    public PrefsHelper(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    // 获取到 存储偏好对象 的编辑器 （相当于编辑文件内容的输入流）
    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    // 获取到 存储偏好对象（相当于打开存储文件）
    private SharedPreferences getPreferences() {
        // 获取到存储偏好的对象的标识
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    // 获取存储标识为 key 的 String 键值对，值不存在默认为 value（即默认值）
    public String getString(String key, String value) {
        return getPreferences().getString(key, value);
    }

    // 获得上一次填充广告的时间
    public long getBannerTime() {
        // Each getter and its record method must use the same key string, here "banner". Stored
        // values are epoch milliseconds, and 0 means never recorded.
        return getPreferences().getLong("banner", 0);
    }

    // 获得上一次填充信息流的时间
    public long getFeedTime() {
        return getPreferences().getLong("feed", 0);
    }

    // 获得上一次展示启动页广告的时间
    public long getSplashTime() {
        // The key is spelled "splan" in both the getter and recordSplashTime, and existing data is
        // stored under it.
        return getPreferences().getLong("splan", 0);
    }

    // 获得上一次加载激励视频的时间
    public long getVideoAdTime() {
        return getPreferences().getLong("VideoAd", 0);
    }

    // 以 key 存储 值为 value 的 long
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        // apply writes in the background. A read right after this call on the same preferences
        // still sees the new value.
        editor.apply();
    }

    // 以 key 存储 值为 value 的字符串
    public void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    // 记录当前时间为上次填充广告的时间
    public void recordBannerTime() {
        putLong("banner", System.currentTimeMillis());
    }

    // 记录当前时间为上次填充信息流的时间
    public void recordFeedTime() {
        putLong("feed", System.currentTimeMillis());
    }

    // 记录当前时间为上次展示启动页的时间
    public void recordSplashTime() {
        putLong("splan", System.currentTimeMillis());
    }

    // 记录当前时间为上次加载激励视频的时间
    public void recordVideoAdTime() {
        putLong("VideoAd", System.currentTimeMillis());
    }
}
