// Stand-in for Realm's column index holder (Realm for Java is served only as Android AARs with native code).
package io.realm.internal;

import io.realm.RealmFieldType;

public abstract class ColumnInfo {
    protected ColumnInfo(int mapSize) {
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
    }

    /**
     * The column's index in the table, or -1 when the table has no column of that name (the
     * caller checks names and types).
     */
    protected final long addColumnDetails(Table table, String columnName, RealmFieldType columnType) {
        return table.getColumnIndex(columnName);
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
