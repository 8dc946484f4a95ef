/* Stand-in for the Realm runtime (see InMemoryStore): the base class of the stored models. */
package io.realm;

/**
 * Base class of the app's models. An instance is managed while a store holds it (it came from a
 * query, copyToRealm* or createObject) and unmanaged otherwise.
 */
public abstract class RealmObject implements RealmModel {

    /** The store that holds this object, or null while it is unmanaged (never serialized). */
    transient InMemoryStore realm$store;

    /**
     * Removes this object from its Realm; it must be managed and a write transaction must be
     * open.
     */
    public final void deleteFromRealm() {
        InMemoryStore store = realm$store;
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.remove(this);
    }
}
