// Stand-in for Realm's schema (Realm for Java is served only as Android AARs with native code). Where
// Realm's generated module mediator calls a model's proxy, this looks the proxy up by its name.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private static final String TABLE_PREFIX = "class_";

    private final BaseRealm realm;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<Class<? extends RealmModel>, ColumnInfo>();

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    public boolean contains(String className) {
        return realm.sharedRealm.hasTable(TABLE_PREFIX + className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm.sharedRealm.createTable(TABLE_PREFIX + className));
    }

    public RealmObjectSchema get(String className) {
        return contains(className) ? new RealmObjectSchema(realm.sharedRealm.getTable(TABLE_PREFIX + className)) : null;
    }

    /**
     * The model's column indexes. On the model's first use its proxy creates the class schema when
     * the Realm has none, then validates the table.
     */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            callProxy(clazz, "createRealmObjectSchema", this);
            columnInfo = (ColumnInfo) callProxy(clazz, "validateTable", realm.sharedRealm, false);
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        getColumnInfo(clazz);
        return realm.sharedRealm.getTable((String) callProxy(clazz, "getTableName"));
    }

    static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(clazz.getName() + " is not part of the schema for this Realm.");
        }
    }

    /** Calls the proxy's static method of that name whose parameters take these arguments. */
    static Object callProxy(Class<?> clazz, String name, Object... args) {
        for (Method method : proxyClass(clazz).getDeclaredMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                try {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new UndeclaredCause(cause);
                }
            }
        }
        throw new IllegalStateException("No " + name + " in the proxy of " + clazz.getName());
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        return type;
    }

    /** A checked exception of a proxy method, handed on to the Realm call that declares it. */
    static final class UndeclaredCause extends RuntimeException {
        UndeclaredCause(Throwable cause) {
            super(cause);
        }
    }
}
