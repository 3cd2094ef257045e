// Stand-in for Realm's column types (Realm for Java is served only as Android AARs with native code).
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
