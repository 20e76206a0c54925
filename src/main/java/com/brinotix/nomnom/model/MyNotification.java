/*
 * Defines a Realm-persisted notification record with an int primary key, a customer reference, a
 * type, a message, a read flag, an icon and a creation timestamp. Public getters and setters pass
 * through the realmGet$ and realmSet$ methods, which hold the actual field access, so a Realm
 * proxy can redirect them for stored objects.
 */
package com.brinotix.nomnom.model;

import io.realm.MyNotificationRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MyNotification extends RealmObject implements MyNotificationRealmProxyInterface {

    /**
     * Realm enforces uniqueness of this primary key. An unset id is 0.
     */
    @PrimaryKey private int id;
    /**
     * customer_id is an unchecked int that defaults to 0.
     */
    private int customer_id;
    private String notification_type;
    private String message;
    /**
     * is_read is a String, not a boolean. Testing it takes a string comparison, and null is a
     * third possible state.
     */
    private String is_read;
    private String icon;
    /**
     * created_at is stored as raw text and is not parsed here.
     */
    private String created_at;

    /**
     * The constant values must match the field names, since Realm locates fields by name.
     */
    public static final String ID = "id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String MESSAGE = "message";
    public static final String IS_READ = "is_read";
    public static final String ICON = "icon";
    public static final String CREATED_AT = "created_at";

    /**
     * On a managed notification, these setters write to storage and need an open write
     * transaction.
     */
    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public void setCustomer_id(int customer_id) {
        realmSet$customer_id(customer_id);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setIs_read(String is_read) {
        realmSet$is_read(is_read);
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public void setNotification_type(String notification_type) {
        realmSet$notification_type(notification_type);
    }

    /**
     * Getters read via realmGet$, so a managed notification returns its stored values.
     */
    public int getId() {
        return realmGet$id();
    }

    public int getCustomer_id() {
        return realmGet$customer_id();
    }

    public String getNotification_type() {
        return realmGet$notification_type();
    }

    public String getMessage() {
        return realmGet$message();
    }

    public String getIs_read() {
        return realmGet$is_read();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public int realmGet$customer_id() {
        return customer_id;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$is_read() {
        return is_read;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$notification_type() {
        return notification_type;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$customer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_read(String is_read) {
        this.is_read = is_read;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$notification_type(String notification_type) {
        this.notification_type = notification_type;
    }
}
