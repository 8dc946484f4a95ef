/* Stand-in for the Realm runtime (see InMemoryStore): the untyped view a RealmMigration receives. */
package io.realm;

/**
 * Handed to {@link RealmMigration#migrate}; gives the schema of the store being migrated.
 */
public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(InMemoryStore store) {
        schema = new RealmSchema(store.schema());
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
