/*
 * Label/value pair with a public selected flag; only label has a getter, and value is never read
 * here.
 */
package com.lormevo.components.model;

public class SelectableItem {

    private String label, value;
    public boolean selected = false;


    public SelectableItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }
}
