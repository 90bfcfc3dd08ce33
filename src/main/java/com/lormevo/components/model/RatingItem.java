/*
 * Plain mutable holder; rating starts at 0.0f and count at null until set.
 */
package com.lormevo.components.model;

public class RatingItem {

    public String title, subtitle, comment;
    public float rating;
    public Integer count = null;

}
