/* Stand-in for the Realm runtime (see InMemoryStore): attributes of a schema field. */
package io.realm;

/**
 * Only PRIMARY_KEY here; Realm's enum also has INDEXED and REQUIRED.
 */
public enum FieldAttribute {
    /** The field is the class's primary key. */
    PRIMARY_KEY
}
