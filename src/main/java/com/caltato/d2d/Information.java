/*
 * Plain data holder pairing public title text with an integer icon id.
 */
package com.caltato.d2d;

public class Information {
    public String titleId;
    public int iconId;
}
