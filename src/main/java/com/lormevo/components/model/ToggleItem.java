/*
 * Plain mutable holder; order starts null and enabled starts false until set.
 */
package com.lormevo.components.model;

public class ToggleItem {

    public String label, value;
    public Integer order = null;
    public boolean enabled = false;

}
