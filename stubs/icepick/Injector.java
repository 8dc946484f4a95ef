/*
 * Stand-in for the Icepick 3 runtime (frankiesardo/icepick): the base of the generated
 * X$$Icepick classes. Object<T> saves and restores the @State fields of an activity or fragment
 * T; Helper reads and writes the values under keys prefixed with the generated class's name.
 */
package icepick;

import android.os.Bundle;

import java.util.Map;

/**
 * Only the Object injector and the Helper accessors for boolean, int, String and bundled values
 * are present. Icepick's Injector also has a View injector, and its Helper covers many more Bundle
 * types, such as boxed primitives, Parcelable and Serializable.
 */
public class Injector {

    /**
     * Injector for a plain object. The generated subclass writes its fields after calling
     * super.save and reads them before calling super.restore; this base holds no fields.
     */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Reads and writes values under {@code baseKey + key}, so fields of the same name in a class
     * and its superclass do not collide. Types a Bundle cannot hold go through the Bundler
     * registered for the field's key.
     */
    public static class Helper {

        private final String baseKey;
        private final Map<String, Bundler<?>> bundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            this.baseKey = baseKey;
            this.bundlers = bundlers;
        }

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(baseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean x) {
            state.putBoolean(baseKey + key, x);
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(baseKey + key);
        }

        public void putInt(Bundle state, String key, int x) {
            state.putInt(baseKey + key, x);
        }

        public String getString(Bundle state, String key) {
            return state.getString(baseKey + key);
        }

        public void putString(Bundle state, String key, String x) {
            state.putString(baseKey + key, x);
        }

        @SuppressWarnings("unchecked")
        public <T> T getWithBundler(Bundle state, String key) {
            Bundler<T> bundler = (Bundler<T>) bundlers.get(key);
            if (bundler == null) {
                throw new IllegalStateException("No Bundler registered for the field " + key);
            }
            return bundler.get(baseKey + key, state);
        }

        @SuppressWarnings("unchecked")
        public <T> void putWithBundler(Bundle state, String key, T x) {
            Bundler<T> bundler = (Bundler<T>) bundlers.get(key);
            if (bundler == null) {
                throw new IllegalStateException("No Bundler registered for the field " + key);
            }
            bundler.put(baseKey + key, x, state);
        }
    }
}
