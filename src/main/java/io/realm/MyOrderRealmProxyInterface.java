/*
 * Declares accessor pairs for an order: int ids for the order, restaurant and customer, float
 * totals for tax, discount and pre_total, String timestamps and ids, and a RealmList of
 * MyOrderItem rows for its lines.
 */
package io.realm;

import com.brinotix.nomnom.model.MyOrderItem;

public interface MyOrderRealmProxyInterface {
    public int realmGet$id();
    public int realmGet$restaurant_id();
    public int realmGet$customer_id();
    public String realmGet$transaction_id();
    public String realmGet$customer_number();
    public String realmGet$paid_at();
    /**
     * The totals are float, which keeps about seven significant digits, so a value like 1234567.89
     * is held as 1234567.875.
     */
    public float realmGet$total_tax();
    public float realmGet$total_discount();
    public float realmGet$pre_total();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public RealmList<MyOrderItem> realmGet$restaurant_order_items();
    public void realmSet$id(int value);
    public void realmSet$restaurant_id(int value);
    public void realmSet$customer_id(int value);
    public void realmSet$transaction_id(String value);
    public void realmSet$customer_number(String value);
    public void realmSet$paid_at(String value);
    public void realmSet$total_tax(float value);
    public void realmSet$total_discount(float value);
    public void realmSet$pre_total(float value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
    public void realmSet$restaurant_order_items(RealmList<MyOrderItem> value);
}
