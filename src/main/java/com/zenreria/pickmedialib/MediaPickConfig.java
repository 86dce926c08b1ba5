/*
 * Holds settings for a media picker and carries them between components as a Parcelable. The mode
 * setters, setMaxCount and setRequestCode return this, so calls can be chained on one instance.
 * Only mode, minCount and maxCount cross a Parcel, written and read in that order. requestCode and
 * items are not written, so an instance rebuilt by CREATOR has requestCode 1001 and an empty item
 * list.
 */
package com.zenreria.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// 图片/视频选择器的配置类
public class MediaPickConfig implements Parcelable {

    /**
     * Picker mode code, set only by the setModeXxx methods: 1 image, 2 video, 3 audio, 4 image and
     * video mixed; a new instance starts as 1.
     */
    private int mode = 1;

    // 最少选择数量
    private int minCount = 1;

    // 最大选择数量
    private int maxCount = 1;

    public static final Creator<MediaPickConfig> CREATOR = new Creator<MediaPickConfig>() {
        @Override
        public MediaPickConfig createFromParcel(Parcel in) {
            return new MediaPickConfig(in);
        }

        @Override
        public MediaPickConfig[] newArray(int size) {
            return new MediaPickConfig[size];
        }
    };

    public MediaPickConfig() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected MediaPickConfig(Parcel in) {
        mode = in.readInt();
        minCount = in.readInt();
        maxCount = in.readInt();
    }

    // 设置模式：视频
    public MediaPickConfig setModeVideo() {
        mode = 2;
        return this;
    }

    // 设置模式：音频
    public MediaPickConfig setModeAudio() {
        mode = 3;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    /**
     * Returns the field itself, so a caller's changes to the list show up in this config.
     */
    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public int getRequestCode() {
        return requestCode;
    }

    // 请求码
    private int requestCode = 1001;

    private final ArrayList<MediaItem> items = new ArrayList<>();

    public int getMode() {
        return mode;
    }

    // 设置最大可选择数量
    public MediaPickConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    // 设置模式：图片
    public MediaPickConfig setModeImage() {
        mode = 1;
        return this;
    }

    // 设置请求码
    public MediaPickConfig setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    // 设置模式：图片和视频混合
    public MediaPickConfig setModeMixed() {
        mode = 4;
        return this;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(minCount);
        dest.writeInt(maxCount);
    }
}
