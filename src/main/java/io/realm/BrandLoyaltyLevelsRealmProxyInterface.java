/*
 * Declares matching realmGet$ and realmSet$ pairs for a loyalty level record, thirteen fields in
 * all; Realm routes a model's field reads and writes through accessors shaped like these, so each
 * getter has a setter of the same type.
 */
package io.realm;

public interface BrandLoyaltyLevelsRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public int realmGet$level();
    public int realmGet$brand_id();
    public String realmGet$benefit();
    /**
     * max_spend_per_coin is typed String while min_spend_per_coin is int, so any comparison
     * between the two needs a conversion first.
     */
    public String realmGet$max_spend_per_coin();
    public int realmGet$next_spend_up_level();
    public int realmGet$min_spend_per_coin();
    public int realmGet$max_spend_per_year();
    public int realmGet$min_spend_per_year();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public int realmGet$total_spend_require();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$level(int value);
    public void realmSet$brand_id(int value);
    public void realmSet$benefit(String value);
    public void realmSet$max_spend_per_coin(String value);
    public void realmSet$next_spend_up_level(int value);
    public void realmSet$min_spend_per_coin(int value);
    public void realmSet$max_spend_per_year(int value);
    public void realmSet$min_spend_per_year(int value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
    public void realmSet$total_spend_require(int value);
}
