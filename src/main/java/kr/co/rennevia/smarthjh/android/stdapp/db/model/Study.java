/*
 * Defines a stored study record keyed by studyKey, holding a lecture's ordering numbers, name,
 * time, video keys, state, error code and video info. Every public getter and setter passes
 * through the realmGet$ or realmSet$ method of the same field, declared by
 * StudyRealmProxyInterface. On a plain object these read and write the Java fields; on a managed
 * object the proxy subclass overrides them to reach the stored row, which is why the getters never
 * touch the fields directly.
 */
package kr.co.rennevia.smarthjh.android.stdapp.db.model;

import io.realm.RealmObject;
import io.realm.StudyRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * 학습 정보 (a study record of a lecture, with its video and download state).
 * As Realm's transformer makes a model, the accessors go through the realmGet$/realmSet$ pair of
 * each field, which a managed object's proxy overrides.
 */
public class Study extends RealmObject implements StudyRealmProxyInterface {
    /**
     * The primary key: in a Realm no two stored Study records share the same studyKey.
     */
    @PrimaryKey
    private String studyKey;
    private int lctCode;
    private int studyOrder;
    private int studySubOrder;
    private String studyName;
    private int studyTime;
    private String studyVodKey;
    private int studyLectureNo;
    private String mediaContentKey;
    private int state;
    private int errorCode;
    /**
     * Each field needs a matching realmGet$/realmSet$ pair in StudyRealmProxyInterface and below,
     * or its getter and setter cannot reach it.
     */
    private String vodInfo;

    /**
     * A proxy subclass instance gets its object context injected as it is built; a plain new
     * Study() skips this and stays unmanaged.
     */
    public Study() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$studyKey rather than the field, so a managed proxy can return the
     * stored value instead.
     */
    public String getStudyKey() {
        return realmGet$studyKey();
    }

    /**
     * Likewise goes through realmSet$studyKey, so on a managed object the write reaches the row.
     */
    public void setStudyKey(String studyKey) {
        realmSet$studyKey(studyKey);
    }

    public int getLctCode() {
        return realmGet$lctCode();
    }

    public void setLctCode(int lctCode) {
        realmSet$lctCode(lctCode);
    }

    public int getStudyOrder() {
        return realmGet$studyOrder();
    }

    public void setStudyOrder(int studyOrder) {
        realmSet$studyOrder(studyOrder);
    }

    public int getStudySubOrder() {
        return realmGet$studySubOrder();
    }

    public void setStudySubOrder(int studySubOrder) {
        realmSet$studySubOrder(studySubOrder);
    }

    public String getStudyName() {
        return realmGet$studyName();
    }

    public void setStudyName(String studyName) {
        realmSet$studyName(studyName);
    }

    public int getStudyTime() {
        return realmGet$studyTime();
    }

    public void setStudyTime(int studyTime) {
        realmSet$studyTime(studyTime);
    }

    public String getStudyVodKey() {
        return realmGet$studyVodKey();
    }

    public void setStudyVodKey(String studyVodKey) {
        realmSet$studyVodKey(studyVodKey);
    }

    public int getStudyLectureNo() {
        return realmGet$studyLectureNo();
    }

    public void setStudyLectureNo(int studyLectureNo) {
        realmSet$studyLectureNo(studyLectureNo);
    }

    public String getMediaContentKey() {
        return realmGet$mediaContentKey();
    }

    public void setMediaContentKey(String mediaContentKey) {
        realmSet$mediaContentKey(mediaContentKey);
    }

    public int getState() {
        return realmGet$state();
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public int getErrorCode() {
        return realmGet$errorCode();
    }

    public void setErrorCode(int errorCode) {
        realmSet$errorCode(errorCode);
    }

    public String getVodInfo() {
        return realmGet$vodInfo();
    }

    public void setVodInfo(String vodInfo) {
        realmSet$vodInfo(vodInfo);
    }

    /**
     * On a plain object returns the field; the proxy overrides this accessor and the others below,
     * so the fields only hold the data while the object is unmanaged.
     */
    @Override
    public String realmGet$studyKey() {
        return studyKey;
    }

    /**
     * Assigns the field only; a managed object's override writes the row instead.
     */
    @Override
    public void realmSet$studyKey(String value) {
        this.studyKey = value;
    }

    @Override
    public int realmGet$lctCode() {
        return lctCode;
    }

    @Override
    public void realmSet$lctCode(int value) {
        this.lctCode = value;
    }

    @Override
    public int realmGet$studyOrder() {
        return studyOrder;
    }

    @Override
    public void realmSet$studyOrder(int value) {
        this.studyOrder = value;
    }

    @Override
    public int realmGet$studySubOrder() {
        return studySubOrder;
    }

    @Override
    public void realmSet$studySubOrder(int value) {
        this.studySubOrder = value;
    }

    @Override
    public String realmGet$studyName() {
        return studyName;
    }

    @Override
    public void realmSet$studyName(String value) {
        this.studyName = value;
    }

    @Override
    public int realmGet$studyTime() {
        return studyTime;
    }

    @Override
    public void realmSet$studyTime(int value) {
        this.studyTime = value;
    }

    @Override
    public String realmGet$studyVodKey() {
        return studyVodKey;
    }

    @Override
    public void realmSet$studyVodKey(String value) {
        this.studyVodKey = value;
    }

    @Override
    public int realmGet$studyLectureNo() {
        return studyLectureNo;
    }

    @Override
    public void realmSet$studyLectureNo(int value) {
        this.studyLectureNo = value;
    }

    @Override
    public String realmGet$mediaContentKey() {
        return mediaContentKey;
    }

    @Override
    public void realmSet$mediaContentKey(String value) {
        this.mediaContentKey = value;
    }

    /**
     * state and errorCode are plain ints stored as given; nothing here limits their values.
     */
    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(int value) {
        this.state = value;
    }

    @Override
    public int realmGet$errorCode() {
        return errorCode;
    }

    @Override
    public void realmSet$errorCode(int value) {
        this.errorCode = value;
    }

    /**
     * vodInfo is kept as a String exactly as set; nothing here parses it.
     */
    @Override
    public String realmGet$vodInfo() {
        return vodInfo;
    }

    @Override
    public void realmSet$vodInfo(String value) {
        this.vodInfo = value;
    }
}
