package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small working replacement for LitePal (org.litepal), which no reachable registry serves: only the
 * calls this app makes, on android.database.sqlite. The database is named by assets/litepal.xml
 * (dbname "data", so data.db in the app's database folder); a table is named after its class and
 * its columns after the class's public fields.
 */
public class LitePal {
    private static Context appContext;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        database = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            String name = "data";
            try (InputStream in = appContext.getAssets().open("litepal.xml")) {
                Matcher m = Pattern.compile("<dbname\\s+value=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                if (m.find()) {
                    name = m.group(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            database = SQLiteDatabase.openOrCreateDatabase(appContext.getDatabasePath(name + ".db"), null);
        }
        return database;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return where().find(modelClass);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return getDatabase().update(modelClass.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }
}
