/*
 * Stand-in for the Icepick 3 runtime (frankiesardo/icepick): puts a value of a type that Bundle
 * cannot hold by itself into a Bundle and gets it back, under one key.
 */
package icepick;

import android.os.Bundle;

public interface Bundler<T> {

    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
