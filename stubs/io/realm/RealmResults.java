/* Stand-in for the Realm runtime (see InMemoryStore): the result list of a query. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query found, as a snapshot taken when the query ran (read-only). The elements
 * are the stored (managed) objects themselves.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        // The list is kept as given and never refreshed, unlike real Realm's results, which are
        // live and change after each commit.
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * The first object; throws {@link IndexOutOfBoundsException} if there is none.
     */
    public E first() {
        if (items.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return items.get(0);
    }

    /**
     * Removes every object of these results from the Realm (inside a write transaction); the
     * results are empty afterwards. Returns true if anything was removed.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.store.checkInTransaction();
        boolean removed = false;
        for (E object : items) {
            if (realm.store.isManagedHere(object)) {
                realm.store.remove((RealmObject) object);
                removed = true;
            }
        }
        items.clear();
        modCount++;
        return removed;
    }
}
