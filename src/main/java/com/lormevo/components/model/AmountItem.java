/*
 * Plain mutable holder of public fields; count is a nullable Integer left null until a caller
 * assigns it.
 */
package com.lormevo.components.model;

public class AmountItem {
    public String text, tag;
    public int index;
    public Integer count = null;

}
