// Stand-in for Realm's model base class (Realm for Java is served only as Android AARs with native code).
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {
    /**
     * An unmanaged object is always valid; a managed one while its Realm is open.
     */
    public static boolean isValid(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> state = ((RealmObjectProxy) object).realmGet$proxyState();
            return state.getRealm$realm() != null && !state.getRealm$realm().isClosed();
        }
        return true;
    }
}
