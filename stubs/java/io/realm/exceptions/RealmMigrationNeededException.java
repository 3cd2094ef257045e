// Stand-in for Realm's schema mismatch exception (Realm for Java is served only as Android AARs with native code).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage);
    }
}
