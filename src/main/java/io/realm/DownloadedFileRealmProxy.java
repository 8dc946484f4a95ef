/*
 * Maps the DownloadedFile model onto a three-column table (downloadId, filePath, downloadStatus),
 * so its getters and setters read and write a stored row instead of Java fields. Static members
 * handle setup and copying: createObjectSchema and createTable add the schema entry and table only
 * when they are absent, and validateTable checks an existing table and returns its resolved column
 * indices. copyOrUpdate, copy and createDetachedCopy move values into and out of storage through
 * the accessor interface. Each instance holds a ProxyState and column info that initialize fills
 * lazily, and every accessor runs it first while proxyState is still null.
 */
package io.realm;

import ag.onsen.app.android.model.DownloadedFile;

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

public class DownloadedFileRealmProxy extends DownloadedFile
    implements RealmObjectProxy, DownloadedFileRealmProxyInterface {

    /**
     * Holds the column index of each of the three fields, resolved by name against a table so
     * accessors never look columns up by name on each call.
     */
    static final class DownloadedFileColumnInfo extends ColumnInfo
        implements Cloneable {

        public long downloadIdIndex;
        public long filePathIndex;
        public long downloadStatusIndex;

        @Override
        public final void a(ColumnInfo other) {
            // The cast assumes other is the same subtype; any other ColumnInfo throws
            // ClassCastException before any index is copied.
            DownloadedFileColumnInfo otherInfo = (DownloadedFileColumnInfo) other;
            this.downloadIdIndex = otherInfo.downloadIdIndex;
            this.filePathIndex = otherInfo.filePathIndex;
            this.downloadStatusIndex = otherInfo.downloadStatusIndex;
            this.a(otherInfo.c());
        }

        @Override
        public final ColumnInfo b() {
            return copy();
        }

        public final DownloadedFileColumnInfo copy() {
            // Narrows the superclass copy back to this subtype, so callers keep typed access to
            // the three index fields.
            return (DownloadedFileColumnInfo) super.b();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copy();
        }

        DownloadedFileColumnInfo(String s, Table table) {
            // The map is sized for exactly the three fields and pairs each field name with the
            // index just resolved for it.
            Map<String, Long> map = new HashMap<String, Long>(3);
            this.downloadIdIndex = a(s, table, "DownloadedFile", "downloadId");
            map.put("downloadId", Long.valueOf(this.downloadIdIndex));
            this.filePathIndex = a(s, table, "DownloadedFile", "filePath");
            map.put("filePath", Long.valueOf(this.filePathIndex));
            this.downloadStatusIndex = a(s, table, "DownloadedFile", "downloadStatus");
            map.put("downloadStatus", Long.valueOf(this.downloadStatusIndex));
            a(map);
        }
    }

    /**
     * Field names in declaration order, wrapped unmodifiable so any add or remove throws
     * UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> tmp = new ArrayList();
        tmp.add("downloadId");
        tmp.add("filePath");
        tmp.add("downloadStatus");
        FIELD_NAMES = Collections.unmodifiableList(tmp);
    }

    private ProxyState proxyState;
    private DownloadedFileColumnInfo columnInfo;

    DownloadedFileRealmProxy() {
        // Runs initialize only when proxyState is unset, so a proxy built with its state already
        // in place keeps it.
        if (proxyState == null) {
            initialize();
        }
        proxyState.l();
    }

    /**
     * Reads the shared context from BaseRealm.h, casts its column info to this subtype and copies
     * four context values into a fresh ProxyState bound to DownloadedFile.
     */
    private void initialize() {
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.columnInfo = (DownloadedFileColumnInfo) context.c();
        this.proxyState = new ProxyState(ag.onsen.app.android.model.DownloadedFile.class, this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public Long getDownloadId() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        // downloadId is a nullable Long, so a null column value is tested and returned as null
        // before the raw value is cast.
        if (proxyState.b().b(columnInfo.downloadIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.b().f(columnInfo.downloadIdIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setDownloadId(Long value) {
        if (proxyState == null) {
            initialize();
        }
        // Two write paths: when k() holds, the value goes through the row's table, and only if c()
        // also holds, otherwise nothing is written; the other path calls a().e() first and then
        // writes on the row itself.
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                // null and non-null values use different table calls, because only a real value
                // can be unboxed to long.
                if (value == null) {
                    row.b().a(columnInfo.downloadIdIndex, row.c(), true);
                } else {
                    // The cast unboxes the Long, which is safe here because null was handled in
                    // the branch above.
                    row.b().a(columnInfo.downloadIdIndex, row.c(), (long)value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.downloadIdIndex);
            } else {
                proxyState.b().a(columnInfo.downloadIdIndex, (long)value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String getFilePath() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        // Unlike getDownloadId, there is no separate null test here; the value from k is cast
        // straight to String.
        return (java.lang.String) proxyState.b().k(columnInfo.filePathIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setFilePath(String value) {
        if (proxyState == null) {
            initialize();
        }
        // Same two write paths as setDownloadId, with null stored through a call that takes no
        // value.
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.filePathIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.filePathIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.filePathIndex);
            } else {
                proxyState.b().a(columnInfo.filePathIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int getDownloadStatus() {
        if (proxyState == null) {
            initialize();
        }
        proxyState.a().e();
        // The column is read as a long and narrowed to int, so a stored value outside int range
        // wraps, e.g. 4294967297 becomes 1.
        return (int) proxyState.b().f(columnInfo.downloadStatusIndex);
    }

    @Override
    @SuppressWarnings("cast")
    public void setDownloadStatus(int value) {
        if (proxyState == null) {
            initialize();
        }
        // downloadStatus is a primitive int, so there is no null branch; the value is widened to
        // long for both write paths.
        if (proxyState.k()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.downloadStatusIndex, row.c(), (long)value, true);
            }
        } else {
            proxyState.a().e();
            proxyState.b().a(columnInfo.downloadStatusIndex, (long)value);
        }
    }

    public static RealmObjectSchema createObjectSchema(RealmSchema realmSchema) {
        // Adds the class and its three properties only if it is not yet in the schema; otherwise
        // the existing entry is returned unchanged.
        if (!realmSchema.c("DownloadedFile")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("DownloadedFile");
            realmObjectSchema.a(new Property("downloadId", RealmFieldType.INTEGER, false, false, false));
            realmObjectSchema.a(new Property("filePath", RealmFieldType.STRING, false, false, false));
            // Differs from the other two properties only in the last flag, matching downloadStatus
            // being the one primitive int field.
            realmObjectSchema.a(new Property("downloadStatus", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("DownloadedFile");
    }

    public static Table createTable(SharedRealm sharedRealm) {
        // Creates the table only when absent; the third argument of each column call matches what
        // validateTable later demands, true for downloadId and filePath and false for
        // downloadStatus.
        if (!sharedRealm.a("class_DownloadedFile")) {
            Table table = sharedRealm.b("class_DownloadedFile");
            table.a(RealmFieldType.INTEGER, "downloadId", true);
            table.a(RealmFieldType.STRING, "filePath", true);
            table.a(RealmFieldType.INTEGER, "downloadStatus", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_DownloadedFile");
    }

    /**
     * Validates an existing table in a fixed order: table present, column count, then for each
     * field its presence, type and nullability; the first failure throws
     * RealmMigrationNeededException.
     */
    public static DownloadedFileColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_DownloadedFile")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'DownloadedFile' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_DownloadedFile");
        final long columnCount = table.c();
        // Fewer than 3 columns always fails; more than 3 only logs when allowExtraColumns is true
        // and otherwise fails, e.g. 4 columns with the flag false throws.
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects every column's name and type, extra columns included, so each field below is
        // found by name rather than by position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // Indices are resolved before the per-field checks, which use them to test nullability.
        final DownloadedFileColumnInfo columnInfo = new DownloadedFileColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("downloadId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'downloadId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'Long' for field 'downloadId' in existing Realm file.");
        }
        // downloadId is a boxed Long, so its column must allow null; a non-nullable column fails.
        if (!table.b(columnInfo.downloadIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'downloadId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'downloadId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("filePath")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'filePath' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filePath") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'filePath' in existing Realm file.");
        }
        // filePath must also allow null, matching the nullable String column that createTable
        // makes.
        if (!table.b(columnInfo.filePathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'filePath' is required. Either set @Required to field 'filePath' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("downloadStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'downloadStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("downloadStatus") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'downloadStatus' in existing Realm file.");
        }
        // The check is inverted for downloadStatus: a primitive int cannot hold null, so a
        // nullable column fails.
        if (table.b(columnInfo.downloadStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'downloadStatus' does support null values in the existing Realm file. Use corresponding boxed type for field 'downloadStatus' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static DownloadedFile copyOrUpdate(Realm realm, DownloadedFile object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object whose realm's c field differs from this realm's c is rejected with
        // IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a realm whose f() equals this realm's f() is returned as
        // is, without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        // A source already copied in this pass returns its earlier result, so shared references
        // map to one stored object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DownloadedFile) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static DownloadedFile copy(Realm realm, DownloadedFile newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DownloadedFile) cachedRealmObject;
        } else {
            // Creates the stored object first and registers it in the cache before the fields are
            // copied, so any later lookup of the same source returns this object.
            DownloadedFile realmObject = realm.a(DownloadedFile.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            DownloadedFileRealmProxyInterface realmObjectSource = (DownloadedFileRealmProxyInterface) newObject;
            DownloadedFileRealmProxyInterface realmObjectCopy = (DownloadedFileRealmProxyInterface) realmObject;

            // Fields are copied through the accessor interface, so the source may be a plain
            // DownloadedFile or another proxy.
            realmObjectCopy.setDownloadId(realmObjectSource.getDownloadId());
            realmObjectCopy.setFilePath(realmObjectSource.getFilePath());
            realmObjectCopy.setDownloadStatus(realmObjectSource.getDownloadStatus());
            return realmObject;
        }
    }

    public static DownloadedFile createDetachedCopy(DownloadedFile realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Stops at the depth limit or on null, returning null; e.g. maxDepth 2 with currentDepth 3
        // gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DownloadedFile unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (DownloadedFile) cachedObject.b;
            } else {
                unmanagedObject = (DownloadedFile) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new DownloadedFile();
            // A new copy is cached with its depth before the fields are filled, so a repeat of the
            // same source in one call finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        DownloadedFileRealmProxyInterface unmanagedCopy = (DownloadedFileRealmProxyInterface) unmanagedObject;
        DownloadedFileRealmProxyInterface realmSource = (DownloadedFileRealmProxyInterface) realmObject;

        unmanagedCopy.setDownloadId(realmSource.getDownloadId());
        unmanagedCopy.setFilePath(realmSource.getFilePath());
        unmanagedCopy.setDownloadStatus(realmSource.getDownloadStatus());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Objects that fail RealmObject.isValid are reported as "Invalid object" without reading
        // any field.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DownloadedFile = [");
        stringBuilder.append("{downloadId:");
        // Nullable fields print the literal text null, e.g. DownloadedFile =
        // [{downloadId:7},{filePath:null},{downloadStatus:2}].
        stringBuilder.append(getDownloadId() != null ? getDownloadId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filePath:");
        stringBuilder.append(getFilePath() != null ? getFilePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadStatus:");
        stringBuilder.append(getDownloadStatus());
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
        // Hashes the same three values that equals compares, so equal proxies always share a hash
        // code.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits with high XOR low, e.g. row 5 contributes 5 and
        // row 4294967297 contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class, so a plain DownloadedFile is never equal to a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        DownloadedFileRealmProxy aDownloadedFile = (DownloadedFileRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aDownloadedFile.proxyState.a().f();
        // The realm strings must match, with two nulls counting as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aDownloadedFile.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm string and table name alone are not enough; the row index must match too.
        if (proxyState.b().c() != aDownloadedFile.proxyState.b().c()) return false;

        return true;
    }

    public static String getTableName() {
        // Matches the table name that createTable and validateTable use.
        return "class_DownloadedFile";
    }
}
