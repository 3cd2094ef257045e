package io.realm;

/**
 * The accessors that Realm's processor generates for the Study model: the model reads and writes
 * its fields through them, and its proxy overrides them to reach the stored row.
 */
public interface StudyRealmProxyInterface {
    public String realmGet$studyKey();
    public void realmSet$studyKey(String value);
    public int realmGet$lctCode();
    public void realmSet$lctCode(int value);
    public int realmGet$studyOrder();
    public void realmSet$studyOrder(int value);
    public int realmGet$studySubOrder();
    public void realmSet$studySubOrder(int value);
    public String realmGet$studyName();
    public void realmSet$studyName(String value);
    public int realmGet$studyTime();
    public void realmSet$studyTime(int value);
    public String realmGet$studyVodKey();
    public void realmSet$studyVodKey(String value);
    public int realmGet$studyLectureNo();
    public void realmSet$studyLectureNo(int value);
    public String realmGet$mediaContentKey();
    public void realmSet$mediaContentKey(String value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public int realmGet$errorCode();
    public void realmSet$errorCode(int value);
    public String realmGet$vodInfo();
    public void realmSet$vodInfo(String value);
}
