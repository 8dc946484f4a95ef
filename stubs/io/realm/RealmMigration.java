/* Stand-in for the Realm runtime (see InMemoryStore): the schema migration callback. */
package io.realm;

/**
 * Moves a stored schema from {@code oldVersion} to {@code newVersion}. Called when a store is
 * opened with a configuration whose schema version is higher than the store's.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
