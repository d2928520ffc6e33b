/*
 * Gson fills explore from the JSON field of that name.
 */
package com.caltato.d2d.fragments;

public class JSONResponse {
    private AndroidVersion[] explore;
    public AndroidVersion[] getExplore() {
        return explore;
    }
}
