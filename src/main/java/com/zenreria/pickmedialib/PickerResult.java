/*
 * Immutable result of one picker launch: a success flag, the request code copied from the config,
 * and the picked items.
 */
package com.zenreria.pickmedialib;

import java.util.ArrayList;

// 选择器返回的结果
public class PickerResult {
    private final boolean success;
    private final int requestCode;
    private final ArrayList<MediaItem> mediaList;

    public PickerResult(boolean success, int requestCode, ArrayList<MediaItem> mediaList) {
        this.success = success;
        this.requestCode = requestCode;
        this.mediaList = mediaList;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaItem> getMediaList() {
        return mediaList;
    }

    /**
     * Returns the same list as getMediaList().
     */
    public ArrayList<MediaItem> getResultData() {
        return mediaList;
    }
}
