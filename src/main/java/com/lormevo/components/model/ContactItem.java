/*
 * Plain mutable holder of three public strings, all null until set.
 */
package com.lormevo.components.model;

public class ContactItem {
    public String label, detail, note;

}
