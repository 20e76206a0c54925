/*
 * Defines a record stored in a Realm database. It has an int primary key, a brand reference, a
 * level number, some text fields and several int and text spend figures. Every public getter and
 * setter calls the matching realmGet$ or realmSet$ method, which reads or writes the private
 * field. Going through those methods lets Realm's proxy for a managed object swap plain field
 * access for database access. The class does no validation, does not parse its timestamp strings
 * and does not compare its spend values with one another.
 */
package com.brinotix.nomnom.model;

import io.realm.BrandLoyaltyLevelsRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm stores an object of this class only if the class extends RealmObject, so removing that
 * superclass takes it out of the schema.
 */
public class BrandLoyaltyLevels extends RealmObject implements BrandLoyaltyLevelsRealmProxyInterface {

    /**
     * Realm keeps this primary key unique among stored objects. An object whose id is never set
     * keeps the int default of 0, like every int field in this class.
     */
    @PrimaryKey private int id;
    private String name;
    private int brand_id;
    private int level;
    private String benefit;
    /**
     * The four spend fields from here down are plain ints with no range checks. A negative value,
     * or a minimum above its maximum, is stored exactly as given.
     */
    private int total_spend_require;
    private int next_spend_up_level;
    private int min_spend_per_year;
    private int max_spend_per_year;
    /**
     * Both timestamps are stored as raw text and are never parsed here. Ordering or date
     * arithmetic must parse them first, and either may be null.
     */
    private String created_at;
    private String updated_at;
    /**
     * The minimum per coin is an int but the matching maximum on the next line is a String.
     * Comparing the two means parsing max_spend_per_coin first, and that parse fails on null or
     * non-numeric text.
     */
    private int min_spend_per_coin;
    private String max_spend_per_coin;

    /**
     * Each constant spells its field's name character for character. Realm refers to fields by
     * name, so renaming a field without changing its constant leaves the constant pointing at
     * nothing.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String BRAND_ID = "brand_id";
    public static final String LEVEL = "level";
    public static final String BENEFIT = "benefit";
    public static final String TOTAL_SPEND_REQUIRE = "total_spend_require";
    public static final String NEXT_SPEND_UP_LEVEL = "next_spend_up_level";
    public static final String MIN_SPEND_PER_YEAR = "min_spend_per_year";
    public static final String MAX_SPEND_PER_YEAR = "max_spend_per_year";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String MIN_SPEND_PER_COIN = "min_spend_per_coin";
    public static final String MAX_SPEND_PER_COIN = "max_spend_per_coin";

    /**
     * The setters write through realmSet$ rather than assigning the field directly. On a managed
     * instance the write then reaches the stored row, and it must happen inside a Realm write
     * transaction. On an unmanaged instance the value simply lands in the field.
     */
    public void setBenefit(String benefit) {
        realmSet$benefit(benefit);
    }

    public void setBrand_id(int brand_id) {
        realmSet$brand_id(brand_id);
    }

    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    public void setMax_spend_per_coin(String max_spend_per_coin) {
        realmSet$max_spend_per_coin(max_spend_per_coin);
    }

    public void setMax_spend_per_year(int max_spend_per_year) {
        realmSet$max_spend_per_year(max_spend_per_year);
    }

    public void setMin_spend_per_coin(int min_spend_per_coin) {
        realmSet$min_spend_per_coin(min_spend_per_coin);
    }

    public void setMin_spend_per_year(int min_spend_per_year) {
        realmSet$min_spend_per_year(min_spend_per_year);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setNext_spend_up_level(int next_spend_up_level) {
        realmSet$next_spend_up_level(next_spend_up_level);
    }

    public void setTotal_spend_require(int total_spend_require) {
        realmSet$total_spend_require(total_spend_require);
    }

    public void setUpdated_at(String updated_at) {
        realmSet$updated_at(updated_at);
    }

    /**
     * The getters read through realmGet$ for the same reason, so a managed instance returns the
     * value currently stored in the database.
     */
    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getBrand_id() {
        return realmGet$brand_id();
    }

    public int getLevel() {
        return realmGet$level();
    }

    public String getBenefit() {
        return realmGet$benefit();
    }

    public int getTotal_spend_require() {
        return realmGet$total_spend_require();
    }

    public int getNext_spend_up_level() {
        return realmGet$next_spend_up_level();
    }

    public int getMin_spend_per_year() {
        return realmGet$min_spend_per_year();
    }

    public int getMax_spend_per_year() {
        return realmGet$max_spend_per_year();
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public String getUpdated_at() {
        return realmGet$updated_at();
    }

    public int getMin_spend_per_coin() {
        return realmGet$min_spend_per_coin();
    }

    public String getMax_spend_per_coin() {
        return realmGet$max_spend_per_coin();
    }

    /**
     * These overrides implement the proxy interface with plain field access. This is the code that
     * runs for an object that has not been copied into Realm.
     */
    @Override
    public String realmGet$benefit() {
        return benefit;
    }

    @Override
    public int realmGet$brand_id() {
        return brand_id;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$max_spend_per_coin() {
        return max_spend_per_coin;
    }

    @Override
    public int realmGet$max_spend_per_year() {
        return max_spend_per_year;
    }

    @Override
    public int realmGet$min_spend_per_coin() {
        return min_spend_per_coin;
    }

    @Override
    public int realmGet$min_spend_per_year() {
        return min_spend_per_year;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$next_spend_up_level() {
        return next_spend_up_level;
    }

    @Override
    public int realmGet$total_spend_require() {
        return total_spend_require;
    }

    @Override
    public String realmGet$updated_at() {
        return updated_at;
    }

    @Override
    public void realmSet$benefit(String benefit) {
        this.benefit = benefit;
    }

    @Override
    public void realmSet$brand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Because id is the primary key, the value set here decides which stored object an
     * insert-or-update by primary key replaces.
     */
    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public void realmSet$max_spend_per_coin(String max_spend_per_coin) {
        this.max_spend_per_coin = max_spend_per_coin;
    }

    @Override
    public void realmSet$max_spend_per_year(int max_spend_per_year) {
        this.max_spend_per_year = max_spend_per_year;
    }

    @Override
    public void realmSet$min_spend_per_coin(int min_spend_per_coin) {
        this.min_spend_per_coin = min_spend_per_coin;
    }

    @Override
    public void realmSet$min_spend_per_year(int min_spend_per_year) {
        this.min_spend_per_year = min_spend_per_year;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$next_spend_up_level(int next_spend_up_level) {
        this.next_spend_up_level = next_spend_up_level;
    }

    @Override
    public void realmSet$total_spend_require(int total_spend_require) {
        this.total_spend_require = total_spend_require;
    }

    @Override
    public void realmSet$updated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
