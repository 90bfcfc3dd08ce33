/*
 * Plain mutable holder; order starts null and checked starts false until set.
 */
package com.lormevo.components.model;

public class SelectionOption {

    public String label, value;
    public Integer order = null;
    public boolean checked = false;

    public SelectionOption() {
    }

}
