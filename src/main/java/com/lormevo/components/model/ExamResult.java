/*
 * Gson-mapped record of one exam result row, read from rc_-prefixed JSON keys covering the exam,
 * the subject, its schedule, per-subject marks and whole-exam totals, ranks and grade. Every field
 * is a String, including marks, percentages and ranks, so any arithmetic or comparison needs
 * parsing first, and an absent key leaves null. Objects come either from Gson or from the full
 * constructor, and with no setters the values are fixed after creation. It is Serializable and
 * holds only String fields, so whole instances can pass through Java serialization.
 */
package com.lormevo.components.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExamResult implements Serializable {

    /**
     * The first block identifies the row: mode plus academic, student and exam ids, with the
     * exam's name and code.
     */
    @Expose
    @SerializedName("rc_mode")
    private String mode;

    @Expose
    @SerializedName("rc_academic_id")
    private String academicId;

    @Expose
    @SerializedName("rc_student_id")
    private String studentId;

    @Expose
    @SerializedName("rc_exam_id")
    private String examId;

    @Expose
    @SerializedName("rc_exam_name")
    private String examName;

    @Expose
    @SerializedName("rc_exam_code")
    private String examCode;

    /**
     * Subject id, name, code and syllabus text are kept exactly as delivered in the reply.
     */
    @Expose
    @SerializedName("rc_subject_id")
    private String subjectId;

    @Expose
    @SerializedName("rc_subject_name")
    private String subjectName;

    @Expose
    @SerializedName("rc_subject_code")
    private String subjectCode;

    @Expose
    @SerializedName("rc_syllabus")
    private String syllabus;

    /**
     * Exam date, start and end are plain strings; no date or time parsing happens here.
     */
    @Expose
    @SerializedName("rc_exam_date")
    private String examDate;

    @Expose
    @SerializedName("rc_exam_start")
    private String examStart;

    @Expose
    @SerializedName("rc_exam_end")
    private String examEnd;

    /**
     * Per-subject marks are separate strings, so e.g. obtained "45" and out-of "50" must be parsed
     * before a 90 percent can be computed; the class stores markPercentage as delivered and
     * derives nothing.
     */
    @Expose
    @SerializedName("rc_mark_obtained")
    private String markObtained;

    @Expose
    @SerializedName("rc_mark_outof")
    private String markOutOf;

    @Expose
    @SerializedName("rc_mark_passmark")
    private String passMark;

    @Expose
    @SerializedName("rc_mark_percentage")
    private String markPercentage;

    @Expose
    @SerializedName("rc_mark_status")
    private String markStatus;

    @Expose
    @SerializedName("rc_mark_grade")
    private String markGrade;

    /**
     * Totals, highest mark, class average and subject percentage are independent fields, so
     * nothing here checks that they agree with the per-subject marks.
     */
    @Expose
    @SerializedName("rc_mark_total_obtained")
    private String totalObtained;

    @Expose
    @SerializedName("rc_mark_total_grand")
    private String totalGrand;

    @Expose
    @SerializedName("rc_mark_highest")
    private String highestMark;

    @Expose
    @SerializedName("rc_mark_class_average")
    private String classAverage;

    @Expose
    @SerializedName("rc_subject_percentage")
    private String subjectPercentage;

    @Expose
    @SerializedName("rc_total_fail")
    private String totalFail;

    /**
     * Rank, total percentage and overall grade values are stored on every row alongside the
     * subject fields; nothing here ties the copies on different rows together.
     */
    @Expose
    @SerializedName("rc_rank_section")
    private String sectionRank;

    @Expose
    @SerializedName("rc_rank_standard")
    private String standardRank;

    @Expose
    @SerializedName("rc_total_percentage")
    private String totalPercentage;

    @Expose
    @SerializedName("rc_overall_grade")
    private String overallGrade;

    /**
     * No-argument constructor leaves every field null; Gson can use it before filling fields from
     * JSON.
     */
    public ExamResult() {
    }

    /**
     * Takes all 29 values as Strings in field declaration order; because every parameter has the
     * same type, swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public ExamResult(String mode, String academicId, String studentId, String examId, String examName, String examCode, String subjectId, String subjectName, String subjectCode, String syllabus, String examDate, String examStart, String examEnd, String markObtained, String markOutOf, String passMark, String markPercentage, String markStatus, String markGrade, String totalObtained, String totalGrand, String highestMark, String classAverage, String subjectPercentage, String totalFail, String sectionRank, String standardRank, String totalPercentage, String overallGrade) {
        this.mode = mode;
        this.academicId = academicId;
        this.studentId = studentId;
        this.examId = examId;
        this.examName = examName;
        this.examCode = examCode;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.subjectCode = subjectCode;
        this.syllabus = syllabus;
        this.examDate = examDate;
        this.examStart = examStart;
        this.examEnd = examEnd;
        this.markObtained = markObtained;
        this.markOutOf = markOutOf;
        this.passMark = passMark;
        this.markPercentage = markPercentage;
        this.markStatus = markStatus;
        this.markGrade = markGrade;
        this.totalObtained = totalObtained;
        this.totalGrand = totalGrand;
        this.highestMark = highestMark;
        this.classAverage = classAverage;
        this.subjectPercentage = subjectPercentage;
        this.totalFail = totalFail;
        this.sectionRank = sectionRank;
        this.standardRank = standardRank;
        this.totalPercentage = totalPercentage;
        this.overallGrade = overallGrade;
    }
    /**
     * Getters are listed out of field order and return the stored strings unchanged, null
     * included.
     */
    public String getExamEnd() {
        return examEnd;
    }

    public String getTotalPercentage() {
        return totalPercentage;
    }

    public String getOverallGrade() {
        return overallGrade;
    }

    public String getMode() {
        return mode;
    }

    public String getExamCode() {
        return examCode;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getMarkObtained() {
        return markObtained;
    }

    public String getMarkOutOf() {
        return markOutOf;
    }

    public String getPassMark() {
        return passMark;
    }

    public String getMarkPercentage() {
        return markPercentage;
    }

    public String getMarkStatus() {
        return markStatus;
    }

    public String getMarkGrade() {
        return markGrade;
    }

    public String getTotalObtained() {
        return totalObtained;
    }

    public String getTotalGrand() {
        return totalGrand;
    }

    public String getHighestMark() {
        return highestMark;
    }

    public String getClassAverage() {
        return classAverage;
    }

    public String getSubjectPercentage() {
        return subjectPercentage;
    }

    public String getTotalFail() {
        return totalFail;
    }

    public String getSectionRank() {
        return sectionRank;
    }

    public String getStandardRank() {
        return standardRank;
    }

    public String getExamId() {
        return examId;
    }

    public String getAcademicId() {
        return academicId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getExamName() {
        return examName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public String getExamDate() {
        return examDate;
    }

    public String getExamStart() {
        return examStart;
    }
}
