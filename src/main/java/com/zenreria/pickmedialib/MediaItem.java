/*
 * Wraps one media file path so it can be passed between screens either as a Parcelable or as a
 * Serializable.
 */
package com.zenreria.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

// 选择器中的一个媒体文件
public class MediaItem implements Parcelable, Serializable {

    private final String path;

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel writes, so a new field must be written
            // and read in the same order in both places.
            return new MediaItem(in.readString());
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
