/*
 * Maps a Download model object onto the four columns of the "class_Download" table: id,
 * downloadedAt, expiresAt and a link named program to the Program table. Instance accessors read
 * and write the bound row through proxyState, using column positions kept in DownloadColumnInfo.
 * Both fields are filled lazily by init from the context returned by BaseRealm.h.get(), so that
 * context must be filled before a proxy is constructed. Static methods create or check the schema
 * and table, copy plain objects into a Realm (copyOrUpdate, then update or copy), and copy managed
 * objects back out (createDetachedCopy).
 */
package io.realm;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRealmProxy extends ag.onsen.app.android.model.Download
    implements RealmObjectProxy, DownloadRealmProxyInterface {

    /**
     * Holds the column position of each of the four fields, looked up by field name. The same
     * name-to-position pairs are also handed to the inherited a(Map), so this class and the base
     * class both hold the lookup.
     */
    static final class DownloadColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Not final, because a(ColumnInfo) overwrites all four with another instance's values.
         */
        public long idIndex;
        public long downloadedAtIndex;
        public long expiresAtIndex;
        public long programIndex;

        /**
         * Each position comes from the inherited a(path, table, "Download", name) lookup. The map
         * is sized for exactly four entries and is passed on only after all four are filled.
         */
        DownloadColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.idIndex = a(path, table, "Download", "id");
            indicesMap.put("id", this.idIndex);
            this.downloadedAtIndex = a(path, table, "Download", "downloadedAt");
            indicesMap.put("downloadedAt", this.downloadedAtIndex);
            this.expiresAtIndex = a(path, table, "Download", "expiresAt");
            indicesMap.put("expiresAt", this.expiresAtIndex);
            this.programIndex = a(path, table, "Download", "program");
            indicesMap.put("program", this.programIndex);

            a(indicesMap);
        }

        /**
         * The cast throws ClassCastException if src is any other ColumnInfo subclass. The four
         * indices are copied first, and then src1.c() is passed to the inherited a().
         */
        @Override
        public final void a(ColumnInfo src) {
            final DownloadColumnInfo src1 = (DownloadColumnInfo)src;
            this.idIndex = src1.idIndex;
            this.downloadedAtIndex = src1.downloadedAtIndex;
            this.expiresAtIndex = src1.expiresAtIndex;
            this.programIndex = src1.programIndex;

            a(src1.c());
        }

        /**
         * Both b() and clone() go through typedCopy, so they share one copy path and differ only
         * in declared return type.
         */
        @Override
        public ColumnInfo b() {
            return typedCopy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return typedCopy();
        }

        /**
         * Casts the inherited b() result; a ClassCastException follows if that result is not a
         * DownloadColumnInfo.
         */
        public final DownloadColumnInfo typedCopy() {
            return (DownloadColumnInfo) super.b();
        }
    }
    /**
     * Field names in column order. The list is wrapped as unmodifiable, so any attempt to add or
     * remove throws UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        final List<String> tmps = new ArrayList<String>();
        tmps.add("id");
        tmps.add("downloadedAt");
        tmps.add("expiresAt");
        tmps.add("program");
        fieldNames = Collections.unmodifiableList(tmps);
    }

    /**
     * Both fields stay null until init runs, which is why every accessor first checks proxyState
     * for null.
     */
    private DownloadColumnInfo columnInfo;
    private ProxyState proxyState;


    /**
     * These fields have no initializers, so an accessor called by the superclass constructor may
     * already have run init before this body runs. The null check keeps init from running twice in
     * that case.
     */
    DownloadRealmProxy() {
        if (proxyState == null) {
            init();
        }
        proxyState.l();
    }

    /**
     * columnInfo is cast from context.c(), and four more values from the context go to
     * proxyState's a() overloads. A caller must therefore fill the context before `new`, as
     * copyOrUpdate does around its constructor call.
     */
    private void init() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        columnInfo = (DownloadColumnInfo) context.c();
        proxyState = new ProxyState(ag.onsen.app.android.model.Download.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * proxyState.a().e() runs before any read. Null is returned when b(idIndex) reports true;
     * otherwise the f() result is boxed to Long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            init();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.idIndex)) {
            return null;
        }
        return proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * When proxyState.k() is true the value is dropped silently. Otherwise e() runs and a
     * RealmException is always thrown, so this setter can never change the stored id on that path.
     */
    public void realmSet$id(Long value) {
        if (proxyState == null) {
            init();
        }
        if (proxyState.k()) {
            // Primary Key is read only
            return;
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Uses the same null test as realmGet$id, then casts the j() result to Date.
     */
    public java.util.Date realmGet$downloadedAt() {
        if (proxyState == null) {
            init();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.downloadedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.downloadedAtIndex);
    }

    /**
     * Two write paths. When k() is true, the write is skipped if c() is false; otherwise it goes
     * through the row's b() with the row's c() and a trailing true flag. When k() is false, e()
     * runs first, and then c(index) stores null or a(index, value) stores the date.
     */
    public void realmSet$downloadedAt(java.util.Date value) {
        if (proxyState == null) {
            init();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.downloadedAtIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.downloadedAtIndex, row.c(), (java.util.Date) value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.downloadedAtIndex);
            } else {
                proxyState.b().a(columnInfo.downloadedAtIndex, (java.util.Date) value);
            }
        }
    }

    /**
     * Same shape as realmGet$downloadedAt, only with expiresAtIndex.
     */
    public java.util.Date realmGet$expiresAt() {
        if (proxyState == null) {
            init();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.expiresAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.expiresAtIndex);
    }

    /**
     * Mirrors realmSet$downloadedAt step for step, so a change to one setter's pattern should be
     * made in both.
     */
    public void realmSet$expiresAt(java.util.Date value) {
        if (proxyState == null) {
            init();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.expiresAtIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.expiresAtIndex, row.c(), (java.util.Date) value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.expiresAtIndex);
            } else {
                proxyState.b().a(columnInfo.expiresAtIndex, (java.util.Date) value);
            }
        }
    }

    /**
     * The null test here is a(programIndex), not the b() test used for the scalar columns. A
     * non-null link is turned into a Program through proxyState.a().a(...), using the m() result
     * for the column.
     */
    public ag.onsen.app.android.model.Program realmGet$program() {
        if (proxyState == null) {
            init();
        }
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.programIndex)) {
            return null;
        }
        return (ag.onsen.app.android.model.Program) proxyState.a().a(ag.onsen.app.android.model.Program.class, proxyState.b().m(columnInfo.programIndex), false, Collections.<String>emptyList());
    }

    /**
     * On the k() path the write is skipped when c() is false or when d() contains "program". An
     * unmanaged Program is first copied in through the Realm cast, which throws ClassCastException
     * if proxyState.a() is not a Realm.
     */
    public void realmSet$program(ag.onsen.app.android.model.Program value) {
        if (proxyState == null) {
            init();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            if (proxyState.d().contains("program")) {
                return;
            }
            // Copy an unmanaged object into the Realm before linking it
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }

            Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.programIndex);
                return;
            }
            // This check runs only after the copy above, so an unmanaged value that was copied in
            // is checked as its managed copy.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // This compares references, so a Program from another Realm instance is rejected even
            // if both instances open the same file.
            if (((RealmObjectProxy)value).f().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.programIndex, row.c(), ((RealmObjectProxy)value).f().b().c(), true);
        } else {
            // Unlike the k() branch, an unmanaged Program is rejected here rather than copied in.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.programIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy)value).f().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.b().b(columnInfo.programIndex, ((RealmObjectProxy)value).f().b().c());
        }
    }

    /**
     * Returns the existing "Download" schema untouched if it is present. Otherwise the Program
     * schema is built first when absent, because the program property needs
     * realmSchema.a("Program") to resolve.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Download")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Download");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("downloadedAt", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.a(new Property("expiresAt", RealmFieldType.DATE, false, false, false));
            if (!realmSchema.c("Program")) {
                ProgramRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a(new Property("program", RealmFieldType.OBJECT, realmSchema.a("Program")));
            return realmObjectSchema;
        }
        return realmSchema.a("Download");
    }

    /**
     * Columns are added in the order id, downloadedAt, expiresAt, program, matching fieldNames.
     * Program's table is created first if missing, because the link column needs it. An existing
     * table is returned without checking its columns; validateTable does that check.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Download")) {
            Table table = sharedRealm.b("class_Download");
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.DATE, "downloadedAt", true);
            table.a(RealmFieldType.DATE, "expiresAt", true);
            if (!sharedRealm.a("class_Program")) {
                ProgramRealmProxy.createTable(sharedRealm);
            }
            table.a(RealmFieldType.OBJECT, "program", sharedRealm.b("class_Program"));
            table.j(table.a("id"));
            table.b("id");
            return table;
        }
        return sharedRealm.b("class_Download");
    }

    /**
     * A table with fewer than four columns always fails. Extra columns only log when
     * allowExtraColumns is set and throw otherwise. For example, 5 columns with allowExtraColumns
     * true logs and goes on, 5 with false throws, and 3 throws either way.
     */
    public static DownloadColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Download")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Download' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Download");
        final long columnCount = table.c();
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        // Keyed by column name, so the per-field checks below can test existence and type
        // regardless of column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the per-field checks, because the nullability and link checks below read
        // its positions.
        final DownloadColumnInfo columnInfo = new DownloadColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // table.b(index) must be true for id, and the same call is required for both date columns
        // below; a false result throws.
        if (!table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // id must be the primary key column reported by table.e(), and table.l() must also hold
        // for it.
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.l(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("downloadedAt")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'downloadedAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadedAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'downloadedAt' in existing Realm file.");
        }
        if (!table.b(columnInfo.downloadedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'downloadedAt' is required. Either set @Required to field 'downloadedAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("expiresAt")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'expiresAt' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expiresAt") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'expiresAt' in existing Realm file.");
        }
        if (!table.b(columnInfo.expiresAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'expiresAt' is required. Either set @Required to field 'expiresAt' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("program")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'program' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("program") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Program' for field 'program'");
        }
        // The link column's f() table must match class_Program through a(); otherwise the message
        // names both tables by j().
        if (!sharedRealm.a("class_Program")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_Program' for field 'program'");
        }
        Table table_1 = sharedRealm.b("class_Program");
        if (!table.f(columnInfo.programIndex).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'program': '" + table.f(columnInfo.programIndex).j() + "' expected - was '" + table_1.j() + "'");
        }
        return columnInfo;
    }

    /**
     * Objects bound to a Realm with a different c value are rejected. Objects whose Realm has an
     * f() equal to realm.f() are returned as they are, and a cached result is reused. With update
     * set, the row is looked up by id, using n() when id is null. For example, id 7 found at row 3
     * yields a proxy for row 3 that update then overwrites; if id 7 is absent, rowIndex is -1 and
     * copy inserts a new row.
     */
    public static ag.onsen.app.android.model.Download copyOrUpdate(Realm realm, ag.onsen.app.android.model.Download object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        Object realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (ag.onsen.app.android.model.Download) realmObject;
        }

        boolean canUpdate = update;
        DownloadRealmProxy realmObjectCopy = null;
        if (canUpdate) {
            Table table = realm.d(ag.onsen.app.android.model.Download.class);
            long pkColumnIndex = table.e();
            Number value = ((DownloadRealmProxyInterface) object).realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.n(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must be filled before the constructor, whose init reads it. The
                    // finally block calls f() even when construction throws.
                    objectContext.a(realm, table.g(rowIndex), realm.f.a(ag.onsen.app.android.model.Download.class), false, Collections.<String> emptyList());
                    realmObjectCopy = new DownloadRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.f();
                }
            }
        }

        // canUpdate is false either when update was false or when no row matched the id.
        return (canUpdate) ? update(realm, realmObjectCopy, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with its id through realm.a(...) and registers it in the cache before
     * following the program link. Later lookups of newObject in the same cache therefore return
     * realmObject2 instead of creating a second row.
     */
    public static ag.onsen.app.android.model.Download copy(Realm realm, ag.onsen.app.android.model.Download newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = (RealmObjectProxy) cache.get(newObject);
        if (realmObject != null) {
            return (ag.onsen.app.android.model.Download) realmObject;
        }

        ag.onsen.app.android.model.Download realmObject2 = realm.a(ag.onsen.app.android.model.Download.class, ((DownloadRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject2);

        ((DownloadRealmProxyInterface) realmObject2).realmSet$downloadedAt(((DownloadRealmProxyInterface) newObject).realmGet$downloadedAt());
        ((DownloadRealmProxyInterface) realmObject2).realmSet$expiresAt(((DownloadRealmProxyInterface) newObject).realmGet$expiresAt());

        // A Program already in the cache is reused; otherwise it is copied with the same update
        // flag, and a null program clears the link.
        ag.onsen.app.android.model.Program programObj = ((DownloadRealmProxyInterface) newObject).realmGet$program();
        if (programObj != null) {
            ag.onsen.app.android.model.Program cacheprogram = (ag.onsen.app.android.model.Program) cache.get(programObj);
            if (cacheprogram != null) {
                ((DownloadRealmProxyInterface) realmObject2).realmSet$program(cacheprogram);
            } else {
                ((DownloadRealmProxyInterface) realmObject2).realmSet$program(ProgramRealmProxy.copyOrUpdate(realm, programObj, update, cache));
            }
        } else {
            ((DownloadRealmProxyInterface) realmObject2).realmSet$program(null);
        }
        return realmObject2;
    }

    /**
     * Returns null once currentDepth passes maxDepth. The cache records the depth each copy was
     * made at. A copy made at the same or a shallower depth is returned as is. A copy made deeper
     * is refilled at the new, lower depth so more of its links get copied; for example, an object
     * first reached at depth 2 and later at depth 0 is refilled from depth 0.
     */
    public static ag.onsen.app.android.model.Download createDetachedCopy(ag.onsen.app.android.model.Download realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData cachedObject = (CacheData) cache.get(realmObject);
        ag.onsen.app.android.model.Download unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ag.onsen.app.android.model.Download();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (ag.onsen.app.android.model.Download) cachedObject.b;
            }
            unmanagedObject = (ag.onsen.app.android.model.Download) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((DownloadRealmProxyInterface) unmanagedObject).realmSet$id(((DownloadRealmProxyInterface) realmObject).realmGet$id());
        ((DownloadRealmProxyInterface) unmanagedObject).realmSet$downloadedAt(((DownloadRealmProxyInterface) realmObject).realmGet$downloadedAt());
        ((DownloadRealmProxyInterface) unmanagedObject).realmSet$expiresAt(((DownloadRealmProxyInterface) realmObject).realmGet$expiresAt());

        // Deep copy of program
        ((DownloadRealmProxyInterface) unmanagedObject).realmSet$program(ProgramRealmProxy.createDetachedCopy(((DownloadRealmProxyInterface) realmObject).realmGet$program(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * id is left alone, since copyOrUpdate found this row by that id. Program is always copied
     * with update true here, whatever flag the caller of copyOrUpdate passed.
     */
    static ag.onsen.app.android.model.Download update(Realm realm, ag.onsen.app.android.model.Download realmObject, ag.onsen.app.android.model.Download newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((DownloadRealmProxyInterface) realmObject).realmSet$downloadedAt(((DownloadRealmProxyInterface) newObject).realmGet$downloadedAt());
        ((DownloadRealmProxyInterface) realmObject).realmSet$expiresAt(((DownloadRealmProxyInterface) newObject).realmGet$expiresAt());
        ag.onsen.app.android.model.Program programObj = ((DownloadRealmProxyInterface) newObject).realmGet$program();
        if (programObj != null) {
            ag.onsen.app.android.model.Program cacheprogram = (ag.onsen.app.android.model.Program) cache.get(programObj);
            if (cacheprogram != null) {
                ((DownloadRealmProxyInterface) realmObject).realmSet$program(cacheprogram);
            } else {
                ((DownloadRealmProxyInterface) realmObject).realmSet$program(ProgramRealmProxy.copyOrUpdate(realm, programObj, true, cache));
            }
        } else {
            ((DownloadRealmProxyInterface) realmObject).realmSet$program(null);
        }
        return realmObject;
    }

    /**
     * An object failing RealmObject.isValid prints "Invalid object". The program link is shown
     * only as the word "Program", not its fields, and each getter runs twice per field.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Download = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadedAt:");
        stringBuilder.append(realmGet$downloadedAt() != null ? realmGet$downloadedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiresAt:");
        stringBuilder.append(realmGet$expiresAt() != null ? realmGet$expiresAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{program:");
        stringBuilder.append(realmGet$program() != null ? "Program" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState f() {
        return proxyState;
    }

    /**
     * Combines the Realm's f() string, the table's j() name and the row's c() index, the same
     * three values equals compares, so equal proxies hash alike. The long index is folded by
     * XORing its high and low 32 bits.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Exact class match first; then path, table name and row index must all agree, with null paths
     * or names equal only to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadRealmProxy aDownload = (DownloadRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aDownload.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aDownload.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aDownload.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Same name that createTable and validateTable use for this class.
     */
    public static String getTableName() {
        return "class_Download";
    }

}
