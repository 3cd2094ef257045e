// Stand-in for Realm's object creation (Realm for Java is served only as Android AARs with native code).
package io.realm.internal;

public final class OsObject {
    /** Adds a row holding the primary key value; a value already in the table is refused. */
    public static long createRowWithPrimaryKey(SharedRealm sharedRealm, Table table, Object primaryKeyValue) {
        long primaryKey = table.getPrimaryKey();
        if (primaryKey == Table.NO_MATCH) {
            throw new IllegalStateException(table.getName() + " has no primary key defined.");
        }
        if (table.findFirst(primaryKey, primaryKeyValue) != Table.NO_MATCH) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        long rowIndex = table.addEmptyRow();
        table.set(primaryKey, rowIndex, primaryKeyValue);
        return rowIndex;
    }
}
