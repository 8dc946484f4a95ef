/* Stand-in for the Realm runtime (see io.realm.InMemoryStore): the interface of generated proxies. */
package io.realm.internal;

/**
 * Implemented by the proxy classes that the Realm annotation processor generates. The in-memory
 * stand-in stores plain model instances and generates no proxies, so no class implements this and
 * the models' {@code instanceof RealmObjectProxy} checks are false.
 */
public interface RealmObjectProxy {

    /**
     * Called from the model's constructors to attach a new proxy to the Realm that creates it.
     */
    void realm$injectObjectContext();
}
