/*
 * Stores a string key/value pair in Realm. The @PrimaryKey on key allows one row per key, and KEY
 * and VALUE hold the field names for use in queries.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppSettings extends RealmObject {

    public static final String KEY = "key";
    public static final String VALUE = "value";

    @PrimaryKey
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
