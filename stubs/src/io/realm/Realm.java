// Stand-in for Realm's io.realm.Realm (Realm ships only native Android builds): an in-memory store
// per process, one table per model class, rows keyed by the field annotated @PrimaryKey.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    /**
     * Model class to its rows, in insertion order, keyed by primary key value.
     */
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> TABLES = new HashMap<>();

    private boolean mInTransaction;

    private Realm() {
    }

    /**
     * Nothing to open: the store lives in this process's memory.
     */
    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        // A second transaction opens unchecked; Realm throws when one is already open.
        mInTransaction = true;
    }

    public void commitTransaction() {
        mInTransaction = false;
    }

    public void close() {
    }

    /**
     * Stores a copy of the object, replacing the row with the same primary key, and returns the
     * stored copy.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        E copy = copyOf(object);
        Object key = readField(copy, primaryKeyField(copy.getClass()));
        synchronized (TABLES) {
            table(copy.getClass()).put(key, copy);
        }
        // This copy is the stored row, so changing it edits the store outside any transaction,
        // where Realm throws.
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> rows;
        synchronized (TABLES) {
            rows = new ArrayList<>();
            for (RealmObject row : table(clazz).values()) {
                rows.add(clazz.cast(row));
            }
        }
        return new RealmQuery<>(rows);
    }

    public <E extends RealmObject> void delete(Class<E> clazz) {
        checkInTransaction();
        synchronized (TABLES) {
            table(clazz).clear();
        }
    }

    private void checkInTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no @PrimaryKey field");
    }

    /**
     * Field-by-field copy, so later changes to the caller's object do not reach the stored row.
     */
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            E copy = (E) object.getClass().newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(copy, field.get(object));
                }
            }
            return copy;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    static Object readField(Object row, Field field) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
