/*
 * Stand-in for the Icepick 3 runtime (frankiesardo/icepick): the annotation that marks a field
 * to be saved in and restored from the instance-state Bundle. The matching X$$Icepick classes
 * are checked in (no annotation processor runs), so the annotation only documents the field.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {

    /** The Bundler for a type a Bundle cannot hold by itself; Bundler itself means none. */
    Class<? extends Bundler> value() default Bundler.class;
}
