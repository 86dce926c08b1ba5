package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/** Part of the LitePal replacement (see org.litepal.LitePal): a model that saves itself as a row. */
public class LitePalSupport {

    // 插入一行；id 为 0 时由数据库分配，并写回 id 字段
    public boolean save() {
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field field : getClass().getFields()) {
                Object value = field.get(this);
                if (field.getName().equals("id")) {
                    idField = field;
                    if (field.getLong(this) == 0) {
                        continue;
                    }
                }
                values.put(field.getName().toLowerCase(), value == null ? null : value.toString());
            }
            // Always inserts, unlike LitePal, whose save() updates the existing row when the model
            // was already saved.
            long rowId = LitePal.getDatabase().insert(getClass().getSimpleName(), null, values);
            if (rowId != -1 && idField != null) {
                idField.setLong(this, rowId);
            }
            return rowId != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
