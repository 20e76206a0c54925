/*
 * Stores one brand record in Realm, keyed by an int id. Most scalar fields are strings, and two
 * linked lists hold BrandLoyaltyLevels and BrandLoyaltyRewards objects. Every setter only assigns
 * its field and every getter only returns it, with no parsing or validation. Callers therefore
 * convert numeric-looking or flag-like strings themselves.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Brand extends RealmObject {

    /**
     * Each constant equals the name of one field below, e.g. ID is "id" and LOYALTY_LEVELS is
     * "loyalty_levels", so it can name that field in a Realm query. Renaming a field must be
     * matched here.
     */
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String LOGO = "logo";
    public static final String FIRST_CHAR = "first_char";
    public static final String IS_CONNECTED = "is_connected";
    public static final String POINT = "point";
    public static final String TOTAL_ORDERS = "total_orders";
    public static final String TOTAL_SPENT = "total_spent";
    public static final String LOYALTY_POLICY = "loyalty_policy";
    public static final String LOYALTY_LEVEL_ID = "loyalty_level_id";
    public static final String POLICY_AND_LOYALTY_BENEFIT = "policy_and_loyalty_benefit";
    public static final String LOYALTY_REWARDS = "loyalty_rewards";
    public static final String LOYALTY_LEVELS = "loyalty_levels";
    public static final String SOFT_CARD = "soft_card";
    public static final String PLASTIC_CARD = "plastic_card";
    public static final String USE_FOUR_DIGIT = "use_four_digit";
    public static final String IS_EXCHANGEABLE = "is_exchangeable";
    public static final String REQUIRE_REGISTER_BOOKING = "require_register_booking";

    //Brand info
    @PrimaryKey
    private int id;
    /**
     * The int id above is the primary key, so stored Brand objects are unique by id.
     */
    private String name;
    private String created_at;
    private String updated_at;
    private String logo;
    private String first_char;

    /**
     * This is a boxed Boolean, so it is null when never set, and unboxing getIs_connected() into a
     * boolean then throws NullPointerException.
     */
    private Boolean is_connected;

    /**
     * Kept as strings, not numbers. Arithmetic on point, total_orders or total_spent needs parsing
     * that handles empty or non-numeric text.
     */
    private String point;
    private String total_orders;
    private String total_spent;
    private String loyalty_policy;
    private String loyalty_level_id;
    private String policy_and_loyalty_benefit;
    /**
     * A primitive boolean, so it reads false when never set, unlike is_connected.
     */
    private boolean require_register_booking;

    /**
     * On an unmanaged Brand, either list is null until its setter is called.
     */
    private RealmList<BrandLoyaltyLevels> loyalty_levels;
    private RealmList<BrandLoyaltyRewards> loyalty_rewards;
    /**
     * The card and exchange settings are strings too, so use_four_digit or is_exchangeable is text
     * a caller must interpret, not a boolean.
     */
    private String soft_card;
    private String plastic_card;
    private String use_four_digit;
    private String is_exchangeable;

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFirst_char(String first_char) {
        this.first_char = first_char;
    }

    /**
     * Set the id before the object is first stored, because Realm rejects changing the primary key
     * of an object it already manages.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIs_connected(Boolean is_connected) {
        this.is_connected = is_connected;
    }

    public void setIs_exchangeable(String is_exchangeable) {
        this.is_exchangeable = is_exchangeable;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLoyalty_level_id(String loyalty_level_id) {
        this.loyalty_level_id = loyalty_level_id;
    }

    /**
     * Replaces the whole list reference rather than adding to the existing list;
     * setLoyalty_rewards works the same way.
     */
    public void setLoyalty_levels(RealmList<BrandLoyaltyLevels> loyalty_levels) {
        this.loyalty_levels = loyalty_levels;
    }

    public void setLoyalty_policy(String loyalty_policy) {
        this.loyalty_policy = loyalty_policy;
    }

    public void setLoyalty_rewards(RealmList<BrandLoyaltyRewards> loyalty_rewards) {
        this.loyalty_rewards = loyalty_rewards;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlastic_card(String plastic_card) {
        this.plastic_card = plastic_card;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPolicy_and_loyalty_benefit(String policy_and_loyalty_benefit) {
        this.policy_and_loyalty_benefit = policy_and_loyalty_benefit;
    }

    public void setRequire_register_booking(boolean require_register_booking) {
        this.require_register_booking = require_register_booking;
    }

    public void setSoft_card(String soft_card) {
        this.soft_card = soft_card;
    }

    public void setTotal_orders(String total_orders) {
        this.total_orders = total_orders;
    }

    public void setTotal_spent(String total_spent) {
        this.total_spent = total_spent;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUse_four_digit(String use_four_digit) {
        this.use_four_digit = use_four_digit;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getLogo() {
        return logo;
    }

    public String getFirst_char() {
        return first_char;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getIs_connected() {
        return is_connected;
    }

    public String getPoint() {
        return point;
    }

    public String getTotal_orders() {
        return total_orders;
    }

    public String getTotal_spent() {
        return total_spent;
    }

    public String getLoyalty_policy() {
        return loyalty_policy;
    }

    public String getLoyalty_level_id() {
        return loyalty_level_id;
    }

    public String getPolicy_and_loyalty_benefit() {
        return policy_and_loyalty_benefit;
    }

    public RealmList<BrandLoyaltyLevels> getLoyalty_levels() {
        return loyalty_levels;
    }

    public RealmList<BrandLoyaltyRewards> getLoyalty_rewards() {
        return loyalty_rewards;
    }

    public String getSoft_card() {
        return soft_card;
    }

    public String getPlastic_card() {
        return plastic_card;
    }

    public String getUse_four_digit() {
        return use_four_digit;
    }

    public String getIs_exchangeable() {
        return is_exchangeable;
    }

    /**
     * Returns false for a Brand whose flag was never set.
     */
    public boolean isRequire_register_booking() {
        return require_register_booking;
    }
}
