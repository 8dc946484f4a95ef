/*
 * Backs the Performer model with a managed row: each accessor reads or writes a column of the
 * current row through proxyState, using column indices held in a PerformerColumnInfo. The static
 * methods cover the schema life cycle: a(RealmSchema) and a(SharedRealm) define the "Performer"
 * schema and the "class_Performer" table, and validateTable checks an existing table and returns
 * the column indices the accessors rely on. copyOrUpdate either updates the row that already holds
 * the same realmKey through update, or inserts a new one through copy. createDetachedCopy goes the
 * other way and builds a plain Performer from a managed one.
 */
package io.realm;

import ag.onsen.app.android.model.Performer;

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

public class PerformerRealmProxy extends Performer
    implements RealmObjectProxy, PerformerRealmProxyInterface {

    /**
     * Holds the column index for each of the four Performer fields, so accessors can address a
     * column by a stored number rather than by its name.
     */
    static final class PerformerColumnInfo extends ColumnInfo
        implements Cloneable {
        
        public long realmKeyIndex;
        public long idIndex;
        public long nameIndex;
        public long roleIndex;

        /**
         * Each of the four calls to a(path, table, class, field) yields a long that is stored in
         * the matching field and also put into indicesMap under the field name. The filled map is
         * then handed to a(Map), so the map and the four fields stay in step.
         */
        PerformerColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.realmKeyIndex = ((ColumnInfo) this).a(path, table, "Performer", "realmKey");
            indicesMap.put("realmKey", Long.valueOf(this.realmKeyIndex));
            this.idIndex = ((ColumnInfo) this).a(path, table, "Performer", "id");
            indicesMap.put("id", Long.valueOf(this.idIndex));
            this.nameIndex = ((ColumnInfo) this).a(path, table, "Performer", "name");
            indicesMap.put("name", Long.valueOf(this.nameIndex));
            this.roleIndex = ((ColumnInfo) this).a(path, table, "Performer", "role");
            indicesMap.put("role", Long.valueOf(this.roleIndex));

            this.a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo columnInfo) {
            // Copies the four indices from another instance and hands its c() result to a(), so
            // this instance takes on both the fields and the map-side data; the cast fails with
            // ClassCastException if a different ColumnInfo subclass is passed.
            final PerformerColumnInfo src = (PerformerColumnInfo) columnInfo;
            final PerformerColumnInfo dst = this;
            dst.realmKeyIndex = src.realmKeyIndex;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.roleIndex = src.roleIndex;

            dst.a(src.c());
        }
        /**
         * a(), b() and clone() all end in the same super.b() call, so each returns the same kind
         * of copy.
         */
        public final PerformerColumnInfo a() {
            return (PerformerColumnInfo) super.b();
        }

        @Override
        public final ColumnInfo b() {
            return this.a();
        }
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return a();
        }
    }
    /**
     * Set in b() from the object context; every accessor reads its column indices from here.
     */
    private PerformerColumnInfo columnInfo;
    private ProxyState<Performer> proxyState;
    /**
     * Fixed, unmodifiable list of the four field names, in the same order in which the schema and
     * table methods declare the columns.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("realmKey");
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("role");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    PerformerRealmProxy() {
        // proxyState has no initializer, so it is always null at this point and b() always runs
        // before proxyState.l().
        if (proxyState == null) {
            b();
        }
        proxyState.l();
    }

    // Binds this proxy to the object context of the current thread.
    private void b() {
        // The context must already be filled before a proxy is constructed; copyOrUpdate does this
        // with objectContext.a(...) just before calling new PerformerRealmProxy().
        BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (PerformerColumnInfo) context.c();
        this.proxyState = new ProxyState<Performer>(Performer.class,this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public String realmGet$realmKey() {
        // The null check is repeated in every accessor because an accessor can run before this
        // class's constructor body, for example if the Performer superclass constructor calls it;
        // b() then binds the proxy on first use.
        if (proxyState == null) {
            b();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.realmKeyIndex);
    }

    public void realmSet$realmKey(String value) {
        if (proxyState == null) {
            b();
        }
        // When proxyState.k() is true the call is ignored and the value is dropped; otherwise e()
        // runs and the method always throws, so a managed object's realmKey is never written
        // through this setter.
        if (proxyState.k()) {
            return;
        }
        proxyState.a().e();
        throw new RealmException("Primary key field 'realmKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Long realmGet$id() {
        if (proxyState == null) {
            b();
        }
        proxyState.a().e();
        // The b() check on the id column comes first so a stored null comes back as a null Long
        // instead of going through f().
        if (proxyState.b().b(columnInfo.idIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.b().f(columnInfo.idIndex);
    }

    public void realmSet$id(Long value) {
        if (proxyState == null) {
            b();
        }
        // Two write paths: when proxyState.k() is true the write goes through the row's b() object
        // with the row index c() and a trailing true, and is skipped entirely when c() is false;
        // otherwise e() runs first and the value is written straight to the row.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null Long takes the overload without a value, since there is no long to unbox.
            if (value == null) {
                row.b().a(columnInfo.idIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.idIndex, row.c(), value.longValue(), true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.idIndex);
            } else {
                proxyState.b().a(columnInfo.idIndex, value.longValue());
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        if (proxyState == null) {
            b();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        if (proxyState == null) {
            b();
        }
        // Same two write paths as realmSet$id, with String values; null uses the overload that
        // takes no value.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nameIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.nameIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.nameIndex);
            } else {
                proxyState.b().a(columnInfo.nameIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$role() {
        if (proxyState == null) {
            b();
        }
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.roleIndex);
    }

    public void realmSet$role(String value) {
        if (proxyState == null) {
            b();
        }
        // Same two write paths as realmSet$name, applied to the role column.
        if (proxyState.k()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.roleIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.roleIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.roleIndex);
            } else {
                proxyState.b().a(columnInfo.roleIndex, value);
            }
        }
    }

    // Defines the Performer schema unless it already exists.
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        // Only realmKey gets true for the first two boolean flags of Property; id, name and role
        // pass false for all three.
        if (!realmSchema.c("Performer")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Performer");
            realmObjectSchema.a(new Property("realmKey", RealmFieldType.STRING, true, true, false));
            realmObjectSchema.a(new Property("id", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("role", RealmFieldType.STRING, false, false, false));
            return realmObjectSchema;
        }
        return realmSchema.a("Performer");
    }

    // Creates the Performer table with its primary key unless it already exists.
    public static Table a(SharedRealm sharedRealm) {
        // The same b("class_Performer") call is used in both branches; the columns and the j()/b()
        // calls on realmKey are only run when a() reports the table absent, so calling this on an
        // existing table changes nothing.
        if (!sharedRealm.a("class_Performer")) {
            Table table = sharedRealm.b("class_Performer");
            // Every column is added with a trailing true; the realmKey column index from
            // table.a("realmKey") is then passed to j(), and its name to b().
            table.a(RealmFieldType.STRING, "realmKey", true);
            table.a(RealmFieldType.INTEGER, "id", true);
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.STRING, "role", true);
            table.j(table.a("realmKey"));
            table.b("realmKey");
            return table;
        }
        return sharedRealm.b("class_Performer");
    }

    /**
     * Checks the stored table against the four fields and throws RealmMigrationNeededException on
     * the first mismatch; the PerformerColumnInfo it returns is what the accessors use later.
     */
    public static PerformerColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Performer")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Performer' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Performer");
        final long expectedFieldCount = 4;
        long actualFieldCount = table.c();
        // Fewer columns always throws. More columns only logs when allowExtraColumns is true: a
        // table with 5 columns gives a logged warning and the checks go on, while one with 3
        // columns throws whatever the flag says.
        if (expectedFieldCount != actualFieldCount) {
            if (expectedFieldCount > actualFieldCount) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected " + expectedFieldCount + " but was " + actualFieldCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected " + expectedFieldCount + " but was %1$d", actualFieldCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected " + expectedFieldCount + " but was " + actualFieldCount);
            }
        }
        // Maps each existing column name to its type; if two columns shared a name, the later one
        // would overwrite the earlier.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < actualFieldCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Built before the per-field checks, so the b() checks below can use its indices.
        final PerformerColumnInfo columnInfo = new PerformerColumnInfo(sharedRealm.i(), table);

        // Each field is checked in the same order: present, of the expected type, then table.b()
        // on its index must return true. realmKey must also be the column returned by table.e()
        // and pass table.l().
        if (!columnTypes.containsKey("realmKey")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'realmKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("realmKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'realmKey' in existing Realm file.");
        }
        if (!table.b(columnInfo.realmKeyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "@PrimaryKey field 'realmKey' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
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
        if (!table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        if (!table.b(columnInfo.nameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("role")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'role' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("role") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'role' in existing Realm file.");
        }
        if (!table.b(columnInfo.roleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'role' is required. Either set @Required to field 'role' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Performer";
    }

    /**
     * The first check throws when the source proxy's own a() is non-null and its c differs from
     * realm.c; the second returns the object unchanged when its a().f() equals realm.f(), so
     * nothing is copied.
     */
    public static Performer copyOrUpdate(Realm realm, Performer object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // The cache maps source objects to the proxies already made for them, so a source seen
        // twice in one run yields the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Performer) cachedRealmObject;
        }

        Performer realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(Performer.class);
            long pkColumnIndex = table.e();
            String value = ((PerformerRealmProxyInterface) object).realmGet$realmKey();
            long rowIndex;
            // A null key is looked up with n(); any other key with a(pkColumnIndex, value).
            if (value == null) {
                rowIndex = table.n(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            // -1 means no row with this primary key exists yet
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context is filled with the found row before the constructor runs because
                    // the constructor's b() reads its columnInfo and state from that context; the
                    // finally block runs objectContext.f() even if the constructor throws.
                    objectContext.a(realm, table.g(rowIndex), realm.f.a(Performer.class), false, Collections.<String> emptyList());
                    realmObject = new PerformerRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.f();
                }
            }
        }

        // canUpdate is true only when update was requested and a row with the same key was found;
        // in every other case the object is inserted by copy.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static Performer copy(Realm realm, Performer newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Performer) cachedRealmObject;
        }

        // The key is passed when the object is created, so only id, name and role are copied
        // afterwards; realmSet$realmKey would throw on the new object whenever its proxyState.k()
        // is false. The proxy is cached before the fields are copied.
        Performer realmObject = realm.a(Performer.class, ((PerformerRealmProxyInterface) newObject).realmGet$realmKey(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        PerformerRealmProxyInterface realmObjectSource = (PerformerRealmProxyInterface) newObject;
        PerformerRealmProxyInterface realmObjectCopy = (PerformerRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$role(realmObjectSource.realmGet$role());
        return realmObject;
    }

    public static Performer createDetachedCopy(Performer realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth is checked before the cache: with maxDepth 0, currentDepth 0 goes on and
        // currentDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Performer standaloneObject;
        if (cachedObject != null) {
            // A cached copy made at depth 2 is reused as-is when now reached at depth 3, but when
            // reached at depth 1 it is refilled and its recorded depth lowered to 1.
            if (currentDepth >= cachedObject.a) {
                return (Performer) cachedObject.b;
            }

            standaloneObject = (Performer) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // The copy is a plain Performer, not a proxy, and is cached before its fields are
            // filled.
            standaloneObject = new Performer();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        PerformerRealmProxyInterface standaloneRealmObject = (PerformerRealmProxyInterface) standaloneObject;
        PerformerRealmProxyInterface realmSource = (PerformerRealmProxyInterface) realmObject;

        standaloneRealmObject.realmSet$realmKey(realmSource.realmGet$realmKey());
        standaloneRealmObject.realmSet$id(realmSource.realmGet$id());
        standaloneRealmObject.realmSet$name(realmSource.realmGet$name());
        standaloneRealmObject.realmSet$role(realmSource.realmGet$role());

        return standaloneObject;
    }

    /**
     * Writes id, name and role onto the existing row; realmKey is left alone because the row was
     * found by that same key.
     */
    static Performer update(Realm realm, Performer realmObject, Performer newObject, Map<RealmModel, RealmObjectProxy> cache) {
        PerformerRealmProxyInterface realmObjectTarget = (PerformerRealmProxyInterface) realmObject;
        PerformerRealmProxyInterface realmObjectSource = (PerformerRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$role(realmObjectSource.realmGet$role());
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first because reading fields of an invalid object is not safe to attempt; each
        // getter then runs twice per field, once for the null test and once for the value. Example
        // output: Performer = [{realmKey:k1},{id:null},{name:A},{role:B}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Performer = [");
        stringBuilder.append("{realmKey:");
        stringBuilder.append(realmGet$realmKey() != null ? realmGet$realmKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{role:");
        stringBuilder.append(realmGet$role() != null ? realmGet$role() : "null");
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
        // Hashes the same three values equals compares: f() of the realm, table name j() and row
        // index c(), so equal proxies hash alike.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0 and the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PerformerRealmProxy can be equal; a plain Performer never is, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;

        PerformerRealmProxy aPerformer = (PerformerRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aPerformer.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aPerformer.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when the realm value, table name and row index all match, so
        // different objects on the same row compare equal.
        if (proxyState.b().c() != aPerformer.proxyState.b().c()) return false;

        return true;
    }

}
