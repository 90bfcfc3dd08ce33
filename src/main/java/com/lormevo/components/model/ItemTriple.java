/*
 * Plain mutable holder of three public strings named first, second, third.
 */
package com.lormevo.components.model;

public class ItemTriple {

    public String first, second, third;


}
