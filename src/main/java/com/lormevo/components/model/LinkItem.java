/*
 * Plain mutable holder of caption, detail and link strings, null until set.
 */
package com.lormevo.components.model;

public class LinkItem {
    public String caption, detail, link;

    public LinkItem() {

    }
}
