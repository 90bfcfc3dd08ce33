/*
 * Plain mutable holder of display strings; count stays null until a caller assigns it.
 */
package com.lormevo.components.model;

public class DetailItem {
    public String title, subtitle, detail, footer, status, time, place;
    public Integer count = null;

}
