// Stand-in for Realm Java 1.x's Row: one row of a Table, read and written by column index.
package io.realm.internal;

import java.util.Map;

public class Row {

    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public String getString(long columnIndex) {
        return (String) values().get(columnIndex);
    }

    /**
     * 0 for a column never set.
     */
    public long getLong(long columnIndex) {
        Object value = values().get(columnIndex);
        return value == null ? 0 : (Long) value;
    }

    public void setString(long columnIndex, String value) {
        values().put(columnIndex, value);
    }

    public void setLong(long columnIndex, long value) {
        values().put(columnIndex, value);
    }

    public void setNull(long columnIndex) {
        values().put(columnIndex, null);
    }

    private Map<Long, Object> values() {
        return table.rows.get((int) index);
    }
}
