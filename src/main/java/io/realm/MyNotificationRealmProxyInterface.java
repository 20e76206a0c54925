/*
 * Declares accessor pairs for a notification record; is_read is a String rather than a boolean, so
 * read state is held as text, while id and customer_id are non-null ints.
 */
package io.realm;

public interface MyNotificationRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$message();
    public String realmGet$is_read();
    public String realmGet$created_at();
    public String realmGet$notification_type();
    public String realmGet$icon();
    public int realmGet$customer_id();
    public void realmSet$id(int value);
    public void realmSet$message(String value);
    public void realmSet$is_read(String value);
    public void realmSet$created_at(String value);
    public void realmSet$notification_type(String value);
    public void realmSet$icon(String value);
    public void realmSet$customer_id(int value);
}
