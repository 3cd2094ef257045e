// Stand-in for Realm's table (Realm for Java is served only as Android AARs with native code): an
// in-memory table of rows, with typed, nullable or required, indexed columns and a primary key.
package io.realm.internal;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Table {
    public static final long NO_MATCH = -1;

    private static final Map<Long, Table> TABLES = new HashMap<Long, Table>();
    /**
     * Pointers here are counters starting at 1, which TABLES maps back to each table, while real
     * Realm uses the addresses of its native tables.
     */
    private static long nextNativePtr = 1;

    private static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        boolean indexed;

        Column(String name, RealmFieldType type, boolean nullable) {
            this.name = name;
            this.type = type;
            this.nullable = nullable;
        }
    }

    private final SharedRealm sharedRealm;
    private final String name;
    private final long nativePtr;
    private final List<Column> columns = new ArrayList<Column>();
    private final List<List<Object>> rows = new ArrayList<List<Object>>();
    private long primaryKey = NO_MATCH;

    Table(SharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        synchronized (TABLES) {
            nativePtr = nextNativePtr++;
            TABLES.put(nativePtr, this);
        }
    }

    private static Table of(long nativePtr) {
        synchronized (TABLES) {
            return TABLES.get(nativePtr);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    /** Adds a column; existing rows get null, or 0 and "" where the column is required. */
    public long addColumn(RealmFieldType type, String columnName, boolean nullable) {
        if (getColumnIndex(columnName) != NO_MATCH) {
            throw new IllegalArgumentException("Column already exists: " + columnName);
        }
        Column column = new Column(columnName, type, nullable);
        columns.add(column);
        for (List<Object> row : rows) {
            row.add(defaultValue(column));
        }
        return columns.size() - 1;
    }

    public void addSearchIndex(long columnIndex) {
        columns.get((int) columnIndex).indexed = true;
    }

    public void setPrimaryKey(long columnIndex) {
        primaryKey = columnIndex;
        addSearchIndex(columnIndex);
    }

    public long getColumnCount() {
        return columns.size();
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public RealmFieldType getColumnType(long columnIndex) {
        return columns.get((int) columnIndex).type;
    }

    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public boolean isColumnNullable(long columnIndex) {
        return columns.get((int) columnIndex).nullable;
    }

    public boolean hasSearchIndex(long columnIndex) {
        return columns.get((int) columnIndex).indexed;
    }

    public boolean hasPrimaryKey() {
        return primaryKey != NO_MATCH;
    }

    public long getPrimaryKey() {
        return primaryKey;
    }

    public Row getUncheckedRow(long rowIndex) {
        return new Row(this, rowIndex);
    }

    public long findFirstNull(long columnIndex) {
        return findFirst(columnIndex, null);
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    long findFirst(long columnIndex, Object value) {
        for (int i = 0; i < rows.size(); i++) {
            if (Objects.equals(rows.get(i).get((int) columnIndex), value)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    /** Adds a row holding each column's default value and returns its index. */
    long addEmptyRow() {
        checkWritable();
        List<Object> row = new ArrayList<Object>();
        for (Column column : columns) {
            row.add(defaultValue(column));
        }
        rows.add(row);
        return rows.size() - 1;
    }

    Object get(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex).get((int) columnIndex);
    }

    void set(long columnIndex, long rowIndex, Object value) {
        checkWritable();
        Column column = columns.get((int) columnIndex);
        if (value == null && !column.nullable) {
            throw new IllegalArgumentException("Trying to set a non-nullable field '" + column.name + "' to null.");
        }
        if (value != null && (column.type == RealmFieldType.STRING) != (value instanceof String)) {
            throw new IllegalArgumentException("Wrong type of value for field '" + column.name + "'.");
        }
        if (columnIndex == primaryKey) {
            long existing = findFirst(columnIndex, value);
            if (existing != NO_MATCH && existing != rowIndex) {
                throwDuplicatePrimaryKeyException(value);
            }
        }
        rows.get((int) rowIndex).set((int) columnIndex, value);
    }

    private void checkWritable() {
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private static Object defaultValue(Column column) {
        if (column.nullable) {
            return null;
        }
        return column.type == RealmFieldType.STRING ? "" : (Object) 0L;
    }

    /**
     * The isDefault flag is ignored in this stub, while real Realm passes it on to its native core
     * with the value; the same holds for setString, setNull and the native setters below.
     */
    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) {
        return of(nativeTablePtr).findFirst(columnIndex, null);
    }

    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) {
        return of(nativeTablePtr).findFirst(columnIndex, value);
    }

    /**
     * The table is found by its counter in TABLES rather than reached through a native address.
     */
    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        of(nativeTablePtr).set(columnIndex, rowIndex, null);
    }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmException("Primary key value already exists: " + value + " .");
    }
}
