/*
 * Backs the Bookmark model with a Realm table row holding two non-null integer columns, episodeId
 * and time. Static methods create or fetch the schema and the class_Bookmark table, check an
 * existing table against those two fields, copy an unmanaged Bookmark into a Realm, and copy a
 * managed one back out up to a given depth. Each instance sets up its proxy state on first need
 * from the context object in BaseRealm.h, and every getter and setter reads or writes the row
 * through the column indices held in BookmarkColumnInfo.
 */
package io.realm;

import ag.onsen.app.android.model.Bookmark;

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
 * Used by Realm to manage the data storage.
 */
public class BookmarkRealmProxy extends Bookmark
        implements RealmObjectProxy, io.realm.BookmarkRealmProxyInterface {
    /**
     * Holds one column index per field, a for episodeId and b for time, each looked up by name in
     * the given table and also put into the name-to-index map handed to ColumnInfo.
     */
    static final class BookmarkColumnInfo extends ColumnInfo implements Cloneable {
        public long a;
        public long b;

        @Override
        public final ColumnInfo b() {
            return a();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return a();
        }

        BookmarkColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.a = a(path, table, "Bookmark", "episodeId");
            indicesMap.put("episodeId", this.a);
            this.b = a(path, table, "Bookmark", "time");
            indicesMap.put("time", this.b);

            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo other) {
            BookmarkColumnInfo src = (BookmarkColumnInfo) other;
            a = src.a;
            b = src.b;

            a(src.c());
        }

        public final BookmarkColumnInfo a() {
            return (BookmarkColumnInfo) super.b();
        }
    }
    private BookmarkColumnInfo c;
    private ProxyState d;
    /**
     * Field names in declaration order, wrapped unmodifiable so the shared static list cannot be
     * changed.
     */
    private static final List<String> e;
    static {
        List<String> fieldNamesList = new ArrayList<String>();
        fieldNamesList.add("episodeId");
        fieldNamesList.add("time");
        e = Collections.unmodifiableList(fieldNamesList);
    }

    BookmarkRealmProxy() {
        // d has no initializer, so it is always null here and g runs at construction; the same
        // check in each accessor repeats the setup if d is still missing.
        if (d == null) {
            g();
        }
        d.l();
    }

    private void g() {
        // The column info comes from the context object and is cast to this class's type; the
        // proxy state is created for Bookmark and given four more values from the same context.
        final BaseRealm.RealmObjectContext context = BaseRealm.h.get();
        this.c = (BookmarkColumnInfo) context.c();
        this.d = new ProxyState<Bookmark>(Bookmark.class, this);
        d.a(context.a());
        d.a(context.b());
        d.a(context.d());
        d.a(context.e());
    }

    /**
     * Returns episodeId as the long stored in the row at column c.a.
     */
    @Override
    public long c() {
        if (d == null) {
            g();
        }

        d.a().e();
        return d.b().f(c.a);
    }

    /**
     * When d.k() is true, the value is written only if d.c() also holds, through the row's table
     * at the row's index with the last flag true; otherwise it goes straight to the row at column
     * c.a after the d.a().e() call.
     */
    @Override
    public void a(long value) {
        if (d == null) {
            g();
        }

        if (d.k()) {
            if (d.c()) {
                Row row = d.b();
                row.b().a(c.a, row.c(), value, true);
            }
        } else {
            d.a().e();
            d.b().a(c.a, value);
        }
    }

    /**
     * Same read as the episodeId getter, but from column c.b, which holds time.
     */
    @Override
    public long d() {
        if (d == null) {
            g();
        }

        d.a().e();
        return d.b().f(c.b);
    }

    /**
     * Same two write paths as the episodeId setter, applied to column c.b.
     */
    @Override
    public void b(long value) {
        if (d == null) {
            g();
        }

        if (d.k()) {
            if (d.c()) {
                Row row = d.b();
                row.b().a(c.b, row.c(), value, true);
            }
        } else {
            d.a().e();
            d.b().a(c.b, value);
        }
    }

    /**
     * Returns the existing Bookmark schema when present; otherwise it creates one with two
     * non-null INTEGER properties, so a repeat call does not add them twice.
     */
    public static RealmObjectSchema a(RealmSchema realmSchema) {
        if (!realmSchema.c("Bookmark")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Bookmark");
            realmObjectSchema.a(new Property("episodeId", RealmFieldType.INTEGER, false, false, true));
            realmObjectSchema.a(new Property("time", RealmFieldType.INTEGER, false, false, true));
            return realmObjectSchema;
        }
        return realmSchema.a("Bookmark");
    }

    /**
     * Adds the two integer columns only when class_Bookmark is absent; otherwise it returns what
     * sharedRealm.b gives for that name, with no columns added.
     */
    public static Table a(SharedRealm sharedRealm) {
        if (!sharedRealm.a("class_Bookmark")) {
            Table table = sharedRealm.b("class_Bookmark");
            table.a(RealmFieldType.INTEGER, "episodeId", false);
            table.a(RealmFieldType.INTEGER, "time", false);
            table.b("");
            return table;
        }
        return sharedRealm.b("class_Bookmark");
    }

    /**
     * Checks an existing table against this model and returns its column indices. Fewer than two
     * columns always throws. More than two only logs when allowExtraColumns is true (a
     * three-column table passes then) and throws otherwise. Each field must then exist, be INTEGER
     * and reject nulls, or a RealmMigrationNeededException names the failing field.
     */
    public static BookmarkColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Bookmark")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'Bookmark' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Bookmark");
        final long columnCount = table.c();
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // The type map covers every column, extra ones included, so each field check is by name,
        // not by position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }

        // The column info is built before the field checks, because the nullability checks need
        // its indices.
        final BookmarkColumnInfo columnInfo = new BookmarkColumnInfo(sharedRealm.i(), table);

        if (!columnTypes.containsKey("episodeId")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'episodeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("episodeId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'episodeId' in existing Realm file.");
        }
        if (table.b(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'episodeId' does support null values in the existing Realm file. Use corresponding boxed type for field 'episodeId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'time' in existing Realm file.");
        }
        if (table.b(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'time' does support null values in the existing Realm file. Use corresponding boxed type for field 'time' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Throws for an object whose Realm differs from this one by field c, which the message calls
     * another thread. It returns the object unchanged when its Realm's f() equals this Realm's. A
     * Bookmark already in the cache yields its earlier copy; anything else goes to b for a new
     * row.
     */
    public static Bookmark a(Realm realm, Bookmark object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f().a() != null && ((RealmObjectProxy)object).f().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.h.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Bookmark) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /**
     * The new row goes into the cache before the fields are copied, so repeated references to the
     * same source during one copy map to a single row; episodeId and time are then copied through
     * the shared interface.
     */
    public static Bookmark b(Realm realm, Bookmark newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Bookmark) cachedRealmObject;
        } else {
            Bookmark realmObject = realm.a(Bookmark.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            io.realm.BookmarkRealmProxyInterface realmObjectSource = (io.realm.BookmarkRealmProxyInterface) newObject;
            io.realm.BookmarkRealmProxyInterface realmObjectCopy = (io.realm.BookmarkRealmProxyInterface) realmObject;
            realmObjectCopy.a(realmObjectSource.c());
            realmObjectCopy.b(realmObjectSource.d());
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged copy and returns null beyond maxDepth or for null input. For example, a
     * Bookmark cached at depth 3 and met again at depth 1 keeps its object, has its depth lowered
     * to 1 and its fields copied again; met at depth 3 or deeper, the cached copy is returned
     * untouched.
     */
    public static Bookmark a(Bookmark realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Bookmark unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Bookmark) cachedObject.b;
            } else {
                unmanagedObject = (Bookmark) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new Bookmark();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        io.realm.BookmarkRealmProxyInterface unmanagedCopy = (io.realm.BookmarkRealmProxyInterface) unmanagedObject;
        io.realm.BookmarkRealmProxyInterface realmSource = (io.realm.BookmarkRealmProxyInterface) realmObject;
        unmanagedCopy.a(realmSource.c());
        unmanagedCopy.b(realmSource.d());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object gives fixed text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Bookmark = [");
        stringBuilder.append("{episodeId:");
        stringBuilder.append(c());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(d());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState f() {
        return d;
    }

    /**
     * Combines realmName, tableName and the row index with the usual 31 multiplier, folding the
     * 64-bit index into an int by XORing its halves; this agrees with equals, which compares the
     * same three values.
     */
    @Override
    public int hashCode() {
        String realmName = d.a().f();
        String tableName = d.b().b().j();
        long rowIndex = d.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy objects are equal when they share a class, realm name, table name and row
     * index, so equality follows the stored row, not object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        BookmarkRealmProxy other = (BookmarkRealmProxy)o;

        String path = d.a().f();
        String otherPath = other.d.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = d.b().b().j();
        String otherTableName = other.d.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (d.b().c() != other.d.b().c()) return false;

        return true;
    }

    /**
     * The same table name the table and validation methods look up.
     */
    public static String e() {
        return "class_Bookmark";
    }
}
