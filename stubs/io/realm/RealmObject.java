// Stand-in for Realm Java 1.x's RealmObject: base of the model classes; an object stays valid
// until it is deleted from the store.
package io.realm;

public abstract class RealmObject implements RealmModel {

    boolean deleted;

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || !((RealmObject) object).deleted;
    }
}
