/*
 * Opens the app's bundled SQLite database, copying it from assets the first time. openDatabase
 * looks for data.db in the directory Android gives for that name. If the file is missing, it
 * creates the directory, streams the asset into the file, then calls itself, which now finds the
 * file and opens it. A failed copy returns null instead.
 */
package com.zenreria.zdzq.camera;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenreria.zdzq.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseCopier {
    public SQLiteDatabase openDatabase() {
        String path = App.getInstance().getDatabasePath("data.db").getParent();
        String pathStr = path + "/data.db";
        //pathStr为你放到databases的db文件路径
        File dbFile = new File(pathStr);
        //看数据库是否存在
        if (dbFile.exists()) {
            Log.i("test", "存在数据库");
            //存在则直接返回打开的数据库
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {
            File pathFile = new File(path);
            Log.i("test", "pathStr=" + pathFile);
            // mkdir also returns false when the directory already exists, so a "创建失败" log entry
            // does not stop the copy.
            boolean mkdir = pathFile.mkdir();
            Log.i("test", mkdir ? "创建成功" : "创建失败");
            //不存在的话就把assets里的数据写入到我们创建的数据库中(通过IO流)
            //获取资源，写入到创建好的数据库中；流在结束或出错时都会关闭
            try (InputStream is = App.getInstance().getAssets().open("data.db");
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                Log.i("test", is + "");
                byte[] buffer = new byte[1024];
                int count = 0;
                //开始写
                while (true) {
                    // read returns -1 at end of stream, which ends the loop.
                    count = is.read(buffer);
                    if (count <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, count);
                }
                //清空缓存区
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                //删除写了一半的文件，以免之后当作完整的数据库打开
                dbFile.delete();
                return null;
            }
            //之后重新查找该数据库即可
            return openDatabase();
        }
    }
}
