package com.lormevo.components.model;

/**
 * One remark row of RemarksAdapter. category "P" marks a positive remark.
 */
public class RemarkItem {

    public String category;
    public String date;
    public String month;
    public String content;

}
