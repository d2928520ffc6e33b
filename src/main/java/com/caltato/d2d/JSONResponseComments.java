package com.caltato.d2d;

public class JSONResponseComments {
    private AndroidVersionComments[] comments;

    /**
     * Returns the comments array
     * @return array of AndroidVersionComments
     */
    public AndroidVersionComments[] getComments() {
        return comments;
    }


}
