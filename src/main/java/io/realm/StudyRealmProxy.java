/*
 * Maps the Study model onto a Realm table named class_Study with twelve columns keyed by the
 * string field studyKey, and moves Study data between plain objects, JSON and that table. A
 * StudyRealmProxy instance is a live view of one row: realm$injectObjectContext fills its column
 * indices, Realm and row from the shared object context, and every getter and setter then reads or
 * writes that row directly. Static methods cover schema creation and validation, creation from a
 * JSONObject or a JsonReader stream, copy or update of a plain Study by primary key, bulk inserts
 * that write native table cells, and detached copies back to plain objects. The column indices
 * used throughout are held in StudyColumnInfo, which validateTable builds once it has confirmed
 * the table's columns.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.rennevia.smarthjh.android.stdapp.db.model.Study;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Study that stands in for a managed object. The accessors declared by
 * StudyRealmProxyInterface are overridden to go to the stored row instead of Java fields, so an
 * instance is only usable once proxyState has been set by realm$injectObjectContext. Equality and
 * hashing use the Realm path, table name and row index, not field values.
 */
public class StudyRealmProxy extends Study
        implements RealmObjectProxy, StudyRealmProxyInterface {

    /**
     * Holds the column index of each of the twelve Study fields within the table. Indices are
     * looked up by field name, so they stay correct even when the file's columns are in a
     * different order from FIELD_NAMES. The getters, setters and insert methods all address cells
     * through these values.
     */
    static final class StudyColumnInfo extends ColumnInfo {
        /**
         * Each field is the column position that addColumnDetails returned for the matching field
         * name, and is only meaningful for the table it was read from.
         */
        long studyKeyIndex;
        long lctCodeIndex;
        long studyOrderIndex;
        long studySubOrderIndex;
        long studyNameIndex;
        long studyTimeIndex;
        long studyVodKeyIndex;
        long studyLectureNoIndex;
        long mediaContentKeyIndex;
        long stateIndex;
        long errorCodeIndex;
        long vodInfoIndex;

        /**
         * Reads the indices from a live table. The names and RealmFieldType values here must match
         * createRealmObjectSchema and validateTable, or a renamed field would be looked up under a
         * column name the file does not have.
         */
        StudyColumnInfo(SharedRealm realm, Table table) {
            // Twelve is the number of addColumnDetails calls that follow, one per persisted field.
            // Adding a field means raising this count together with the column-count checks in
            // validateTable.
            super(12);
            this.studyKeyIndex = addColumnDetails(table, "studyKey", RealmFieldType.STRING);
            this.lctCodeIndex = addColumnDetails(table, "lctCode", RealmFieldType.INTEGER);
            this.studyOrderIndex = addColumnDetails(table, "studyOrder", RealmFieldType.INTEGER);
            this.studySubOrderIndex = addColumnDetails(table, "studySubOrder", RealmFieldType.INTEGER);
            this.studyNameIndex = addColumnDetails(table, "studyName", RealmFieldType.STRING);
            this.studyTimeIndex = addColumnDetails(table, "studyTime", RealmFieldType.INTEGER);
            this.studyVodKeyIndex = addColumnDetails(table, "studyVodKey", RealmFieldType.STRING);
            this.studyLectureNoIndex = addColumnDetails(table, "studyLectureNo", RealmFieldType.INTEGER);
            this.mediaContentKeyIndex = addColumnDetails(table, "mediaContentKey", RealmFieldType.STRING);
            this.stateIndex = addColumnDetails(table, "state", RealmFieldType.INTEGER);
            this.errorCodeIndex = addColumnDetails(table, "errorCode", RealmFieldType.INTEGER);
            this.vodInfoIndex = addColumnDetails(table, "vodInfo", RealmFieldType.STRING);
        }

        /**
         * Builds a copy of another column info with the requested mutability. The base constructor
         * receives the flag, and copy then duplicates all twelve indices.
         */
        StudyColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Called through the ColumnInfo base type to get a copy of this instance with the given
         * mutability. It delegates to the copy constructor so that no index is missed.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StudyColumnInfo(this, mutable);
        }

        /**
         * Overwrites every index in the destination with the source's. Both arguments must be
         * StudyColumnInfo instances, or the casts throw ClassCastException. A field added to the
         * class must also be added here, or copies keep the Java default index for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StudyColumnInfo src = (StudyColumnInfo) rawSrc;
            final StudyColumnInfo dst = (StudyColumnInfo) rawDst;
            dst.studyKeyIndex = src.studyKeyIndex;
            dst.lctCodeIndex = src.lctCodeIndex;
            dst.studyOrderIndex = src.studyOrderIndex;
            dst.studySubOrderIndex = src.studySubOrderIndex;
            dst.studyNameIndex = src.studyNameIndex;
            dst.studyTimeIndex = src.studyTimeIndex;
            dst.studyVodKeyIndex = src.studyVodKeyIndex;
            dst.studyLectureNoIndex = src.studyLectureNoIndex;
            dst.mediaContentKeyIndex = src.mediaContentKeyIndex;
            dst.stateIndex = src.stateIndex;
            dst.errorCodeIndex = src.errorCodeIndex;
            dst.vodInfoIndex = src.vodInfoIndex;
        }
    }

    /**
     * Column indices for the table this proxy's row lives in. Set once by
     * realm$injectObjectContext and read by every accessor.
     */
    private StudyColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded-field list for this
     * instance. It stays null until realm$injectObjectContext runs, and once it is non-null that
     * method returns early on later calls.
     */
    private ProxyState<Study> proxyState;

    /**
     * Persisted field names, in the same order as the column info and the schema definition,
     * exposed through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("studyKey");
        fieldNames.add("lctCode");
        fieldNames.add("studyOrder");
        fieldNames.add("studySubOrder");
        fieldNames.add("studyName");
        fieldNames.add("studyTime");
        fieldNames.add("studyVodKey");
        fieldNames.add("studyLectureNo");
        fieldNames.add("mediaContentKey");
        fieldNames.add("state");
        fieldNames.add("errorCode");
        fieldNames.add("vodInfo");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list; add
        // or remove on it throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be non-null when this body runs, having been filled by
     * realm$injectObjectContext from the object context, or this line throws NullPointerException.
     * Marking construction finished switches every setter from the default-value branch to direct
     * row writes.
     */
    StudyRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row described in the shared object context. Callers such as
     * createOrUpdateUsingJsonObject and copyOrUpdate set that context just before constructing a
     * proxy and clear it just after, so the binding depends on this being read during
     * construction.
     */
    @Override
    public void realm$injectObjectContext() {
        // Second and later calls do nothing, so a bound proxy is never re-pointed at another row.
        if (this.proxyState != null) {
            return;
        }

        // The column info is cast to StudyColumnInfo, so the context must hold this class's column
        // info or the cast fails.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StudyColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Study>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and exclude list are copied into proxyState, where the setters
        // consult the flag while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row on every call. Nothing is cached in the Java
     * object, so a change made elsewhere through the same Realm shows up on the next call.
     */
    @Override
    public String realmGet$studyKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.studyKeyIndex);
    }

    /**
     * A value is accepted only while the proxy is under construction, and even then it is
     * discarded. The key reaches the row when it is created through createObjectInternal or
     * createRowWithPrimaryKey, not through this setter.
     */
    @Override
    public void realmSet$studyKey(String value) {
        // Primary Key
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
        } else {
            // The validity check runs before the exception, so a call on an unusable Realm reports
            // that condition instead of the primary-key message.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'studyKey' cannot be changed after object was created.");
        }
    }

    /**
     * Integer columns store longs, and the value is narrowed to int on the way out.
     */
    @Override
    public int realmGet$lctCode() {
        proxyState.getRealm$realm().checkIfValid();
        // The narrowing cast keeps only the low 32 bits, so a stored 4294967297 would come back as
        // 1. Values written through the int setters always fit and round-trip unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.lctCodeIndex);
    }

    /**
     * Writes lctCode as a default during construction or directly afterwards. Every non-key int
     * setter below follows this same shape.
     */
    @Override
    public void realmSet$lctCode(int value) {
        // Calls made before setConstructionFinished reach the row only through this branch, and
        // only when the default-value flag in proxyState is set.
        if (proxyState.isUnderConstruction()) {
            // With the flag off, the call is dropped and the stored value stays as it is.
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.lctCodeIndex, row.getIndex(), value, true);
            }
        } else {
            // After construction, each write validates the owning Realm first and then writes
            // through the bound row.
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.lctCodeIndex, value);
        }
    }

    @Override
    public int realmGet$studyOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.studyOrderIndex);
    }

    /**
     * studyOrder is stored in a long column. The int parameter widens without loss, and since it
     * cannot be null there is no null branch.
     */
    @Override
    public void realmSet$studyOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.studyOrderIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.studyOrderIndex, value);
        }
    }

    @Override
    public int realmGet$studySubOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.studySubOrderIndex);
    }

    /**
     * studySubOrder uses the lctCode pattern. validateTable requires its column to be
     * non-nullable, which matches the absence of any setNull call here.
     */
    @Override
    public void realmSet$studySubOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.studySubOrderIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.studySubOrderIndex, value);
        }
    }

    @Override
    public String realmGet$studyName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.studyNameIndex);
    }

    /**
     * String setters differ from the int ones by having a null branch. Null is written with
     * setNull, which works because validateTable requires these string columns to be nullable.
     */
    @Override
    public void realmSet$studyName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                // During construction, null goes through Table.setNull with the row index,
                // mirroring the setString call below.
                if (value == null) {
                    row.getTable().setNull(columnInfo.studyNameIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.studyNameIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.studyNameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.studyNameIndex, value);
            }
        }
    }

    @Override
    public int realmGet$studyTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.studyTimeIndex);
    }

    @Override
    public void realmSet$studyTime(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.studyTimeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.studyTimeIndex, value);
        }
    }

    @Override
    public String realmGet$studyVodKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.studyVodKeyIndex);
    }

    /**
     * studyVodKey follows the studyName pattern, so passing null clears the cell instead of
     * throwing.
     */
    @Override
    public void realmSet$studyVodKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.studyVodKeyIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.studyVodKeyIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.studyVodKeyIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.studyVodKeyIndex, value);
            }
        }
    }

    @Override
    public int realmGet$studyLectureNo() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.studyLectureNoIndex);
    }

    @Override
    public void realmSet$studyLectureNo(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.studyLectureNoIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.studyLectureNoIndex, value);
        }
    }

    @Override
    public String realmGet$mediaContentKey() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.mediaContentKeyIndex);
    }

    @Override
    public void realmSet$mediaContentKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.mediaContentKeyIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.mediaContentKeyIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.mediaContentKeyIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.mediaContentKeyIndex, value);
            }
        }
    }

    @Override
    public int realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.stateIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.stateIndex, value);
        }
    }

    @Override
    public int realmGet$errorCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.errorCodeIndex);
    }

    @Override
    public void realmSet$errorCode(int value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                row.getTable().setLong(columnInfo.errorCodeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.errorCodeIndex, value);
        }
    }

    /**
     * Returns null when the vodInfo cell holds null, which the nullable column checked in
     * validateTable allows.
     */
    @Override
    public String realmGet$vodInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.vodInfoIndex);
    }

    @Override
    public void realmSet$vodInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue$realm()) {
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.getTable().setNull(columnInfo.vodInfoIndex, row.getIndex(), true);
                } else {
                    row.getTable().setString(columnInfo.vodInfoIndex, row.getIndex(), value, true);
                }
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.vodInfoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.vodInfoIndex, value);
            }
        }
    }

    /**
     * Returns the Study schema, creating it only when the schema has no Study entry. An existing
     * entry is returned as it is, without comparing its fields to the list below.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("Study")) {
            realmObjectSchema = realmSchema.create("Study");
            // flags: primary key, indexed, required
            realmObjectSchema.add("studyKey", RealmFieldType.STRING, true, true, false);
            // Every int field is declared required and every String field, the key included,
            // optional. This is the nullability validateTable expects to find in an existing file.
            realmObjectSchema.add("lctCode", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("studyOrder", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("studySubOrder", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("studyName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("studyTime", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("studyVodKey", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("studyLectureNo", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("mediaContentKey", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("state", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("errorCode", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("vodInfo", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.get("Study");
    }

    /**
     * Checks that the file's class_Study table matches this class and returns the column indices
     * read from that table. The checks cover table presence, column count, primary key, column
     * types, nullability and the key's search index. Any mismatch throws
     * RealmMigrationNeededException carrying the file path, and because the checks run in a fixed
     * order, the first failure is the one reported.
     */
    public static StudyColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Study")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Study' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Study");
        final long columnCount = table.getColumnCount();
        // Column count is checked before names. Fewer than 12 columns always throws; more than 12
        // throws unless allowExtraColumns is set, in which case the extra columns are only logged.
        if (columnCount != 12) {
            if (columnCount < 12) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 12 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // The %1$d placeholder is filled with columnCount; a table with 14 columns logs
                // "expected 12 but was 14".
                RealmLog.debug("Field count is more than expected - expected 12 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 12 but was " + columnCount);
            }
        }
        // Builds a name-to-type map over every column, including any extras, so each field below
        // can be checked by name whatever its position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved here, before the per-field checks, because the primary-key and
        // nullability checks below read them.
        final StudyColumnInfo columnInfo = new StudyColumnInfo(sharedRealm, table);

        // A primary key must be defined and must sit on the studyKey column. A key on any other
        // column is reported by that column's name.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'studyKey' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.studyKeyIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field studyKey");
            }
        }

        if (!columnTypes.containsKey("studyKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studyKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studyKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'studyKey' in existing Realm file.");
        }
        // The key column must be nullable, matching the optional String declared for it in
        // createRealmObjectSchema. This is why the lookups elsewhere in the class search for a
        // null key with findFirstNull.
        if (!table.isColumnNullable(columnInfo.studyKeyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'studyKey' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // This index check resolves the column by name with getColumnIndex instead of going
        // through columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("studyKey"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'studyKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("lctCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'lctCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("lctCode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'lctCode' in existing Realm file.");
        }
        // Int fields must be non-nullable in the file. These int accessors have no way to
        // represent a null cell.
        if (table.isColumnNullable(columnInfo.lctCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'lctCode' does support null values in the existing Realm file. Use corresponding boxed type for field 'lctCode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studyOrder")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studyOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studyOrder") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'studyOrder' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.studyOrderIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'studyOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'studyOrder' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studySubOrder")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studySubOrder' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studySubOrder") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'studySubOrder' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.studySubOrderIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'studySubOrder' does support null values in the existing Realm file. Use corresponding boxed type for field 'studySubOrder' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studyName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studyName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studyName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'studyName' in existing Realm file.");
        }
        // String fields must be nullable, since the setters and insertOrUpdate write nulls into
        // them with setNull.
        if (!table.isColumnNullable(columnInfo.studyNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'studyName' is required. Either set @Required to field 'studyName' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studyTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studyTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studyTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'studyTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.studyTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'studyTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'studyTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studyVodKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studyVodKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studyVodKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'studyVodKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.studyVodKeyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'studyVodKey' is required. Either set @Required to field 'studyVodKey' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("studyLectureNo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'studyLectureNo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("studyLectureNo") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'studyLectureNo' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.studyLectureNoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'studyLectureNo' does support null values in the existing Realm file. Use corresponding boxed type for field 'studyLectureNo' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("mediaContentKey")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'mediaContentKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("mediaContentKey") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'mediaContentKey' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.mediaContentKeyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'mediaContentKey' is required. Either set @Required to field 'mediaContentKey' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'state' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'state' does support null values in the existing Realm file. Use corresponding boxed type for field 'state' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("errorCode")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'errorCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("errorCode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'errorCode' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.errorCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'errorCode' does support null values in the existing Realm file. Use corresponding boxed type for field 'errorCode' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("vodInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'vodInfo' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("vodInfo") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'vodInfo' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.vodInfoIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'vodInfo' is required. Either set @Required to field 'vodInfo' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all twelve fields have passed; the columnInfo built above is what gets
        // returned.
        return columnInfo;
    }

    /**
     * Storage name of the table, which is also the name validateTable looks up.
     */
    public static String getTableName() {
        return "class_Study";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or refreshes a managed Study from a JSONObject. When update is set, an existing row
     * with the same studyKey is wrapped and its fields overwritten; otherwise, or when no row
     * matches, a new row is created with the key. Only keys present in the JSON are written, so
     * absent fields keep their stored or default values. A JSON null for an int field throws
     * IllegalArgumentException.
     */
    public static Study createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded when a new object is created here.
        final List<String> excludeFields = Collections.emptyList();
        Study obj = null;
        if (update) {
            Table table = realm.getTable(Study.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // In org.json, isNull is also true when the key is absent, so JSON without studyKey
            // searches for the row whose key is null. If no such row exists, the has check further
            // down rejects the input.
            if (json.isNull("studyKey")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("studyKey"));
            }
            // When a row is found, a proxy is built around it by setting the shared object context
            // only for the duration of the constructor call.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Study.class), false, Collections.<String> emptyList());
                    obj = new io.realm.StudyRealmProxy();
                } finally {
                    // Cleared in finally so that a later proxy construction cannot pick up this
                    // row, even if this construction throws.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update is false or no row carried the key, so a new object is
        // created below.
        if (obj == null) {
            // Unlike isNull, has is false only for an absent key, and that is the only case that
            // reaches the exception. An explicit null key creates a row whose key is null.
            if (json.has("studyKey")) {
                if (json.isNull("studyKey")) {
                    obj = (io.realm.StudyRealmProxy) realm.createObjectInternal(Study.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.StudyRealmProxy) realm.createObjectInternal(Study.class, json.getString("studyKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'studyKey'.");
            }
        }
        // Each field is written only if its key exists. getInt also accepts numeric strings, so
        // "5" stores 5.
        if (json.has("lctCode")) {
            if (json.isNull("lctCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lctCode' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$lctCode(json.getInt("lctCode"));
            }
        }
        if (json.has("studyOrder")) {
            if (json.isNull("studyOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'studyOrder' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$studyOrder(json.getInt("studyOrder"));
            }
        }
        if (json.has("studySubOrder")) {
            if (json.isNull("studySubOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'studySubOrder' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$studySubOrder(json.getInt("studySubOrder"));
            }
        }
        // For String fields a JSON null is allowed and written as null. For int fields a null
        // throws, but any fields handled earlier in this sequence have already been written by
        // then.
        if (json.has("studyName")) {
            if (json.isNull("studyName")) {
                ((StudyRealmProxyInterface) obj).realmSet$studyName(null);
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$studyName(json.getString("studyName"));
            }
        }
        if (json.has("studyTime")) {
            if (json.isNull("studyTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'studyTime' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$studyTime(json.getInt("studyTime"));
            }
        }
        if (json.has("studyVodKey")) {
            if (json.isNull("studyVodKey")) {
                ((StudyRealmProxyInterface) obj).realmSet$studyVodKey(null);
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$studyVodKey(json.getString("studyVodKey"));
            }
        }
        if (json.has("studyLectureNo")) {
            if (json.isNull("studyLectureNo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'studyLectureNo' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$studyLectureNo(json.getInt("studyLectureNo"));
            }
        }
        if (json.has("mediaContentKey")) {
            if (json.isNull("mediaContentKey")) {
                ((StudyRealmProxyInterface) obj).realmSet$mediaContentKey(null);
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$mediaContentKey(json.getString("mediaContentKey"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$state(json.getInt("state"));
            }
        }
        if (json.has("errorCode")) {
            if (json.isNull("errorCode")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'errorCode' to null.");
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$errorCode(json.getInt("errorCode"));
            }
        }
        if (json.has("vodInfo")) {
            if (json.isNull("vodInfo")) {
                ((StudyRealmProxyInterface) obj).realmSet$vodInfo(null);
            } else {
                ((StudyRealmProxyInterface) obj).realmSet$vodInfo(json.getString("vodInfo"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain Study and then passes it to copyToRealm, so nothing
     * touches the table until the whole object has been read and checked. Unknown names are
     * skipped, a null for any int field throws, and a missing studyKey throws after the object has
     * been closed. The reader must be positioned at the start of an object.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Study createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain Study, not a proxy, collects the values, so the proxy setters' construction and
        // key rules do not apply at this stage.
        Study obj = new Study();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("studyKey")) {
                // peek detects a JSON null, which must then be consumed with skipValue so the
                // reader moves past it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudyRealmProxyInterface) obj).realmSet$studyKey(null);
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studyKey(reader.nextString());
                }
                // The flag records that the name appeared, so an explicit null key still counts as
                // present.
                jsonHasPrimaryKey = true;
            } else if (name.equals("lctCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null is consumed before throwing, which leaves the reader just past that
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lctCode' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$lctCode(reader.nextInt());
                }
            } else if (name.equals("studyOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'studyOrder' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studyOrder(reader.nextInt());
                }
            } else if (name.equals("studySubOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'studySubOrder' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studySubOrder(reader.nextInt());
                }
            } else if (name.equals("studyName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudyRealmProxyInterface) obj).realmSet$studyName(null);
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studyName(reader.nextString());
                }
            } else if (name.equals("studyTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'studyTime' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studyTime(reader.nextInt());
                }
            } else if (name.equals("studyVodKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudyRealmProxyInterface) obj).realmSet$studyVodKey(null);
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studyVodKey(reader.nextString());
                }
            } else if (name.equals("studyLectureNo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'studyLectureNo' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$studyLectureNo(reader.nextInt());
                }
            } else if (name.equals("mediaContentKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudyRealmProxyInterface) obj).realmSet$mediaContentKey(null);
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$mediaContentKey(reader.nextString());
                }
            } else if (name.equals("state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'state' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$state(reader.nextInt());
                }
            } else if (name.equals("errorCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'errorCode' to null.");
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$errorCode(reader.nextInt());
                }
            } else if (name.equals("vodInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StudyRealmProxyInterface) obj).realmSet$vodInfo(null);
                } else {
                    ((StudyRealmProxyInterface) obj).realmSet$vodInfo(reader.nextString());
                }
            } else {
                // Names outside the twelve fields are skipped together with their whole value,
                // including any nested objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object is read even when the key is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'studyKey'.");
        }
        // The managed object returned by copyToRealm for the plain object is what callers receive.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Study for the given object. An object already managed by a Realm at the
     * same path is returned unchanged, and one managed by a Realm on another thread is rejected.
     * Otherwise the cache is checked first; then, when update is true and a row with the same
     * studyKey exists, that row is updated in place through update, and in every other case copy
     * creates a new row. The cache maps source objects to their managed results so repeated
     * references resolve to one row.
     */
    public static Study copyOrUpdate(Realm realm, Study object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Compares the threadId of the object's Realm with the target's; a mismatch throws before
        // anything is read from the object.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Managed objects on the same path need no copy. The comparison uses the path string, so
        // two Realm instances opened on the same file count as one.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already copied or matched earlier in the current
        // operation.
        RealmModel realmObject = (RealmModel) cache.get(object);
        if (realmObject != null) {
            return (Study) realmObject;
        } else {
            Study realmObject_ = null;
            boolean canUpdate = update;
            // The key is read through the interface, so this works for plain Study objects and for
            // proxies from other Realm files alike.
            if (canUpdate) {
                Table table = realm.getTable(Study.class);
                long pkColumnIndex = table.getPrimaryKey();
                String value = ((StudyRealmProxyInterface) object).realmGet$studyKey();
                long rowIndex = Table.NO_MATCH;
                // A null key is looked up as a null cell, since validateTable allows the key
                // column to hold null.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // The proxy is created between set and clear so that
                        // realm$injectObjectContext binds it to the found row. The cache entry is
                        // added before update copies the fields.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Study.class), false, Collections.<String> emptyList());
                        realmObject_ = new StudyRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject_);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // No row has this key, so control falls through to copy, which creates one.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject_, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's studyKey and copies the other eleven fields into it
     * through the proxy setters. If the source is already cached, the cached result is returned
     * instead of creating a second row. The update argument is accepted but not read here.
     */
    public static Study copy(Realm realm, Study newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmModel realmObject = (RealmModel) cache.get(newObject);
        if (realmObject != null) {
            return (Study) realmObject;
        } else {
            // createObjectInternal creates the row with the key already set. This is the only way
            // the key gets in, because realmSet$studyKey refuses changes after construction.
            Study realmObject_ = realm.createObjectInternal(Study.class, ((StudyRealmProxyInterface) newObject).realmGet$studyKey(), false, Collections.<String>emptyList());
            // Cached before the fields are copied, so the mapping exists as soon as the row does.
            cache.put(newObject, (RealmObjectProxy) realmObject_);
            ((StudyRealmProxyInterface) realmObject_).realmSet$lctCode(((StudyRealmProxyInterface) newObject).realmGet$lctCode());
            ((StudyRealmProxyInterface) realmObject_).realmSet$studyOrder(((StudyRealmProxyInterface) newObject).realmGet$studyOrder());
            ((StudyRealmProxyInterface) realmObject_).realmSet$studySubOrder(((StudyRealmProxyInterface) newObject).realmGet$studySubOrder());
            ((StudyRealmProxyInterface) realmObject_).realmSet$studyName(((StudyRealmProxyInterface) newObject).realmGet$studyName());
            ((StudyRealmProxyInterface) realmObject_).realmSet$studyTime(((StudyRealmProxyInterface) newObject).realmGet$studyTime());
            ((StudyRealmProxyInterface) realmObject_).realmSet$studyVodKey(((StudyRealmProxyInterface) newObject).realmGet$studyVodKey());
            ((StudyRealmProxyInterface) realmObject_).realmSet$studyLectureNo(((StudyRealmProxyInterface) newObject).realmGet$studyLectureNo());
            ((StudyRealmProxyInterface) realmObject_).realmSet$mediaContentKey(((StudyRealmProxyInterface) newObject).realmGet$mediaContentKey());
            ((StudyRealmProxyInterface) realmObject_).realmSet$state(((StudyRealmProxyInterface) newObject).realmGet$state());
            ((StudyRealmProxyInterface) realmObject_).realmSet$errorCode(((StudyRealmProxyInterface) newObject).realmGet$errorCode());
            ((StudyRealmProxyInterface) realmObject_).realmSet$vodInfo(((StudyRealmProxyInterface) newObject).realmGet$vodInfo());
            return realmObject_;
        }
    }

    /**
     * Writes a plain Study as a new row through native table calls and returns the row index,
     * without building a proxy. A managed object from a Realm at the same path just yields its
     * existing row index. An existing row with the same key throws a duplicate-key exception
     * instead of being overwritten.
     */
    public static long insert(Realm realm, Study object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Study.class);
        // The native table pointer lets the nativeSet calls below write cells directly by column
        // and row index.
        long tableNativePtr = table.getNativePtr();
        StudyColumnInfo columnInfo = (StudyColumnInfo) realm.schema.getColumnInfo(Study.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((StudyRealmProxyInterface) object).realmGet$studyKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // NO_MATCH means the key is unused, so a row carrying it is created; any match goes to the
        // duplicate-key exception.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to its row index so that callers can resolve later references to
        // it.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.lctCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$lctCode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.studyOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyOrder(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.studySubOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studySubOrder(), false);
        String realmGet$studyName = ((StudyRealmProxyInterface) object).realmGet$studyName();
        // Null strings are skipped rather than written, because the row was just created and there
        // is no earlier value to clear.
        if (realmGet$studyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studyNameIndex, rowIndex, realmGet$studyName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyTime(), false);
        String realmGet$studyVodKey = ((StudyRealmProxyInterface) object).realmGet$studyVodKey();
        if (realmGet$studyVodKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studyVodKeyIndex, rowIndex, realmGet$studyVodKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.studyLectureNoIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyLectureNo(), false);
        String realmGet$mediaContentKey = ((StudyRealmProxyInterface) object).realmGet$mediaContentKey();
        if (realmGet$mediaContentKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaContentKeyIndex, rowIndex, realmGet$mediaContentKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$state(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$errorCode(), false);
        String realmGet$vodInfo = ((StudyRealmProxyInterface) object).realmGet$vodInfo();
        if (realmGet$vodInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vodInfoIndex, rowIndex, realmGet$vodInfo, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, pointer, column info and key column are fetched once before
     * the loop. Objects already in the cache are skipped, and managed objects from the same Realm
     * path are cached with their current row index without being written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Study.class);
        long tableNativePtr = table.getNativePtr();
        StudyColumnInfo columnInfo = (StudyColumnInfo) realm.schema.getColumnInfo(Study.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            Study object = (Study) objects.next();
            // The cache check makes a repeated object a no-op instead of a duplicate-key failure.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((StudyRealmProxyInterface) object).realmGet$studyKey();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single insert, an existing key throws, and by then earlier objects
                // from the same iterator may already have been written.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.lctCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$lctCode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.studyOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyOrder(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.studySubOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studySubOrder(), false);
                String realmGet$studyName = ((StudyRealmProxyInterface) object).realmGet$studyName();
                if (realmGet$studyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studyNameIndex, rowIndex, realmGet$studyName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyTime(), false);
                String realmGet$studyVodKey = ((StudyRealmProxyInterface) object).realmGet$studyVodKey();
                if (realmGet$studyVodKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studyVodKeyIndex, rowIndex, realmGet$studyVodKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.studyLectureNoIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyLectureNo(), false);
                String realmGet$mediaContentKey = ((StudyRealmProxyInterface) object).realmGet$mediaContentKey();
                if (realmGet$mediaContentKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaContentKeyIndex, rowIndex, realmGet$mediaContentKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$state(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$errorCode(), false);
                String realmGet$vodInfo = ((StudyRealmProxyInterface) object).realmGet$vodInfo();
                if (realmGet$vodInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vodInfoIndex, rowIndex, realmGet$vodInfo, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same key is reused and all eleven non-key
     * fields are overwritten instead of throwing. Returns the index of the row written.
     */
    public static long insertOrUpdate(Realm realm, Study object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Study.class);
        long tableNativePtr = table.getNativePtr();
        StudyColumnInfo columnInfo = (StudyColumnInfo) realm.schema.getColumnInfo(Study.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((StudyRealmProxyInterface) object).realmGet$studyKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; on a match, control falls through and that row is
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.lctCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$lctCode(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.studyOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyOrder(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.studySubOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studySubOrder(), false);
        String realmGet$studyName = ((StudyRealmProxyInterface) object).realmGet$studyName();
        if (realmGet$studyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studyNameIndex, rowIndex, realmGet$studyName, false);
        } else {
            // Null is written explicitly here, unlike in insert, because a reused row may still
            // hold an older string that has to be cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.studyNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyTime(), false);
        String realmGet$studyVodKey = ((StudyRealmProxyInterface) object).realmGet$studyVodKey();
        if (realmGet$studyVodKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.studyVodKeyIndex, rowIndex, realmGet$studyVodKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.studyVodKeyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.studyLectureNoIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyLectureNo(), false);
        String realmGet$mediaContentKey = ((StudyRealmProxyInterface) object).realmGet$mediaContentKey();
        if (realmGet$mediaContentKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediaContentKeyIndex, rowIndex, realmGet$mediaContentKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediaContentKeyIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$state(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$errorCode(), false);
        String realmGet$vodInfo = ((StudyRealmProxyInterface) object).realmGet$vodInfo();
        if (realmGet$vodInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vodInfoIndex, rowIndex, realmGet$vodInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vodInfoIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object rules. Objects already in the cache are
     * skipped, and same-path managed objects are only cached with their row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Study.class);
        long tableNativePtr = table.getNativePtr();
        StudyColumnInfo columnInfo = (StudyColumnInfo) realm.schema.getColumnInfo(Study.class);
        long pkColumnIndex = table.getPrimaryKey();
        while (objects.hasNext()) {
            Study object = (Study) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((StudyRealmProxyInterface) object).realmGet$studyKey();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Existing keys are updated in place, so when two distinct objects in the iterator
                // share a key, the later one's values end up in the row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.lctCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$lctCode(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.studyOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyOrder(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.studySubOrderIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studySubOrder(), false);
                String realmGet$studyName = ((StudyRealmProxyInterface) object).realmGet$studyName();
                if (realmGet$studyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studyNameIndex, rowIndex, realmGet$studyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studyNameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.studyTimeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyTime(), false);
                String realmGet$studyVodKey = ((StudyRealmProxyInterface) object).realmGet$studyVodKey();
                if (realmGet$studyVodKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.studyVodKeyIndex, rowIndex, realmGet$studyVodKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.studyVodKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.studyLectureNoIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$studyLectureNo(), false);
                String realmGet$mediaContentKey = ((StudyRealmProxyInterface) object).realmGet$mediaContentKey();
                if (realmGet$mediaContentKey != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediaContentKeyIndex, rowIndex, realmGet$mediaContentKey, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediaContentKeyIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$state(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeIndex, rowIndex, ((StudyRealmProxyInterface) object).realmGet$errorCode(), false);
                String realmGet$vodInfo = ((StudyRealmProxyInterface) object).realmGet$vodInfo();
                if (realmGet$vodInfo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vodInfoIndex, rowIndex, realmGet$vodInfo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vodInfoIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed Study into a new unmanaged Study, using a cache of depth records so that an
     * object met again at a shallower depth is refilled. Returns null when realmObject is null or
     * currentDepth exceeds maxDepth. All twelve fields are copied, including the key.
     */
    public static Study createDetachedCopy(Study realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, a call at depth 0 makes the copy and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Study unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // Suppose an object is cached at depth 2. Met again at depth 3, the check 3 >= 2 holds and
        // the cached copy is returned unchanged. Met at depth 1, the same instance is refilled
        // below and its minDepth lowered to 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Study)cachedObject.object;
            }
            unmanagedObject = (Study)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // A fresh copy is cached, keyed by the managed object, before its fields are filled.
            unmanagedObject = new Study();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studyKey(((StudyRealmProxyInterface) realmObject).realmGet$studyKey());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$lctCode(((StudyRealmProxyInterface) realmObject).realmGet$lctCode());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studyOrder(((StudyRealmProxyInterface) realmObject).realmGet$studyOrder());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studySubOrder(((StudyRealmProxyInterface) realmObject).realmGet$studySubOrder());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studyName(((StudyRealmProxyInterface) realmObject).realmGet$studyName());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studyTime(((StudyRealmProxyInterface) realmObject).realmGet$studyTime());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studyVodKey(((StudyRealmProxyInterface) realmObject).realmGet$studyVodKey());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$studyLectureNo(((StudyRealmProxyInterface) realmObject).realmGet$studyLectureNo());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$mediaContentKey(((StudyRealmProxyInterface) realmObject).realmGet$mediaContentKey());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$state(((StudyRealmProxyInterface) realmObject).realmGet$state());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$errorCode(((StudyRealmProxyInterface) realmObject).realmGet$errorCode());
        ((StudyRealmProxyInterface) unmanagedObject).realmSet$vodInfo(((StudyRealmProxyInterface) realmObject).realmGet$vodInfo());
        return unmanagedObject;
    }

    /**
     * Overwrites the eleven non-key fields of a managed row with the values from newObject and
     * returns the same managed object. The key is not copied because copyOrUpdate found the row by
     * it, so both already share it. The realm and cache arguments are not read here.
     */
    static Study update(Realm realm, Study realmObject, Study newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((StudyRealmProxyInterface) realmObject).realmSet$lctCode(((StudyRealmProxyInterface) newObject).realmGet$lctCode());
        ((StudyRealmProxyInterface) realmObject).realmSet$studyOrder(((StudyRealmProxyInterface) newObject).realmGet$studyOrder());
        ((StudyRealmProxyInterface) realmObject).realmSet$studySubOrder(((StudyRealmProxyInterface) newObject).realmGet$studySubOrder());
        ((StudyRealmProxyInterface) realmObject).realmSet$studyName(((StudyRealmProxyInterface) newObject).realmGet$studyName());
        ((StudyRealmProxyInterface) realmObject).realmSet$studyTime(((StudyRealmProxyInterface) newObject).realmGet$studyTime());
        ((StudyRealmProxyInterface) realmObject).realmSet$studyVodKey(((StudyRealmProxyInterface) newObject).realmGet$studyVodKey());
        ((StudyRealmProxyInterface) realmObject).realmSet$studyLectureNo(((StudyRealmProxyInterface) newObject).realmGet$studyLectureNo());
        ((StudyRealmProxyInterface) realmObject).realmSet$mediaContentKey(((StudyRealmProxyInterface) newObject).realmGet$mediaContentKey());
        ((StudyRealmProxyInterface) realmObject).realmSet$state(((StudyRealmProxyInterface) newObject).realmGet$state());
        ((StudyRealmProxyInterface) realmObject).realmSet$errorCode(((StudyRealmProxyInterface) newObject).realmGet$errorCode());
        ((StudyRealmProxyInterface) realmObject).realmSet$vodInfo(((StudyRealmProxyInterface) newObject).realmGet$vodInfo());
        return realmObject;
    }

    /**
     * Lists every field as {name:value} inside "Study = proxy[...]", with null strings shown as
     * null. An object whose row is no longer valid prints "Invalid object" instead of reaching the
     * getters.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Study = proxy[");
        stringBuilder.append("{studyKey:");
        // Each string getter is called twice when its value is non-null, so the cell is read from
        // the row twice.
        stringBuilder.append(realmGet$studyKey() != null ? realmGet$studyKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lctCode:");
        stringBuilder.append(realmGet$lctCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyOrder:");
        stringBuilder.append(realmGet$studyOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studySubOrder:");
        stringBuilder.append(realmGet$studySubOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyName:");
        stringBuilder.append(realmGet$studyName() != null ? realmGet$studyName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyTime:");
        stringBuilder.append(realmGet$studyTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyVodKey:");
        stringBuilder.append(realmGet$studyVodKey() != null ? realmGet$studyVodKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{studyLectureNo:");
        stringBuilder.append(realmGet$studyLectureNo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaContentKey:");
        stringBuilder.append(realmGet$mediaContentKey() != null ? realmGet$mediaContentKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{errorCode:");
        stringBuilder.append(realmGet$errorCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vodInfo:");
        stringBuilder.append(realmGet$vodInfo() != null ? realmGet$vodInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state that copyOrUpdate and the insert methods use to find which Realm and
     * row an object belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three parts equals compares, so
     * equal proxies hash alike. With both names null and row index 5, the result goes from 17 to
     * 527, then 16337, then 16337 * 31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high and low halves; an index of 5
        // stays 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they view the same row: same Realm path, same table name and same
     * row index. Field values are not compared, so two rows holding identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain Study is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        StudyRealmProxy aStudy = (StudyRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStudy.proxyState.getRealm$realm().getPath();
        // Paths are compared as strings, with two nulls counting as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStudy.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aStudy.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
