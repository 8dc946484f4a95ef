/*
 * Stand-in for the Realm runtime: an in-memory object store.
 *
 * Realm for Android ships only with native libraries that cannot load on the JVM, so this
 * package replaces it with plain Java, under Realm's public names (5.x-10.x API), for just the
 * members the app calls. How it works:
 * - One store per configuration path (RealmConfiguration.getPath()), kept in a static map for the
 *   life of the process, so every Realm.getDefaultInstance() is a view on the same data. Nothing
 *   is written to disk: a new process starts with an empty store (and so does Realm.init with a
 *   new application, as a test host starts one per test).
 * - Objects are kept per class. A stored ("managed") object is a model instance owned by the
 *   store: queries return those instances, so changing one inside a transaction changes the
 *   stored data, as with a managed Realm object. copyToRealm* / insertOrUpdate store deep copies,
 *   copyFromRealm returns deep detached copies.
 * - The stored fields of a class are those with a public realmGet$x / realmSet$x pair (the
 *   accessors of the model's RealmProxyInterface) and no @Ignore; other fields are not kept, as
 *   in Realm. The primary key is the field annotated with @PrimaryKey.
 * - Writes need a write transaction (one writer at a time per store). cancelTransaction (and an
 *   exception inside executeTransaction) restores which objects are stored; field values changed
 *   on managed objects during the transaction are not rolled back, and readers on other threads
 *   see a running transaction's changes (no isolation).
 * - Schema migration: a store is created at the schema version of the configuration that first
 *   opens it, and as nothing survives the process there is never an older stored schema, so the
 *   app's RealmMigration does not run in practice. It runs only if a configuration with a higher
 *   schema version opens a store created in the same process under a lower one; DynamicRealm,
 *   RealmSchema and RealmObjectSchema then give a bookkeeping view of the classes the store knows
 *   (Java classes fix the actual shape of the objects, so schema edits change no data).
 */
package io.realm;

import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class InMemoryStore {

    private static final Map<String, InMemoryStore> STORES = new HashMap<>();

    final String path;
    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    private final Map<String, RealmObjectSchema> schema = new LinkedHashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    /** The Realm instance that holds the write transaction, and the tables as they were at its start. */
    private Realm writer;
    private Map<Class<?>, List<RealmObject>> tablesAtBegin;

    private InMemoryStore(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    /**
     * Returns the store of the configuration's path, creating it at the configuration's schema
     * version, or migrating it when the configuration's version is higher.
     */
    static InMemoryStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            InMemoryStore store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new InMemoryStore(configuration.getPath(), configuration.getSchemaVersion());
                STORES.put(store.path, store);
                return store;
            }
            long oldVersion = store.schemaVersion;
            long newVersion = configuration.getSchemaVersion();
            if (newVersion < oldVersion) {
                throw new IllegalArgumentException(String.format(
                        "Provided schema version %d is less than last set version %d.", newVersion, oldVersion));
            }
            if (newVersion > oldVersion) {
                RealmMigration migration = configuration.getMigration();
                if (migration == null) {
                    throw new RealmMigrationNeededException(store.path, String.format(
                            "Migration is required due to schema version change from %d to %d.", oldVersion, newVersion));
                }
                migration.migrate(new DynamicRealm(store), oldVersion, newVersion);
                store.schemaVersion = newVersion;
            }
            return store;
        }
    }

    /** Forgets every store (see Realm.init). */
    static void dropAll() {
        synchronized (STORES) {
            STORES.clear();
        }
    }

    // ---- transactions ----

    void beginTransaction(Realm realm) {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        synchronized (this) {
            writer = realm;
            tablesAtBegin = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : tables.entrySet()) {
                tablesAtBegin.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commitTransaction() {
        checkInTransaction();
        synchronized (this) {
            writer = null;
            tablesAtBegin = null;
        }
        writeLock.unlock();
    }

    void cancelTransaction() {
        checkInTransaction();
        synchronized (this) {
            // Every stored object is detached first, and only the objects present at the start are
            // reattached. So an object created during the cancelled transaction ends up unmanaged,
            // with its field values left as they were. In Realm such an object becomes invalid
            // instead.
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject o : table) {
                    o.realm$store = null;
                }
            }
            tables.clear();
            tables.putAll(tablesAtBegin);
            for (List<RealmObject> table : tables.values()) {
                for (RealmObject o : table) {
                    o.realm$store = this;
                }
            }
            writer = null;
            tablesAtBegin = null;
        }
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /** True if {@code realm} began the transaction that this thread holds. */
    synchronized boolean isWriter(Realm realm) {
        return writeLock.isHeldByCurrentThread() && writer == realm;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static boolean isUiThread() {
        Looper main = Looper.getMainLooper();
        return main != null && main.getThread() == Thread.currentThread();
    }

    // ---- reads ----

    /** A copy of the list of stored objects of {@code clazz}, in insertion order. */
    synchronized <E> List<E> all(Class<E> clazz) {
        // This list is a snapshot, unlike Realm's live, auto-updating RealmResults. Objects stored
        // or removed afterwards neither appear in it nor leave it, though its elements are the
        // stored instances themselves.
        List<E> list = new ArrayList<>();
        for (RealmObject o : table(clazz)) {
            list.add(clazz.cast(o));
        }
        return list;
    }

    boolean isManagedHere(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).realm$store == this;
    }

    // ---- writes (callers check the transaction) ----

    synchronized <E> E createObject(Class<E> clazz) {
        if (primaryKeyField(clazz) != null) {
            throw new RealmException("'" + clazz.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        E object = newInstance(clazz);
        add(asRealmObject(object));
        return object;
    }

    /**
     * Stores a deep copy of {@code object} (and of the objects it links to) and returns the
     * stored copy. With {@code update}, an object with the same primary key is overwritten in
     * place; without it, such an object is an error.
     */
    synchronized <E> E copyIn(E object, boolean update, Map<Object, Object> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (isManagedHere(object)) {
            return object;
        }
        Object seen = done.get(object);
        if (seen != null) {
            @SuppressWarnings("unchecked") E e = (E) seen;
            return e;
        }
        Class<?> clazz = object.getClass();
        String key = primaryKeyField(clazz);
        E target = null;
        if (key != null) {
            Object value = get(object, key);
            for (RealmObject stored : table(clazz)) {
                if (Objects.equals(get(stored, key), value)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value + " .");
                    }
                    @SuppressWarnings("unchecked") E e = (E) stored;
                    target = e;
                    break;
                }
            }
        }
        if (target == null) {
            @SuppressWarnings("unchecked") E e = (E) newInstance(clazz);
            target = e;
            add(asRealmObject(target));
        }
        done.put(object, target);
        for (Map.Entry<String, Method[]> accessor : accessors(clazz).entrySet()) {
            Method[] getSet = accessor.getValue();
            invoke(getSet[1], target, copyValueIn(invoke(getSet[0], object), update, done));
        }
        return target;
    }

    private Object copyValueIn(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn(value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValueIn(element, update, done));
            }
            return list;
        }
        return copyPlain(value);
    }

    /** Removes one stored object; it becomes unmanaged. */
    synchronized void remove(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
        // The instance is only detached, and its field values stay in place. In Realm a deleted
        // object becomes invalid, and reading its fields throws.
        object.realm$store = null;
    }

    synchronized void removeAll(Class<?> clazz) {
        for (RealmObject o : table(clazz)) {
            o.realm$store = null;
        }
        table(clazz).clear();
    }

    synchronized void removeAll() {
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject o : table) {
                o.realm$store = null;
            }
            table.clear();
        }
    }

    private void add(RealmObject object) {
        table(object.getClass()).add(object);
        object.realm$store = this;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private static RealmObject asRealmObject(Object object) {
        // Realm also accepts classes that implement RealmModel and carry @RealmClass without
        // extending RealmObject; this store rejects them.
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("This in-memory Realm stores only RealmObject subclasses: "
                    + object.getClass().getName());
        }
        return (RealmObject) object;
    }

    // ---- detached copies ----

    /** A deep copy of a stored object that no store owns. */
    <E> E copyOut(E object, Map<Object, Object> done) {
        if (!isManagedHere(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (this) {
            return copyOutValue(object, done);
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E copyOutValue(E value, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object seen = done.get(value);
            if (seen != null) {
                return (E) seen;
            }
            Class<?> clazz = value.getClass();
            Object copy = newInstance(clazz);
            done.put(value, copy);
            for (Map.Entry<String, Method[]> accessor : accessors(clazz).entrySet()) {
                Method[] getSet = accessor.getValue();
                invoke(getSet[1], copy, copyOutValue(invoke(getSet[0], value), done));
            }
            return (E) copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyOutValue(element, done));
            }
            return (E) list;
        }
        return (E) copyPlain(value);
    }

    private static Object copyPlain(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    // ---- schema view ----

    /** The schema of the classes this store has seen; edits by a migration are kept here. */
    synchronized Map<String, RealmObjectSchema> schema() {
        // Only classes that already have a table in this store appear, that is, classes stored,
        // queried or cleared here. Realm's schema lists every model class of the configuration
        // from the start.
        for (Class<?> clazz : tables.keySet()) {
            String name = clazz.getSimpleName();
            if (!schema.containsKey(name)) {
                RealmObjectSchema objectSchema = new RealmObjectSchema(name);
                for (Map.Entry<String, Method[]> accessor : accessors(clazz).entrySet()) {
                    objectSchema.putField(accessor.getKey(), accessor.getValue()[0].getReturnType());
                }
                String key = primaryKeyField(clazz);
                if (key != null && objectSchema.hasField(key)) {
                    objectSchema.addPrimaryKey(key);
                }
                schema.put(name, objectSchema);
            }
        }
        return schema;
    }

    // ---- reflection on the models ----

    private static final Map<Class<?>, Map<String, Method[]>> ACCESSORS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, String> PRIMARY_KEYS = new ConcurrentHashMap<>();
    private static final String NO_KEY = "";

    /** Field name -> {realmGet$name, realmSet$name}, for every stored field of the class. */
    static Map<String, Method[]> accessors(Class<?> clazz) {
        Map<String, Method[]> found = ACCESSORS.get(clazz);
        if (found != null) {
            return found;
        }
        Map<String, Method[]> map = new TreeMap<>();
        for (Method getter : clazz.getMethods()) {
            if (!getter.getName().startsWith("realmGet$") || getter.getParameterCount() != 0
                    || Modifier.isStatic(getter.getModifiers())) {
                continue;
            }
            String field = getter.getName().substring("realmGet$".length());
            if (isIgnored(clazz, field)) {
                continue;
            }
            for (Method setter : clazz.getMethods()) {
                if (setter.getName().equals("realmSet$" + field) && setter.getParameterCount() == 1
                        && setter.getParameterTypes()[0].isAssignableFrom(getter.getReturnType())) {
                    map.put(field, new Method[] {getter, setter});
                    break;
                }
            }
        }
        found = Collections.unmodifiableMap(map);
        ACCESSORS.put(clazz, found);
        return found;
    }

    private static boolean isIgnored(Class<?> clazz, String field) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(field)) {
                    return f.isAnnotationPresent(Ignore.class);
                }
            }
        }
        return false;
    }

    /** The name of the field annotated with {@link PrimaryKey}, or null. */
    static String primaryKeyField(Class<?> clazz) {
        String key = PRIMARY_KEYS.get(clazz);
        if (key == null) {
            key = NO_KEY;
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        // If more than one field carries @PrimaryKey, the last one met while
                        // walking from the class up through its superclasses wins. Realm's
                        // annotation processor rejects a class with more than one primary key.
                        key = field.getName();
                    }
                }
            }
            PRIMARY_KEYS.put(clazz, key);
        }
        return key.isEmpty() ? null : key;
    }

    /** The value of a stored field, read through its realmGet$ accessor. */
    static Object get(Object object, String field) {
        Method[] getSet = accessors(object.getClass()).get(field);
        if (getSet == null) {
            throw new IllegalArgumentException(String.format(
                    "Invalid query: field '%s' not found in class '%s'.", field, object.getClass().getSimpleName()));
        }
        return invoke(getSet[0], object);
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RealmException(method.getName() + " failed", cause);
        } catch (IllegalAccessException e) {
            throw new RealmException(method.getName() + " is not accessible", e);
        }
    }

    static Map<Object, Object> newCopyCache() {
        return new IdentityHashMap<>();
    }
}
