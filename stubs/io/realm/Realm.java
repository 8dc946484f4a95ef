/* Stand-in for the Realm runtime (see InMemoryStore): a Realm instance, a view on one in-memory store. */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A view on the store of its configuration, open until {@link #close()}. Every write
 * (copyToRealm*, insertOrUpdate, createObject, delete*, and changes to the objects it returns)
 * belongs inside a write transaction.
 */
public class Realm implements Closeable {

    static volatile Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final InMemoryStore store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = InMemoryStore.open(configuration);
    }

    /**
     * Must be called before anything else; sets a default configuration ("default.realm"). Later
     * calls with the same application do nothing. A call with another application (a test host
     * such as Robolectric starts a new one per test) starts over as a new process would: every
     * store is dropped.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // Real Realm sets itself up on the first call and ignores every later call. Here, a
        // different application context also drops every store and resets the default
        // configuration.
        if (applicationContext != app) {
            applicationContext = app;
            InMemoryStore.dropAll();
            setDefaultConfiguration(new RealmConfiguration.Builder().build());
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** A Realm on the default configuration's store. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        // Each call builds a new instance, whereas real Realm hands back a cached,
        // reference-counted instance for the calling thread and configuration.
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkIfValid();
        if (InMemoryStore.isUiThread() && !configuration.isAllowWritesOnUiThread()) {
            throw new RealmException("Running transactions on the UI thread has been disabled. It can be enabled by "
                    + "setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        store.beginTransaction(this);
    }

    public void commitTransaction() {
        checkIfValid();
        store.commitTransaction();
    }

    /** Ends the write transaction and puts back the set of stored objects it started with. */
    public void cancelTransaction() {
        checkIfValid();
        store.cancelTransaction();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs {@code transaction} in a write transaction; if it throws, the transaction is cancelled. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    // ---- writes ----

    /** Stores a copy of the object (and of what it links to) and returns the stored copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        return store.copyIn(object, false, InMemoryStore.newCopyCache());
    }

    /** Like copyToRealm, but an object with the same primary key is overwritten. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkWrite();
        checkHasPrimaryKey(object.getClass());
        return store.copyIn(object, true, InMemoryStore.newCopyCache());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        checkWrite();
        List<E> stored = new ArrayList<>();
        Map<Object, Object> done = InMemoryStore.newCopyCache();
        for (E object : objects) {
            checkHasPrimaryKey(object.getClass());
            stored.add(store.copyIn(object, true, done));
        }
        return stored;
    }

    /** Stores the objects, overwriting those with the same primary key; returns nothing. */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkWrite();
        Map<Object, Object> done = InMemoryStore.newCopyCache();
        for (RealmModel object : objects) {
            store.copyIn(object, InMemoryStore.primaryKeyField(object.getClass()) != null, done);
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        return store.createObject(clazz);
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        store.removeAll(clazz);
    }

    /** Removes every stored object. */
    public void deleteAll() {
        checkWrite();
        store.removeAll();
    }

    // ---- detached copies ----

    /** A deep copy of a stored object that is not managed (changes to it stay out of the store). */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        return store.copyOut(realmObject, InMemoryStore.newCopyCache());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            return new ArrayList<>(0);
        }
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = InMemoryStore.newCopyCache();
        for (E object : realmObjects) {
            copies.add(store.copyOut(object, done));
        }
        return copies;
    }

    // ---- lifecycle ----

    /** Closes this instance; a write transaction it began and left open is cancelled. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.isWriter(this)) {
            store.cancelTransaction();
        }
        closed = true;
    }

    /**
     * Only the closed flag is checked. Real Realm also throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it.
     */
    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkWrite() {
        checkIfValid();
        store.checkInTransaction();
    }

    private static void checkHasPrimaryKey(Class<?> clazz) {
        if (InMemoryStore.primaryKeyField(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
    }
}
