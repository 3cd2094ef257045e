/*
 * Drives Study objects through Realm's public API so that each write and read path of the
 * generated StudyRealmProxy runs. The paths are creation from a JSON object and from a stream,
 * copy, insert and their update variants, queries, copyFromRealm, equals, hashCode, toString, and
 * table validation. Other tests check refusals: duplicate or changed primary keys, missing keys,
 * nulls in int fields, and writes outside a transaction.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.RealmObjectProxy;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import kr.co.rennevia.smarthjh.android.stdapp.db.model.Study;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Study records written and read through the generated proxy, as Realm calls it. */
@RunWith(RobolectricTestRunner.class)
public class StudyRealmProxyTest {
    Realm realm;

    @Before
    public void setUp() {
        // A random file name gives each test an empty Realm of its own.
        realm = Realm.getInstance(new RealmConfiguration.Builder().name(UUID.randomUUID() + ".realm").build());
    }

    /**
     * Builds an unmanaged Study. lctCode is always 7, so values from this helper can be told apart
     * from the 3 given in JSON.
     */
    static Study study(String key, String name, int state) {
        Study study = new Study();
        study.setStudyKey(key);
        study.setStudyName(name);
        study.setState(state);
        study.setLctCode(7);
        return study;
    }

    @Test
    public void writesReadsUpdatesAndCopiesStudyRecords() throws Exception {
        realm.beginTransaction();
        // fromJson is a managed object, so it later shows the s1 update: name "Lesson 1 renamed"
        // and lctCode 7 in place of 3.
        Study fromJson = realm.createObjectFromJson(Study.class,
                new JSONObject("{\"studyKey\":\"s1\",\"lctCode\":3,\"studyName\":\"Lesson 1\",\"mediaContentKey\":\"mck-1\"}"));
        // The test expects the unknown "other" key to be ignored and a null vodInfo to be
        // accepted.
        Study fromStream = realm.createObjectFromJson(Study.class,
                new ByteArrayInputStream("{\"studyKey\":\"s2\",\"studyTime\":95,\"vodInfo\":null,\"other\":1}".getBytes(StandardCharsets.UTF_8)));
        Study copied = realm.copyToRealm(study("s3", "Lesson 3", 1));
        realm.insert(study("s4", "Lesson 4", 2));
        // s4 exists, so it is overwritten with state 3; s5 is new and is stored with a null name.
        realm.insertOrUpdate(Arrays.asList(study("s4", "Lesson 4 again", 3), study("s5", null, 0)));
        realm.copyToRealmOrUpdate(study("s1", "Lesson 1 renamed", 4));
        // A JSON update sets only the keys it carries: errorCode becomes -8620 while studyName
        // stays "Lesson 3". copyToRealmOrUpdate instead writes every field.
        realm.createOrUpdateObjectFromJson(Study.class, new JSONObject("{\"studyKey\":\"s3\",\"errorCode\":-8620}"));
        // A plain insert of an existing key throws, yet the transaction can still be committed.
        assertThrows(RealmException.class, () -> realm.insert(study("s5", "again", 0)));
        realm.commitTransaction();

        assertTrue(fromJson instanceof RealmObjectProxy);
        assertEquals("Lesson 1 renamed", fromJson.getStudyName());
        assertEquals(7, fromJson.getLctCode());
        assertEquals(95, fromStream.getStudyTime());
        assertEquals(-8620, copied.getErrorCode());
        assertEquals("Lesson 3", copied.getStudyName());
        Study s4 = realm.where(Study.class).equalTo("studyKey", "s4").findFirst();
        assertEquals("Lesson 4 again", s4.getStudyName());
        assertEquals(3, s4.getState());
        assertNull(realm.where(Study.class).equalTo("studyKey", "s5").findFirst().getStudyName());
        // s4 is managed, so its setter fails once the transaction is committed.
        assertThrows(IllegalStateException.class, () -> s4.setState(9));

        Study detached = realm.copyFromRealm(s4);
        // copyFromRealm returns a plain Study that still holds the row's values.
        assertFalse(detached instanceof RealmObjectProxy);
        assertEquals("Lesson 4 again", detached.getStudyName());
        assertEquals(s4, realm.where(Study.class).equalTo("studyKey", "s4").findFirst());
        // Two query results for the same row are equal and hash alike; rows with different keys
        // are not equal.
        assertEquals(s4.hashCode(), realm.where(Study.class).equalTo("studyKey", "s4").findFirst().hashCode());
        assertNotEquals(s4, copied);
        // The toString output lists the fields in model order, studyKey first and lctCode second.
        assertTrue(s4.toString().startsWith("Study = proxy[{studyKey:s4},{lctCode:7},"));
        realm.close();
        // After the Realm closes, a managed object's toString reports it as invalid rather than
        // throwing.
        assertEquals("Invalid object", s4.toString());
    }

    @Test
    public void refusesBadRecords() throws Exception {
        realm.beginTransaction();
        realm.copyToRealm(study("k", "first", 0));
        assertThrows(RealmException.class, () -> realm.copyToRealm(study("k", "second", 0)));
        // JSON without the primary key studyKey is refused.
        assertThrows(IllegalArgumentException.class,
                () -> realm.createObjectFromJson(Study.class, new JSONObject("{\"studyName\":\"no key\"}")));
        // A null for an int field is refused, both here for state and below through the stream
        // path for lctCode.
        assertThrows(IllegalArgumentException.class,
                () -> realm.createObjectFromJson(Study.class, new JSONObject("{\"studyKey\":\"n\",\"state\":null}")));
        assertThrows(IllegalArgumentException.class, () -> realm.createObjectFromJson(Study.class,
                new ByteArrayInputStream("{\"studyKey\":\"m\",\"lctCode\":null}".getBytes(StandardCharsets.UTF_8))));
        Study managed = realm.where(Study.class).equalTo("studyKey", "k").findFirst();
        // A managed object's primary key cannot be changed.
        assertThrows(RealmException.class, () -> managed.setStudyKey("other"));
        realm.commitTransaction();
        // Once the transaction is committed, any copy into the Realm throws.
        assertThrows(IllegalStateException.class, () -> realm.copyToRealm(study("later", "outside", 0)));
    }

    @Test
    public void validatesTheTableAgainstTheModel() {
        RealmObjectSchema schema = realm.getSchema().create("Study");
        schema.add("studyKey", RealmFieldType.STRING, true, true, false);
        // Field names 1 to 10, plus studyKey, make 11 columns, one short of the model's 12. Text
        // columns are STRING, and the last flag is set only on the INTEGER columns.
        for (String name : StudyRealmProxy.getFieldNames().subList(1, 11)) {
            boolean text = name.equals("studyName") || name.equals("studyVodKey") || name.equals("mediaContentKey");
            schema.add(name, text ? RealmFieldType.STRING : RealmFieldType.INTEGER, false, false, !text);
        }
        RealmMigrationNeededException missing = assertThrows(RealmMigrationNeededException.class,
                () -> StudyRealmProxy.validateTable(realm.sharedRealm, false));
        assertEquals("Field count is less than expected - expected 12 but was 11", missing.getMessage());

        // The twelfth column completes the table, and column 0, studyKey, keeps its search index.
        schema.add("vodInfo", RealmFieldType.STRING, false, false, false);
        assertEquals(12, realm.getTable(Study.class).getColumnCount());
        assertTrue(realm.getTable(Study.class).hasSearchIndex(0));
    }
}
