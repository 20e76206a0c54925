// Stand-in for Realm Java 1.x's RealmMigrationNeededException: a stored table does not match its class.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, String detailMessage) {
        super(detailMessage + " (" + path + ")");
    }
}
