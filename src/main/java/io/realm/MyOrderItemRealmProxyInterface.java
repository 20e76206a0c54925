/*
 * Declares accessor pairs for one line of an order: three ints give its own id and link it to an
 * order and a restaurant item, and every other field, including price, quantity, subtotal and the
 * is_ flags, is a String.
 */
package io.realm;

public interface MyOrderItemRealmProxyInterface {
    public int realmGet$id();
    /**
     * restaurant_order_id holds the owning order's id as a plain int, separate from the RealmList
     * the order record keeps of its items, so the two are stored independently and must both be
     * set.
     */
    public int realmGet$restaurant_order_id();
    public int realmGet$restaurant_item_id();
    public String realmGet$provider();
    public String realmGet$item_name();
    public String realmGet$price();
    /**
     * quantity and subtotal are text, so a figure such as price 2.5 times quantity 4 giving 10.0
     * has to be computed after parsing both strings.
     */
    public String realmGet$quantity();
    public String realmGet$subtotal();
    public String realmGet$item_image();
    public String realmGet$split();
    public String realmGet$do_not_make();
    public String realmGet$order_item_type();
    public String realmGet$priority();
    public String realmGet$is_wasted();
    public String realmGet$refund_total();
    public String realmGet$is_foc();
    public String realmGet$is_delivered();
    public String realmGet$has_separator();
    public String realmGet$is_take_away();
    public String realmGet$created_at();
    public String realmGet$updated_at();
    public void realmSet$id(int value);
    public void realmSet$restaurant_order_id(int value);
    public void realmSet$restaurant_item_id(int value);
    public void realmSet$provider(String value);
    public void realmSet$item_name(String value);
    public void realmSet$price(String value);
    public void realmSet$quantity(String value);
    public void realmSet$subtotal(String value);
    public void realmSet$item_image(String value);
    public void realmSet$split(String value);
    public void realmSet$do_not_make(String value);
    public void realmSet$order_item_type(String value);
    public void realmSet$priority(String value);
    public void realmSet$is_wasted(String value);
    public void realmSet$refund_total(String value);
    public void realmSet$is_foc(String value);
    public void realmSet$is_delivered(String value);
    public void realmSet$has_separator(String value);
    public void realmSet$is_take_away(String value);
    public void realmSet$created_at(String value);
    public void realmSet$updated_at(String value);
}
