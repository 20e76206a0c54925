// Stand-in for Realm Java 1.x's RealmList: a stored object's list of links to other stored objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    private final Class<E> clazz;

    RealmList(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> where() {
        return new RealmQuery<E>(clazz, this);
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<E>(new RealmQuery<E>(clazz, this), new String[] {field}, new Sort[] {order}).load();
    }
}
