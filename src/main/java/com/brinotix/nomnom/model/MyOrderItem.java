/*
 * Holds one order line as a Realm-persisted record: which item, how many, its price, a set of
 * yes/no style flags and timestamps. Nearly every value, including numbers and flags, is stored as
 * a String, so callers parse or compare text themselves. MyOrder reaches these records through its
 * restaurant_order_items list. The constants repeat the field names for use in Realm queries and
 * sorts.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyOrderItem extends RealmObject {

    /**
     * Realm treats id as the unique key, so two stored order lines cannot share an id.
     */
    @PrimaryKey private int id;
    private String provider;
    /**
     * A plain number rather than a link, so nothing here keeps it consistent with the MyOrder
     * whose list holds this item; the two can disagree unless callers set both.
     */
    private int restaurant_order_id;
    private int restaurant_item_id;
    /**
     * Quantity, price, subtotal and refund_total are text, so arithmetic needs parsing first, and
     * a Realm sort on them compares characters. For example, "10" sorts before "9".
     */
    private String quantity;
    private String order_item_type;
    private String split;
    private String price;
    private String subtotal;
    /**
     * The is_, do_not_make and has_separator flags are strings, not booleans, so a check has to
     * compare against whatever text the writer stored, and null counts as a distinct fourth state.
     */
    private String is_delivered;
    private String priority;
    private String is_take_away;
    private String do_not_make;
    private String is_wasted;
    private String is_foc;
    private String has_separator;
    private String refund_total;
    /**
     * Stored as raw text with no format checked here.
     */
    private String created_at;
    private String updated_at;
    private String item_image;
    private String item_name;

    /**
     * Each value must match its field's name exactly, so renaming a field without its constant
     * breaks any query that uses the constant.
     */
    public static final String ID = "id";
    public static final String PROVIDER = "provider";
    public static final String RESTAURANT_ORDER_ID = "restaurant_order_id";
    public static final String RESTAURANT_ITEM_ID = "restaurant_item_id";
    public static final String QUANTITY = "quantity";
    public static final String ORDER_ITEM_TYPE = "order_item_type";
    public static final String SPLIT = "split";
    public static final String PRICE = "price";
    public static final String SUBTOTAL = "subtotal";
    public static final String IS_DELIVERED = "is_delivered";
    public static final String PRIORITY = "priority";
    public static final String IS_TAKE_AWAY = "is_take_away";
    public static final String DO_NOT_MAKE = "do_not_make";
    public static final String IS_WASTED = "is_wasted";
    public static final String IS_FOC = "is_foc";
    public static final String HAS_SEPARATOR = "has_separator";
    public static final String REFUND_TOTAL = "refund_total";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String ITEM_IMAGE = "item_image";
    public static final String ITEM_NAME = "item_name";

    /**
     * On an object already stored in Realm, these accessors read and write the database rather
     * than the Java fields, so they need an open Realm on the right thread. Writes also need an
     * open write transaction.
     */
    public void setId(int id) {this.id = id;}
    public void setProvider(String provider) {this.provider = provider;}
    public void setRestaurant_order_id(int restaurant_order_id) {this.restaurant_order_id = restaurant_order_id;}
    public void setRestaurant_item_id(int restaurant_item_id) {this.restaurant_item_id = restaurant_item_id;}
    public void setQuantity(String quantity) {this.quantity = quantity;}
    public void setOrder_item_type(String order_item_type) {this.order_item_type = order_item_type;}
    public void setSplit(String split) {this.split = split;}
    public void setPrice(String price) {this.price = price;}
    public void setSubtotal(String subtotal) {this.subtotal = subtotal;}
    public void setIs_delivered(String is_delivered) {this.is_delivered = is_delivered;}
    public void setPriority(String priority) {this.priority = priority;}
    public void setIs_take_away(String is_take_away) {this.is_take_away = is_take_away;}
    public void setDo_not_make(String do_not_make) {this.do_not_make = do_not_make;}
    public void setIs_wasted(String is_wasted) {this.is_wasted = is_wasted;}
    public void setIs_foc(String is_foc) {this.is_foc = is_foc;}
    public void setHas_separator(String has_separator) {this.has_separator = has_separator;}
    public void setRefund_total(String refund_total) {this.refund_total = refund_total;}
    public void setCreated_at(String created_at) {this.created_at = created_at;}
    public void setUpdated_at(String updated_at) {this.updated_at = updated_at;}
    public void setItem_image(String item_image) {this.item_image = item_image;}
    public void setItem_name(String item_name) {this.item_name = item_name;}

    public int getId(){return id;}
    public String getProvider(){return provider;}
    public int getRestaurant_order_id(){return restaurant_order_id;}
    public int getRestaurant_item_id(){return restaurant_item_id;}
    public String getQuantity(){return quantity;}
    public String getOrder_item_type(){return order_item_type;}
    public String getSplit(){return split;}
    public String getPrice(){return price;}
    public String getSubtotal(){return subtotal;}
    public String getIs_delivered(){return is_delivered;}
    public String getPriority(){return priority;}
    public String getIs_take_away(){return is_take_away;}
    public String getDo_not_make(){return do_not_make;}
    public String getIs_wasted(){return is_wasted;}
    public String getIs_foc(){return is_foc;}
    public String getHas_separator(){return has_separator;}
    public String getRefund_total(){return refund_total;}
    public String getCreated_at(){return created_at;}
    public String getUpdated_at(){return updated_at;}
    public String getItem_image(){return item_image;}
    public String getItem_name(){return item_name;}

}
