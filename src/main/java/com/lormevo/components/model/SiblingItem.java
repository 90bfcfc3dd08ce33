package com.lormevo.components.model;

/**
 * One row of the sibling chooser (Siblings / SiblingsAdapter), built from a stored user_details row.
 */
public class SiblingItem {
    private String name;
    private String gradeName;
    private String sectionName;
    private String photoUrl;
    private String studentId;
    private String color;
    private String gender;

    public SiblingItem(String name, String gradeName, String sectionName, String photoUrl, String studentId,
                       String color, String gender) {
        this.name = name;
        this.gradeName = gradeName;
        this.sectionName = sectionName;
        this.photoUrl = photoUrl;
        this.studentId = studentId;
        this.color = color;
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getGender() {
        return gender;
    }
}
