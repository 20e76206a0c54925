/*
 * Holds one restaurant category as a Realm object keyed by an int id. Restaurant links to these
 * through its categories list, so many restaurants can share one stored category. Its constants
 * copy the field names for use in queries, and its accessors only store and return fields, with no
 * checks.
 */
package com.brinotix.nomnom.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RestaurantCategory extends RealmObject {

    public static final String ID = "id";
    public static final String CREATED_AT = "created_at";
    public static final String UPDATED_AT = "updated_at";
    public static final String NAME = "name";
    public static final String ICON = "icon";
    public static final String SORT = "sort";
    public static final String SLUG = "slug";

    /**
     * Unique within RestaurantCategory. Copying a Restaurant with copyToRealm also copies its
     * linked categories, so a category id that is already stored makes that copy throw unless an
     * update-style copy is used.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String slug;
    private String icon;
    private int sort;
    private String created_at;
    private String updated_at;


    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getIcon() {
        return icon;
    }

    public int getSort() {
        return sort;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
