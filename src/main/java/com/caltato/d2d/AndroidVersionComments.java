package com.caltato.d2d;

/**
 * Gson item of a post's comments, filled by name from the "comments" array.
 */
public class AndroidVersionComments {
    private String name;
    private String lname;
    private String comment;
    private String date;

    public String getName() {
        return name;
    }

    public String getLname() {
        return lname;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
