// Stand-in for Realm's class schema (Realm for Java is served only as Android AARs with native code).
package io.realm;

import io.realm.internal.Table;

public class RealmObjectSchema {
    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    /** A required field gets a non-nullable column; a primary key is indexed too. */
    public RealmObjectSchema add(String fieldName, RealmFieldType type, boolean primary, boolean indexed, boolean required) {
        long columnIndex = table.addColumn(type, fieldName, !required);
        if (indexed) {
            table.addSearchIndex(columnIndex);
        }
        if (primary) {
            table.setPrimaryKey(columnIndex);
        }
        return this;
    }
}
