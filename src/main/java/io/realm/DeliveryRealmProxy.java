/*
 * Backs the Delivery model with four stored fields (id, startedOn, deliveryInterval,
 * deliveryWeekOfDay), reading and writing them through a ProxyState and a table row instead of
 * plain Java fields. DeliveryColumnInfo resolves each field's column index by name, and every
 * accessor goes through those indices. Static helpers create or look up the schema and the
 * "class_Delivery" table, check an existing table before use, and copy objects in (copyOrUpdate,
 * then update or copy) or out (createDetachedCopy). A proxy's state is taken from a shared context
 * in initialize, so the context must be filled before a proxy is constructed, as copyOrUpdate
 * does.
 */
package io.realm;

import ag.onsen.app.android.model.Delivery;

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

public class DeliveryRealmProxy extends Delivery
    implements RealmObjectProxy, DeliveryRealmProxyInterface {

    /**
     * Keeps one column index per persisted field. The indices are resolved once by name from the
     * table and can then be copied wholesale into another instance.
     */
    static final class DeliveryColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * These are positions in the table, not in FIELD_NAMES. Every getter and setter indexes
         * the row with them, so they must come from the same table that holds the row.
         */
        public long idIndex;
        public long startedOnIndex;
        public long deliveryIntervalIndex;
        public long deliveryWeekOfDayIndex;

        @Override
        public ColumnInfo b() {
            return copyTyped();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyTyped();
        }

        /**
         * Overwrites all four indices with those of another instance. The cast throws
         * ClassCastException if other is some other ColumnInfo subtype. otherInfo.c() is then
         * passed to the inherited a overload, the same overload the constructor calls with its
         * name-to-index map.
         */
        @Override
        public final void a(ColumnInfo other) {
            final DeliveryColumnInfo otherInfo = (DeliveryColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.startedOnIndex = otherInfo.startedOnIndex;
            this.deliveryIntervalIndex = otherInfo.deliveryIntervalIndex;
            this.deliveryWeekOfDayIndex = otherInfo.deliveryWeekOfDayIndex;

            a(otherInfo.c());
        }

        /**
         * Calls the superclass b() directly rather than this class's override, which avoids b()
         * and copyTyped calling each other forever. The copy is made by ColumnInfo and cast back
         * to this type.
         */
        public final DeliveryColumnInfo copyTyped() {
            return (DeliveryColumnInfo) super.b();
        }

        /**
         * Each field name is looked up under the "Delivery" class via the inherited a(path, table,
         * ...). The result goes both into the typed field and into a map keyed by the same name.
         * The map is sized for exactly these four entries.
         */
        DeliveryColumnInfo(String path, Table table) {

            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);

            idIndex = a(path, table, "Delivery", "id");
            indicesMap.put("id", idIndex);
            startedOnIndex = a(path, table, "Delivery", "startedOn");
            indicesMap.put("startedOn", startedOnIndex);
            deliveryIntervalIndex = a(path, table, "Delivery", "deliveryInterval");
            indicesMap.put("deliveryInterval", deliveryIntervalIndex);
            deliveryWeekOfDayIndex = a(path, table, "Delivery", "deliveryWeekOfDay");
            indicesMap.put("deliveryWeekOfDay", deliveryWeekOfDayIndex);

            a(indicesMap);
        }
    }

    /**
     * Both fields are null until initialize runs, and every accessor checks proxyState before use.
     */
    private DeliveryColumnInfo columnInfo;
    private ProxyState proxyState;

    /**
     * Lists the four persisted names in declaration order, wrapped so that add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("startedOn");
        fieldNames.add("deliveryInterval");
        fieldNames.add("deliveryWeekOfDay");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    DeliveryRealmProxy() {
        // The Delivery superclass constructor runs before this body and may already call an
        // overridden accessor, which runs initialize. proxyState has no field initializer, so that
        // value survives and the check keeps initialize from running twice.
        if (proxyState == null) {
            initialize();
        }
        proxyState.l();
    }

    /**
     * Copies everything the proxy needs from the object context returned by BaseRealm.h.get(). Its
     * c() value must be a DeliveryColumnInfo or the cast fails. copyOrUpdate fills this context
     * with objectContext.a(...) just before new DeliveryRealmProxy() and calls f() on it
     * afterwards, so a proxy built outside such a bracket gets whatever the context then holds.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (DeliveryColumnInfo) context.c();
        this.proxyState = new ProxyState<Delivery>(Delivery.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        // e() is called on the owning realm before every read. Each getter and each non-k() setter
        // path does the same.
        proxyState.a().e();
        // When the row's b() test is true for this column the getter returns null without reading
        // f(). Otherwise the long from f() is boxed as Long.
        if (proxyState.b().b(columnInfo.idIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.b().f(columnInfo.idIndex);
    }

    public void realmSet$id(Long value) {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        // When k() is true the id is never written here, not even when the value is non-null. In
        // every other case the call fails after e(), even if the value equals the current id. This
        // is why copy passes the id to realm.a at creation instead of setting it afterwards.
        if (proxyState.k()) {
            // Primary Key
            return;
        } else {
            proxyState.a().e();
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public java.util.Date realmGet$startedOn() {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.startedOnIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.startedOnIndex);
    }

    public void realmSet$startedOn(java.util.Date value) {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        // Two write paths follow. When k() is true and c() is false, the value is silently
        // dropped. When both are true, it is written through the row's table b() at row index
        // row.c() with a trailing true flag; a null value takes the three-argument overload.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.startedOnIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.startedOnIndex, row.c(), value, true);
            return;
        }

        // Direct path: after e(), a null clears the column with c(index), and any other Date is
        // stored with a(index, value).
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.startedOnIndex);
            return;
        }
        proxyState.b().a(columnInfo.startedOnIndex, value);
    }

    @SuppressWarnings("cast")
    public java.lang.String realmGet$deliveryInterval() {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        proxyState.a().e();
        // Unlike the Long and Integer getters there is no separate null test here. Whatever k()
        // returns is cast to String and handed back, null included.
        return (java.lang.String) proxyState.b().k(columnInfo.deliveryIntervalIndex);
    }

    public void realmSet$deliveryInterval(java.lang.String value) {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.deliveryIntervalIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.deliveryIntervalIndex, row.c(), value, true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.deliveryIntervalIndex);
            return;
        }
        proxyState.b().a(columnInfo.deliveryIntervalIndex, value);
    }

    @SuppressWarnings("cast")
    public Integer realmGet$deliveryWeekOfDay() {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.deliveryWeekOfDayIndex)) {
            return null;
        }
        // The long from f() is narrowed with (int) before boxing, so only the low 32 bits are
        // kept: a stored 4294967298 reads back as 2.
        return (int) proxyState.b().f(columnInfo.deliveryWeekOfDayIndex);
    }

    public void realmSet$deliveryWeekOfDay(Integer value) {
        if (proxyState == null) {
            // Called from model's constructor
            initialize();
        }
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.deliveryWeekOfDayIndex, row.c(), true);
                return;
            }
            // value is unboxed with intValue() only after the null branch above has returned, so a
            // null Integer never reaches this line.
            row.b().a(columnInfo.deliveryWeekOfDayIndex, row.c(), value.intValue(), true);
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.deliveryWeekOfDayIndex);
            return;
        }
        proxyState.b().a(columnInfo.deliveryWeekOfDayIndex, value.intValue());
    }

    /**
     * Builds the object schema only when realmSchema.c("Delivery") is false; otherwise returns the
     * existing one from a("Delivery"). id is the only property given true for its two leading
     * boolean flags, and all four share false as the last flag.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Delivery")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Delivery");
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, true, true, false));
            realmObjectSchema.a(new Property("startedOn", RealmFieldType.DATE, false, false, false));
            realmObjectSchema.a(new Property("deliveryInterval", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("deliveryWeekOfDay", RealmFieldType.INTEGER, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("Delivery");
    }

    public static Table createTable(SharedRealm sharedRealm) {
        // An existing table is returned from the same sharedRealm.b("class_Delivery") call that
        // creates a new one. Only a new table gets the four columns, each added with a trailing
        // true. The j and b calls on the id column also run only for a new table.
        if (!sharedRealm.a("class_Delivery")) {
            Table table = sharedRealm.b("class_Delivery");
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.DATE, "startedOn", true);
            table.a(RealmFieldType.STRING, "deliveryInterval", true);
            table.a(RealmFieldType.INTEGER, "deliveryWeekOfDay", true);
            table.j(table.a("id"));
            table.b("id");
            return table;
        }
        return sharedRealm.b("class_Delivery");
    }

    /**
     * Checks run in a fixed order, and the first failure throws RealmMigrationNeededException with
     * the path from sharedRealm.i(). The table must exist, then the column count is checked. Fewer
     * than 4 columns always throws. With more, allowExtraColumns decides: 5 columns with true only
     * logs through RealmLog.b and goes on, while 5 with false throws. After that each field is
     * checked for presence, type, and the table's b(index) test.
     */
    public static DeliveryColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Delivery")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Delivery' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Delivery");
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
        // Maps each column name to its type so later checks can look fields up by name whatever
        // their column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // DeliveryColumnInfo is built before any per-field check. Its name lookups therefore run
        // even for a table that then fails one of the checks below.
        final DeliveryColumnInfo columnInfo =
                new DeliveryColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        if (!table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // id has two checks no other field has: the table's e() must equal the position of "id",
        // and l() must hold for that column.
        if (table.e() != table.a("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.l(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("startedOn")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'startedOn' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("startedOn") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Date' for field 'startedOn' in existing Realm file.");
        }
        if (!table.b(columnInfo.startedOnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'startedOn' is required. Either set @Required to field 'startedOn' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deliveryInterval")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'deliveryInterval' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deliveryInterval") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'deliveryInterval' in existing Realm file.");
        }
        if (!table.b(columnInfo.deliveryIntervalIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'deliveryInterval' is required. Either set @Required to field 'deliveryInterval' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deliveryWeekOfDay")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'deliveryWeekOfDay' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deliveryWeekOfDay") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Integer' for field 'deliveryWeekOfDay' in existing Realm file.");
        }
        if (!table.b(columnInfo.deliveryWeekOfDayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'deliveryWeekOfDay' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'deliveryWeekOfDay' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Delivery";
    }

    /**
     * Order of checks: an object whose proxy state has a non-null a() with a different c than this
     * realm throws. One whose a().f() equals realm.f() is returned unchanged. A source already in
     * cache returns its mapped result. Only then is a row looked up. The equality test calls
     * equals on a().f(), so that value must be non-null there.
     */
    @SuppressWarnings("cast")
    public static Delivery copyOrUpdate(Realm realm, Delivery object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Delivery) cachedRealmObject;
        }

        Delivery realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(Delivery.class);
            long pkColumnIndex = table.e();
            Number value = ((DeliveryRealmProxyInterface) object).realmGet$id();
            long rowIndex;
            // A null id is looked up with table.n and any other id with table.b on its long value.
            // -1 means no row matched, and the object is then created by copy instead of updated.
            // For example, update=true with id 42 and no row 42 still ends in copy.
            if (value == null) {
                rowIndex = table.n(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, value.longValue());
            }
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                // The context is filled just before the proxy constructor reads it in initialize.
                // The finally block calls f() on it even if construction throws. The source is
                // cached before update runs.
                try {
                    objectContext.a(realm, table.g(rowIndex), realm.f.a(Delivery.class), false, Collections.<String> emptyList());
                    realmObject = new DeliveryRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * The new object is created with the source's id and put in cache before any field is copied,
     * so a repeated lookup of the same source during the copy gets this object. The three other
     * fields then go through the proxy setters.
     */
    public static Delivery copy(Realm realm, Delivery newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Delivery) cachedRealmObject;
        }

        Delivery realmObject = realm.a(Delivery.class, ((DeliveryRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        DeliveryRealmProxyInterface realmObjectSource = (DeliveryRealmProxyInterface) newObject;
        DeliveryRealmProxyInterface realmObjectCopy = (DeliveryRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$startedOn(realmObjectSource.realmGet$startedOn());
        realmObjectCopy.realmSet$deliveryInterval(realmObjectSource.realmGet$deliveryInterval());
        realmObjectCopy.realmSet$deliveryWeekOfDay(realmObjectSource.realmGet$deliveryWeekOfDay());
        return realmObject;
    }

    public static Delivery createDetachedCopy(Delivery realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source, or a depth past maxDepth, yields null. maxDepth 0 with currentDepth 1
        // returns null, while equal depths still copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Delivery unmanagedObject;
        // CacheData keeps the depth at which a source was first copied in a and the copy in b.
        // Meeting the source again at the same or a greater depth returns that copy unchanged.
        // Meeting it at a smaller depth reuses the same object, lowers a, and copies the fields
        // again: first seen at depth 3 and now at depth 1, a becomes 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Delivery) cachedObject.b;
            } else {
                unmanagedObject = (Delivery) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new Delivery();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        DeliveryRealmProxyInterface unmanagedCopy = (DeliveryRealmProxyInterface) unmanagedObject;
        DeliveryRealmProxyInterface realmSource = (DeliveryRealmProxyInterface) realmObject;

        // Deep value copy of all fields
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$startedOn(realmSource.realmGet$startedOn());
        unmanagedCopy.realmSet$deliveryInterval(realmSource.realmGet$deliveryInterval());
        unmanagedCopy.realmSet$deliveryWeekOfDay(realmSource.realmGet$deliveryWeekOfDay());
        return unmanagedObject;
    }

    /**
     * Writes only the three non-id fields into the existing row's proxy. The id is left alone
     * because that row was found by it and the id setter throws on such a proxy when k() is false.
     */
    static Delivery update(Realm realm, Delivery realmObject, Delivery newObject, Map<RealmModel, RealmObjectProxy> cache) {
        DeliveryRealmProxyInterface realmObjectTarget = (DeliveryRealmProxyInterface) realmObject;
        DeliveryRealmProxyInterface realmObjectSource = (DeliveryRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$startedOn(realmObjectSource.realmGet$startedOn());
        realmObjectTarget.realmSet$deliveryInterval(realmObjectSource.realmGet$deliveryInterval());
        realmObjectTarget.realmSet$deliveryWeekOfDay(realmObjectSource.realmGet$deliveryWeekOfDay());
        return realmObject;
    }

    @Override
    public String toString() {
        // Produces text such as Delivery =
        // [{id:7},{startedOn:null},{deliveryInterval:null},{deliveryWeekOfDay:3}]. Each getter is
        // called twice, once for the null test and once for the value.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Delivery = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startedOn:");
        stringBuilder.append(realmGet$startedOn() != null ? realmGet$startedOn() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryInterval:");
        stringBuilder.append(realmGet$deliveryInterval() != null ? realmGet$deliveryInterval() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deliveryWeekOfDay:");
        stringBuilder.append(realmGet$deliveryWeekOfDay() != null ? realmGet$deliveryWeekOfDay() : "null");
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
        // Hashes the same three values equals compares: the realm's f() string, the table's j()
        // name and the row index from c(), so equal proxies hash alike. The row index is folded as
        // high XOR low 32 bits: row 5 contributes 5.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a proxy never equals a plain unmanaged Delivery. Two
        // separate proxy instances on the same realm string, table name and row index are equal.
        if (o == null || getClass() != o.getClass()) return false;

        DeliveryRealmProxy aDelivery = (DeliveryRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aDelivery.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aDelivery.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aDelivery.proxyState.b().c()) return false;

        return true;
    }

}
