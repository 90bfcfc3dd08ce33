/*
 * Plain mutable holder; order starts null and selected starts false until callers set them.
 */
package com.lormevo.components.model;

public class ChoiceItem {
    public String label, value, hint;
    public Integer order = null;
    public boolean selected = false;

}
