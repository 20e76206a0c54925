// Stand-in for Realm Java 1.x's Table: columns and rows in memory; the "native pointer" is the
// table's number among all tables.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {

    private static final List<Table> TABLES = new ArrayList<Table>();

    private final String name;
    private final long pointer;
    private final List<String> names = new ArrayList<String>();
    private final List<RealmFieldType> types = new ArrayList<RealmFieldType>();
    private final List<Boolean> nullable = new ArrayList<Boolean>();
    final List<Map<Long, Object>> rows = new ArrayList<Map<Long, Object>>();
    private String primaryKey;

    public Table(String name) {
        this.name = name;
        synchronized (TABLES) {
            pointer = TABLES.size();
            TABLES.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public long addColumn(RealmFieldType type, String name, boolean isNullable) {
        names.add(name);
        types.add(type);
        nullable.add(isNullable);
        return names.size() - 1;
    }

    /**
     * "" means no primary key.
     */
    public void setPrimaryKey(String field) {
        primaryKey = field;
    }

    public long getColumnCount() {
        return names.size();
    }

    public String getColumnName(long index) {
        return names.get((int) index);
    }

    /**
     * -1 when there is no such column.
     */
    public long getColumnIndex(String name) {
        return names.indexOf(name);
    }

    public RealmFieldType getColumnType(long index) {
        return types.get((int) index);
    }

    public boolean isColumnNullable(long index) {
        return nullable.get((int) index);
    }

    /**
     * Gives the table's position in a process-wide list rather than a native address as in Realm,
     * so the static native methods below accept only these numbers.
     */
    public long getNativeTablePointer() {
        return pointer;
    }

    /**
     * Adds that many empty rows and returns the index of the first.
     */
    public static long nativeAddEmptyRow(long nativeTablePtr, long rows) {
        List<Map<Long, Object>> list = table(nativeTablePtr).rows;
        for (long i = 0; i < rows; i++) {
            list.add(new HashMap<Long, Object>());
        }
        return list.size() - rows;
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value) {
        table(nativeTablePtr).rows.get((int) rowIndex).put(columnIndex, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value) {
        table(nativeTablePtr).rows.get((int) rowIndex).put(columnIndex, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex) {
        table(nativeTablePtr).rows.get((int) rowIndex).put(columnIndex, null);
    }

    private static Table table(long pointer) {
        synchronized (TABLES) {
            return TABLES.get((int) pointer);
        }
    }
}
