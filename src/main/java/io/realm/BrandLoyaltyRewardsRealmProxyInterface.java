/*
 * Declares getter and setter pairs for seven reward fields; every field is an int except name and
 * selected, which are Strings and the only ones whose type allows null.
 */
package io.realm;

public interface BrandLoyaltyRewardsRealmProxyInterface {
    public int realmGet$id();
    public int realmGet$coin();
    public String realmGet$name();
    public int realmGet$sort();
    public int realmGet$reward_value();
    public String realmGet$selected();
    public int realmGet$brand_id();
    public void realmSet$id(int value);
    public void realmSet$coin(int value);
    public void realmSet$name(String value);
    public void realmSet$sort(int value);
    public void realmSet$reward_value(int value);
    public void realmSet$selected(String value);
    public void realmSet$brand_id(int value);
}
