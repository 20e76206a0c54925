// Stand-in for Realm Java 1.x's RealmModel: the marker of classes the store keeps.
package io.realm;

public interface RealmModel {
}
