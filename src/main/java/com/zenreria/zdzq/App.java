/*
 * Application class that keeps itself in a static field, reachable through getInstance() or
 * getContext(), and at startup runs the database copy, LitePal setup and HTTP setup in that order.
 */
package com.zenreria.zdzq;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.zenreria.zdzq.camera.DatabaseCopier;
import com.zenreria.zdzq.camera.HttpInitializer;

import org.litepal.LitePal;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static App getContext() {
        return instance;
    }

    // 录音等临时文件的存放目录
    public String getStoragePath() {
        return getExternalFilesDir(null).getAbsolutePath();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the steps below so any of them reaching App.getInstance() gets this object
        // rather than null.
        instance = this;
        // 把 assets 里的 data.db 复制到数据库目录，LitePal 随后读写它
        SQLiteDatabase database = new DatabaseCopier().openDatabase();
        if (database != null) {
            database.close();
        }
        LitePal.initialize(this);
        HttpInitializer.initHttp(this);
    }
}
