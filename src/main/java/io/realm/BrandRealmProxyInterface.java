/*
 * Declares the accessor pairs for a brand record, including two to-many links: loyalty_levels and
 * loyalty_rewards hold RealmList collections of the level and reward types described by the
 * loyalty accessor interfaces. Each realmGet$ has a realmSet$ of the same type, and the scalar
 * fields are mostly Strings, even those such as point, total_orders and total_spent whose names
 * suggest numbers.
 */
package io.realm;

import com.brinotix.nomnom.model.BrandLoyaltyLevels;
import com.brinotix.nomnom.model.BrandLoyaltyRewards;

public interface BrandRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$logo();
    public String realmGet$name();
    public String realmGet$is_exchangeable();
    public String realmGet$point();
    public String realmGet$total_orders();
    public String realmGet$total_spent();
    /**
     * is_connected uses boxed Boolean, so its type allows null as a third state besides true and
     * false, unlike the primitive require_register_booking.
     */
    public Boolean realmGet$is_connected();
    public String realmGet$first_char();
    public String realmGet$soft_card();
    public String realmGet$plastic_card();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public String realmGet$loyalty_policy();
    public String realmGet$loyalty_level_id();
    public String realmGet$policy_and_loyalty_benefit();
    public boolean realmGet$require_register_booking();
    public String realmGet$use_four_digit();
    public RealmList<BrandLoyaltyLevels> realmGet$loyalty_levels();
    public RealmList<BrandLoyaltyRewards> realmGet$loyalty_rewards();
    public void realmSet$id(int value);
    public void realmSet$logo(String value);
    public void realmSet$name(String value);
    public void realmSet$is_exchangeable(String value);
    public void realmSet$point(String value);
    public void realmSet$total_orders(String value);
    public void realmSet$total_spent(String value);
    public void realmSet$is_connected(Boolean value);
    public void realmSet$first_char(String value);
    public void realmSet$soft_card(String value);
    public void realmSet$plastic_card(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
    public void realmSet$loyalty_policy(String value);
    public void realmSet$loyalty_level_id(String value);
    public void realmSet$policy_and_loyalty_benefit(String value);
    public void realmSet$require_register_booking(boolean value);
    public void realmSet$use_four_digit(String value);
    /**
     * The list setters take a whole RealmList, so setting levels or rewards replaces the list
     * contents rather than appending to them.
     */
    public void realmSet$loyalty_levels(RealmList<BrandLoyaltyLevels> value);
    public void realmSet$loyalty_rewards(RealmList<BrandLoyaltyRewards> value);
}
