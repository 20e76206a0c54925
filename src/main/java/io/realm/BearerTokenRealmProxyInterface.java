/*
 * Declares getter and setter pairs for a token record with three String fields and two int fields,
 * so expires_in and created_at can never be null.
 */
package io.realm;

public interface BearerTokenRealmProxyInterface {
    public String realmGet$token_type();
    public int realmGet$expires_in();
    public String realmGet$access_token();
    public String realmGet$scope();
    public int realmGet$created_at();
    public void realmSet$token_type(String value);
    public void realmSet$expires_in(int value);
    public void realmSet$access_token(String value);
    public void realmSet$scope(String value);
    public void realmSet$created_at(int value);
}
