/*
 * Deletes any file already at the path and creates a new empty one there, printing the result of
 * each step.
 */
package com.zenreria.zdzq.camera;

import java.io.File;

public class FileHelper {

    // 重新创建这个文件
    public static File recreateFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            boolean deleted = file.delete();
            System.out.println("createFile: exists-delete=" + deleted);
        }
        try {
            // A failed delete or create is only printed, so the returned File may not exist on
            // disk.
            boolean created = file.createNewFile();
            System.out.println("createFile: create=" + created);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
