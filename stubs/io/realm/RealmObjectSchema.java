/* Stand-in for the Realm runtime (see InMemoryStore): the fields of one class, as a migration sees them. */
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Field names and types of one class, and its primary key. Each method returns this schema, so
 * calls can be chained.
 */
public class RealmObjectSchema {

    private final String className;
    /** Field name -> its type: a Java class, or the RealmObjectSchema of a list's elements. */
    private final Map<String, Object> fields = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    void putField(String fieldName, Object type) {
        fields.put(fieldName, type);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        // Any Java class is accepted as a field type, whereas real Realm throws
        // IllegalArgumentException for a type it cannot store.
        fields.put(fieldName, fieldType);
        // Only PRIMARY_KEY has an effect. INDEXED and REQUIRED are ignored here, whereas real
        // Realm adds a search index or makes the field non-nullable.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        fields.put(fieldName, objectSchema);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (!hasField(fieldName)) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
