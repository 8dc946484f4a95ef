/* Stand-in for the Realm runtime (see io.realm.InMemoryStore): marks a model field that is not stored. */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field Realm leaves out: it is not stored and a copy from the Realm does not carry it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
