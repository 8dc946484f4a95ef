/* Stand-in for the Realm runtime (see InMemoryStore): the marker interface of every storable class. */
package io.realm;

/**
 * Marks a class whose instances a {@link Realm} can store.
 */
public interface RealmModel {
}
