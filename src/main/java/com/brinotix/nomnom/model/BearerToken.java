/*
 * Holds one token's fields as a Realm object, with plain setters and getters that do no
 * conversion. No field is marked as primary key, so Realm cannot update a stored token in place by
 * key, and each object stored is a separate row.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmObject;

public class BearerToken extends RealmObject {

    /**
     * The first five constants equal the field names below. LIMIT_SECOND matches no field and is
     * not read within this class.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String TOKEN_TYPE = "token_type";
    public static final String EXPIRES_IN = "expires_in";
    public static final String SCOPE = "scope";
    public static final String CREATED_AT = "created_at";
    public static final int LIMIT_SECOND = 7200;

    private String access_token;
    private String token_type;
    private int expires_in;
    private String scope;
    private int created_at;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public int getCreated_at() {
        return created_at;
    }
}
