package com.lormevo.components.model;

/**
 * One row of the sibling chooser (Siblings / SiblingsAdapter), built from a stored user_details row.
 * The section name and colour Siblings passes are not kept: SiblingsAdapter reads neither.
 */
public class SiblingItem {
    private String name;
    private String gradeName;
    private String photoUrl;
    private String studentId;
    private String gender;

    public SiblingItem(String name, String gradeName, String sectionName, String photoUrl, String studentId,
                       String color, String gender) {
        this.name = name;
        this.gradeName = gradeName;
        this.photoUrl = photoUrl;
        this.studentId = studentId;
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
