/*
 * Backs the Episode model with a stored row: the getters read, and all setters except the id one
 * write, the thirteen columns through proxyState, using column indices held in an
 * EpisodeColumnInfo. Static helpers describe and check the storage layout: createRealmObjectSchema
 * and createTable build the Episode schema and table, creating the Program ones first because of
 * the program link, and validateTable checks an existing table against the expected thirteen
 * fields and returns the resolved indices. copyOrUpdate, copy and update move an Episode into a
 * Realm, keyed on the id column and sharing an identity cache across the program link, while
 * createDetachedCopy builds unmanaged copies up to a depth limit. Column info and proxy state come
 * from the context object returned by BaseRealm.h.get(), which copyOrUpdate fills before it
 * constructs a proxy.
 */
package io.realm;

import ag.onsen.app.android.model.Episode;
import ag.onsen.app.android.model.Program;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides every realmGet$ and realmSet$ accessor of Episode, so values come from the stored row
 * rather than from the Episode instance itself. Each instance gets its column info and proxy state
 * only through injectObjectContext.
 */
public class EpisodeRealmProxy extends Episode
    implements RealmObjectProxy, EpisodeRealmProxyInterface {

    /**
     * Holds the column index of each of the thirteen Episode fields for one table. The constructor
     * resolves them by name, a(ColumnInfo) overwrites them from another instance, and copyTyped, b
     * and clone all return the same kind of copy, typed as EpisodeColumnInfo.
     */
    static final class EpisodeColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * One column index per field, declared in the same order as fieldNames, the schema and
         * createTable. Every accessor and validateTable look columns up through these longs rather
         * than by name, so a field added to the table also needs a long here and a line in both
         * constructors of this state.
         */
        public long idColumn;
        public long titleColumn;
        public long descriptionColumn;
        public long isFreeColumn;
        public long isCurrentColumn;
        public long tagImageUrlColumn;
        public long mediaTypeColumn;
        public long updatedOnColumn;
        public long programColumn;
        public long onPlaylistColumn;
        public long isBonusColumn;
        public long isPremiumColumn;
        public long isStickyColumn;

        /**
         * Resolves each field name to its column through a(path, table, "Episode", name) and
         * records the same index under the field name in indicesMap. The per-field longs and the
         * map therefore always hold matching values for all thirteen fields.
         */
        EpisodeColumnInfo(String path, Table table) {
            // Sized for the thirteen fields put below; the count is the same 13 that validateTable
            // expects, so the two must change together.
            Map<String, Long> indicesMap = new HashMap<String, Long>(13);
            this.idColumn = a(path, table, "Episode", "id");
            indicesMap.put("id", this.idColumn);
            this.titleColumn = a(path, table, "Episode", "title");
            indicesMap.put("title", this.titleColumn);
            this.descriptionColumn = a(path, table, "Episode", "description");
            indicesMap.put("description", this.descriptionColumn);
            this.isFreeColumn = a(path, table, "Episode", "isFree");
            indicesMap.put("isFree", this.isFreeColumn);
            this.isCurrentColumn = a(path, table, "Episode", "isCurrent");
            indicesMap.put("isCurrent", this.isCurrentColumn);
            this.tagImageUrlColumn = a(path, table, "Episode", "tagImageUrl");
            indicesMap.put("tagImageUrl", this.tagImageUrlColumn);
            this.mediaTypeColumn = a(path, table, "Episode", "mediaType");
            indicesMap.put("mediaType", this.mediaTypeColumn);
            this.updatedOnColumn = a(path, table, "Episode", "updatedOn");
            indicesMap.put("updatedOn", this.updatedOnColumn);
            this.programColumn = a(path, table, "Episode", "program");
            indicesMap.put("program", this.programColumn);
            this.onPlaylistColumn = a(path, table, "Episode", "onPlaylist");
            indicesMap.put("onPlaylist", this.onPlaylistColumn);
            this.isBonusColumn = a(path, table, "Episode", "isBonus");
            indicesMap.put("isBonus", this.isBonusColumn);
            this.isPremiumColumn = a(path, table, "Episode", "isPremium");
            indicesMap.put("isPremium", this.isPremiumColumn);
            this.isStickyColumn = a(path, table, "Episode", "isSticky");
            indicesMap.put("isSticky", this.isStickyColumn);

            // Handed over only after all thirteen entries are in, so the map passed to a covers
            // every field.
            a(indicesMap);
        }

        /**
         * Overwrites every index with the ones held by src, then passes src1.c() to the base a.
         * src must be an EpisodeColumnInfo; any other ColumnInfo makes the cast below throw
         * ClassCastException before any field changes.
         */
        @Override
        public final void a(ColumnInfo src) {
            EpisodeColumnInfo src1 = (EpisodeColumnInfo) src;
            idColumn = src1.idColumn;
            titleColumn = src1.titleColumn;
            descriptionColumn = src1.descriptionColumn;
            isFreeColumn = src1.isFreeColumn;
            isCurrentColumn = src1.isCurrentColumn;
            tagImageUrlColumn = src1.tagImageUrlColumn;
            mediaTypeColumn = src1.mediaTypeColumn;
            updatedOnColumn = src1.updatedOnColumn;
            programColumn = src1.programColumn;
            onPlaylistColumn = src1.onPlaylistColumn;
            isBonusColumn = src1.isBonusColumn;
            isPremiumColumn = src1.isPremiumColumn;
            isStickyColumn = src1.isStickyColumn;

            // The base-class state is taken from the same src1 as the thirteen longs above, so
            // both parts of this object come from one source.
            a(src1.c());
        }

        /**
         * Typed wrapper over the base copy, shared by b and clone so all three return the same
         * kind of object.
         */
        public final EpisodeColumnInfo copyTyped() {
            // Calls super.b() rather than b(): the override of b below delegates back to this
            // method, so calling b() here would recurse without end. The cast succeeds only if the
            // base copy is an EpisodeColumnInfo.
            return (EpisodeColumnInfo) super.b();
        }

        /**
         * Routes the base copy method through copyTyped, so code holding a plain ColumnInfo still
         * gets an EpisodeColumnInfo back.
         */
        @Override
        public ColumnInfo b() {
            return copyTyped();
        }

        /**
         * The body itself never throws CloneNotSupportedException; it returns the same typed copy
         * as b.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyTyped();
        }
    }

    /**
     * Set only by injectObjectContext from the context's c(); every getter and setter reads its
     * column index from here.
     */
    private EpisodeColumnInfo columnInfo;
    /**
     * Link from this instance to its Realm and row. It is null until injectObjectContext runs,
     * which is why each accessor checks it before use.
     */
    private ProxyState<Episode> proxyState;
    /**
     * Names of the thirteen persisted fields, in the same order as the columns created by
     * createTable; built once in the static block below.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesBuilder = new ArrayList<String>();
        fieldNamesBuilder.add("id");
        fieldNamesBuilder.add("title");
        fieldNamesBuilder.add("description");
        fieldNamesBuilder.add("isFree");
        fieldNamesBuilder.add("isCurrent");
        fieldNamesBuilder.add("tagImageUrl");
        fieldNamesBuilder.add("mediaType");
        fieldNamesBuilder.add("updatedOn");
        fieldNamesBuilder.add("program");
        fieldNamesBuilder.add("onPlaylist");
        fieldNamesBuilder.add("isBonus");
        fieldNamesBuilder.add("isPremium");
        fieldNamesBuilder.add("isSticky");
        // Wrapped in Collections.unmodifiableList, so any add or remove on fieldNames throws
        // UnsupportedOperationException.
        fieldNames = Collections.unmodifiableList(fieldNamesBuilder);
    }

    /**
     * Package-private, so it can only be called from io.realm, as copyOrUpdate does right after it
     * fills the object context.
     */
    EpisodeRealmProxy() {
        // Injects only when proxyState is still null; if an accessor already ran earlier, for
        // example from the Episode constructor, the state it injected is kept instead of being
        // replaced.
        if (proxyState == null) {
            injectObjectContext();
        }
        // Runs on every construction after injection, so proxyState is always populated when l()
        // is called.
        proxyState.l();
    }

    /**
     * Copies the current context into this instance: the column info comes from c(), and a(), b(),
     * d() and e() are handed to proxyState in that order. It must run while the context still
     * holds the values meant for this object.
     */
    private void injectObjectContext() {
        // Reads whatever BaseRealm.h currently holds. copyOrUpdate sets this context with
        // objectContext.a(...) just before new EpisodeRealmProxy() and calls f() on it afterwards,
        // so the proxy picks up the values set for that row.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (EpisodeColumnInfo) context.c();
        // The state is typed on Episode.class and owned by this proxy.
        this.proxyState = new ProxyState<Episode>(Episode.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Returns null when proxyState.b().b(idColumn) is true; otherwise the long from f(idColumn) is
     * autoboxed into a Long.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            injectObjectContext();
        }
        // proxyState.a().e() runs before the row is read in every getter, and before every write
        // in the non-k() branch of each setter.
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.idColumn)) {
            return null;
        }
        return proxyState.b().f(columnInfo.idColumn);
    }

    /**
     * Never writes the id. In the proxyState.k() branch the value is ignored; otherwise a
     * RealmException is thrown. The id that reaches a row is the one passed when the row is
     * created, as in copy.
     */
    @Override
    public void realmSet$id(Long value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Primary Key
        if (!proxyState.k()) {
            // The same e() call the getters make runs here before the exception is thrown.
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
        // This is a primary key and we don't allow updating those.
        return;
    }

    /**
     * Returns k(titleColumn) cast to String, with no separate null test, unlike the Boolean and
     * Date getters which check b(column) first.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.titleColumn);
    }

    /**
     * Two write paths. When proxyState.k() is true, the value is written through the table from
     * row.b() at row index row.c() with a trailing true, but only if proxyState.c() is also true.
     * Otherwise proxyState.a().e() runs and the value is written on the row itself. Null is
     * accepted on both paths through separate overloads.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        // Example: k() true and c() false returns at once and leaves the column untouched; k()
        // true and c() true writes through the table; k() false takes the else branch.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                // Null goes through the three-argument overload, so it never reaches the overload
                // that takes a value.
                row.b().a(columnInfo.titleColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.titleColumn, row.c(), value, true);
            }
        } else {
            // Non-k() path: a null value goes to c(column) and any other value to a(column, value)
            // on the row.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.titleColumn);
            } else {
                proxyState.b().a(columnInfo.titleColumn, value);
            }
        }
    }

    /**
     * Same pattern as the title getter, reading descriptionColumn through k.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.descriptionColumn);
    }

    /**
     * Same two branches as realmSet$title, targeting descriptionColumn.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.descriptionColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.descriptionColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.descriptionColumn);
            } else {
                proxyState.b().a(columnInfo.descriptionColumn, value);
            }
        }
    }

    /**
     * A true b(isFreeColumn) maps to null; otherwise g's result is cast to boolean and autoboxed,
     * so callers see null, TRUE or FALSE.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isFree() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        // Tested before g is called, so the null case never reaches the boolean cast below.
        if (proxyState.b().b(columnInfo.isFreeColumn)) {
            return null;
        }
        return (boolean) proxyState.b().g(columnInfo.isFreeColumn);
    }

    /**
     * Same two paths as realmSet$title. A null Boolean is sent to the null-writing overload, so it
     * is never passed where a value is expected.
     */
    @Override
    public void realmSet$isFree(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.isFreeColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.isFreeColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isFreeColumn);
            } else {
                proxyState.b().a(columnInfo.isFreeColumn, value);
            }
        }
    }

    /**
     * Same null mapping as realmGet$isFree, for isCurrentColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isCurrent() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.isCurrentColumn)) {
            return null;
        }
        return (boolean) proxyState.b().g(columnInfo.isCurrentColumn);
    }

    /**
     * Same two write paths as realmSet$isFree, for isCurrentColumn.
     */
    @Override
    public void realmSet$isCurrent(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.isCurrentColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.isCurrentColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isCurrentColumn);
            } else {
                proxyState.b().a(columnInfo.isCurrentColumn, value);
            }
        }
    }

    /**
     * Same pattern as the title getter, reading tagImageUrlColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$tagImageUrl() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.tagImageUrlColumn);
    }

    /**
     * Same two branches as realmSet$title, targeting tagImageUrlColumn.
     */
    @Override
    public void realmSet$tagImageUrl(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.tagImageUrlColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.tagImageUrlColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.tagImageUrlColumn);
            } else {
                proxyState.b().a(columnInfo.tagImageUrlColumn, value);
            }
        }
    }

    /**
     * Same pattern as the title getter, reading mediaTypeColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$mediaType() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.mediaTypeColumn);
    }

    /**
     * Same two branches as realmSet$title, targeting mediaTypeColumn.
     */
    @Override
    public void realmSet$mediaType(String value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.mediaTypeColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.mediaTypeColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.mediaTypeColumn);
            } else {
                proxyState.b().a(columnInfo.mediaTypeColumn, value);
            }
        }
    }

    /**
     * Date getter: null when b(updatedOnColumn) is true, otherwise j(updatedOnColumn) cast to
     * java.util.Date.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$updatedOn() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.updatedOnColumn)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.updatedOnColumn);
    }

    /**
     * Same two paths as realmSet$title, with a Date value and its null handled by the separate
     * overloads.
     */
    @Override
    public void realmSet$updatedOn(Date value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.updatedOnColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.updatedOnColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.updatedOnColumn);
            } else {
                proxyState.b().a(columnInfo.updatedOnColumn, value);
            }
        }
    }

    /**
     * Link getter. The emptiness test uses a(programColumn), not the b used by the scalar getters,
     * and a non-empty link becomes a Program through proxyState.a().a(Program.class,
     * m(programColumn), false, an empty list).
     */
    @Override
    @SuppressWarnings("cast")
    public Program realmGet$program() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.programColumn)) {
            return null;
        }
        return (Program) proxyState.a().a(Program.class, proxyState.b().m(columnInfo.programColumn), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with stricter rules than the scalar ones: a non-null target must pass
     * RealmObject.isValid and belong to the very same Realm instance, compared by reference, or
     * IllegalArgumentException is thrown. Null clears the link on both paths.
     */
    @Override
    public void realmSet$program(Program value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            // In the k() branch, when proxyState.d() contains "program", the write is skipped
            // entirely, before any conversion of value.
            if (proxyState.d().contains("program"))
                return;
            // Only the k() branch accepts an unmanaged Program: it is copied in through Realm.a
            // first, and the managed result is what gets linked. The else branch rejects unmanaged
            // values instead.
            if (value != null && !RealmObject.isManaged(value)) value = ((Realm) proxyState.a()).a((Program) value);
            final Row row = proxyState.b();
            if (value == null) {
                // Null clears the link with o(programColumn) instead of pointing it at a row.
                row.o(columnInfo.programColumn);
            } else {
                // Runs after the conversion above, so a Program that was just copied in must also
                // pass this check.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // Reference comparison: a Program from a different Realm instance fails here even
                // if both instances open the same file.
                if (((RealmObjectProxy) value).f().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Stores the target's row index, read through f().b().c() on its proxy, in
                // programColumn of this row.
                row.b().b(columnInfo.programColumn, row.c(), ((RealmObjectProxy) value).f().b().c(), true);
            }
        } else {
            // Outside the k() branch, e() runs first and unmanaged targets throw rather than being
            // copied.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.programColumn);
            } else {
                // The managed and valid checks throw the same message, so the message alone does
                // not tell which one failed.
                if (!RealmObject.isManaged(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).f().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Same link write as the k() branch, but on the row directly.
                proxyState.b().b(columnInfo.programColumn, ((RealmObjectProxy) value).f().b().c());
            }
        }
    }

    /**
     * Same null mapping as realmGet$isFree, for onPlaylistColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$onPlaylist() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.onPlaylistColumn)) {
            return null;
        }
        return (boolean) proxyState.b().g(columnInfo.onPlaylistColumn);
    }

    /**
     * Same two write paths as realmSet$isFree, for onPlaylistColumn.
     */
    @Override
    public void realmSet$onPlaylist(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.onPlaylistColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.onPlaylistColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.onPlaylistColumn);
            } else {
                proxyState.b().a(columnInfo.onPlaylistColumn, value);
            }
        }
    }

    /**
     * Same null mapping as realmGet$isFree, for isBonusColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isBonus() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.isBonusColumn)) {
            return null;
        }
        return (boolean) proxyState.b().g(columnInfo.isBonusColumn);
    }

    /**
     * Same two write paths as realmSet$isFree, for isBonusColumn.
     */
    @Override
    public void realmSet$isBonus(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.isBonusColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.isBonusColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isBonusColumn);
            } else {
                proxyState.b().a(columnInfo.isBonusColumn, value);
            }
        }
    }

    /**
     * Same null mapping as realmGet$isFree, for isPremiumColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isPremium() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.isPremiumColumn)) {
            return null;
        }
        return (boolean) proxyState.b().g(columnInfo.isPremiumColumn);
    }

    /**
     * Same two write paths as realmSet$isFree, for isPremiumColumn.
     */
    @Override
    public void realmSet$isPremium(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.isPremiumColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.isPremiumColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isPremiumColumn);
            } else {
                proxyState.b().a(columnInfo.isPremiumColumn, value);
            }
        }
    }

    /**
     * Same null mapping as realmGet$isFree, for isStickyColumn.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$isSticky() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.isStickyColumn)) {
            return null;
        }
        return (boolean) proxyState.b().g(columnInfo.isStickyColumn);
    }

    /**
     * Same two write paths as realmSet$isFree, for isStickyColumn.
     */
    @Override
    public void realmSet$isSticky(Boolean value) {
        if (proxyState == null) {
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.isStickyColumn, row.c(), true);
            } else {
                row.b().a(columnInfo.isStickyColumn, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.isStickyColumn);
            } else {
                proxyState.b().a(columnInfo.isStickyColumn, value);
            }
        }
    }

    /**
     * Builds the Episode object schema once. When realmSchema.c("Episode") already holds, the
     * existing schema from a("Episode") is returned unchanged, so a second call adds no
     * properties.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Episode")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Episode");
            // id is the only property built with true in the second and third flag positions;
            // every other scalar property passes false, false, false.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("title", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("description", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("isFree", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isCurrent", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("tagImageUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("mediaType", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("updatedOn", RealmFieldType.DATE, false, false, false));
            // The Program schema must exist before the link property below, because
            // realmSchema.a("Program") is passed into its Property.
            if (!realmSchema.c("Program")) {
                ProgramRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("program", RealmFieldType.OBJECT, realmSchema.a("Program")));
            realmObjectSchema.a(new Property("onPlaylist", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isBonus", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isPremium", RealmFieldType.BOOLEAN, false, false, false));
            realmObjectSchema.a(new Property("isSticky", RealmFieldType.BOOLEAN, false, false, false));
            return realmObjectSchema;
        }
        // Existing schema path: nothing is checked or added here.
        return realmSchema.a("Episode");
    }

    /**
     * Creates class_Episode with the thirteen columns in the same order as fieldNames, or returns
     * the existing table unchanged when sharedRealm.a("class_Episode") already holds.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Episode")) {
            Table table = sharedRealm.b("class_Episode");
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.STRING, "title", true);
            table.a(RealmFieldType.STRING, "description", true);
            table.a(RealmFieldType.BOOLEAN, "isFree", true);
            table.a(RealmFieldType.BOOLEAN, "isCurrent", true);
            table.a(RealmFieldType.STRING, "tagImageUrl", true);
            table.a(RealmFieldType.STRING, "mediaType", true);
            table.a(RealmFieldType.DATE, "updatedOn", true);
            // As with the schema, class_Program is created first so that
            // sharedRealm.b("class_Program") can be handed to the link column.
            if (!sharedRealm.a("class_Program")) {
                ProgramRealmProxy.createTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "program", sharedRealm.b("class_Program"));
            table.a(RealmFieldType.BOOLEAN, "onPlaylist", true);
            table.a(RealmFieldType.BOOLEAN, "isBonus", true);
            table.a(RealmFieldType.BOOLEAN, "isPremium", true);
            table.a(RealmFieldType.BOOLEAN, "isSticky", true);
            // Runs only after every column exists: table.j receives the index that table.a finds
            // for "id", and table.b is then called with the name "id".
            table.j(table.a("id"));
            table.b("id");
            return table;
        }
        // Existing table path: no columns are added or checked; validateTable does the checking.
        return sharedRealm.b("class_Episode");
    }

    /**
     * Checks an existing class_Episode table against the expected layout and returns its resolved
     * column indices. Every mismatch throws RealmMigrationNeededException built with
     * sharedRealm.i(), and checks run field by field in column order, so the first failing one
     * decides the message.
     */
    public static EpisodeColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Episode")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Episode' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Episode");
        // Number of columns actually in the table, compared with the thirteen fields expected.
        final long columnCount = table.c();
        // Worked cases: 12 columns always throws; 14 columns logs through RealmLog.b and carries
        // on when allowExtraColumns is true, and throws otherwise; exactly 13 skips this block.
        if (columnCount != 13) {
            if (columnCount < 13) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 13 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 13 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 13 but was " + columnCount);
            }
        }
        // Maps each column name to its type so the checks below can test presence and type by
        // name, independent of where a column sits.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the presence checks, because the per-field checks on nullability and the
        // program link read indices from it.
        final EpisodeColumnInfo columnInfo = new EpisodeColumnInfo(sharedRealm.i(), table);

        // id gets two checks beyond the common presence, type and table.b trio: table.e() must
        // equal the index of "id", and table.l must hold for that index.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        if (!table.b(columnInfo.idColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.l(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each remaining scalar field gets the same three checks in this order: present in
        // columnTypes, expected type, then table.b on its column index.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.b(columnInfo.titleColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.b(columnInfo.descriptionColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFree")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isFree' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFree") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isFree' in existing Realm file.");
        }
        if (!table.b(columnInfo.isFreeColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isFree' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isFree' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isCurrent")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isCurrent' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isCurrent") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isCurrent' in existing Realm file.");
        }
        if (!table.b(columnInfo.isCurrentColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isCurrent' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isCurrent' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tagImageUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'tagImageUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tagImageUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'tagImageUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.tagImageUrlColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'tagImageUrl' is required. Either set @Required to field 'tagImageUrl' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mediaType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'mediaType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mediaType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'mediaType' in existing Realm file.");
        }
        if (!table.b(columnInfo.mediaTypeColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'mediaType' is required. Either set @Required to field 'mediaType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updatedOn")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'updatedOn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updatedOn") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'updatedOn' in existing Realm file.");
        }
        if (!table.b(columnInfo.updatedOnColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'updatedOn' is required. Either set @Required to field 'updatedOn' or migrate using RealmObjectSchema.setNullable().");
        }
        // program is checked differently from the scalars: its type must be OBJECT, class_Program
        // must exist, and the link target from table.f(programColumn) must satisfy
        // a(programTable).
        if (!columnTypes.containsKey("program")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'program' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("program") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Program' for field 'program'");
        }
        if (!sharedRealm.a("class_Program")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Program' for field 'program'");
        }
        Table programTable = sharedRealm.b("class_Program");
        if (!table.f(columnInfo.programColumn).a(programTable)) {
            // The message reads j() from both the link target and programTable.
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'program': '" + table.f(columnInfo.programColumn).j() + "' expected - was '" + programTable.j() + "'");
        }
        if (!columnTypes.containsKey("onPlaylist")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'onPlaylist' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("onPlaylist") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'onPlaylist' in existing Realm file.");
        }
        if (!table.b(columnInfo.onPlaylistColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'onPlaylist' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'onPlaylist' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isBonus")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isBonus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isBonus") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isBonus' in existing Realm file.");
        }
        if (!table.b(columnInfo.isBonusColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isBonus' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isBonus' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isPremium")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isPremium' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isPremium") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isPremium' in existing Realm file.");
        }
        if (!table.b(columnInfo.isPremiumColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isPremium' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isPremium' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isSticky")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isSticky' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isSticky") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Boolean' for field 'isSticky' in existing Realm file.");
        }
        if (!table.b(columnInfo.isStickyColumn)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isSticky' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'isSticky' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every one of the thirteen fields has passed its checks.
        return columnInfo;
    }

    /**
     * Same literal name used by createTable and validateTable.
     */
    public static String getTableName() {
        return "class_Episode";
    }

    /**
     * Returns the managed Episode for object. Outcomes in order: a proxy whose realm field c
     * differs from realm.c throws; a proxy whose realm f() equals realm.f() is returned as is; a
     * cached entry is returned next; otherwise update or copy runs, depending on whether a row
     * with the same id is found.
     */
    public static Episode copyOrUpdate(Realm realm, Episode object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).f().a() != null && ((RealmObjectProxy) object).f().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Already managed by this Realm
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).f().a() != null && ((RealmObjectProxy) object).f().a().f().equals(realm.f())) {
            // Matched by f() equality rather than by instance, so a proxy from a different Realm
            // instance with equal f() is also returned unchanged.
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // cache maps source objects to their managed counterparts for the whole run, so an object
        // reached twice yields the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Episode) cachedRealmObject;
        }
        EpisodeRealmProxy realmObject = null;
        // Starts from update and is turned off when no row has the id, which sends the object to
        // copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(Episode.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            // The id is read through the accessor interface, so this works for both plain Episodes
            // and proxies.
            Number value = ((EpisodeRealmProxyInterface) object).realmGet$id();
            // A null id is looked up with n(pk) and a non-null one with b(pk, long); a result of
            // -1 from either is treated as not found.
            if (value == null) {
                rowIndex = table.n(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Filled before the constructor because injectObjectContext reads this same
                    // context object through BaseRealm.h.get().
                    objectContext.a(realm, table.g(rowIndex), realm.f.a(Episode.class), false, Collections.<String> emptyList());
                    realmObject = new EpisodeRealmProxy();
                    // Cached before update runs, so a path back to object through the program link
                    // resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // In finally, so f() is called on the context even when the constructor
                    // throws.
                    objectContext.f();
                }
            }
        }

        // Existing row: fields are overwritten in place; otherwise copy creates a new row.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with newObject's id and copies every other field into it; the id goes into
     * the create call because realmSet$id never writes.
     */
    public static Episode copy(Realm realm, Episode newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Same cache test as in copyOrUpdate, since copy can also be reached directly.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Episode) cachedRealmObject;
        }

        // The new row is created with realmGet$id() of newObject; the empty list and false are
        // passed through unchanged.
        Episode realmObject = (Episode) realm.a(Episode.class, ((EpisodeRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Registered before any field is copied, so if copying the program link reaches newObject
        // again through cache, it gets this object instead of creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((EpisodeRealmProxyInterface) realmObject).realmSet$title(((EpisodeRealmProxyInterface) newObject).realmGet$title());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$description(((EpisodeRealmProxyInterface) newObject).realmGet$description());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isFree(((EpisodeRealmProxyInterface) newObject).realmGet$isFree());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isCurrent(((EpisodeRealmProxyInterface) newObject).realmGet$isCurrent());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$tagImageUrl(((EpisodeRealmProxyInterface) newObject).realmGet$tagImageUrl());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$mediaType(((EpisodeRealmProxyInterface) newObject).realmGet$mediaType());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$updatedOn(((EpisodeRealmProxyInterface) newObject).realmGet$updatedOn());

        // Program link: a cached managed Program is reused; otherwise
        // ProgramRealmProxy.copyOrUpdate copies or updates it with the same update flag. A null
        // program clears the link.
        Program programObj = ((EpisodeRealmProxyInterface) newObject).realmGet$program();
        if (programObj != null) {
            Program cacheprogram = (Program) cache.get(programObj);
            if (cacheprogram != null) {
                ((EpisodeRealmProxyInterface) realmObject).realmSet$program(cacheprogram);
            } else {
                ((EpisodeRealmProxyInterface) realmObject).realmSet$program(ProgramRealmProxy.copyOrUpdate(realm, programObj, update, cache));
            }
        } else {
            ((EpisodeRealmProxyInterface) realmObject).realmSet$program(null);
        }
        ((EpisodeRealmProxyInterface) realmObject).realmSet$onPlaylist(((EpisodeRealmProxyInterface) newObject).realmGet$onPlaylist());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isBonus(((EpisodeRealmProxyInterface) newObject).realmGet$isBonus());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isPremium(((EpisodeRealmProxyInterface) newObject).realmGet$isPremium());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isSticky(((EpisodeRealmProxyInterface) newObject).realmGet$isSticky());
        // Returned value is the managed object, not newObject.
        return realmObject;
    }

    /**
     * Overwrites every field except id on an existing managed row. Unlike copy, an uncached
     * Program always goes through copyOrUpdate with update set to true.
     */
    static Episode update(Realm realm, Episode realmObject, Episode newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((EpisodeRealmProxyInterface) realmObject).realmSet$title(((EpisodeRealmProxyInterface) newObject).realmGet$title());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$description(((EpisodeRealmProxyInterface) newObject).realmGet$description());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isFree(((EpisodeRealmProxyInterface) newObject).realmGet$isFree());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isCurrent(((EpisodeRealmProxyInterface) newObject).realmGet$isCurrent());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$tagImageUrl(((EpisodeRealmProxyInterface) newObject).realmGet$tagImageUrl());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$mediaType(((EpisodeRealmProxyInterface) newObject).realmGet$mediaType());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$updatedOn(((EpisodeRealmProxyInterface) newObject).realmGet$updatedOn());
        // Same cache-first lookup for the link as in copy.
        Program programObj = ((EpisodeRealmProxyInterface) newObject).realmGet$program();
        if (programObj != null) {
            Program cacheprogram = (Program) cache.get(programObj);
            if (cacheprogram != null) {
                ((EpisodeRealmProxyInterface) realmObject).realmSet$program(cacheprogram);
            } else {
                ((EpisodeRealmProxyInterface) realmObject).realmSet$program(ProgramRealmProxy.copyOrUpdate(realm, programObj, true, cache));
            }
        } else {
            ((EpisodeRealmProxyInterface) realmObject).realmSet$program(null);
        }
        ((EpisodeRealmProxyInterface) realmObject).realmSet$onPlaylist(((EpisodeRealmProxyInterface) newObject).realmGet$onPlaylist());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isBonus(((EpisodeRealmProxyInterface) newObject).realmGet$isBonus());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isPremium(((EpisodeRealmProxyInterface) newObject).realmGet$isPremium());
        ((EpisodeRealmProxyInterface) realmObject).realmSet$isSticky(((EpisodeRealmProxyInterface) newObject).realmGet$isSticky());
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Builds an unmanaged Episode mirroring realmObject, following the program link one level
     * deeper per step. Example: with maxDepth 1, this Episode is copied at depth 0 and its Program
     * is requested at depth 1; any call made at depth 2 returns null.
     */
    public static Episode createDetachedCopy(Episode realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null input also returns null, so an empty program link stays null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Episode unmanagedObject;
        // Example: an object cached at depth 3 and now reached at depth 1 is refilled and its
        // depth set to 1; reached again at depth 2, it is returned as is.
        if (cachedObject != null) {
            // Reuse the cached object, refilling it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Episode) cachedObject.b;
            } else {
                unmanagedObject = (Episode) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // New entries store the current depth with the copy so later visits can compare
            // against it.
            unmanagedObject = new Episode();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$id(((EpisodeRealmProxyInterface) realmObject).realmGet$id());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$title(((EpisodeRealmProxyInterface) realmObject).realmGet$title());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$description(((EpisodeRealmProxyInterface) realmObject).realmGet$description());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$isFree(((EpisodeRealmProxyInterface) realmObject).realmGet$isFree());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$isCurrent(((EpisodeRealmProxyInterface) realmObject).realmGet$isCurrent());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$tagImageUrl(((EpisodeRealmProxyInterface) realmObject).realmGet$tagImageUrl());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$mediaType(((EpisodeRealmProxyInterface) realmObject).realmGet$mediaType());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$updatedOn(((EpisodeRealmProxyInterface) realmObject).realmGet$updatedOn());

        // Deep copy of program
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$program(ProgramRealmProxy.createDetachedCopy(((EpisodeRealmProxyInterface) realmObject).realmGet$program(), currentDepth + 1, maxDepth, cache));
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$onPlaylist(((EpisodeRealmProxyInterface) realmObject).realmGet$onPlaylist());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$isBonus(((EpisodeRealmProxyInterface) realmObject).realmGet$isBonus());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$isPremium(((EpisodeRealmProxyInterface) realmObject).realmGet$isPremium());
        ((EpisodeRealmProxyInterface) unmanagedObject).realmSet$isSticky(((EpisodeRealmProxyInterface) realmObject).realmGet$isSticky());
        // Every field is set, including id, which an unmanaged Episode accepts.
        return unmanagedObject;
    }

    /**
     * Builds one line such as Episode = [{id:5},{title:null},...]. The program field prints the
     * word Program when linked, not its contents, and an invalid object prints Invalid object
     * without calling any getter.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Episode = [");
        stringBuilder.append("{id:");
        // Each non-null field is read twice, once for the test and once for the append.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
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
        stringBuilder.append("{isCurrent:");
        stringBuilder.append(realmGet$isCurrent() != null ? realmGet$isCurrent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tagImageUrl:");
        stringBuilder.append(realmGet$tagImageUrl() != null ? realmGet$tagImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaType:");
        stringBuilder.append(realmGet$mediaType() != null ? realmGet$mediaType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedOn:");
        stringBuilder.append(realmGet$updatedOn() != null ? realmGet$updatedOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{program:");
        // Only a marker is printed here, so toString does not walk into the linked Program.
        stringBuilder.append(realmGet$program() != null ? "Program" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{onPlaylist:");
        stringBuilder.append(realmGet$onPlaylist() != null ? realmGet$onPlaylist() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBonus:");
        stringBuilder.append(realmGet$isBonus() != null ? realmGet$isBonus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPremium:");
        stringBuilder.append(realmGet$isPremium() != null ? realmGet$isPremium() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSticky:");
        stringBuilder.append(realmGet$isSticky() != null ? realmGet$isSticky() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState without the null check the accessors use; the constructor has already
     * injected it. copyOrUpdate and realmSet$program reach other proxies' state through this
     * method.
     */
    @Override
    public ProxyState f() {
        return proxyState;
    }

    /**
     * Hashes the same three values equals compares: proxyState.a().f(), the table name from j(),
     * and the row index from c(), so equal proxies always give equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        // Usual 17 and 31 combination; a null name or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int: row index 0x100000003 gives 3 ^ 1 = 2, while small indices
        // such as 5 give themselves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when f() of their realms, their table names and their row indices all
     * match, even if they are different Java objects.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() equality means a plain Episode never equals an EpisodeRealmProxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        EpisodeRealmProxy aEpisode = (EpisodeRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aEpisode.proxyState.a().f();
        // Null-safe comparison: both null counts as equal, only one null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aEpisode.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same row index in the same table and realm decides equality.
        if (proxyState.b().c() != aEpisode.proxyState.b().c()) return false;

        return true;
    }

}
