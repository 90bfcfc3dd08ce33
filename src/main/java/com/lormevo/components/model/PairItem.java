/*
 * Plain mutable label/value holder; count stays null until a caller sets it.
 */
package com.lormevo.components.model;

public class PairItem {
    public String label, value;
    public Integer count = null;

}
