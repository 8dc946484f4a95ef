/* Stand-in for the Realm runtime (see InMemoryStore): the classes of a store, as a migration sees them. */
package io.realm;

import java.util.Map;

/**
 * The classes of a store by name. Only a migration edits it (see InMemoryStore: the Java classes
 * give the stored objects their shape, so this is bookkeeping).
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes;

    RealmSchema(Map<String, RealmObjectSchema> classes) {
        this.classes = classes;
    }

    /** The schema of a class, or null if the store has no such class. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    /** Adds an empty class; it must not exist yet. */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}
