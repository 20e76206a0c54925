// Stand-in for Realm Java 1.x's ProxyState: the Realm and row a generated proxy reads and writes.
package io.realm;

import io.realm.internal.Row;

public final class ProxyState {

    Realm realm;
    Row row;

    public ProxyState(Class<? extends RealmModel> clazz, RealmModel model) {
    }

    public Realm getRealm$realm() {
        return realm;
    }

    public Row getRow$realm() {
        return row;
    }
}
