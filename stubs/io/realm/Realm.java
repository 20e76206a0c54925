// Stand-in for Realm Java 1.x's Realm: one in-memory store per process, shared by every instance.
// It holds the model objects themselves (one per row), so a change made in a transaction shows in
// every result holding them. Fields are read and written by reflection, by name.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class Realm {

    static final String PATH = "default.realm";

    private static final Map<Class<?>, List<RealmModel>> STORE = new ConcurrentHashMap<Class<?>, List<RealmModel>>();
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<Class<?>, Field[]>();
    /** Results with change listeners; they hear of each commit that changes their class's rows. */
    static final List<RealmResults<?>> WATCHED = new CopyOnWriteArrayList<RealmResults<?>>();
    /** One writer at a time, as in Realm. */
    private static final ReentrantLock WRITE = new ReentrantLock();
    /** The store as the open transaction found it: compared at commit, put back on cancel. */
    private static Map<Class<?>, List<List<Object>>> before;

    final long threadId = Thread.currentThread().getId();
    final RealmSchema schema = new RealmSchema();
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        // Each call makes a new instance over the one shared store, unlike Realm, which gives a
        // thread a cached, reference-counted instance that close() releases.
        return new Realm();
    }

    /**
     * Marks this instance closed; the store and the objects read through it stay.
     */
    public void close() {
        closed = true;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        // A fixed file name is returned, unlike Realm, whose getPath gives the absolute path of
        // the Realm file on the device; nothing is written to a file here.
        return PATH;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return schema.getTable(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(clazz, null);
    }

    public void beginTransaction() {
        // The lock is reentrant, so a second begin on the same thread goes through and replaces
        // the saved image, unlike Realm, which throws IllegalStateException when a write
        // transaction is already open.
        WRITE.lock();
        before = image();
    }

    public void commitTransaction() {
        Map<Class<?>, List<List<Object>>> after = image();
        for (RealmResults<?> results : WATCHED) {
            if (!rows(before, results.query.clazz).equals(rows(after, results.query.clazz))) {
                deliver(results);
            }
        }
        before = null;
        WRITE.unlock();
    }

    public void cancelTransaction() {
        for (Map.Entry<Class<?>, List<RealmModel>> table : STORE.entrySet()) {
            List<RealmModel> objects = new ArrayList<RealmModel>();
            for (List<Object> row : rows(before, table.getKey())) {
                RealmObject object = (RealmObject) row.get(0);
                Field[] fields = fields(table.getKey());
                for (int i = 0; i < fields.length; i++) {
                    Object value = row.get(i + 1);
                    if (fields[i].getType() == RealmList.class) {
                        List<Object> was = (List<Object>) value;
                        ((List<Object>) was.get(0)).clear();
                        ((List<Object>) was.get(0)).addAll((List<Object>) was.get(1));
                        value = was.get(0);
                    }
                    set(fields[i], object, value);
                }
                object.deleted = false;
                objects.add(object);
            }
            table.getValue().clear();
            table.getValue().addAll(objects);
        }
        before = null;
        WRITE.unlock();
    }

    /**
     * Runs the transaction and commits it; if it throws, every change it made is undone.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /**
     * A new stored object with empty lists.
     */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        // No open transaction is required here, nor in copyToRealm, the JSON methods or deleteAll,
        // unlike Realm, which throws IllegalStateException when data is changed outside a write
        // transaction.
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        for (Field field : fields(clazz)) {
            if (field.getType() == RealmList.class) {
                set(field, object, new RealmList<RealmModel>((Class<RealmModel>) elementClass(field)));
            }
        }
        table(clazz).add(object);
        return object;
    }

    /**
     * Stores a copy of an unmanaged object (and of the unmanaged objects it links); a primary key
     * already stored is refused.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        Class<E> clazz = (Class<E>) object.getClass();
        Field key = primaryKey(clazz);
        if (key != null && find(clazz, key, get(key, object)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
        }
        E copy = createObject(clazz);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (field.getType() != RealmList.class) {
                set(field, copy, value instanceof RealmModel ? managed((RealmModel) value) : value);
            } else if (value != null) {
                for (Object element : (List<?>) value) {
                    ((List<Object>) get(field, copy)).add(managed((RealmModel) element));
                }
            }
        }
        return copy;
    }

    private RealmModel managed(RealmModel object) {
        return rows(object.getClass()).contains(object) ? object : copyToRealm(object);
    }

    /**
     * JSON keys fill the fields of the same name; the row with the same primary key is updated,
     * else a new one is made. Objects and arrays fill linked objects and lists the same way.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        try {
            return fromJson(clazz, json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map JSON", e);
        }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            createOrUpdateObjectFromJson(clazz, json.optJSONObject(i));
        }
    }

    private <E extends RealmModel> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        Field key = primaryKey(clazz);
        // A class without a primary key always gets a new row here, unlike Realm, whose
        // createOrUpdate methods throw IllegalArgumentException for such a class.
        E object = key == null ? null : find(clazz, key, value(key, json));
        if (object == null) {
            object = createObject(clazz);
            if (key != null) {
                set(key, object, value(key, json));
            }
        }
        for (Field field : fields(clazz)) {
            if (field != key && json.has(field.getName())) {
                Object value = value(field, json);
                if (field.getType() == RealmList.class) {
                    ((List<Object>) get(field, object)).clear();
                    ((List<Object>) get(field, object)).addAll((List<?>) value);
                } else {
                    set(field, object, value);
                }
            }
        }
        return object;
    }

    private Object value(Field field, JSONObject json) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (json.isNull(name)) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
            }
            return type == RealmList.class ? Collections.emptyList() : null;
        }
        if (type == RealmList.class) {
            JSONArray array = json.getJSONArray(name);
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson((Class<RealmModel>) elementClass(field), array.getJSONObject(i)));
            }
            return list;
        }
        if (RealmModel.class.isAssignableFrom(type)) {
            return fromJson((Class<RealmModel>) type, json.getJSONObject(name));
        }
        if (type == String.class) {
            return json.getString(name);
        }
        if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        }
        if (type == long.class || type == Long.class) {
            return json.getLong(name);
        }
        if (type == float.class || type == Float.class) {
            return (float) json.getDouble(name);
        }
        if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        }
        return json.getBoolean(name);
    }

    /**
     * Empties the store (inside a transaction, as in Realm).
     */
    public void deleteAll() {
        for (List<RealmModel> table : STORE.values()) {
            delete(table);
        }
    }

    /**
     * Removes the objects from the store, from every list that holds them and from every link.
     */
    static void delete(Collection<? extends RealmModel> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        gone.addAll(objects);
        for (Map.Entry<Class<?>, List<RealmModel>> table : STORE.entrySet()) {
            table.getValue().removeAll(gone);
            for (RealmModel object : table.getValue()) {
                for (Field field : fields(table.getKey())) {
                    Object value = get(field, object);
                    if (value instanceof List) {
                        ((List<?>) value).removeAll(gone);
                    } else if (gone.contains(value)) {
                        set(field, object, null);
                    }
                }
            }
        }
        for (Object object : gone) {
            ((RealmObject) object).deleted = true;
        }
    }

    /**
     * Loads the results again and tells their listeners, on the main looper.
     */
    static void deliver(final RealmResults<?> results) {
        // Results are always reloaded and listeners told on the main thread, unlike Realm, which
        // notifies on the looper thread of the Realm the results belong to.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                results.load();
                results.notifyListeners();
            }
        });
    }

    static <E extends RealmModel> List<E> rows(Class<E> clazz) {
        List<RealmModel> table = STORE.get(clazz);
        return table == null ? Collections.<E>emptyList() : (List<E>) table;
    }

    private static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = STORE.get(clazz);
        if (table == null) {
            STORE.put(clazz, table = new CopyOnWriteArrayList<RealmModel>());
        }
        return table;
    }

    private static List<List<Object>> rows(Map<Class<?>, List<List<Object>>> image, Class<?> clazz) {
        List<List<Object>> rows = image.get(clazz);
        return rows == null ? Collections.<List<Object>>emptyList() : rows;
    }

    /**
     * Each class's rows as [object, field values...]; a list field as [the list, a copy of it].
     */
    private static Map<Class<?>, List<List<Object>>> image() {
        Map<Class<?>, List<List<Object>>> image = new ConcurrentHashMap<Class<?>, List<List<Object>>>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : STORE.entrySet()) {
            List<List<Object>> rows = new ArrayList<List<Object>>();
            for (RealmModel object : table.getValue()) {
                List<Object> row = new ArrayList<Object>();
                row.add(object);
                for (Field field : fields(table.getKey())) {
                    Object value = get(field, object);
                    row.add(value instanceof List ? Arrays.asList(value, new ArrayList<Object>((List<?>) value)) : value);
                }
                rows.add(row);
            }
            image.put(table.getKey(), rows);
        }
        return image;
    }

    private static <E extends RealmModel> E find(Class<E> clazz, Field key, Object value) {
        for (E object : rows(clazz)) {
            if (Objects.equals(value, get(key, object))) {
                return object;
            }
        }
        return null;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Class<?> elementClass(Field listField) {
        return (Class<?>) ((ParameterizedType) listField.getGenericType()).getActualTypeArguments()[0];
    }

    static Field[] fields(Class<?> clazz) {
        Field[] fields = FIELDS.get(clazz);
        if (fields == null) {
            List<Field> list = new ArrayList<Field>();
            for (Field field : clazz.getDeclaredFields()) {
                // Every non-static declared field is stored, transient and @Ignore fields
                // included, unlike Realm, which stores neither.
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    list.add(field);
                }
            }
            FIELDS.put(clazz, fields = list.toArray(new Field[0]));
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist.");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
