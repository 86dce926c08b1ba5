/*
 * Deletes only regular files; directories and missing paths return false.
 */
package com.zenreria.pickmedialib;

import java.io.File;

public class MediaFiles {

    // 删除文件，返回是否删除成功
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
