/*
 * Gson-mapped school news record read from school_news_-prefixed JSON keys; all seven fields are
 * Strings, ids and date included, and are exposed only through getters. The only constructor takes
 * every value, so there is neither an empty constructor nor any setter.
 */
package com.lormevo.components.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolNews implements Serializable {


    @Expose
    @SerializedName("school_news_id")
    private String newsId;

    @Expose
    @SerializedName("school_news_academic")
    private String academic;

    @Expose
    @SerializedName("school_news_stdid")
    private String studentId;


    @Expose
    @SerializedName("school_news_date")
    private String date;


    @Expose
    @SerializedName("school_news_title")
    private String title;


    @Expose
    @SerializedName("school_news_message")
    private String message;

    /**
     * attachment is kept as a plain string, exactly as delivered.
     */
    @Expose
    @SerializedName("school_news_attachment")
    private String attachment;


    /**
     * Arguments follow field declaration order; with seven String parameters, a swapped pair
     * compiles and lands in the wrong fields.
     */
    public SchoolNews(String newsId, String academic, String studentId, String date, String title, String message, String attachment) {
        this.newsId = newsId;
        this.academic = academic;
        this.studentId = studentId;
        this.date = date;
        this.title = title;
        this.message = message;
        this.attachment = attachment;
    }

    public String getAcademic() {
        return academic;
    }


    public String getStudentId() {
        return studentId;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getAttachment() {
        return attachment;
    }
}
