/*
 * Holds one feed post entirely as strings, including ids and counts. The field names, underscores
 * included, must match the JSON keys, because Gson fills the fields by name through reflection.
 */
package com.caltato.d2d.fragments;

/**
 * Gson item of the feed, filled by name from the "explore" array.
 */
public class AndroidVersion {
    private String id;
    private String user_id;
    private String title;
    private String description;
    private String date;
    private String image;
    private String total_like;
    private String total_comment;
    private String name;
    private String lname;
    private String location;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getTotal_like() {
        return total_like;
    }

    /**
     * The like count is the only field with a setter, so it is the only one that can be changed
     * after parsing.
     */
    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public String getName() {
        return name;
    }

    public String getLname() {
        return lname;
    }

    public String getLocation() {
        return location;
    }
}
