// Stand-in for Realm's query (Realm for Java is served only as Android AARs with native code): a
// lookup of one field's value.
package io.realm;

import io.realm.internal.Table;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private String fieldName;
    private String value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
        return this;
    }

    /** The first managed object whose field holds the value, or null. */
    public E findFirst() {
        realm.checkIfValid();
        Table table = realm.getTable(clazz);
        long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex == Table.NO_MATCH) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist.");
        }
        long rowIndex = value == null ? table.findFirstNull(columnIndex) : table.findFirstString(columnIndex, value);
        return rowIndex == Table.NO_MATCH ? null : realm.get(clazz, rowIndex);
    }
}
