package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Part of the LitePal replacement (see LitePal): the query that LitePal.where(...) returns. */
public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String selection = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                // Only public long and String fields are filled here, unlike LitePal, which also
                // maps private fields and types such as int and boolean.
                for (Field field : modelClass.getFields()) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index < 0) {
                        continue;
                    }
                    if (field.getType() == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (field.getType() == String.class) {
                        field.set(model, cursor.getString(index));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
