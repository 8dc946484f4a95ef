/*
 * Binds the ProgramImage model to a five-column Realm table named "class_ProgramImage", with id as
 * the primary key. Static methods build the schema and table, check an existing table and return
 * its column indices, copy plain objects in (copyOrUpdate goes on to update or copy), and make
 * detached copies limited by depth. Each proxy instance reads and writes its row through
 * proxyState. It uses the column indices held in columnInfo, and injectObjectContext fills both
 * from the context returned by BaseRealm.h.get(). equals and hashCode use the same three values,
 * the realm path, table name and row index, so equal proxies hash alike.
 */
package io.realm;

import ag.onsen.app.android.model.ProgramImage;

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

/**
 * Instance accessors override ProgramImage's realmGet$/realmSet$ pairs, so any code that holds a
 * ProgramImage reaches the table row when the object is really one of these proxies.
 */
public class ProgramImageRealmProxy extends ProgramImage
        implements RealmObjectProxy, ProgramImageRealmProxyInterface {

    /**
     * Holds one column index per model field, looked up by field name against a given table;
     * validateTable builds one and the proxy constructor receives one through the object context.
     */
    static final class ProgramImageColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Filled in the constructor or by a(ColumnInfo); the accessors pass them as the column
         * argument for every row read and write.
         */
        public long idIndex;
        public long detailsUrlIndex;
        public long videoUrlIndex;
        public long bannerUrlIndex;
        public long recommendedBannerUrlIndex;

        ProgramImageColumnInfo(String path, Table table) {
            // Capacity 5 matches the five fields put below; the map goes from field name to the
            // index just stored in the matching field.
            Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.idIndex = a(path, table, "ProgramImage", "id");
            indicesMap.put("id", this.idIndex);
            this.detailsUrlIndex = a(path, table, "ProgramImage", "detailsUrl");
            indicesMap.put("detailsUrl", this.detailsUrlIndex);
            this.videoUrlIndex = a(path, table, "ProgramImage", "videoUrl");
            indicesMap.put("videoUrl", this.videoUrlIndex);
            this.bannerUrlIndex = a(path, table, "ProgramImage", "bannerUrl");
            indicesMap.put("bannerUrl", this.bannerUrlIndex);
            this.recommendedBannerUrlIndex = a(path, table, "ProgramImage", "recommendedBannerUrl");
            indicesMap.put("recommendedBannerUrl", this.recommendedBannerUrlIndex);

            // The name-to-index map is handed to the inherited a(Map) only after all five indices
            // are set, so it and the fields agree.
            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo src) {
            final ProgramImageColumnInfo srcCast = (ProgramImageColumnInfo) src;
            this.idIndex = srcCast.idIndex;
            this.detailsUrlIndex = srcCast.detailsUrlIndex;
            this.videoUrlIndex = srcCast.videoUrlIndex;
            this.bannerUrlIndex = srcCast.bannerUrlIndex;
            this.recommendedBannerUrlIndex = srcCast.recommendedBannerUrlIndex;

            a(srcCast.c());
        }

        @Override
        public ColumnInfo b() {
            return copyTyped();
        }

        /**
         * Casts whatever the inherited b() returns, so that result must be a
         * ProgramImageColumnInfo or the cast throws.
         */
        public final ProgramImageColumnInfo copyTyped() {
            return (ProgramImageColumnInfo) super.b();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copyTyped();
        }
    }
    /**
     * Has no initializer on purpose, like proxyState: a value set by injectObjectContext while
     * ProgramImage's constructor is still running is not reset to null afterwards.
     */
    private ProgramImageColumnInfo columnInfo;
    /**
     * Stays null until injectObjectContext runs; every accessor checks for null first because
     * ProgramImage's constructor can call them before this class's constructor body.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private ProxyState proxyState;
    /**
     * Lists the five field names in the same order used by createSchema, createTable and
     * validateTable.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("detailsUrl");
        fieldNames.add("videoUrl");
        fieldNames.add("bannerUrl");
        fieldNames.add("recommendedBannerUrl");
        // Wrapping the list makes add or remove throw UnsupportedOperationException, so the shared
        // static list cannot change after class loading.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * If an accessor already ran during ProgramImage's constructor, proxyState is set and the
     * injection is skipped; either way proxyState.l() runs last, after the state exists.
     */
    ProgramImageRealmProxy() {
        if (proxyState == null) {
            injectObjectContext();
        }
        proxyState.l();
    }

    private void injectObjectContext() {
        // Everything this proxy needs comes from this context, so a caller must prepare it before
        // constructing a proxy; copyOrUpdate does this with objectContext.a before new
        // ProgramImageRealmProxy().
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (ProgramImageColumnInfo) context.c();
        // The four proxyState.a calls that follow copy context.a(), b(), d() and e() into the new
        // state in that order.
        this.proxyState = new ProxyState<ProgramImage>(ProgramImage.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.idIndex)) {
            return null;
        }
        return (Long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * Never stores value. When proxyState.k() is false it calls proxyState.a().e() and then
     * throws; when k() is true it returns without any effect.
     */
    public void realmSet$id(Long value) {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        // Because of this, copy passes the id to realm.a rather than through this setter.
        if (!proxyState.k()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$detailsUrl() {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        proxyState.a().e();
        // Unlike realmGet$id there is no separate null check here; the String from
        // k(detailsUrlIndex) is returned as it is, null included.
        return (java.lang.String) proxyState.b().k(columnInfo.detailsUrlIndex);
    }

    /**
     * The videoUrl, bannerUrl and recommendedBannerUrl setters below have the same layout and
     * differ only in the column index.
     */
    public void realmSet$detailsUrl(String value) {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        // Two write paths: when proxyState.k() is true, writes go through row.b() with the row's
        // c() value and a trailing true; otherwise they go through the row directly after
        // proxyState.a().e().
        if (proxyState.k()) {
            // When k() is true but c() is false, the call ends here and the value is dropped.
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // Null takes the overload without a value argument and non-null takes the one with it;
            // both get the same column index, row.c() and true.
            if (value == null) {
                row.b().a(columnInfo.detailsUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.detailsUrlIndex, row.c(), value, true);
            }
        } else {
            // Same null split as above: c(index) for null and a(index, value) otherwise.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.detailsUrlIndex);
            } else {
                proxyState.b().a(columnInfo.detailsUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$videoUrl() {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.videoUrlIndex);
    }

    public void realmSet$videoUrl(String value) {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.videoUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.videoUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.videoUrlIndex);
            } else {
                proxyState.b().a(columnInfo.videoUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bannerUrl() {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.bannerUrlIndex);
    }

    public void realmSet$bannerUrl(String value) {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.bannerUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.bannerUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.bannerUrlIndex);
            } else {
                proxyState.b().a(columnInfo.bannerUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$recommendedBannerUrl() {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.recommendedBannerUrlIndex);
    }

    public void realmSet$recommendedBannerUrl(String value) {
        if (proxyState == null) {
            // Called from constructor when settings defaults.
            injectObjectContext();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.recommendedBannerUrlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.recommendedBannerUrlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.recommendedBannerUrlIndex);
            } else {
                proxyState.b().a(columnInfo.recommendedBannerUrlIndex, value);
            }
        }
    }

    /**
     * Returns the existing "ProgramImage" object schema when realmSchema.c reports one; otherwise
     * it builds one with five properties and returns that.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("ProgramImage")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("ProgramImage");
            // Only id passes true for the second and third Property flags; the four URL strings
            // pass false for all three.
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("detailsUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("videoUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("bannerUrl", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("recommendedBannerUrl", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("ProgramImage");
    }

    /**
     * The table name here must stay equal to getTableName() and to the name checked in
     * validateTable, since all three refer to one table.
     */
    public static Table createTable(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_ProgramImage")) {
            Table table = sharedRealm.b("class_ProgramImage");
            // All five columns are added with the third argument true, and the order matches
            // FIELD_NAMES.
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.STRING, "detailsUrl", true);
            table.a(RealmFieldType.STRING, "videoUrl", true);
            table.a(RealmFieldType.STRING, "bannerUrl", true);
            table.a(RealmFieldType.STRING, "recommendedBannerUrl", true);
            // Both calls after the columns apply only to the id column, located by name with
            // table.a("id").
            table.j(table.a("id"));
            table.b("id");
            return table;
        }
        return sharedRealm.b("class_ProgramImage");
    }

    /**
     * Each failed check throws RealmMigrationNeededException carrying sharedRealm.i(), so the
     * first mismatch stops validation. On success it returns column indices for the accessors.
     */
    public static ProgramImageColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ProgramImage")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'ProgramImage' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ProgramImage");
        // Count cases: exactly 5 passes; 4 throws "less than expected"; 6 throws "more than
        // expected" unless allowExtraColumns, in which case it continues.
        final long columnCount = table.c();
        if (columnCount != 5) {
            if (columnCount < 5) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // Here RealmLog.b receives the count as the format argument for %1$d, and
                // validation goes on with the extra column.
                RealmLog.b("Field count is more than expected - expected 5 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        // Built from every column position, including extra ones when they are allowed. If two
        // positions give the same String key, the later one replaces the earlier in this HashMap.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the per-field checks because the nullability checks below pass its indices
        // to table.b.
        final ProgramImageColumnInfo columnInfo = new ProgramImageColumnInfo(sharedRealm.i(), table);

        // Each field is checked in the same order: present by name, right RealmFieldType, then
        // table.b on its index. Only id adds the primary-key and l() checks.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // For id the error reports that null is not supported when table.b(idIndex) is false; the
        // URL fields reuse the same call with a "required" message.
        if (!table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Compares table.e() with the position of "id" from table.a, so a primary key on any other
        // column fails here.
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.l(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        // From here to the end, the four URL fields share one pattern and differ only in name and
        // index.
        if (!columnTypes.containsKey("detailsUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'detailsUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("detailsUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'detailsUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.detailsUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'detailsUrl' is required. Either set @Required to field 'detailsUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("videoUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'videoUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("videoUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'videoUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.videoUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'videoUrl' is required. Either set @Required to field 'videoUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("bannerUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'bannerUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bannerUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'bannerUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.bannerUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'bannerUrl' is required. Either set @Required to field 'bannerUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("recommendedBannerUrl")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'recommendedBannerUrl' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("recommendedBannerUrl") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'recommendedBannerUrl' in existing Realm file.");
        }
        if (!table.b(columnInfo.recommendedBannerUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'recommendedBannerUrl' is required. Either set @Required to field 'recommendedBannerUrl' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Returns the object itself when it already belongs to a realm with the same f() value as this
     * one; otherwise it delegates to update when update is true and a row with the same id is
     * found, and to copy in every other case.
     */
    public static ProgramImage copyOrUpdate(Realm realm, ProgramImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Throws IllegalArgumentException when the object's realm has a different c value from
        // this realm.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f().a() != null) {
                final BaseRealm otherRealm = realmObjectProxy.f().a();
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        // Checked after the c comparison, so an object from a realm with a different c throws
        // before it can be returned here.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f().a() != null &&
                realmObjectProxy.f().a().f().equals(realm.f())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache makes a source object seen twice during one copy produce the same result
        // instead of a second copy.
        RealmObjectProxy realmObject = cache.get(object);
        if (realmObject != null) {
            return (ProgramImage) realmObject;
        }

        ProgramImage realmObject1 = null;
        boolean canUpdate = update;
        // With update false the lookup is skipped and copy is used.
        if (canUpdate) {
            Table table = realm.d(ProgramImage.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            Number value = ((ProgramImageRealmProxyInterface) object).realmGet$id();
            // A null id is looked up with table.n(pkColumnIndex) and any other id with
            // table.b(pkColumnIndex, value.longValue()); -1 from either means no row was found.
            if (value == null) {
                rowIndex = table.n(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            // With no matching row canUpdate turns false, so the method falls through to copy even
            // though update was requested.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The proxy constructor reads its state from BaseRealm.h.get(), so objectContext.a
                // must run first. The finally makes objectContext.f() run even if the constructor
                // throws.
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.f.a(ProgramImage.class), false, Collections.<String> emptyList());
                    realmObject1 = new ProgramImageRealmProxy();
                    // Cached before update fills the fields, so a repeat of the same source during
                    // this call returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject1);
                } finally {
                    objectContext.f();
                }
            }
        }

        // Example: update true and id 7 matching a row leads to update on that row; update true
        // with no row for 7 leads to copy.
        return (canUpdate) ? update(realm, realmObject1, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Returns the cached result if newObject was already copied with this cache; otherwise it
     * passes the id to realm.a and then copies the four URL fields.
     */
    public static ProgramImage copy(Realm realm, ProgramImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (ProgramImage) realmObject;
        }

        // The id goes in here rather than through realmSet$id, whose body either throws or does
        // nothing.
        ProgramImage realmObject1 = realm.a(ProgramImage.class, ((ProgramImageRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached right after creation and before the fields are set, so the cache holds this proxy
        // even if a later setter throws.
        cache.put(newObject, (RealmObjectProxy) realmObject1);

        ProgramImageRealmProxyInterface realmObjectSource = (ProgramImageRealmProxyInterface) newObject;
        ProgramImageRealmProxyInterface realmObjectCopy = (ProgramImageRealmProxyInterface) realmObject1;

        realmObjectCopy.realmSet$detailsUrl(realmObjectSource.realmGet$detailsUrl());
        realmObjectCopy.realmSet$videoUrl(realmObjectSource.realmGet$videoUrl());
        realmObjectCopy.realmSet$bannerUrl(realmObjectSource.realmGet$bannerUrl());
        realmObjectCopy.realmSet$recommendedBannerUrl(realmObjectSource.realmGet$recommendedBannerUrl());
        return realmObject1;
    }

    /**
     * Returns null past maxDepth or for a null input. Example: with maxDepth 2, a call at depth 3
     * returns null, while depth 0 copies every field.
     */
    public static ProgramImage createDetachedCopy(ProgramImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ProgramImage unmanagedObject;
        // cachedObject.a is compared with currentDepth and cachedObject.b is the plain copy made
        // earlier.
        if (cachedObject != null) {
            // Example: first cached at depth 2, then reached at depth 1. Since 1 >= 2 is false,
            // the same copy is reused, its depth drops to 1 and the fields are copied again.
            if (currentDepth >= cachedObject.a) {
                return (ProgramImage) cachedObject.b;
            } else {
                unmanagedObject = (ProgramImage) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // A plain ProgramImage, not a proxy, so the realmSet$id call below uses ProgramImage's
            // own setter and not this class's override that never stores.
            unmanagedObject = new ProgramImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ProgramImageRealmProxyInterface unmanagedCopy = (ProgramImageRealmProxyInterface) unmanagedObject;
        ProgramImageRealmProxyInterface realmSource = (ProgramImageRealmProxyInterface) realmObject;
        // Copies all five fields, id included, each through the source's getter.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$detailsUrl(realmSource.realmGet$detailsUrl());
        unmanagedCopy.realmSet$videoUrl(realmSource.realmGet$videoUrl());
        unmanagedCopy.realmSet$bannerUrl(realmSource.realmGet$bannerUrl());
        unmanagedCopy.realmSet$recommendedBannerUrl(realmSource.realmGet$recommendedBannerUrl());

        return unmanagedObject;
    }

    /**
     * Writes the four URL fields from newObject onto the existing realmObject and leaves id as it
     * is, since the row was found by that id.
     */
    static ProgramImage update(Realm realm, ProgramImage realmObject, ProgramImage newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ProgramImageRealmProxyInterface realmObjectTarget = (ProgramImageRealmProxyInterface) realmObject;
        ProgramImageRealmProxyInterface realmObjectSource = (ProgramImageRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$detailsUrl(realmObjectSource.realmGet$detailsUrl());
        realmObjectTarget.realmSet$videoUrl(realmObjectSource.realmGet$videoUrl());
        realmObjectTarget.realmSet$bannerUrl(realmObjectSource.realmGet$bannerUrl());
        realmObjectTarget.realmSet$recommendedBannerUrl(realmObjectSource.realmGet$recommendedBannerUrl());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when RealmObject.isValid(this) is false, before any getter
        // runs.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProgramImage = [");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        // Each non-null field is read twice, once for the test and once to append. Example: id 7
        // and all URLs null gives "ProgramImage =
        // [{id:7},{detailsUrl:null},{videoUrl:null},{bannerUrl:null},{recommendedBannerUrl:null}]".
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("detailsUrl:");
        stringBuilder.append(realmGet$detailsUrl() != null ? realmGet$detailsUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("videoUrl:");
        stringBuilder.append(realmGet$videoUrl() != null ? realmGet$videoUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("bannerUrl:");
        stringBuilder.append(realmGet$bannerUrl() != null ? realmGet$bannerUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("recommendedBannerUrl:");
        stringBuilder.append(realmGet$recommendedBannerUrl() != null ? realmGet$recommendedBannerUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState f() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int: rowIndex 5 gives 5, and rowIndex 4294967298 (high word 1,
        // low word 2) gives 2 XOR 1 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProgramImageRealmProxy aProgramImage = (ProgramImageRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aProgramImage.proxyState.a().f();
        // Null-safe comparison: two null paths count as equal, and one null against a non-null
        // path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aProgramImage.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, with the long values compared directly.
        if (proxyState.b().c() != aProgramImage.proxyState.b().c()) return false;

        return true;
    }

    /**
     * Must match the literal used in createTable and validateTable.
     */
    public static String getTableName() {
        return "class_ProgramImage";
    }
}
