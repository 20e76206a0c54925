/*
 * Declares accessor pairs for a review record that points at its subject by target_type, a String,
 * and target_id, an int, so the pair together identifies what the review is about.
 */
package io.realm;

public interface ReviewRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$status();
    public String realmGet$mode();
    public String realmGet$content();
    /**
     * rating is a float, matching the float rating on the restaurant and promotion records, so
     * values can be compared without conversion.
     */
    public float realmGet$rating();
    public int realmGet$customer_id();
    public String realmGet$target_type();
    public int realmGet$target_id();
    public String realmGet$customer_name();
    public String realmGet$customer_avatar();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public void realmSet$id(int value);
    public void realmSet$status(String value);
    public void realmSet$mode(String value);
    public void realmSet$content(String value);
    public void realmSet$rating(float value);
    public void realmSet$customer_id(int value);
    public void realmSet$target_type(String value);
    public void realmSet$target_id(int value);
    public void realmSet$customer_name(String value);
    public void realmSet$customer_avatar(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
}
