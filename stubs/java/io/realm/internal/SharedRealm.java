// Stand-in for Realm's shared file handle (Realm for Java is served only as Android AARs with native
// code): the tables of one Realm path, kept in memory, and its write transaction.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public final class SharedRealm {
    private static final Map<String, SharedRealm> REALMS = new HashMap<String, SharedRealm>();

    private final String path;
    private final Map<String, Table> tables = new HashMap<String, Table>();
    private boolean inTransaction;

    private SharedRealm(String path) {
        this.path = path;
    }

    /** Every Realm instance of one path shares its tables. */
    public static synchronized SharedRealm getInstance(String path) {
        SharedRealm sharedRealm = REALMS.get(path);
        if (sharedRealm == null) {
            sharedRealm = new SharedRealm(path);
            REALMS.put(path, sharedRealm);
        }
        return sharedRealm;
    }

    public String getPath() {
        return path;
    }

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The table " + name + " doesn't exist.");
        }
        return table;
    }

    public Table createTable(String name) {
        if (hasTable(name)) {
            throw new IllegalArgumentException("The table " + name + " already exists.");
        }
        Table table = new Table(this, name);
        tables.put(name, table);
        return table;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction.");
        }
        inTransaction = false;
    }
}
