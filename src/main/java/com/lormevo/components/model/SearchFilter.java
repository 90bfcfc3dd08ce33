/*
 * Plain mutable holder of filter strings; order stays null until a caller assigns it.
 */
package com.lormevo.components.model;

public class SearchFilter {

    public String label;
    public String value;
    public String code;
    public Integer order = null;
    public String hint;
    public String description;
    public String note;

    public SearchFilter() {
    }

}
