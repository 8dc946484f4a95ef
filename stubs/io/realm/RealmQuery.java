/* Stand-in for the Realm runtime (see InMemoryStore): a query over the stored objects of one class. */
package io.realm;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Conditions added with equalTo all have to hold. A field name may be a path through links
 * ("program.episodes.id"): a condition on a path holds if any object reached by it matches.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        realm.checkIfValid();
        // The name is recorded unchecked. Real Realm throws IllegalArgumentException at once when
        // the field path does not exist or its type does not fit a Long.
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, run(Integer.MAX_VALUE));
    }

    /** The first matching object, or null. */
    public E findFirst() {
        List<E> found = run(1);
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run(Integer.MAX_VALUE).size();
    }

    private List<E> run(int limit) {
        realm.checkIfValid();
        if (InMemoryStore.isUiThread() && !realm.getConfiguration().isAllowQueriesOnUiThread()) {
            throw new RealmException("Queries on the UI thread have been disabled. They can be enabled by setting "
                    + "'RealmConfiguration.Builder.allowQueriesOnUiThread(true)'.");
        }
        List<E> found = new ArrayList<>();
        for (E object : realm.store.all(clazz)) {
            if (found.size() >= limit) {
                break;
            }
            if (matches(object)) {
                found.add(object);
            }
        }
        return found;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            boolean any = false;
            for (Object value : valuesAt(object, fields.get(i))) {
                if (same(value, values.get(i))) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /** The values a field path reaches from {@code object}, following links and lists. */
    private static List<Object> valuesAt(Object object, String path) {
        List<Object> current = new ArrayList<>();
        current.add(object);
        String[] names = path.split("\\.");
        for (int n = 0; n < names.length; n++) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    continue;
                }
                Object value = InMemoryStore.get(o, names[n]);
                if (value instanceof RealmList && n < names.length - 1) {
                    next.addAll((RealmList<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static boolean same(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number
                && !(stored instanceof Float) && !(stored instanceof Double)) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(stored, wanted);
    }
}
