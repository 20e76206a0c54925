// Stand-in for Realm Java 1.x's RealmSchema: a class's table and column indexes, laid out and read
// back by the class's generated proxy (initTable / validateTable) in the stand-in's table file.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

public class RealmSchema {

    static final ImplicitTransaction FILE = new ImplicitTransaction(Realm.PATH);

    Table getTable(Class<? extends RealmModel> clazz) {
        return (Table) proxyCall(clazz, "initTable");
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        getTable(clazz);
        return (ColumnInfo) proxyCall(clazz, "validateTable");
    }

    private static Object proxyCall(Class<?> clazz, String method) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy")
                    .getMethod(method, ImplicitTransaction.class).invoke(null, FILE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
