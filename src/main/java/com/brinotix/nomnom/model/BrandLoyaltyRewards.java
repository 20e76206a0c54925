/*
 * Defines a Realm-persisted record with an int primary key, a brand reference, a sort value, coin
 * and reward values, a name and a text field named selected. The public getters and setters call
 * the realmGet$ and realmSet$ methods, which read or write the private fields, so a managed Realm
 * proxy can redirect them to stored data.
 */
package com.brinotix.nomnom.model;

import io.realm.BrandLoyaltyRewardsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BrandLoyaltyRewards extends RealmObject implements BrandLoyaltyRewardsRealmProxyInterface {

    /**
     * Realm keeps this id unique among stored rewards. Left unset, it is 0.
     */
    @PrimaryKey private int id;
    private String name;
    private int brand_id;
    /**
     * The sort, coin and reward_value fields are unchecked ints that default to 0.
     */
    private int sort;
    private int coin;
    private int reward_value;
    /**
     * selected is text rather than a boolean, so callers compare strings, and null is possible.
     */
    private String selected;

    /**
     * These constants must stay identical to the field names above, because Realm resolves fields
     * by their names.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String BRAND_ID = "brand_id";
    public static final String SORT = "sort";
    public static final String COIN = "coin";
    public static final String REWARD_VALUE = "reward_value";
    public static final String SELECTED = "selected";

    /**
     * When the object is managed, the writes these setters pass to realmSet$ need an open write
     * transaction.
     */
    public void setBrand_id(int brand_id) {
        realmSet$brand_id(brand_id);
    }

    public void setCoin(int coin) {
        realmSet$coin(coin);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setReward_value(int reward_value) {
        realmSet$reward_value(reward_value);
    }

    public void setSelected(String selected) {
        realmSet$selected(selected);
    }

    public void setSort(int sort) {
        realmSet$sort(sort);
    }

    public int getId() {
        return realmGet$id();
    }

    public int getBrand_id() {
        return realmGet$brand_id();
    }

    public int getCoin() {
        return realmGet$coin();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getSort() {
        return realmGet$sort();
    }

    public int getReward_value() {
        return realmGet$reward_value();
    }

    public String getSelected() {
        return realmGet$selected();
    }

    @Override
    public int realmGet$brand_id() {
        return brand_id;
    }

    @Override
    public int realmGet$coin() {
        return coin;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$reward_value() {
        return reward_value;
    }

    @Override
    public String realmGet$selected() {
        return selected;
    }

    @Override
    public int realmGet$sort() {
        return sort;
    }

    @Override
    public void realmSet$brand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    @Override
    public void realmSet$coin(int coin) {
        this.coin = coin;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$reward_value(int reward_value) {
        this.reward_value = reward_value;
    }

    @Override
    public void realmSet$selected(String selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$sort(int sort) {
        this.sort = sort;
    }
}
