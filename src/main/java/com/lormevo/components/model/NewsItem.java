package com.lormevo.components.model;

/**
 * One school news card: StudentSchoolNews fills the fields from table_school_news, NewsAdapter and
 * the full-news dialog read them.
 */
public class NewsItem {

    public String key;
    public String title;
    public String brief;
    public String shortBrief;
    public String date;
    public String colorCode;
    public String attachment;

}
