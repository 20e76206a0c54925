/*
 * Persists one app user as a Realm object keyed by phone number. It holds profile text, a logged
 * flag, the last known coordinates and lists of linked brands, restaurants and promotions. Each
 * field has a plain getter and setter and a public string constant whose value equals the field's
 * name, so queries can name fields without spelling them inline. On an object read from a Realm,
 * the setters must run inside a write transaction.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * Each constant must match its field name exactly; renaming a field without its constant
     * leaves string-based queries pointing at a field that no longer exists.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String FULL_NAME = "full_name";
    public static final String MOBILE = "mobile";
    public static final String FAX = "fax";
    public static final String EMAIL = "email";
    public static final String WEBSITE = "website";
    public static final String ADDRESS = "address";
    public static final String AVATAR = "avatar";
    public static final String TITLE = "title";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String API_DATA = "api_data";
    public static final String LOGGED = "logged";
    public static final String SOCIAL_AVATAR = "social_avatar";
    public static final String PROVIDER = "provider";
    public static final String PROVIDER_RESTAURANT_ID = "provider_restaurant_id";
    public static final String DOB = "dob";
    public static final String GENDER = "gender";
    public static final String LAST_LONGITUDE = "last_longitude";
    public static final String LAST_LATITUDE = "last_latitude";
    public static final String MY_BRAND = "my_brand";
    public static final String MY_RESTAURANT = "my_restaurant";
    public static final String MY_PROMOTION = "my_promotion";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";

    /**
     * The phone number is the primary key, so Realm keeps at most one stored user per number;
     * inserting a second object with the same number fails unless the write uses an
     * update-or-insert call.
     */
    @PrimaryKey
    private String phone_number;
    private String first_name;
    private String last_name;
    private String full_name;
    private String mobile;
    private String fax;
    private String email;
    private String website;
    private String address;
    private String avatar;
    private String title;
    /**
     * Timestamps are kept as raw strings, so no date parsing or ordering by time happens in this
     * class.
     */
    private String created_at;
    private String updated_at;
    /**
     * Holds an opaque string payload; nothing in this class reads or parses it.
     */
    private String api_data;
    /**
     * Defaults to false on a new object until setLogged is called.
     */
    private boolean logged;
    private String social_avatar;
    private String provider;
    private String provider_restaurant_id;
    private String dob; //Date of birth
    private String gender;
    /**
     * Coordinates are primitives, so an unset location reads as 0.0 rather than null.
     */
    private double last_longitude;
    private double last_latitude;
    /**
     * Relations to other Realm objects; on a managed user these lists are live, and changing them
     * must happen within a transaction.
     */
    private RealmList<Brand> my_brand;
    private RealmList<Restaurant> my_restaurant;
    private RealmList<Promotion> my_promotion;

    /**
     * Realm needs a public no-argument constructor to create instances when reading results.
     */
    public User() {
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setApi_data(String api_data) {
        this.api_data = api_data;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    public void setSocial_avatar(String social_avatar) {
        this.social_avatar = social_avatar;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProvider_restaurant_id(String provider_restaurant_id) {
        this.provider_restaurant_id = provider_restaurant_id;
    }

    /**
     * Stored as given without validation, so whatever date format the caller chooses is kept
     * verbatim.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLast_longitude(double last_longitude) {
        this.last_longitude = last_longitude;
    }

    public void setLast_latitude(double last_latitude) {
        this.last_latitude = last_latitude;
    }

    /**
     * Passing a list replaces the whole relation rather than merging with what is stored.
     */
    public void setMy_brand(RealmList<Brand> my_brand) {
        this.my_brand = my_brand;
    }

    public void setMy_restaurant(RealmList<Restaurant> my_restaurant) {
        this.my_restaurant = my_restaurant;
    }

    public void setMy_promotion(RealmList<Promotion> my_promotion) {
        this.my_promotion = my_promotion;
    }

    /**
     * First and last names are stored separately from full_name, and nothing here keeps them in
     * sync; setting one does not update the others.
     */
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getApi_data() {
        return api_data;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSocial_avatar() {
        return social_avatar;
    }

    public String getProvider() {
        return provider;
    }

    public String getProvider_restaurant_id() {
        return provider_restaurant_id;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public boolean isLogged() {
        return logged;
    }

    public double getLast_longitude() {
        return last_longitude;
    }

    public double getLast_latitude() {
        return last_latitude;
    }

    /**
     * On an unmanaged user these return whatever was set, possibly null; on a managed one Realm
     * supplies the stored list.
     */
    public RealmList<Brand> getMy_brand() {
        return my_brand;
    }

    public RealmList<Restaurant> getMy_restaurant() {
        return my_restaurant;
    }

    public RealmList<Promotion> getMy_promotion() {
        return my_promotion;
    }
}
