// Stand-in for Realm's logger (Realm for Java is served only as Android AARs with native code).
package io.realm.log;

import android.util.Log;

public final class RealmLog {
    public static void debug(String message, Object... args) {
        Log.d("REALM", String.format(message, args));
    }
}
