/*
 * Maps the Program model onto a Realm table of 23 columns: 18 scalar columns led by the string
 * realmKey, two single links to ProgramImage and Delivery, and three link lists to Episode,
 * Episode and Performer. Each proxy binds its own ProxyState on first use, and its
 * realmGet$/realmSet$ methods read or write the bound row through that state, using the column
 * indices held in ProgramColumnInfo. The static methods handle the other stages: declaring the
 * schema and the table, checking an existing table against the expected layout, copying objects in
 * or updating a row found by realmKey, and making depth-limited unmanaged copies. Each copy call
 * shares one identity cache, so a source object met several times in a graph is copied only once.
 */
package io.realm;

import ag.onsen.app.android.model.Delivery;
import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Performer;
import ag.onsen.app.android.model.Program;
import ag.onsen.app.android.model.ProgramImage;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides each Program accessor so that, once bound, reads and writes go through the proxy state
 * b and the column indices in a. equals and hashCode are also based on the bound row, not on field
 * values.
 */
public class ProgramRealmProxy extends Program
        implements RealmObjectProxy, ProgramRealmProxyInterface {

    /**
     * Holds one long per persisted field, named a through w in the same order as the field-name
     * list f and the schema methods. Accessors pass these values to the row, so a field and its
     * letter must stay paired in all three places.
     */
    static final class ProgramColumnInfo extends ColumnInfo
            implements Cloneable {

        // Column indices of the Program table, one per field.
        public long a; // realmKey
        public long b; // id
        public long c; // title
        public long d; // titleKana
        public long e; // description
        public long f; // isFree
        public long g; // isNew
        public long h; // isBrandNew
        public long i; // isFavorite
        public long j; // hasGuest
        public long k; // hasEvent
        public long l; // email
        public long m; // directoryName
        public long n; // isDisplay
        public long o; // displayOrder
        public long p; // sponsorName
        public long q; // copyright
        public long r; // mediaCategory
        public long s; // programImage
        public long t; // programDelivery
        public long u; // episodes
        public long v; // stickyEpisodes
        public long w; // performers

        /**
         * Resolves the 23 columns one by one through the inherited a(path, table, "Program",
         * name), storing each result both in its own field and in indicesMap under the field name.
         * The map is sized for exactly 23 entries and is handed to a(indicesMap) only after every
         * field has been set.
         */
        ProgramColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<>(23);
            this.a = a(path, table, "Program", "realmKey");
            indicesMap.put("realmKey", this.a);
            this.b = a(path, table, "Program", "id");
            indicesMap.put("id", this.b);
            this.c = a(path, table, "Program", "title");
            indicesMap.put("title", this.c);
            this.d = a(path, table, "Program", "titleKana");
            indicesMap.put("titleKana", this.d);
            this.e = a(path, table, "Program", "description");
            indicesMap.put("description", this.e);
            this.f = a(path, table, "Program", "isFree");
            indicesMap.put("isFree", this.f);
            this.g = a(path, table, "Program", "isNew");
            indicesMap.put("isNew", this.g);
            this.h = a(path, table, "Program", "isBrandNew");
            indicesMap.put("isBrandNew", this.h);
            this.i = a(path, table, "Program", "isFavorite");
            indicesMap.put("isFavorite", this.i);
            this.j = a(path, table, "Program", "hasGuest");
            indicesMap.put("hasGuest", this.j);
            this.k = a(path, table, "Program", "hasEvent");
            indicesMap.put("hasEvent", this.k);
            this.l = a(path, table, "Program", "email");
            indicesMap.put("email", this.l);
            this.m = a(path, table, "Program", "directoryName");
            indicesMap.put("directoryName", this.m);
            this.n = a(path, table, "Program", "isDisplay");
            indicesMap.put("isDisplay", this.n);
            this.o = a(path, table, "Program", "displayOrder");
            indicesMap.put("displayOrder", this.o);
            this.p = a(path, table, "Program", "sponsorName");
            indicesMap.put("sponsorName", this.p);
            this.q = a(path, table, "Program", "copyright");
            indicesMap.put("copyright", this.q);
            this.r = a(path, table, "Program", "mediaCategory");
            indicesMap.put("mediaCategory", this.r);
            this.s = a(path, table, "Program", "programImage");
            indicesMap.put("programImage", this.s);
            this.t = a(path, table, "Program", "programDelivery");
            indicesMap.put("programDelivery", this.t);
            this.u = a(path, table, "Program", "episodes");
            indicesMap.put("episodes", this.u);
            this.v = a(path, table, "Program", "stickyEpisodes");
            indicesMap.put("stickyEpisodes", this.v);
            this.w = a(path, table, "Program", "performers");
            indicesMap.put("performers", this.w);
            a(indicesMap);
        }

        /**
         * Overwrites all 23 indices with those of src, then passes src1.c() to a(...). The cast on
         * the first line means src must be a ProgramColumnInfo; any other ColumnInfo type throws
         * ClassCastException before any field changes.
         */
        @Override
        public final void a(ColumnInfo src) {
            final ProgramColumnInfo src1 = (ProgramColumnInfo) src;
            ProgramColumnInfo dst1 = this;
            dst1.a = src1.a;
            dst1.b = src1.b;
            dst1.c = src1.c;
            dst1.d = src1.d;
            dst1.e = src1.e;
            dst1.f = src1.f;
            dst1.g = src1.g;
            dst1.h = src1.h;
            dst1.i = src1.i;
            dst1.j = src1.j;
            dst1.k = src1.k;
            dst1.l = src1.l;
            dst1.m = src1.m;
            dst1.n = src1.n;
            dst1.o = src1.o;
            dst1.p = src1.p;
            dst1.q = src1.q;
            dst1.r = src1.r;
            dst1.s = src1.s;
            dst1.t = src1.t;
            dst1.u = src1.u;
            dst1.v = src1.v;
            dst1.w = src1.w;

            a(src1.c());
        }

        /**
         * Returns a(), so callers of the ColumnInfo-typed method get a ProgramColumnInfo back.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * Delegates to a(), which has no throws clause, so this body never actually raises the
         * declared CloneNotSupportedException.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Narrows the result of super.b() to ProgramColumnInfo; the cast throws ClassCastException
         * if super.b() ever returns another ColumnInfo type.
         */
        public final ProgramColumnInfo a() {
            return (ProgramColumnInfo) super.b();
        }
    }

    /**
     * Column indices read by the realmGet$/realmSet$ methods; assigned only in b(), from
     * context.c().
     */
    private ProgramColumnInfo a;
    /**
     * Proxy state of this instance, null until b() runs. Each realmGet$/realmSet$ method and the
     * constructor call b() when it is still null, so those methods never use it unbound.
     */
    private ProxyState<Program> b;
    /**
     * Each of c, d and e is built on the first call to its getter and returned unchanged after
     * that. No code in this class sets them back to null, so a proxy keeps the same RealmList
     * instance for its lifetime.
     */
    private RealmList<Episode> c; // cached episodes list
    private RealmList<Episode> d; // cached stickyEpisodes list
    private RealmList<Performer> e; // cached performers list

    /**
     * Names of the 23 persisted fields in column order, matching ProgramColumnInfo. Because the
     * list is wrapped with Collections.unmodifiableList, any add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<String> f;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("realmKey");
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("titleKana");
        fieldNames.add("description");
        fieldNames.add("isFree");
        fieldNames.add("isNew");
        fieldNames.add("isBrandNew");
        fieldNames.add("isFavorite");
        fieldNames.add("hasGuest");
        fieldNames.add("hasEvent");
        fieldNames.add("email");
        fieldNames.add("directoryName");
        fieldNames.add("isDisplay");
        fieldNames.add("displayOrder");
        fieldNames.add("sponsorName");
        fieldNames.add("copyright");
        fieldNames.add("mediaCategory");
        fieldNames.add("programImage");
        fieldNames.add("programDelivery");
        fieldNames.add("episodes");
        fieldNames.add("stickyEpisodes");
        fieldNames.add("performers");
        f = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Binds at once, so BaseRealm.h.get() must already hold this object's values when the
     * constructor runs. The update path in a(Realm, Program, boolean, Map) fills them with
     * objectContext.a(...) just before new ProgramRealmProxy() and calls objectContext.f() in a
     * finally block afterwards.
     */
    ProgramRealmProxy() {
        // Skips binding when b is already set; every call site of b() checks for null first, so
        // one instance is bound at most once.
        if (b == null) {
            b();
        }
        // Runs after binding, so b is non-null here.
        b.l();
    }

    // Binds this proxy to the current object context.
    private void b() {
        // The column info comes from context.c(), and the values from context.a(), b(), d() and
        // e() are passed to the new ProxyState in that order. b is assigned on the line before
        // those calls, so the first b.a(...) already has a state object to receive it.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.a = (ProgramColumnInfo) context.c();
        // The state is tied to Program.class and to this proxy.
        this.b = new ProxyState<Program>(Program.class, this);
        b.a(context.a());
        b.a(context.b());
        b.a(context.d());
        b.a(context.e());
    }

    /**
     * Reads realmKey from column a.a. Unlike the numeric and boolean getters it has no null
     * pre-check; whatever k returns is cast to String and returned.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$realmKey() {
        if (b == null) {
            b();
        }
        // Runs before the row read, as in every getter of this class; keep it ahead of the column
        // access when adding fields.
        b.a().e();
        return (java.lang.String) b.b().k(a.a);
    }

    /**
     * Accepts the argument but never stores it. When b.k() is true the call returns without
     * effect; otherwise it calls b.a().e() and throws RealmException. The copy method b(Realm,
     * Program, boolean, Map) therefore passes realmKey to realm.a(...) instead of calling this
     * setter.
     */
    @Override
    public void realmSet$realmKey(String value) {
        if (b == null) {
            b();
        }
        if (!b.k()) {
            b.a().e();
            throw new RealmException("Primary key field 'realmKey' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null when b.b().b(a.b) is true; otherwise it reads the column with f and boxes the
     * result, so a stored 42 comes back as Long 42.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.b)) {
            return null;
        }
        return (long) b.b().f(a.b);
    }

    /**
     * Takes one of two paths, chosen by b.k(). On the b.k() path the write goes through the row's
     * table, row.b(), with the row position row.c() and a trailing true flag. On the other path
     * b.a().e() runs first and the row is written directly, with c(a.b) for null and a(a.b, long)
     * for a value.
     */
    @Override
    public void realmSet$id(Long value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            // When b.c() is false on the b.k() path, the value is dropped silently: there is no
            // write and no exception.
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                // Null uses the overload without a value argument; calling value.longValue() here
                // would throw NullPointerException.
                row.b().a(a.b, row.c(), true);
                return;
            }
            row.b().a(a.b, row.c(), value.longValue(), true);
            return;
        }

        // Both cases below run after b.a().e(). The b.k() path above never calls it.
        b.a().e();
        if (value == null) {
            b.b().c(a.b);
            return;
        }
        // The cast unboxes the Long; value is known to be non-null here because the null case has
        // already returned.
        b.b().a(a.b, (long) value);
    }

    /**
     * Same shape as the realmKey getter but reads column a.c. The validation method requires this
     * column to pass table.b(columnInfo.c), the same test the nullable numeric columns must pass.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.c);
    }

    /**
     * String setters follow the id pattern. The only difference is that the value goes to the
     * String overloads of row.b().a(...) and b.b().a(...), with no cast.
     */
    @Override
    public void realmSet$title(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.c, row.c(), true);
                return;
            }
            row.b().a(a.c, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.c);
            return;
        }
        b.b().a(a.c, value);
    }

    /**
     * Reads column a.d with the same no-pre-check string pattern as title.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$titleKana() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.d);
    }

    /**
     * Writes column a.d along the two paths described for id. A null value reaches the row on
     * either path instead of being ignored, unless b.c() is false on the b.k() path.
     */
    @Override
    public void realmSet$titleKana(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.d, row.c(), true);
                return;
            }
            row.b().a(a.d, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.d);
            return;
        }
        b.b().a(a.d, value);
    }

    /**
     * Reads column a.e; the value is returned exactly as the row's k method yields it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.e);
    }

    /**
     * Writes column a.e. On the b.k() path nothing is written when b.c() is false; on the other
     * path b.a().e() always runs first.
     */
    @Override
    public void realmSet$description(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.e, row.c(), true);
                return;
            }
            row.b().a(a.e, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.e);
            return;
        }
        b.b().a(a.e, value);
    }

    /**
     * Boolean getters mirror id: when b.b().b(a.f) is true the result is null; otherwise g(a.f) is
     * cast to boolean and autoboxed. The three possible results are null, TRUE and FALSE.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isFree() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.f)) {
            return null;
        }
        return (boolean) b.b().g(a.f);
    }

    /**
     * On the b.k() path the Boolean is passed as it is to row.b().a(...). On the other path it is
     * unboxed with (boolean) only after the null case has returned, so that cast never sees null.
     */
    @Override
    public void realmSet$isFree(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.f, row.c(), true);
                return;
            }
            row.b().a(a.f, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.f);
            return;
        }
        b.b().a(a.f, (boolean) value);
    }

    /**
     * Same three-outcome read as isFree, on column a.g.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isNew() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.g)) {
            return null;
        }
        return (boolean) b.b().g(a.g);
    }

    /**
     * Writes column a.g by the same rules as realmSet$isFree.
     */
    @Override
    public void realmSet$isNew(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.g, row.c(), true);
                return;
            }
            row.b().a(a.g, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.g);
            return;
        }
        b.b().a(a.g, (boolean) value);
    }

    /**
     * Reads column a.h; a null column gives null, not false.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isBrandNew() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.h)) {
            return null;
        }
        return (boolean) b.b().g(a.h);
    }

    /**
     * Writes column a.h. The (boolean) unboxing on the last line is reached only for a non-null
     * value.
     */
    @Override
    public void realmSet$isBrandNew(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.h, row.c(), true);
                return;
            }
            row.b().a(a.h, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.h);
            return;
        }
        b.b().a(a.h, (boolean) value);
    }

    /**
     * Reads column a.i with the null-then-g pattern.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isFavorite() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.i)) {
            return null;
        }
        return (boolean) b.b().g(a.i);
    }

    /**
     * Writes column a.i. As in every setter here, the b.k() path writes through row.b() and the
     * other path writes through b.b().
     */
    @Override
    public void realmSet$isFavorite(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.i, row.c(), true);
                return;
            }
            row.b().a(a.i, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.i);
            return;
        }
        b.b().a(a.i, (boolean) value);
    }

    /**
     * Reads column a.j; nothing is cached, so each call reads the row again.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$hasGuest() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.j)) {
            return null;
        }
        return (boolean) b.b().g(a.j);
    }

    /**
     * Writes column a.j following the boolean setter pattern.
     */
    @Override
    public void realmSet$hasGuest(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.j, row.c(), true);
                return;
            }
            row.b().a(a.j, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.j);
            return;
        }
        b.b().a(a.j, (boolean) value);
    }

    /**
     * Reads column a.k with the null-then-g pattern.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$hasEvent() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.k)) {
            return null;
        }
        return (boolean) b.b().g(a.k);
    }

    /**
     * Writes column a.k; null is written through the value-less overload on both paths.
     */
    @Override
    public void realmSet$hasEvent(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.k, row.c(), true);
                return;
            }
            row.b().a(a.k, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.k);
            return;
        }
        b.b().a(a.k, (boolean) value);
    }

    /**
     * Reads column a.l as a String with no pre-check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$email() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.l);
    }

    /**
     * Writes column a.l. No format check is made on the string; any value, including an empty one,
     * is stored as given.
     */
    @Override
    public void realmSet$email(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.l, row.c(), true);
                return;
            }
            row.b().a(a.l, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.l);
            return;
        }
        b.b().a(a.l, value);
    }

    /**
     * Reads column a.m as a String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$directoryName() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.m);
    }

    /**
     * Writes column a.m following the String setter pattern.
     */
    @Override
    public void realmSet$directoryName(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.m, row.c(), true);
                return;
            }
            row.b().a(a.m, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.m);
            return;
        }
        b.b().a(a.m, value);
    }

    /**
     * Reads column a.n; null, TRUE and FALSE are all possible results.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isDisplay() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.n)) {
            return null;
        }
        return (boolean) b.b().g(a.n);
    }

    /**
     * Writes column a.n following the boolean setter pattern.
     */
    @Override
    public void realmSet$isDisplay(Boolean value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.n, row.c(), true);
                return;
            }
            row.b().a(a.n, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.n);
            return;
        }
        b.b().a(a.n, (boolean) value);
    }

    /**
     * Reads a long with f(a.o) and narrows it to int. Java keeps only the low 32 bits, so a stored
     * 4294967297 (2^32 + 1) would come back as 1. Values written by this class's setter always
     * fit, because they start as an Integer.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$displayOrder() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().b(a.o)) {
            return null;
        }
        return (int) b.b().f(a.o);
    }

    /**
     * The b.k() path hands the Integer to row.b().a(...) unchanged. The other path widens it with
     * (long) after the null check, so an Integer of 7 is stored as the long 7.
     */
    @Override
    public void realmSet$displayOrder(Integer value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.o, row.c(), true);
                return;
            }
            row.b().a(a.o, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.o);
            return;
        }
        b.b().a(a.o, (long) value);
    }

    /**
     * Reads column a.p as a String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sponsorName() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.p);
    }

    /**
     * Writes column a.p following the String setter pattern.
     */
    @Override
    public void realmSet$sponsorName(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.p, row.c(), true);
                return;
            }
            row.b().a(a.p, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.p);
            return;
        }
        b.b().a(a.p, value);
    }

    /**
     * Reads column a.q as a String.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$copyright() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.q);
    }

    /**
     * Writes column a.q following the String setter pattern.
     */
    @Override
    public void realmSet$copyright(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.q, row.c(), true);
                return;
            }
            row.b().a(a.q, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.q);
            return;
        }
        b.b().a(a.q, value);
    }

    /**
     * Reads column a.r as a String, the last of the 18 scalar columns.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$mediaCategory() {
        if (b == null) {
            b();
        }
        b.a().e();
        return (java.lang.String) b.b().k(a.r);
    }

    /**
     * Writes column a.r following the String setter pattern.
     */
    @Override
    public void realmSet$mediaCategory(String value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            Row row = b.b();
            if (value == null) {
                row.b().a(a.r, row.c(), true);
                return;
            }
            row.b().a(a.r, row.c(), value, true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().c(a.r);
            return;
        }
        b.b().a(a.r, value);
    }

    /**
     * Returns null when b.b().a(a.s) is true. Otherwise it takes m(a.s) from the row and asks
     * b.a() for a ProgramImage over it, passing false and an empty list. Nothing is cached here,
     * unlike the list getters, so each call goes back to b.a().a(...).
     */
    @Override
    public ProgramImage realmGet$programImage() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().a(a.s)) {
            return null;
        }
        return b.a().a(ProgramImage.class, b.b().m(a.s), false, Collections.<String>emptyList());
    }

    /**
     * Uses the same b.k() split as the scalar setters, with two extra rules on the b.k() path. It
     * returns early when b.d() contains "programImage", and it replaces an unmanaged value with
     * whatever ((Realm) b.a()).a(value) returns before linking.
     */
    @Override
    public void realmSet$programImage(ProgramImage value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            // A field named in b.d() is left untouched, even when value is null.
            if (b.d().contains("programImage")) {
                return;
            }
            // Only this path accepts an unmanaged value; the other path below throws
            // IllegalArgumentException for one. The cast assumes b.a() is a Realm and throws
            // ClassCastException otherwise.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) b.a();
                value = realm.a(value);
            }

            Row row = b.b();
            if (value == null) {
                row.o(a.s);
                return;
            }
            // The value is checked for validity first, then for belonging to the same Realm. The
            // second check compares the object in the value's proxy state with b.a() by reference,
            // not with equals.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).f().a() != b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // The link stores the target's row position, read as f().b().c() from the value's
            // proxy state.
            row.b().b(a.s, row.c(), ((RealmObjectProxy) value).f().b().c(), true);
            return;
        }

        // On this path b.a().e() runs before the null check, so even clearing the link goes
        // through it.
        b.a().e();
        if (value == null) {
            b.b().o(a.s);
            return;
        }
        // Here an unmanaged value and an invalid one are both rejected, with the same message.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).f().a() != b.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        b.b().b(a.s, ((RealmObjectProxy) value).f().b().c());
    }

    /**
     * Same as the programImage getter, but on column a.t and class Delivery; null when
     * b.b().a(a.t) is true.
     */
    @Override
    public Delivery realmGet$programDelivery() {
        if (b == null) {
            b();
        }
        b.a().e();
        if (b.b().a(a.t)) {
            return null;
        }
        return b.a().a(Delivery.class, b.b().m(a.t), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$programImage, keyed by "programDelivery" in b.d() and written to
     * column a.t.
     */
    @Override
    public void realmSet$programDelivery(Delivery value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            if (b.d().contains("programDelivery")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) b.a();
                value = realm.a(value);
            }

            Row row = b.b();
            if (value == null) {
                row.o(a.t);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).f().a() != b.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(a.t, row.c(), ((RealmObjectProxy) value).f().b().c(), true);
            return;
        }

        b.a().e();
        if (value == null) {
            b.b().o(a.t);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).f().a() != b.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        b.b().b(a.t, ((RealmObjectProxy) value).f().b().c());
    }

    /**
     * After b.a().e(), returns the list cached in c when there is one. The first call wraps the
     * row's LinkView for a.u in a RealmList bound to b.a() and caches it, so later callers all
     * share that instance.
     */
    @Override
    public RealmList<Episode> realmGet$episodes() {
        if (b == null) {
            b();
        }
        b.a().e();
        // use the cached value if available
        if (c != null) {
            return c;
        }
        LinkView link = b.b().n(a.u);
        c = new RealmList<Episode>(Episode.class, link, b.a());
        return c;
    }

    /**
     * Replaces the link list in two phases. On the b.k() path it may return early (when b.c() is
     * false or b.d() contains "episodes"). When value.a() is false it rebuilds value as a new
     * RealmList, replacing unmanaged items with realm.a(item) and keeping null or managed items.
     * That path has no return afterwards, so both paths then reach the shared write phase.
     */
    @Override
    public void realmSet$episodes(RealmList<Episode> value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            if (b.d().contains("episodes")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) b.a();
                RealmList<Episode> original = value;
                // The caller's list is not modified; the converted items go into a fresh list.
                value = new RealmList<Episode>();
                for (Episode item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        // Shared write phase. links.a() is applied to the LinkView before the null check, so a
        // null value still goes through that call and then returns.
        b.a().e();
        LinkView links = b.b().n(a.u);
        links.a();
        if (value == null) {
            return;
        }
        // Items are checked and appended one at a time through links.b(row position). If the third
        // of five items is unmanaged, the first two have already been passed to links.b when
        // IllegalArgumentException is thrown.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realm identity is compared by reference, as in the single-link setters.
            if (((RealmObjectProxy)linkedObject).f().a() != b.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy) linkedObject).f().b().c());
        }
    }

    /**
     * Same caching pattern as episodes, using column a.v and cache field d. The two lists wrap
     * separate LinkViews even though both point at Episode.
     */
    @Override
    public RealmList<Episode> realmGet$stickyEpisodes() {
        if (b == null) {
            b();
        }
        b.a().e();
        // use the cached value if available
        if (d != null) {
            return d;
        }
        LinkView link = b.b().n(a.v);
        d = new RealmList<Episode>(Episode.class, link, b.a());
        return d;
    }

    /**
     * Follows realmSet$episodes step for step, on column a.v, with "stickyEpisodes" as the name
     * checked in b.d().
     */
    @Override
    public void realmSet$stickyEpisodes(RealmList<Episode> value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            if (b.d().contains("stickyEpisodes")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) b.a();
                RealmList<Episode> original = value;
                value = new RealmList<Episode>();
                for (Episode item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        b.a().e();
        LinkView links = b.b().n(a.v);
        links.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).f().a() != b.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy) linkedObject).f().b().c());
        }
    }

    /**
     * Same caching pattern, on column a.w with cache field e, typed to Performer.
     */
    @Override
    public RealmList<Performer> realmGet$performers() {
        if (b == null) {
            b();
        }
        b.a().e();
        // use the cached value if available
        if (e != null) {
            return e;
        }
        LinkView link = b.b().n(a.w);
        e = new RealmList<Performer>(Performer.class, link, b.a());
        return e;
    }

    /**
     * Follows realmSet$episodes step for step, on column a.w, with "performers" as the name
     * checked in b.d() and Performer items converted through realm.a(item).
     */
    @Override
    public void realmSet$performers(RealmList<Performer> value) {
        if (b == null) {
            b();
        }
        if (b.k()) {
            if (!b.c()) {
                return;
            }
            if (b.d().contains("performers")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) b.a();
                RealmList<Performer> original = value;
                value = new RealmList<Performer>();
                for (Performer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        b.a().e();
        LinkView links = b.b().n(a.w);
        links.a();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).f().a() != b.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((RealmObjectProxy) linkedObject).f().b().c());
        }
    }

    /**
     * Returns the existing "Program" schema when realmSchema.c("Program") is true; otherwise it
     * builds the schema field by field. Link and list properties need the target schema from
     * realmSchema.a(name), so each one is preceded by a check that calls the target proxy's
     * a(realmSchema) when that class is not yet present.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("Program")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Program");
            // realmKey is the only property whose second and third boolean flags are true; every
            // other scalar property passes false for all three.
            realmObjectSchema.a(new Property("realmKey", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("titleKana", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("description", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("isFree", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isNew", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isBrandNew", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isFavorite", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("hasGuest", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("hasEvent", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("email", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("directoryName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("isDisplay", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("displayOrder", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.a(new Property("sponsorName", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("copyright", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("mediaCategory", RealmFieldType.STRING, false, false, false));
            if (!realmSchema.c("ProgramImage")) {
                ProgramImageRealmProxy.a(realmSchema);
            }
            // The target schema is fetched after the presence check, so it exists before the
            // OBJECT property refers to it.
            realmObjectSchema.a(new Property("programImage", RealmFieldType.OBJECT, realmSchema.a("ProgramImage")));
            if (!realmSchema.c("Delivery")) {
                DeliveryRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("programDelivery", RealmFieldType.OBJECT, realmSchema.a("Delivery")));
            if (!realmSchema.c("Episode")) {
                EpisodeRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("episodes", RealmFieldType.LIST, realmSchema.a("Episode")));
            // Repeats the Episode check for stickyEpisodes; both lists point at the same Episode
            // schema.
            if (!realmSchema.c("Episode")) {
                EpisodeRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("stickyEpisodes", RealmFieldType.LIST, realmSchema.a("Episode")));
            if (!realmSchema.c("Performer")) {
                PerformerRealmProxy.a(realmSchema);
            }
            realmObjectSchema.a(new Property("performers", RealmFieldType.LIST, realmSchema.a("Performer")));
            return realmObjectSchema;
        }
        // When Program already exists, no fields are added or compared, so an existing schema with
        // a different layout is returned as it is.
        return realmSchema.a("Program");
    }

    /**
     * Creates class_Program with its 23 columns in the same order as f when the table does not
     * exist; otherwise it returns the existing table without inspecting it. Every scalar column
     * passes true as the third argument. Link and list columns pass their target table, which is
     * created first through the target proxy when it is missing.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Program")) {
            Table table = sharedRealm.b("class_Program");
            table.a(RealmFieldType.STRING, "realmKey", true);
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.STRING, "titleKana", true);
            table.a(RealmFieldType.STRING, "description", true);
            table.a(RealmFieldType.BOOLEAN, "isFree", true);
            table.a(RealmFieldType.BOOLEAN, "isNew", true);
            table.a(RealmFieldType.BOOLEAN, "isBrandNew", true);
            table.a(RealmFieldType.BOOLEAN, "isFavorite", true);
            table.a(RealmFieldType.BOOLEAN, "hasGuest", true);
            table.a(RealmFieldType.BOOLEAN, "hasEvent", true);
            table.a(RealmFieldType.STRING, "email", true);
            table.a(RealmFieldType.STRING, "directoryName", true);
            table.a(RealmFieldType.BOOLEAN, "isDisplay", true);
            table.a(RealmFieldType.INTEGER, "displayOrder", true);
            table.a(RealmFieldType.STRING, "sponsorName", true);
            table.a(RealmFieldType.STRING, "copyright", true);
            table.a(RealmFieldType.STRING, "mediaCategory", true);
            if (!sharedRealm.a("class_ProgramImage")) {
                ProgramImageRealmProxy.a(sharedRealm);
            }
            // sharedRealm.b("class_ProgramImage") is called only after the presence check above,
            // so the link column always gets a table that was either found or just created.
            table.a(RealmFieldType.OBJECT, "programImage", sharedRealm.b("class_ProgramImage"));
            if (!sharedRealm.a("class_Delivery")) {
                DeliveryRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "programDelivery", sharedRealm.b("class_Delivery"));
            if (!sharedRealm.a("class_Episode")) {
                EpisodeRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "episodes", sharedRealm.b("class_Episode"));
            if (!sharedRealm.a("class_Episode")) {
                EpisodeRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "stickyEpisodes", sharedRealm.b("class_Episode"));
            if (!sharedRealm.a("class_Performer")) {
                PerformerRealmProxy.a(sharedRealm);
            }
            table.a(RealmFieldType.LIST, "performers", sharedRealm.b("class_Performer"));
            // Both steps run after every column exists and use realmKey: its column index goes to
            // table.j and its name to table.b. The validation method later requires table.e() to
            // equal that column and table.l to hold for it.
            table.j(table.a("realmKey"));
            table.b("realmKey");
            return table;
        }
        // An existing table is returned without adding or checking columns; use the validation
        // method below to detect a mismatch.
        return sharedRealm.b("class_Program");
    }

    /**
     * Checks an existing class_Program against the layout this proxy expects and returns the
     * resolved ProgramColumnInfo. The first mismatch throws RealmMigrationNeededException carrying
     * sharedRealm.i(). The checks run in a fixed order: the table's presence, the column count,
     * then for each field its presence and type, table.b(column) for scalar fields, and the target
     * table for link fields.
     */
    public static ProgramColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Program")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Program' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Program");
        final long columnCount = table.c();
        // Exactly 23 columns passes, and fewer always fails. With more, allowExtraColumns decides:
        // for 25 columns and true, the count is only logged through RealmLog.b and checking goes
        // on; for false it throws.
        if (columnCount != 23) {
            if (columnCount < 23) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 23 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 23 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 23 but was " + columnCount);
            }
        }
        // Builds a name-to-type map over every column, extras included, so the field checks below
        // look fields up by name and do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Resolved after the count check but before any per-field check, so those checks can test
        // nullability by index through columnInfo.
        final ProgramColumnInfo columnInfo = new ProgramColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("realmKey")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'realmKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("realmKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'realmKey' in existing Realm file.");
        }
        // Every scalar field, realmKey included, must satisfy table.b for its column; each of the
        // 18 scalar checks throws when it returns false.
        if (!table.b(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'realmKey' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // realmKey must be the column that table.e() reports and must satisfy table.l(...). The
        // table creation method sets this up with table.j and table.b.
        if (table.e() != table.a("realmKey")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'realmKey' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.l(table.a("realmKey"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'realmKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        if (!table.b(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.b(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("titleKana")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'titleKana' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("titleKana") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'titleKana' in existing Realm file.");
        }
        if (!table.b(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'titleKana' is required. Either set @Required to field 'titleKana' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.b(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFree")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isFree' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFree") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isFree' in existing Realm file.");
        }
        if (!table.b(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isFree' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isFree' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isNew")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isNew' in existing Realm file.");
        }
        if (!table.b(columnInfo.g)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isNew' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isNew' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isBrandNew")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isBrandNew' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isBrandNew") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isBrandNew' in existing Realm file.");
        }
        if (!table.b(columnInfo.h)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isBrandNew' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isBrandNew' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFavorite")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isFavorite' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFavorite") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isFavorite' in existing Realm file.");
        }
        if (!table.b(columnInfo.i)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isFavorite' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isFavorite' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hasGuest")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'hasGuest' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hasGuest") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'hasGuest' in existing Realm file.");
        }
        if (!table.b(columnInfo.j)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'hasGuest' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'hasGuest' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("hasEvent")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'hasEvent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hasEvent") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'hasEvent' in existing Realm file.");
        }
        if (!table.b(columnInfo.k)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'hasEvent' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'hasEvent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'email' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("email") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'email' in existing Realm file.");
        }
        if (!table.b(columnInfo.l)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'email' is required. Either set @Required to field 'email' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("directoryName")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'directoryName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("directoryName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'directoryName' in existing Realm file.");
        }
        if (!table.b(columnInfo.m)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'directoryName' is required. Either set @Required to field 'directoryName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isDisplay")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isDisplay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isDisplay") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isDisplay' in existing Realm file.");
        }
        if (!table.b(columnInfo.n)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isDisplay' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isDisplay' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("displayOrder")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'displayOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("displayOrder") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Integer' for field 'displayOrder' in existing Realm file.");
        }
        if (!table.b(columnInfo.o)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'displayOrder' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'displayOrder' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sponsorName")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'sponsorName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sponsorName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'sponsorName' in existing Realm file.");
        }
        if (!table.b(columnInfo.p)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'sponsorName' is required. Either set @Required to field 'sponsorName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("copyright")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'copyright' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("copyright") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'copyright' in existing Realm file.");
        }
        if (!table.b(columnInfo.q)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'copyright' is required. Either set @Required to field 'copyright' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mediaCategory")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'mediaCategory' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mediaCategory") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'mediaCategory' in existing Realm file.");
        }
        if (!table.b(columnInfo.r)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'mediaCategory' is required. Either set @Required to field 'mediaCategory' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("programImage")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'programImage' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A single link must be of type OBJECT, class_ProgramImage must exist, and
        // table.f(column).a(target) must hold. The error message names both tables through j().
        if (columnTypes.get("programImage") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'ProgramImage' for field 'programImage'");
        }
        if (!sharedRealm.a("class_ProgramImage")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_ProgramImage' for field 'programImage'");
        }
        Table programImageTable = sharedRealm.b("class_ProgramImage");
        if (!table.f(columnInfo.s).a(programImageTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'programImage': '" + table.f(columnInfo.s).j() + "' expected - was '" + programImageTable.j() + "'");
        }
        if (!columnTypes.containsKey("programDelivery")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'programDelivery' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Same three link checks as programImage, against class_Delivery.
        if (columnTypes.get("programDelivery") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Delivery' for field 'programDelivery'");
        }
        if (!sharedRealm.a("class_Delivery")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Delivery' for field 'programDelivery'");
        }
        Table deliveryTable = sharedRealm.b("class_Delivery");
        if (!table.f(columnInfo.t).a(deliveryTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'programDelivery': '" + table.f(columnInfo.t).j() + "' expected - was '" + deliveryTable.j() + "'");
        }
        // List columns use the shorter missing-field message and must be of type LIST; the
        // target-table check against class_Episode works as for single links.
        if (!columnTypes.containsKey("episodes")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'episodes'");
        }
        if (columnTypes.get("episodes") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Episode' for field 'episodes'");
        }
        if (!sharedRealm.a("class_Episode")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Episode' for field 'episodes'");
        }
        Table episodeTable = sharedRealm.b("class_Episode");
        if (!table.f(columnInfo.u).a(episodeTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'episodes': '" + table.f(columnInfo.u).j() + "' expected - was '" + episodeTable.j() + "'");
        }
        if (!columnTypes.containsKey("stickyEpisodes")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'stickyEpisodes'");
        }
        if (columnTypes.get("stickyEpisodes") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Episode' for field 'stickyEpisodes'");
        }
        // stickyEpisodes repeats the Episode class check on its own, separately from episodes.
        if (!sharedRealm.a("class_Episode")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Episode' for field 'stickyEpisodes'");
        }
        Table stickyEpisodeTable = sharedRealm.b("class_Episode");
        if (!table.f(columnInfo.v).a(stickyEpisodeTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'stickyEpisodes': '" + table.f(columnInfo.v).j() + "' expected - was '" + stickyEpisodeTable.j() + "'");
        }
        if (!columnTypes.containsKey("performers")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'performers'");
        }
        // performers must be a LIST whose target matches class_Performer.
        if (columnTypes.get("performers") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Performer' for field 'performers'");
        }
        if (!sharedRealm.a("class_Performer")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Performer' for field 'performers'");
        }
        Table performerTable = sharedRealm.b("class_Performer");
        if (!table.f(columnInfo.w).a(performerTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmList type for field 'performers': '" + table.f(columnInfo.w).j() + "' expected - was '" + performerTable.j() + "'");
        }
        // Reached only when all 23 fields pass; any extra columns allowed above are not mapped
        // into columnInfo, which resolves the 23 names only.
        return columnInfo;
    }

    /**
     * Table name used by the table lookups in this class, with the class_ prefix.
     */
    public static String a() {
        return "class_Program";
    }

    /**
     * Copies an object into realm, or, when update is true, updates the row that already has its
     * realmKey. Objects already managed by a Realm with the same f() value are returned unchanged,
     * and objects managed by a Realm with a different c are rejected.
     */
    @SuppressWarnings("cast")
    public static Program a(Realm realm, Program object, boolean update, Map<RealmModel,
            RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).f().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).f().a();
            // Compares the c fields of the two Realms with !=; the error message ties a mismatch
            // to objects from other threads.
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
        }
        // Matching f() strings are enough to return the object itself, so nothing is copied or
        // updated even when update is true.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).f().a() != null && ((RealmObjectProxy) object).f().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache maps each source object to its managed result for the whole copy call. A
        // source met twice, such as the same Episode in both episodes and stickyEpisodes, is
        // therefore copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Program) cachedRealmObject;
        } else {
            Program realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.d(Program.class);
                long pkColumnIndex = table.e();
                String value = ((ProgramRealmProxyInterface) object).realmGet$realmKey();
                long rowIndex;
                // A null realmKey is looked up with table.n(pk) and any other with table.a(pk,
                // value). A result of -1 is taken as no match and switches to creating a new row.
                if (value == null) {
                    rowIndex = table.n(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context must hold the found row before new ProgramRealmProxy() runs,
                        // because the constructor binds from BaseRealm.h.get(). objectContext.f()
                        // in the finally block runs even if construction throws.
                        objectContext.a(realm, table.g(rowIndex), realm.f.a(Program.class), false, Collections.<String> emptyList());
                        realmObject = new ProgramRealmProxy();
                        // Cached before its fields are updated, so a cycle leading back to this
                        // source resolves to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            // Example: with update true and a matching row at index 4, that row is updated in
            // place; with update false, or with no match, b(...) creates a new row.
            return (canUpdate) ? a(realm, realmObject, object, cache) : b(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by the source's realmKey and copies every other field into it,
     * recursing into links and lists. The new object goes into the cache before any field is
     * copied, so nested objects that refer back to this source reuse it instead of creating a
     * second row.
     */
    public static Program b(Realm realm, Program newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (Program) realmObject;
        }

        Program realmObjectSource = newObject;
        // realmKey is supplied here rather than through realmSet$realmKey, which never stores a
        // value.
        Program realmObjectCopy = realm.a(Program.class, ((ProgramRealmProxyInterface) realmObjectSource).realmGet$realmKey(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

        ProgramRealmProxyInterface realmObjectCopyProxy = (ProgramRealmProxyInterface) realmObjectCopy;
        ProgramRealmProxyInterface realmObjectSourceProxy = (ProgramRealmProxyInterface) realmObjectSource;

        // Scalar fields are copied getter to setter, so null Long, Boolean and Integer values stay
        // null in the new row.
        realmObjectCopyProxy.realmSet$id(realmObjectSourceProxy.realmGet$id());
        realmObjectCopyProxy.realmSet$title(realmObjectSourceProxy.realmGet$title());
        realmObjectCopyProxy.realmSet$titleKana(realmObjectSourceProxy.realmGet$titleKana());
        realmObjectCopyProxy.realmSet$description(realmObjectSourceProxy.realmGet$description());
        realmObjectCopyProxy.realmSet$isFree(realmObjectSourceProxy.realmGet$isFree());
        realmObjectCopyProxy.realmSet$isNew(realmObjectSourceProxy.realmGet$isNew());
        realmObjectCopyProxy.realmSet$isBrandNew(realmObjectSourceProxy.realmGet$isBrandNew());
        realmObjectCopyProxy.realmSet$isFavorite(realmObjectSourceProxy.realmGet$isFavorite());
        realmObjectCopyProxy.realmSet$hasGuest(realmObjectSourceProxy.realmGet$hasGuest());
        realmObjectCopyProxy.realmSet$hasEvent(realmObjectSourceProxy.realmGet$hasEvent());
        realmObjectCopyProxy.realmSet$email(realmObjectSourceProxy.realmGet$email());
        realmObjectCopyProxy.realmSet$directoryName(realmObjectSourceProxy.realmGet$directoryName());
        realmObjectCopyProxy.realmSet$isDisplay(realmObjectSourceProxy.realmGet$isDisplay());
        realmObjectCopyProxy.realmSet$displayOrder(realmObjectSourceProxy.realmGet$displayOrder());
        realmObjectCopyProxy.realmSet$sponsorName(realmObjectSourceProxy.realmGet$sponsorName());
        realmObjectCopyProxy.realmSet$copyright(realmObjectSourceProxy.realmGet$copyright());
        realmObjectCopyProxy.realmSet$mediaCategory(realmObjectSourceProxy.realmGet$mediaCategory());

        // Each single link uses the object already copied into the cache when there is one;
        // otherwise it is copied through the target proxy with the same update flag. A null link
        // is written as null.
        ProgramImage programImageObj = realmObjectSourceProxy.realmGet$programImage();
        if (programImageObj != null) {
            ProgramImage cacheprogramImage = (ProgramImage) cache.get(programImageObj);
            if (cacheprogramImage != null) {
                realmObjectCopyProxy.realmSet$programImage(cacheprogramImage);
            } else {
                realmObjectCopyProxy.realmSet$programImage(ProgramImageRealmProxy.a(realm, programImageObj, update, cache));
            }
        } else {
            realmObjectCopyProxy.realmSet$programImage(null);
        }

        Delivery programDeliveryObj = realmObjectSourceProxy.realmGet$programDelivery();
        if (programDeliveryObj != null) {
            Delivery cacheprogramDelivery = (Delivery) cache.get(programDeliveryObj);
            if (cacheprogramDelivery != null) {
                realmObjectCopyProxy.realmSet$programDelivery(cacheprogramDelivery);
            } else {
                realmObjectCopyProxy.realmSet$programDelivery(DeliveryRealmProxy.a(realm, programDeliveryObj, update, cache));
            }
        } else {
            realmObjectCopyProxy.realmSet$programDelivery(null);
        }

        // Appends to the new row's own list from realmGet$episodes(); a null source list leaves it
        // untouched. Items found in the cache are reused, so an Episode listed twice appears twice
        // but is copied once.
        RealmList<Episode> episodesList = realmObjectSourceProxy.realmGet$episodes();
        if (episodesList != null) {
            RealmList<Episode> episodesRealmList = realmObjectCopyProxy.realmGet$episodes();
            for (int i = 0; i < episodesList.size(); i++) {
                Episode episodesItem = episodesList.b(i);
                Episode cacheepisodes = (Episode) cache.get(episodesItem);
                if (cacheepisodes != null) {
                    episodesRealmList.a(cacheepisodes);
                } else {
                    episodesRealmList.a(EpisodeRealmProxy.a(realm, episodesItem, update, cache));
                }
            }
        }

        // Same append-with-cache loop for stickyEpisodes; Episodes already copied for episodes
        // come straight from the cache.
        RealmList<Episode> stickyEpisodesList = realmObjectSourceProxy.realmGet$stickyEpisodes();
        if (stickyEpisodesList != null) {
            RealmList<Episode> stickyEpisodesRealmList = realmObjectCopyProxy.realmGet$stickyEpisodes();
            for (int i = 0; i < stickyEpisodesList.size(); i++) {
                Episode stickyEpisodesItem = stickyEpisodesList.b(i);
                Episode cachestickyEpisodes = (Episode) cache.get(stickyEpisodesItem);
                if (cachestickyEpisodes != null) {
                    stickyEpisodesRealmList.a(cachestickyEpisodes);
                } else {
                    stickyEpisodesRealmList.a(EpisodeRealmProxy.a(realm, stickyEpisodesItem, update, cache));
                }
            }
        }

        // Same loop for performers, copying new items through PerformerRealmProxy.
        RealmList<Performer> performersList = realmObjectSourceProxy.realmGet$performers();
        if (performersList != null) {
            RealmList<Performer> performersRealmList = realmObjectCopyProxy.realmGet$performers();
            for (int i = 0; i < performersList.size(); i++) {
                Performer performersItem = performersList.b(i);
                Performer cacheperformers = (Performer) cache.get(performersItem);
                if (cacheperformers != null) {
                    performersRealmList.a(cacheperformers);
                } else {
                    performersRealmList.a(PerformerRealmProxy.a(realm, performersItem, update, cache));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Builds an unmanaged Program holding at most maxDepth levels of linked objects, returning
     * null for a null object or when currentDepth exceeds maxDepth. For each source the cache
     * records the unmanaged copy and the smallest depth at which it was filled.
     */
    public static Program a(Program realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if this object is already in the cache. If it is, then we can either return the object (same depth or cached object
        // has minimum depth) or we can update it (cached object has lower depth).
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Program unmanagedObject;
        // Example with maxDepth 3: an object first reached at depth 2 is cached with depth 2.
        // Reached again at depth 1, 1 < 2, so the same instance is refilled from depth 1 and its
        // lists reach one level deeper. Reached at depth 2 or 3, it is returned as cached.
        if (cachedObject != null) {
            // Reuse the cached object, refilling it because it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Program) cachedObject.b;
            } else {
                unmanagedObject = (Program) cachedObject.b;
                cachedObject.a = currentDepth; // Reset depth so the object can be re-used.
            }
        } else {
            // Create a new unmanaged copy for this depth.
            unmanagedObject = new Program();
            // Cached before the fields are filled, so a cycle back to this source returns this
            // instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        Program realmObjectSource = realmObject;
        ProgramRealmProxyInterface unmanagedCopy = (ProgramRealmProxyInterface) unmanagedObject;
        ProgramRealmProxyInterface realmSource = (ProgramRealmProxyInterface) realmObjectSource;

        // Deep copy of realmKey.
        unmanagedCopy.realmSet$realmKey(realmSource.realmGet$realmKey());

        // Deep copy of id.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of title.
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());

        // Deep copy of titleKana.
        unmanagedCopy.realmSet$titleKana(realmSource.realmGet$titleKana());

        // Deep copy of description.
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());

        // Deep copy of isFree.
        unmanagedCopy.realmSet$isFree(realmSource.realmGet$isFree());

        // Deep copy of isNew.
        unmanagedCopy.realmSet$isNew(realmSource.realmGet$isNew());

        // Deep copy of isBrandNew.
        unmanagedCopy.realmSet$isBrandNew(realmSource.realmGet$isBrandNew());

        // Deep copy of isFavorite.
        unmanagedCopy.realmSet$isFavorite(realmSource.realmGet$isFavorite());

        // Deep copy of hasGuest.
        unmanagedCopy.realmSet$hasGuest(realmSource.realmGet$hasGuest());

        // Deep copy of hasEvent.
        unmanagedCopy.realmSet$hasEvent(realmSource.realmGet$hasEvent());

        // Deep copy of email.
        unmanagedCopy.realmSet$email(realmSource.realmGet$email());

        // Deep copy of directoryName.
        unmanagedCopy.realmSet$directoryName(realmSource.realmGet$directoryName());

        // Deep copy of isDisplay.
        unmanagedCopy.realmSet$isDisplay(realmSource.realmGet$isDisplay());

        // Deep copy of displayOrder.
        unmanagedCopy.realmSet$displayOrder(realmSource.realmGet$displayOrder());

        // Deep copy of sponsorName.
        unmanagedCopy.realmSet$sponsorName(realmSource.realmGet$sponsorName());

        // Deep copy of copyright.
        unmanagedCopy.realmSet$copyright(realmSource.realmGet$copyright());

        // Deep copy of mediaCategory.
        unmanagedCopy.realmSet$mediaCategory(realmSource.realmGet$mediaCategory());

        // Deep copy of programImage.
        unmanagedCopy.realmSet$programImage(ProgramImageRealmProxy.a(realmSource.realmGet$programImage(), currentDepth + 1, maxDepth, cache));

        // Deep copy of programDelivery.
        unmanagedCopy.realmSet$programDelivery(DeliveryRealmProxy.a(realmSource.realmGet$programDelivery(), currentDepth + 1, maxDepth, cache));

        // Deep copy of episodes.
        if (currentDepth == maxDepth) {
            // At maxDepth the lists are set to null, not to empty lists, so a copy made with
            // maxDepth 0 has null episodes, stickyEpisodes and performers.
            unmanagedCopy.realmSet$episodes(null);
        } else {
            RealmList<Episode> managedepisodesList = realmSource.realmGet$episodes();
            RealmList<Episode> unmanagedepisodesList = new RealmList<Episode>();
            // The empty list is attached before it is filled, so if recursion below reaches this
            // object again through the cache, the copy already refers to it.
            unmanagedCopy.realmSet$episodes(unmanagedepisodesList);
            int nextDepth = currentDepth + 1;
            int size = managedepisodesList.size();
            for (int i = 0; i < size; i++) {
                // Each item is copied at nextDepth; with maxDepth 2 and currentDepth 1, items are
                // copied at depth 2, the last level allowed.
                Episode item = EpisodeRealmProxy.a(managedepisodesList.b(i), nextDepth, maxDepth, cache);
                unmanagedepisodesList.a(item);
            }
        }

        // Deep copy of stickyEpisodes.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$stickyEpisodes(null);
        } else {
            // Same attach-then-fill order for stickyEpisodes, sharing the cache, so an Episode
            // also present in episodes becomes the same unmanaged instance.
            RealmList<Episode> managedstickyEpisodesList = realmSource.realmGet$stickyEpisodes();
            RealmList<Episode> unmanagedstickyEpisodesList = new RealmList<Episode>();
            unmanagedCopy.realmSet$stickyEpisodes(unmanagedstickyEpisodesList);
            int nextDepth = currentDepth + 1;
            int size = managedstickyEpisodesList.size();
            for (int i = 0; i < size; i++) {
                Episode item = EpisodeRealmProxy.a(managedstickyEpisodesList.b(i), nextDepth, maxDepth, cache);
                unmanagedstickyEpisodesList.a(item);
            }
        }

        // Deep copy of performers.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$performers(null);
        } else {
            // Same pattern for performers, copied through PerformerRealmProxy at nextDepth.
            RealmList<Performer> managedperformersList = realmSource.realmGet$performers();
            RealmList<Performer> unmanagedperformersList = new RealmList<Performer>();
            unmanagedCopy.realmSet$performers(unmanagedperformersList);
            int nextDepth = currentDepth + 1;
            int size = managedperformersList.size();
            for (int i = 0; i < size; i++) {
                Performer item = PerformerRealmProxy.a(managedperformersList.b(i), nextDepth, maxDepth, cache);
                unmanagedperformersList.a(item);
            }
        }

        // Returns the same instance that is stored in the cache.
        return unmanagedObject;
    }

    /**
     * Overwrites every field except realmKey of the managed realmObject with the values of
     * newObject, then returns realmObject. Links go through the cache or the target proxy with
     * update forced to true, and each list is cleared first, then refilled from the source.
     */
    static Program a(Realm realm, Program realmObject, Program newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ProgramRealmProxyInterface realmObjectTarget = (ProgramRealmProxyInterface) realmObject;
        ProgramRealmProxyInterface realmObjectSource = (ProgramRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$titleKana(realmObjectSource.realmGet$titleKana());
        realmObjectTarget.realmSet$description(realmObjectSource.realmGet$description());
        realmObjectTarget.realmSet$isFree(realmObjectSource.realmGet$isFree());
        realmObjectTarget.realmSet$isNew(realmObjectSource.realmGet$isNew());
        realmObjectTarget.realmSet$isBrandNew(realmObjectSource.realmGet$isBrandNew());
        realmObjectTarget.realmSet$isFavorite(realmObjectSource.realmGet$isFavorite());
        realmObjectTarget.realmSet$hasGuest(realmObjectSource.realmGet$hasGuest());
        realmObjectTarget.realmSet$hasEvent(realmObjectSource.realmGet$hasEvent());
        realmObjectTarget.realmSet$email(realmObjectSource.realmGet$email());
        realmObjectTarget.realmSet$directoryName(realmObjectSource.realmGet$directoryName());
        realmObjectTarget.realmSet$isDisplay(realmObjectSource.realmGet$isDisplay());
        realmObjectTarget.realmSet$displayOrder(realmObjectSource.realmGet$displayOrder());
        realmObjectTarget.realmSet$sponsorName(realmObjectSource.realmGet$sponsorName());
        realmObjectTarget.realmSet$copyright(realmObjectSource.realmGet$copyright());
        realmObjectTarget.realmSet$mediaCategory(realmObjectSource.realmGet$mediaCategory());
        // A null source link clears the target link, so a field set to null on newObject is also
        // null after the update.
        ProgramImage programImageObj = realmObjectSource.realmGet$programImage();
        if (programImageObj != null) {
            ProgramImage cacheprogramImage = (ProgramImage) cache.get(programImageObj);
            if (cacheprogramImage != null) {
                realmObjectTarget.realmSet$programImage(cacheprogramImage);
            } else {
                realmObjectTarget.realmSet$programImage(ProgramImageRealmProxy.a(realm, programImageObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$programImage(null);
        }
        Delivery programDeliveryObj = realmObjectSource.realmGet$programDelivery();
        if (programDeliveryObj != null) {
            Delivery cacheprogramDelivery = (Delivery) cache.get(programDeliveryObj);
            if (cacheprogramDelivery != null) {
                realmObjectTarget.realmSet$programDelivery(cacheprogramDelivery);
            } else {
                realmObjectTarget.realmSet$programDelivery(DeliveryRealmProxy.a(realm, programDeliveryObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$programDelivery(null);
        }
        RealmList<Episode> episodesList = realmObjectSource.realmGet$episodes();
        RealmList<Episode> episodesRealmList = realmObjectTarget.realmGet$episodes();
        // Cleared before the null check, so a null source list leaves the target list empty rather
        // than unchanged.
        episodesRealmList.clear();
        if (episodesList != null) {
            for (int i = 0; i < episodesList.size(); i++) {
                Episode episodesItem = episodesList.b(i);
                Episode cacheepisodes = (Episode) cache.get(episodesItem);
                if (cacheepisodes != null) {
                    episodesRealmList.a(cacheepisodes);
                } else {
                    episodesRealmList.a(EpisodeRealmProxy.a(realm, episodesItem, true, cache));
                }
            }
        }
        RealmList<Episode> stickyEpisodesList = realmObjectSource.realmGet$stickyEpisodes();
        RealmList<Episode> stickyEpisodesRealmList = realmObjectTarget.realmGet$stickyEpisodes();
        // Same clear-then-fill rule for stickyEpisodes, with nested Episodes copied with update
        // true.
        stickyEpisodesRealmList.clear();
        if (stickyEpisodesList != null) {
            for (int i = 0; i < stickyEpisodesList.size(); i++) {
                Episode stickyEpisodesItem = stickyEpisodesList.b(i);
                Episode cachestickyEpisodes = (Episode) cache.get(stickyEpisodesItem);
                if (cachestickyEpisodes != null) {
                    stickyEpisodesRealmList.a(cachestickyEpisodes);
                } else {
                    stickyEpisodesRealmList.a(EpisodeRealmProxy.a(realm, stickyEpisodesItem, true, cache));
                }
            }
        }
        RealmList<Performer> performersList = realmObjectSource.realmGet$performers();
        RealmList<Performer> performersRealmList = realmObjectTarget.realmGet$performers();
        // Same clear-then-fill rule for performers.
        performersRealmList.clear();
        if (performersList != null) {
            for (int i = 0; i < performersList.size(); i++) {
                Performer performersItem = performersList.b(i);
                Performer cacheperformers = (Performer) cache.get(performersItem);
                if (cacheperformers != null) {
                    performersRealmList.a(cacheperformers);
                } else {
                    performersRealmList.a(PerformerRealmProxy.a(realm, performersItem, true, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid(this) is false, so no column is read in
     * that case. Otherwise each field is written as {name:value}, links as their class name or
     * null, and lists by their size, for example {episodes:RealmList<Episode>[3]}.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Program = [");
        stringBuilder.append("{realmKey:");
        // Each nullable field is read twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$realmKey() != null ? realmGet$realmKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleKana:");
        stringBuilder.append(realmGet$titleKana() != null ? realmGet$titleKana() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFree:");
        stringBuilder.append(realmGet$isFree() != null ? realmGet$isFree() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNew:");
        stringBuilder.append(realmGet$isNew() != null ? realmGet$isNew() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBrandNew:");
        stringBuilder.append(realmGet$isBrandNew() != null ? realmGet$isBrandNew() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorite:");
        stringBuilder.append(realmGet$isFavorite() != null ? realmGet$isFavorite() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasGuest:");
        stringBuilder.append(realmGet$hasGuest() != null ? realmGet$hasGuest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasEvent:");
        stringBuilder.append(realmGet$hasEvent() != null ? realmGet$hasEvent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{directoryName:");
        stringBuilder.append(realmGet$directoryName() != null ? realmGet$directoryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDisplay:");
        stringBuilder.append(realmGet$isDisplay() != null ? realmGet$isDisplay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayOrder:");
        stringBuilder.append(realmGet$displayOrder() != null ? realmGet$displayOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsorName:");
        stringBuilder.append(realmGet$sponsorName() != null ? realmGet$sponsorName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{copyright:");
        stringBuilder.append(realmGet$copyright() != null ? realmGet$copyright() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaCategory:");
        stringBuilder.append(realmGet$mediaCategory() != null ? realmGet$mediaCategory() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{programImage:");
        stringBuilder.append(realmGet$programImage() != null ? "ProgramImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{programDelivery:");
        stringBuilder.append(realmGet$programDelivery() != null ? "Delivery" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{episodes:");
        // Lists print only their size; realmGet$episodes() fills the c cache as a side effect if
        // it was still empty.
        stringBuilder.append("RealmList<Episode>[").append(realmGet$episodes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stickyEpisodes:");
        stringBuilder.append("RealmList<Episode>[").append(realmGet$stickyEpisodes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{performers:");
        stringBuilder.append("RealmList<Performer>[").append(realmGet$performers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives code outside this class the proxy state b; it is returned as it is, still null if
     * nothing has bound it yet.
     */
    @Override
    public ProxyState<?> f() {
        return b;
    }

    /**
     * Combines the values the code calls realmName, tableName and rowIndex with the usual 17 and
     * 31 multipliers, matching the three values that equals compares. Example: rowIndex 5
     * contributes (int)(5 ^ 0) = 5; for larger indices the high 32 bits are folded into the low
     * ones.
     */
    @Override
    public int hashCode() {
        String realmName = b.a().f();
        String tableName = b.b().b().j();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and agree on the b.a().f() string, the
     * table name and the row position. For either string, two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProgramRealmProxy aProgram = (ProgramRealmProxy)o;

        String path = b.a().f();
        String otherPath = aProgram.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aProgram.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row positions are compared with != as primitive longs.
        if (b.b().c() != aProgram.b.b().c()) return false;

        return true;
    }

}
