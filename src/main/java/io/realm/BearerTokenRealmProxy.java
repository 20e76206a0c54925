/*
 * Binds a BearerToken to one row of the Realm table class_BearerToken, so its five fields are read
 * from and written to that row instead of to Java fields. initTable creates the table if it is
 * absent, and validateTable checks an existing table and returns the BearerTokenColumnInfo of
 * column indices that the constructor needs and that every accessor uses. The JSON readers, copy
 * and insert paths each add a row and fill the five fields, while createDetachedCopy copies a
 * row's values back into a plain BearerToken. Every accessor first checks that the owning Realm is
 * still valid, and equality and hashing depend only on Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brinotix.nomnom.model.BearerToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BearerTokenRealmProxy extends BearerToken
    implements RealmObjectProxy, BearerTokenRealmProxyInterface {

    /**
     * Resolves the column index of each of the five fields once per table, so the accessors
     * address cells by number rather than by name.
     */
    static final class BearerTokenColumnInfo extends ColumnInfo {

        public final long access_tokenIndex;
        public final long token_typeIndex;
        public final long expires_inIndex;
        public final long scopeIndex;
        public final long created_atIndex;

        /**
         * Looks up each index with getValidColumnIndex under the Realm path and the class name,
         * and also records it in a name-to-index map passed to setIndicesMap, so the same indices
         * can be found by field name; the map is sized for exactly five entries.
         */
        BearerTokenColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            this.access_tokenIndex = getValidColumnIndex(path, table, "BearerToken", "access_token");
            indicesMap.put("access_token", this.access_tokenIndex);
            
            this.token_typeIndex = getValidColumnIndex(path, table, "BearerToken", "token_type");
            indicesMap.put("token_type", this.token_typeIndex);
            
            this.expires_inIndex = getValidColumnIndex(path, table, "BearerToken", "expires_in");
            indicesMap.put("expires_in", this.expires_inIndex);
            
            this.scopeIndex = getValidColumnIndex(path, table, "BearerToken", "scope");
            indicesMap.put("scope", this.scopeIndex);
            
            this.created_atIndex = getValidColumnIndex(path, table, "BearerToken", "created_at");
            indicesMap.put("created_at", this.created_atIndex);
            
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Fixed at construction; the cast there means any ColumnInfo other than a
     * BearerTokenColumnInfo fails with ClassCastException.
     */
    private final BearerTokenColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; every getter and setter reaches storage
     * through it.
     */
    private final ProxyState proxyState;
    /**
     * Field names in the same order as the columns added by initTable; wrapped unmodifiable so
     * callers of getFieldNames cannot change them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("access_token");
        fieldNames.add("token_type");
        fieldNames.add("expires_in");
        fieldNames.add("scope");
        fieldNames.add("created_at");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The column info must come from the same table the proxy's row lives in, otherwise the stored
     * indices point at the wrong cells.
     */
    BearerTokenRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (BearerTokenColumnInfo) columnInfo;
        this.proxyState = new ProxyState(BearerToken.class, this);
    }

    /**
     * Checks that the Realm is still valid before reading, then reads the string cell at the
     * cached index; the result can be null because initTable makes this column nullable.
     */
    @SuppressWarnings("cast")
    public String realmGet$access_token() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.access_tokenIndex);
    }

    /**
     * A null value writes a null cell through setNull, which the nullable string column allows;
     * any other value goes through setString.
     */
    public void realmSet$access_token(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.access_tokenIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.access_tokenIndex, value);
    }

    /**
     * Reads like the other string getters and may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$token_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.token_typeIndex);
    }

    /**
     * Same null handling as the other string setters.
     */
    public void realmSet$token_type(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.token_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.token_typeIndex, value);
    }

    /**
     * The cell is stored as a long and narrowed by the cast, so a stored value outside the int
     * range wraps: 4294967297 (two to the 32nd plus one) reads back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$expires_in() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.expires_inIndex);
    }

    /**
     * Widening int to long loses nothing, so anything written here reads back unchanged through
     * the getter.
     */
    public void realmSet$expires_in(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.expires_inIndex, (long) value);
    }

    /**
     * May return null, since the column is created nullable.
     */
    @SuppressWarnings("cast")
    public String realmGet$scope() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.scopeIndex);
    }

    /**
     * A null value becomes a null cell, and anything else is written as a string.
     */
    public void realmSet$scope(String value) {
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scopeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.scopeIndex, value);
    }

    /**
     * Narrowed from the stored long the same way as expires_in.
     */
    @SuppressWarnings("cast")
    public int realmGet$created_at() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.created_atIndex);
    }

    /**
     * Stored as a long, which holds every int value exactly.
     */
    public void realmSet$created_at(int value) {
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.created_atIndex, (long) value);
    }

    /**
     * Creates the table only when it does not exist yet, adding three nullable string columns and
     * two non-nullable integer columns in FIELD_NAMES order; an existing table is returned as it
     * is, with no column checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BearerToken")) {
            Table table = transaction.getTable("class_BearerToken");
            table.addColumn(RealmFieldType.STRING, "access_token", true);
            table.addColumn(RealmFieldType.STRING, "token_type", true);
            table.addColumn(RealmFieldType.INTEGER, "expires_in", false);
            table.addColumn(RealmFieldType.STRING, "scope", true);
            table.addColumn(RealmFieldType.INTEGER, "created_at", false);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_BearerToken");
    }

    /**
     * Fails with RealmMigrationNeededException, carrying the Realm path, at the first mismatch
     * with the expected schema: table present, exactly five columns, and each field with the right
     * type and nullability. Strings must be nullable and ints must not be.
     */
    public static BearerTokenColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_BearerToken")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The 'BearerToken' class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_BearerToken");
        // An exact count is required, so a table with a sixth column fails here even when all five
        // expected columns are present.
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps names to types for columns 0 to 4, so the later checks by name do not depend on
        // column position; looping to five is safe because the count was just confirmed.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability checks need its resolved
        // indices.
        final BearerTokenColumnInfo columnInfo = new BearerTokenColumnInfo(transaction.getPath(), table);

        // Each string field goes through three checks in order: present by name, of type STRING,
        // and nullable.
        if (!columnTypes.containsKey("access_token")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'access_token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("access_token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'access_token' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.access_tokenIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'access_token' is required. Either set @Required to field 'access_token' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("token_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'token_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("token_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'token_type' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.token_typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'token_type' is required. Either set @Required to field 'token_type' or migrate using RealmObjectSchema.setNullable().");
        }
        // Int fields get the same presence and type checks, but the nullability check is inverted
        // below.
        if (!columnTypes.containsKey("expires_in")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'expires_in' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("expires_in") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'expires_in' in existing Realm file.");
        }
        // A nullable integer column cannot back a primitive int, so a nullable column is rejected
        // here.
        if (table.isColumnNullable(columnInfo.expires_inIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'expires_in' does support null values in the existing Realm file. Use corresponding boxed type for field 'expires_in' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("scope")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'scope' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("scope") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'scope' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.scopeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'scope' is required. Either set @Required to field 'scope' or migrate using RealmObjectSchema.setNullable().");
        }
        // Same three checks as expires_in.
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'created_at' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.created_atIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'created_at' does support null values in the existing Realm file. Use corresponding boxed type for field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        // This is the info the proxy constructor expects, tied to the table that was just checked.
        return columnInfo;
    }

    public static String getTableName() {
        return "class_BearerToken";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new object first, then sets only the keys present in the JSON, so absent
     * keys keep their defaults. A JSON null sets a string field to null but throws
     * IllegalArgumentException for an int field; the row created at the start is not removed here.
     */
    @SuppressWarnings("cast")
    public static BearerToken createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The object exists in the Realm before any key is read, so later setters write straight
        // to its row.
        BearerToken obj = realm.createObject(BearerToken.class);
        if (json.has("access_token")) {
            if (json.isNull("access_token")) {
                ((BearerTokenRealmProxyInterface) obj).realmSet$access_token(null);
            } else {
                ((BearerTokenRealmProxyInterface) obj).realmSet$access_token((String) json.getString("access_token"));
            }
        }
        // Present-but-null and present-with-value are told apart with isNull; a missing key skips
        // the field entirely.
        if (json.has("token_type")) {
            if (json.isNull("token_type")) {
                ((BearerTokenRealmProxyInterface) obj).realmSet$token_type(null);
            } else {
                ((BearerTokenRealmProxyInterface) obj).realmSet$token_type((String) json.getString("token_type"));
            }
        }
        // getInt throws JSONException when the value cannot be read as an int; for "expires_in":
        // 3600 the field becomes 3600.
        if (json.has("expires_in")) {
            if (json.isNull("expires_in")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expires_in' to null.");
            } else {
                ((BearerTokenRealmProxyInterface) obj).realmSet$expires_in((int) json.getInt("expires_in"));
            }
        }
        if (json.has("scope")) {
            if (json.isNull("scope")) {
                ((BearerTokenRealmProxyInterface) obj).realmSet$scope(null);
            } else {
                ((BearerTokenRealmProxyInterface) obj).realmSet$scope((String) json.getString("scope"));
            }
        }
        // Follows the same rule as expires_in: null is rejected and a number is stored.
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
            } else {
                ((BearerTokenRealmProxyInterface) obj).realmSet$created_at((int) json.getInt("created_at"));
            }
        }
        // Returns the managed object, whose fields already live in its row.
        return obj;
    }

    /**
     * Reads exactly one JSON object from the stream, taking keys in any order; a key that appears
     * twice is simply set twice, and the last value wins.
     */
    public static BearerToken createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is created before parsing, so a failure partway through still leaves the row
        // created here.
        BearerToken obj = realm.createObject(BearerToken.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("access_token")) {
                // peek looks at the next token without consuming it, so a null can be handled
                // separately from a string.
                if (reader.peek() == JsonToken.NULL) {
                    // Consumes the null token so the next nextName call reads the following key.
                    reader.skipValue();
                    ((BearerTokenRealmProxyInterface) obj).realmSet$access_token(null);
                } else {
                    ((BearerTokenRealmProxyInterface) obj).realmSet$access_token((String) reader.nextString());
                }
            } else if (name.equals("token_type")) {
                // Same null handling as access_token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BearerTokenRealmProxyInterface) obj).realmSet$token_type(null);
                } else {
                    ((BearerTokenRealmProxyInterface) obj).realmSet$token_type((String) reader.nextString());
                }
            } else if (name.equals("expires_in")) {
                // For int fields the null is consumed and then rejected.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The throw leaves the reader just past the null.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expires_in' to null.");
                } else {
                    ((BearerTokenRealmProxyInterface) obj).realmSet$expires_in((int) reader.nextInt());
                }
            } else if (name.equals("scope")) {
                // Same null handling as the other string fields.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((BearerTokenRealmProxyInterface) obj).realmSet$scope(null);
                } else {
                    ((BearerTokenRealmProxyInterface) obj).realmSet$scope((String) reader.nextString());
                }
            } else if (name.equals("created_at")) {
                // Null is rejected, as for expires_in.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
                } else {
                    ((BearerTokenRealmProxyInterface) obj).realmSet$created_at((int) reader.nextInt());
                }
            } else {
                // Unknown keys have their whole value skipped, nested structures included, so the
                // reader stays aligned on the next key.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned just after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Rejects a managed object that belongs to a Realm instance on another thread, and returns the
     * object unchanged when it is already managed by a Realm at the same path. Otherwise it
     * returns the cached copy or makes a new one.
     */
    public static BearerToken copyOrUpdate(Realm realm, BearerToken object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Objects that are not proxies, or whose proxy has no Realm, fail both of these checks and
        // fall through to the cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // The cache maps source objects to their managed copies within one copy operation, so the
        // same source yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BearerToken) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Copies the five fields of any BearerToken, managed or plain, into a newly created managed
     * object, reading through the accessor interface.
     */
    public static BearerToken copy(Realm realm, BearerToken newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BearerToken) cachedRealmObject;
        } else {
            BearerToken realmObject = realm.createObject(BearerToken.class);
            // Recorded before the fields are copied, so any repeat lookup of the same source
            // during this operation finds this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((BearerTokenRealmProxyInterface) realmObject).realmSet$access_token(((BearerTokenRealmProxyInterface) newObject).realmGet$access_token());
            ((BearerTokenRealmProxyInterface) realmObject).realmSet$token_type(((BearerTokenRealmProxyInterface) newObject).realmGet$token_type());
            ((BearerTokenRealmProxyInterface) realmObject).realmSet$expires_in(((BearerTokenRealmProxyInterface) newObject).realmGet$expires_in());
            ((BearerTokenRealmProxyInterface) realmObject).realmSet$scope(((BearerTokenRealmProxyInterface) newObject).realmGet$scope());
            ((BearerTokenRealmProxyInterface) realmObject).realmSet$created_at(((BearerTokenRealmProxyInterface) newObject).realmGet$created_at());
            // The new object's fields are already written to its row.
            return realmObject;
        }
    }

    /**
     * Adds one row through the native table pointer and writes the fields straight to it,
     * returning the new row index. Null strings are not written and leave whatever the new row
     * holds by default.
     */
    public static long insert(Realm realm, BearerToken object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BearerToken.class);
        long tableNativePtr = table.getNativeTablePointer();
        BearerTokenColumnInfo columnInfo = (BearerTokenColumnInfo) realm.schema.getColumnInfo(BearerToken.class);
        // Adds a single empty row; the returned value is used as the row's index for every setter
        // below.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded before the fields are written, mapping the source object to its row.
        cache.put(object, rowIndex);
        String realmGet$access_token = ((BearerTokenRealmProxyInterface) object).realmGet$access_token();
        if (realmGet$access_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.access_tokenIndex, rowIndex, realmGet$access_token);
        }
        String realmGet$token_type = ((BearerTokenRealmProxyInterface) object).realmGet$token_type();
        if (realmGet$token_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.token_typeIndex, rowIndex, realmGet$token_type);
        }
        // Int fields have no null case and are always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.expires_inIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$expires_in());
        String realmGet$scope = ((BearerTokenRealmProxyInterface) object).realmGet$scope();
        if (realmGet$scope != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scopeIndex, rowIndex, realmGet$scope);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.created_atIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$created_at());
        return rowIndex;
    }

    /**
     * Fetches the table, pointer and column info once for the whole batch, then adds a row for
     * each object not yet in the cache, so an object listed twice gets only one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BearerToken.class);
        long tableNativePtr = table.getNativeTablePointer();
        BearerTokenColumnInfo columnInfo = (BearerTokenColumnInfo) realm.schema.getColumnInfo(BearerToken.class);
        BearerToken object = null;
        while (objects.hasNext()) {
            object = (BearerToken) objects.next();
            // Objects already inserted earlier with the same cache are skipped entirely.
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$access_token = ((BearerTokenRealmProxyInterface) object).realmGet$access_token();
                if (realmGet$access_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.access_tokenIndex, rowIndex, realmGet$access_token);
                }
                String realmGet$token_type = ((BearerTokenRealmProxyInterface) object).realmGet$token_type();
                if (realmGet$token_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.token_typeIndex, rowIndex, realmGet$token_type);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.expires_inIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$expires_in());
                String realmGet$scope = ((BearerTokenRealmProxyInterface) object).realmGet$scope();
                if (realmGet$scope != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.scopeIndex, rowIndex, realmGet$scope);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.created_atIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$created_at());
            }
        }
    }

    /**
     * Like insert, but a null string is written explicitly with nativeSetNull instead of being
     * skipped; each call adds a new row and returns its index.
     */
    public static long insertOrUpdate(Realm realm, BearerToken object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BearerToken.class);
        long tableNativePtr = table.getNativeTablePointer();
        BearerTokenColumnInfo columnInfo = (BearerTokenColumnInfo) realm.schema.getColumnInfo(BearerToken.class);
        // A fresh row is added on every call, as in insert.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);
        String realmGet$access_token = ((BearerTokenRealmProxyInterface) object).realmGet$access_token();
        if (realmGet$access_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.access_tokenIndex, rowIndex, realmGet$access_token);
        } else {
            // The cell is set to null explicitly rather than left with the new row's default.
            Table.nativeSetNull(tableNativePtr, columnInfo.access_tokenIndex, rowIndex);
        }
        String realmGet$token_type = ((BearerTokenRealmProxyInterface) object).realmGet$token_type();
        if (realmGet$token_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.token_typeIndex, rowIndex, realmGet$token_type);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.token_typeIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.expires_inIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$expires_in());
        String realmGet$scope = ((BearerTokenRealmProxyInterface) object).realmGet$scope();
        if (realmGet$scope != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scopeIndex, rowIndex, realmGet$scope);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scopeIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.created_atIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$created_at());
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table data is fetched once, and objects already in the cache
     * are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BearerToken.class);
        long tableNativePtr = table.getNativeTablePointer();
        BearerTokenColumnInfo columnInfo = (BearerTokenColumnInfo) realm.schema.getColumnInfo(BearerToken.class);
        BearerToken object = null;
        while (objects.hasNext()) {
            object = (BearerToken) objects.next();
            // Each object not yet seen gets one new row with every field written, nulls included.
            if(!cache.containsKey(object)) {
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);
                String realmGet$access_token = ((BearerTokenRealmProxyInterface) object).realmGet$access_token();
                if (realmGet$access_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.access_tokenIndex, rowIndex, realmGet$access_token);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.access_tokenIndex, rowIndex);
                }
                String realmGet$token_type = ((BearerTokenRealmProxyInterface) object).realmGet$token_type();
                if (realmGet$token_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.token_typeIndex, rowIndex, realmGet$token_type);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.token_typeIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.expires_inIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$expires_in());
                String realmGet$scope = ((BearerTokenRealmProxyInterface) object).realmGet$scope();
                if (realmGet$scope != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.scopeIndex, rowIndex, realmGet$scope);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.scopeIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.created_atIndex, rowIndex, ((BearerTokenRealmProxyInterface) object).realmGet$created_at());
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache maps each managed object to its
     * plain copy and the smallest depth at which it was filled. A hit at the same or a greater
     * depth returns the cached copy as it is.
     */
    public static BearerToken createDetachedCopy(BearerToken realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        BearerToken unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (BearerToken)cachedObject.object;
            }
            // Example: first met at depth 2 and now at depth 1, the test 1 >= 2 fails, so the same
            // instance is refilled below and minDepth drops to 1.
            unmanagedObject = (BearerToken)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Cached before its fields are filled, at the current depth.
            unmanagedObject = new BearerToken();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((BearerTokenRealmProxyInterface) unmanagedObject).realmSet$access_token(((BearerTokenRealmProxyInterface) realmObject).realmGet$access_token());
        ((BearerTokenRealmProxyInterface) unmanagedObject).realmSet$token_type(((BearerTokenRealmProxyInterface) realmObject).realmGet$token_type());
        ((BearerTokenRealmProxyInterface) unmanagedObject).realmSet$expires_in(((BearerTokenRealmProxyInterface) realmObject).realmGet$expires_in());
        ((BearerTokenRealmProxyInterface) unmanagedObject).realmSet$scope(((BearerTokenRealmProxyInterface) realmObject).realmGet$scope());
        ((BearerTokenRealmProxyInterface) unmanagedObject).realmSet$created_at(((BearerTokenRealmProxyInterface) realmObject).realmGet$created_at());
        // The returned object is plain, so changing it does not touch the Realm row.
        return unmanagedObject;
    }

    /**
     * Checks validity first, because every getter below calls checkIfValid. Output looks like
     * BearerToken =
     * [{access_token:abc},{token_type:null},{expires_in:3600},{scope:null},{created_at:0}], with
     * null strings printed as the text null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BearerToken = [");
        stringBuilder.append("{access_token:");
        stringBuilder.append(realmGet$access_token() != null ? realmGet$access_token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token_type:");
        stringBuilder.append(realmGet$token_type() != null ? realmGet$token_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expires_in:");
        stringBuilder.append(realmGet$expires_in());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scope:");
        stringBuilder.append(realmGet$scope() != null ? realmGet$scope() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared proxy state that copyOrUpdate reads to find the owning Realm.
     */
    @Override
    public ProxyState realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes row identity, not field values: the Realm path, table name and row index are combined
     * with the 17 and 31 scheme. This matches equals, so two rows holding equal values hash
     * differently.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long index into an int by XORing its high and low halves; for a row index of 5
        // the high half is 0, so this adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table in a Realm at
     * the same path; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain BearerToken is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        BearerTokenRealmProxy aBearerToken = (BearerTokenRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBearerToken.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null path never matches a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBearerToken.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same Realm and table but a different row means a different object, whatever values the
        // rows hold.
        if (proxyState.getRow$realm().getIndex() != aBearerToken.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
