/*
 * Stores one review as a Realm object. It records who wrote the review (customer_id,
 * customer_name, customer_avatar), what it is about (target_id together with target_type), and its
 * text, rating, status, mode and timestamps. The constants mirror the field names for building
 * queries. The two id fields carry @Index, so Realm can look up reviews by author or by target
 * without scanning every row. Accessors only store and return fields, with no checks.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Review extends RealmObject {

    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String TARGET_ID = "target_id";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CONTENT = "content";
    public static final String RATING = "rating";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String TARGET_TYPE = "target_type";
    public static final String STATUS = "status";
    public static final String CUSTOMER_AVATAR = "customer_avatar";
    public static final String MODE = "mode";

    @PrimaryKey
    private int id;
    @Index
    private int customer_id;
    /**
     * Nothing here ties target_id to a single kind of item. A query that must pick one kind needs
     * to filter on target_type as well.
     */
    @Index
    private int target_id;
    private String content;
    /**
     * A plain float with no range check. A rating never set reads 0.
     */
    private float rating;
    /**
     * Timestamps are stored as text, so ordering on them sorts by string. That matches time order
     * only if every writer uses one fixed-width format.
     */
    private String created_at;
    private String updated_at;
    private String target_type;
    private String customer_name;
    private String customer_avatar;
    private String status;
    private String mode;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCustomer_avatar(String customer_avatar) {
        this.customer_avatar = customer_avatar;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getId() {
        return id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getContent() {
        return content;
    }

    public float getRating() {
        return rating;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getStatus() {
        return status;
    }

    public String getMode() {
        return mode;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_avatar() {
        return customer_avatar;
    }
}
