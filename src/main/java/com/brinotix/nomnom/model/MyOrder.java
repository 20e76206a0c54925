/*
 * Holds one order as a Realm-persisted record: scalar totals and timestamps plus a list of its
 * line items, each a MyOrderItem. Code reads and writes it only through the plain getters and
 * setters. The string constants repeat the field names so queries and sorts can refer to fields
 * without typing the names by hand.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyOrder extends RealmObject {

    /**
     * Realm treats id as the unique key for stored orders, so two stored orders cannot share an
     * id.
     */
    @PrimaryKey private int id;
    private int restaurant_id;
    private int customer_id;
    private String customer_number;
    /**
     * Money amounts are held as float, unlike MyOrderItem, which keeps its price and subtotal as
     * strings, so mixing them needs explicit parsing.
     */
    private float pre_total;
    private String transaction_id;
    private float total_tax;
    private float total_discount;
    /**
     * Timestamps are kept as raw text with no parsing here, so a Realm sort on these fields
     * compares characters, not points in time.
     */
    private String paid_at;
    private String created_at;
    private String updated_at;

    /**
     * A to-many link to stored MyOrderItem objects; it is null until set.
     */
    private RealmList<MyOrderItem> restaurant_order_items;

    /**
     * Each value must match its field's name exactly, so renaming a field without its constant
     * breaks any query that uses the constant.
     */
    public static final String ID = "id";
    public static final String RESTAURANT_ID = "restaurant_id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NUMBER = "customer_number";
    public static final String PRE_TOTAL = "pre_total";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String TOTAL_TAX = "total_tax";
    public static final String TOTAL_DISCOUNT = "total_discount";
    public static final String PAID_AT = "paid_at";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String ORDER_ITEMS = "restaurant_order_items";

    public void setId(int id) {this.id = id;}
    public void setRestaurant_id(int restaurant_id) {this.restaurant_id = restaurant_id;}
    public void setCustomer_id(int customer_id) {this.customer_id = customer_id;}
    public void setCustomer_number(String customer_number) {this.customer_number = customer_number;}
    public void setPre_total(float pre_total) {this.pre_total = pre_total;}
    public void setTransaction_id(String transaction_id) {this.transaction_id = transaction_id;}
    public void setTotal_tax(float total_tax) {this.total_tax = total_tax;}
    public void setTotal_discount(float total_discount) {this.total_discount = total_discount;}
    public void setPaid_at(String paid_at) {this.paid_at = paid_at;}
    public void setCreated_at(String created_at) {this.created_at = created_at;}
    public void setUpdated_at(String updated_at) {this.updated_at = updated_at;}
    public void setRestaurant_order_items(RealmList<MyOrderItem> restaurant_order_items) {this.restaurant_order_items = restaurant_order_items;}

    public int getId(){return id;}
    public int getRestaurant_id(){return restaurant_id;}
    public int getCustomer_id(){return customer_id;}
    public String getCustomer_number(){return customer_number;}
    public float getPre_total(){return pre_total;}
    public String getTransaction_id(){return transaction_id;}
    public float getTotal_tax(){return total_tax;}
    public float getTotal_discount(){return total_discount;}
    public String getPaid_at(){return paid_at;}
    public String getCreated_at(){return created_at;}
    public String getUpdated_at(){return updated_at;}
    public RealmList<MyOrderItem> getRestaurant_order_items(){return restaurant_order_items;}

}
