// Stand-in for Realm Java 1.x's RealmFieldType: the column types the generated proxies name.
package io.realm;

public enum RealmFieldType {
    INTEGER, STRING
}
