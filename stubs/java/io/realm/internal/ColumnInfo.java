// Stand-in for Realm's column index holder (Realm for Java is served only as Android AARs with native code).
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> indices;
    private final boolean mutable;

    protected ColumnInfo(int mapSize) {
        indices = new HashMap<String, Long>(mapSize);
        mutable = true;
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        indices = new HashMap<String, Long>(src.indices);
        this.mutable = mutable;
    }

    public boolean isMutable() {
        return mutable;
    }

    /**
     * The column's index in the table, or -1 when the table has no column of that name (the
     * caller checks names and types).
     */
    protected final long addColumnDetails(Table table, String columnName, RealmFieldType columnType) {
        long index = table.getColumnIndex(columnName);
        indices.put(columnName, index);
        return index;
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
