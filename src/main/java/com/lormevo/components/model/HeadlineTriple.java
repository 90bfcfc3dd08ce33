/*
 * Plain mutable holder of three public strings, each null until set.
 */
package com.lormevo.components.model;

public class HeadlineTriple {
    public String headline, subline, footer;
}
