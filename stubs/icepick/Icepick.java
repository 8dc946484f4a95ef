/*
 * Stand-in for the Icepick 3 runtime (frankiesardo/icepick): finds the generated X$$Icepick
 * class of an object's class (or of its nearest superclass that has one) by name and lets it
 * save or restore the object's @State fields.
 */
package icepick;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only the Bundle forms for activities and fragments exist here. Icepick also has Parcelable forms
 * of saveInstanceState and restoreInstanceState for a custom View's own state; this stub has none.
 */
public class Icepick {

    private static final String SUFFIX = "$$Icepick";
    /** Used for classes without a generated injector: saves and restores nothing. */
    private static final Injector.Object<java.lang.Object> DEFAULT_INJECTOR = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<java.lang.Object>> INJECTORS = new LinkedHashMap<>();

    private Icepick() {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).save(target, state);
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
        getInjector(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static Injector.Object<java.lang.Object> getInjector(Class<?> cls) {
        synchronized (INJECTORS) {
            Injector.Object<java.lang.Object> injector = INJECTORS.get(cls);
            if (injector != null) {
                return injector;
            }
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")
                    || cls.getSuperclass() == null) {
                injector = DEFAULT_INJECTOR;
            } else {
                try {
                    Class<?> injectorClass = Class.forName(name + SUFFIX, true, cls.getClassLoader());
                    injector = (Injector.Object<java.lang.Object>) injectorClass.getDeclaredConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                    injector = getInjector(cls.getSuperclass());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Unable to create the state injector for " + name, e);
                }
            }
            INJECTORS.put(cls, injector);
            return injector;
        }
    }
}
