// Stand-in for Realm's model marker (Realm for Java is served only as Android AARs with native code).
package io.realm;

public interface RealmModel {
}
