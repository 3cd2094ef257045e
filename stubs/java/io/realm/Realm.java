// Stand-in for Realm (Realm for Java is served only as Android AARs with native code): the calls that
// write, read and copy model objects, each handed to the model's generated proxy.
package io.realm;

import android.util.JsonReader;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Realm extends BaseRealm {

    private Realm(RealmConfiguration configuration) {
        super(configuration.getPath());
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // A new instance on every call; Realm hands back the instance cached for this thread and
        // configuration and counts each open.
        return new Realm(configuration);
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return schema.getTable(clazz);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copyOrUpdate(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copyOrUpdate(E object, boolean update) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // There is no check that an updated class has a primary key; Realm's copyToRealmOrUpdate
        // throws IllegalArgumentException for a class without one.
        return (E) RealmSchema.callProxy(modelClass(object), "copyOrUpdate", this, object, update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        return createFromJson(clazz, json, false);
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        return createFromJson(clazz, json, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E createFromJson(Class<E> clazz, JSONObject json, boolean update) {
        checkIfValid();
        try {
            // A null JSONObject is passed on to the proxy; Realm returns null for it.
            return (E) RealmSchema.callProxy(clazz, "createOrUpdateUsingJsonObject", this, json, update);
        } catch (RealmSchema.UndeclaredCause e) {
            throw new RealmException("Could not map JSON: " + e.getCause().getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, InputStream inputStream) throws IOException {
        checkIfValid();
        // A null stream fails here with NullPointerException; Realm returns null for it.
        try (JsonReader reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            return (E) RealmSchema.callProxy(clazz, "createUsingJsonStream", this, reader);
        } catch (RealmSchema.UndeclaredCause e) {
            throw (IOException) e.getCause();
        }
    }

    public void insert(RealmModel object) {
        checkIfValid();
        RealmSchema.callProxy(modelClass(object), "insert", this, object, new HashMap<RealmModel, Long>());
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkIfValid();
        if (!objects.isEmpty()) {
            RealmSchema.callProxy(modelClass(objects.iterator().next()), "insert", this, objects.iterator(), new HashMap<RealmModel, Long>());
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        RealmSchema.callProxy(modelClass(object), "insertOrUpdate", this, object, new HashMap<RealmModel, Long>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        if (!objects.isEmpty()) {
            RealmSchema.callProxy(modelClass(objects.iterator().next()), "insertOrUpdate", this, objects.iterator(), new HashMap<RealmModel, Long>());
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    /** An unmanaged copy of a managed object, made while its Realm is open. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkIfValid();
        if (!(realmObject instanceof RealmObjectProxy) || !RealmObject.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        // A negative maxDepth is passed on unchecked; Realm throws IllegalArgumentException for
        // it.
        return (E) RealmSchema.callProxy(modelClass(realmObject), "createDetachedCopy", realmObject, 0, maxDepth, new HashMap<RealmModel, RealmObjectProxy.CacheData<RealmModel>>());
    }

    /** A new row with that primary key, bound to a new proxy. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        long rowIndex = io.realm.internal.OsObject.createRowWithPrimaryKey(sharedRealm, table, primaryKeyValue);
        return newProxy(clazz, table.getUncheckedRow(rowIndex), acceptDefaultValue, excludeFields);
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex) {
        return newProxy(clazz, getTable(clazz).getUncheckedRow(rowIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E newProxy(Class<E> clazz, Row row, boolean acceptDefaultValue, List<String> excludeFields) {
        RealmObjectContext context = objectContext.get();
        try {
            context.set(this, row, schema.getColumnInfo(clazz), acceptDefaultValue, excludeFields);
            Constructor<?> constructor = RealmSchema.proxyClass(clazz).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create the proxy of " + clazz.getName() + ": " + e);
        } finally {
            context.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends RealmModel> modelClass(RealmModel object) {
        Class<?> clazz = object.getClass();
        return (Class<? extends RealmModel>) (object instanceof RealmObjectProxy ? clazz.getSuperclass() : clazz);
    }
}
