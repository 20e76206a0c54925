// Stand-in for Realm Java 1.x's RealmChangeListener.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
