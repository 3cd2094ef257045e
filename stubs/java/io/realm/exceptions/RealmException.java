// Stand-in for Realm's general exception (Realm for Java is served only as Android AARs with native code).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
