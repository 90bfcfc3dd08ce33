/*
 * Represents one student's profile record, which Gson reads from JSON and Android components pass
 * between each other as a Parcelable. Its 70 fields are filled in three ways: Gson maps "sb_" and
 * "academic_" keys onto them, the long constructor takes every value by position, and
 * readFromParcel restores them from a Parcel that writeToParcel wrote. The Parcel path holds the
 * key rule: writeToParcel and readFromParcel walk the same fields in the same order, using
 * matching int or string calls. CREATOR ties createFromParcel to that reader. Getters and setters
 * read and replace single fields with no checks, so any string may be null or empty.
 */
package com.lormevo.components.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProfile2 implements Parcelable {

    /**
     * Height, weight, vision and dental values are kept as the server's text, with no unit
     * handling or numeric parsing.
     */
    @SerializedName("sb_height")
    @Expose
    private String height;
    @SerializedName("sb_weight")
    @Expose
    private String weight;
    /**
     * Left and right vision come from separate keys into separate strings, and nothing here pairs
     * or compares them.
     */
    @SerializedName("sb_vision_left")
    @Expose
    private String visionLeft;
    @SerializedName("sb_vision_right")
    @Expose
    private String visionRight;
    @SerializedName("sb_dental_hygiene")
    @Expose
    private String dentalHygiene;

    /**
     * Like every string field here, this stays null when its key is missing from the JSON, or when
     * a null was written to the Parcel and read back.
     */
    @SerializedName("sb_allergies")
    @Expose
    private String allergies;

    /**
     * The date is stored exactly as received, and no format is assumed or checked; the same holds
     * for fatherDob, motherDob and parentAnniversaryDate.
     */
    @SerializedName("sb_dob")
    @Expose
    private String dob;
    /**
     * This is one of three int fields, along with gradeId and secId. A missing JSON key leaves it
     * 0 rather than null, and the Parcel code uses writeInt and readInt for these three only.
     */
    @SerializedName("sb_id")
    @Expose
    private int id;
    /**
     * admissionId is a string while id is an int, so an admission value containing letters is kept
     * exactly as sent.
     */
    @SerializedName("sb_admissionid")
    @Expose
    private String admissionId;
    @SerializedName("sb_gradeid")
    @Expose
    private int gradeId;
    @SerializedName("sb_secid")
    @Expose
    private int secId;
    @SerializedName("sb_gradename")
    @Expose
    private String gradeName;
    /**
     * secName and secId describe the section in two forms, one text and one int. They come from
     * separate keys, and nothing in this class checks one against the other.
     */
    @SerializedName("sb_secname")
    @Expose
    private String secName;
    @SerializedName("sb_studentname")
    @Expose
    private String studentName;
    /**
     * smsAlertNo, like the other phone fields, is a string, so a leading plus sign or leading
     * zeros survive JSON parsing and parcelling unchanged.
     */
    @SerializedName("sb_smsalertno")
    @Expose
    private String smsAlertNo;
    /**
     * gradeAlias has no setter in this class, so it is set only by Gson, the long constructor or
     * readFromParcel.
     */
    @SerializedName("sb_grade_alias")
    @Expose
    private String gradeAlias;
    @SerializedName("sb_gender")
    @Expose
    private String gender;
    /**
     * This photo field, like those for the parents, attender and guardian, holds whatever string
     * the server sends; nothing in this class loads or checks it.
     */
    @SerializedName("sb_student_photo")
    @Expose
    private String studentPhoto;
    /**
     * The father and mother fields mirror each other key for key, eight each. Both blocks appear
     * in the same order in the constructor and in the Parcel code.
     */
    @SerializedName("sb_father_name")
    @Expose
    private String fatherName;
    @SerializedName("sb_father_occupation")
    @Expose
    private String fatherOccupation;
    @SerializedName("sb_father_designation")
    @Expose
    private String fatherDesignation;
    @SerializedName("sb_father_dob")
    @Expose
    private String fatherDob;
    @SerializedName("sb_father_primeno")
    @Expose
    private String fatherPrimeNo;
    @SerializedName("sb_father_secondno")
    @Expose
    private String fatherSecondNo;
    @SerializedName("sb_father_emailid")
    @Expose
    private String fatherEmail;
    @SerializedName("sb_father_photo")
    @Expose
    private String fatherPhoto;
    @SerializedName("sb_mother_name")
    @Expose
    private String motherName;
    @SerializedName("sb_mother_occupation")
    @Expose
    private String motherOccupation;
    @SerializedName("sb_mother_designation")
    @Expose
    private String motherDesignation;
    @SerializedName("sb_mother_dob")
    @Expose
    private String motherDob;
    @SerializedName("sb_mother_primeno")
    @Expose
    private String motherPrimeNo;
    @SerializedName("sb_mother_secondno")
    @Expose
    private String motherSecondNo;
    @SerializedName("sb_mother_emailid")
    @Expose
    private String motherEmail;
    @SerializedName("sb_mother_photo")
    @Expose
    private String motherPhoto;
    /**
     * The attender block has seven fields, including vehicle type and number, which the guardian
     * block lacks. attenderAddress, attenderVehicleType and attenderVehicleNo have getters but no
     * setters.
     */
    @SerializedName("sb_attender_name")
    @Expose
    private String attenderName;
    @SerializedName("sb_attender_mobileno")
    @Expose
    private String attenderMobile;
    @SerializedName("sb_attender_address")
    @Expose
    private String attenderAddress;
    @SerializedName("sb_attender_relationship")
    @Expose
    private String attenderRelationship;
    @SerializedName("sb_attender_vehicletype")
    @Expose
    private String attenderVehicleType;
    @SerializedName("sb_attender_vehicleno")
    @Expose
    private String attenderVehicleNo;
    @SerializedName("sb_attender_photo")
    @Expose
    private String attenderPhoto;
    /**
     * The guardian block has five fields and no vehicle fields, and each of the five has both a
     * getter and a setter.
     */
    @SerializedName("sb_guardian_name")
    @Expose
    private String guardianName;
    @SerializedName("sb_guardian_mobileno")
    @Expose
    private String guardianMobile;
    @SerializedName("sb_guardian_address")
    @Expose
    private String guardianAddress;
    @SerializedName("sb_guardian_relationship")
    @Expose
    private String guardianRelationship;
    @SerializedName("sb_guardian_photo")
    @Expose
    private String guardianPhoto;
    /**
     * The "co" fields come from keys prefixed "sb_coaddress_". coDistance is separate from the
     * distance field, which is read from "sb_distacnce", so the two can hold different values.
     */
    @SerializedName("sb_coaddress_doorno")
    @Expose
    private String coDoorNo;
    @SerializedName("sb_coaddress_street")
    @Expose
    private String coStreet;
    @SerializedName("sb_coaddress_place")
    @Expose
    private String coPlace;
    @SerializedName("sb_coaddress_city")
    @Expose
    private String coCity;
    @SerializedName("sb_coaddress_distance")
    @Expose
    private String coDistance;
    @SerializedName("sb_communicate_email")
    @Expose
    private String communicateEmail;

    @SerializedName("sb_hobby")
    @Expose
    private String hobby;

    @SerializedName("sb_interest")
    @Expose
    private String interest;

    /**
     * classTeacher and classTeacherSubject come from separate keys, and each has its own getter
     * and setter.
     */
    @SerializedName("sb_class_teacher")
    @Expose
    private String classTeacher;

    @SerializedName("sb_birth_place")
    @Expose
    private String birthPlace;

    @SerializedName("sb_birth_certificate_no")
    @Expose
    private String birthCertificateNo;

    @SerializedName("sb_aadhar_no")
    @Expose
    private String aadharNo;

    @SerializedName("sb_religion")
    @Expose
    private String religion;

    @SerializedName("sb_whatsapp_no")
    @Expose
    private String whatsappNo;

    /**
     * Gson fills this field only from the key "sb_distacnce", exactly as written; a reply that
     * uses any other spelling leaves it null.
     */
    @SerializedName("sb_distacnce")
    @Expose
    private String distance;

    @SerializedName("sb_transport")
    @Expose
    private String transport;

    /**
     * secondLanguage and thirdLanguage are independent strings, and this class has no field for a
     * first language.
     */
    @SerializedName("sb_second_language")
    @Expose
    private String secondLanguage;

    @SerializedName("sb_third_language")
    @Expose
    private String thirdLanguage;

    @SerializedName("sb_class_teacher_subject")
    @Expose
    private String classTeacherSubject;

    /**
     * The atharno keys are used as they stand. These two values, like all the others, are plain
     * strings with no format check.
     */
    @SerializedName("sb_father_atharno")
    @Expose
    private String fatherAtharNo;

    @SerializedName("sb_mother_atharno")
    @Expose
    private String motherAtharNo;

    @SerializedName("sb_parent_anniversarydate")
    @Expose
    private String parentAnniversaryDate;

    /**
     * academicStart and academicEnd bind to keys without the "sb_" prefix, unlike every other
     * field in this class.
     */
    @SerializedName("academic_start")
    @Expose
    private String academicStart ;

    @SerializedName("academic_end")
    @Expose
    private String academicEnd;

    /**
     * Lets Gson build an instance before filling fields by reflection. When called directly, it
     * leaves every string null and the three ints at 0.
     */
    public StudentProfile2() {

    }

    /**
     * CREATOR.createFromParcel uses this constructor. It reads every field in the order
     * writeToParcel wrote them, so the Parcel must be positioned at the start of this object's
     * data.
     */
    public StudentProfile2(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Takes all 70 values by position, in an order that follows neither the field declarations nor
     * the Parcel layout; for example, the health values and dob come after classTeacher. Since
     * most parameters are String, swapping two neighbours such as fatherPrimeNo and fatherSecondNo
     * still compiles and silently stores each value in the other's field.
     */
    public StudentProfile2(int id, String admissionId, int gradeId, int secId,
                           String gradeName, String secName, String studentName,
                           String smsAlertNo, String gradeAlias, String studentPhoto,
                           String gender, String fatherName, String fatherOccupation,
                           String fatherDesignation, String fatherDob, String fatherPrimeNo,
                           String fatherSecondNo, String fatherEmail, String fatherPhoto,
                           String motherName, String motherOccupation, String motherDesignation,
                           String motherDob, String motherPrimeNo, String motherSecondNo,
                           String motherEmail, String motherPhoto, String attenderName,
                           String attenderMobile, String attenderAddress, String attenderRelationship,
                           String attenderVehicleType, String attenderVehicleNo, String attenderPhoto,
                           String guardianName, String guardianMobile, String guardianAddress,
                           String guardianRelationship, String guardianPhoto,
                           String coDoorNo, String coStreet, String coPlace, String coCity,
                           String coDistance, String communicateEmail, String hobby, String interest, String classTeacher, String height, String weight, String visionLeft, String visionRight, String dentalHygiene, String allergies,String dob,
                           String birthPlace, String birthCertificateNo,  String aadharNo, String religion, String whatsappNo, String distance, String transport, String secondLanguage, String thirdLanguage, String classTeacherSubject, String fatherAtharNo, String motherAtharNo, String parentAnniversaryDate, String academicStart, String academicEnd) {

        // The assignments run in a different order from the parameters. Each one copies a single
        // same-named parameter into its field, so the order here has no effect on the result.
        this.height = height;
        this.weight = weight;
        this.visionLeft = visionLeft;
        this.visionRight = visionRight;
        this.dentalHygiene = dentalHygiene;
        this.allergies = allergies;

        this.dob = dob;
        
        this.id = id;
        this.admissionId = admissionId;
        this.gradeId = gradeId;
        this.secId = secId;
        this.gradeName = gradeName;
        this.secName = secName;
        this.studentName = studentName;
        this.smsAlertNo = smsAlertNo;
        this.gradeAlias = gradeAlias;
        this.gender = gender;
        this.studentPhoto = studentPhoto;
        this.fatherName = fatherName;
        this.fatherOccupation = fatherOccupation;
        this.fatherDesignation = fatherDesignation;
        this.fatherDob = fatherDob;
        this.fatherPrimeNo = fatherPrimeNo;
        this.fatherSecondNo = fatherSecondNo;
        this.fatherEmail = fatherEmail;
        this.fatherPhoto = fatherPhoto;
        this.motherName = motherName;
        this.motherOccupation = motherOccupation;
        this.motherDesignation = motherDesignation;
        this.motherDob = motherDob;
        this.motherPrimeNo = motherPrimeNo;
        this.motherSecondNo = motherSecondNo;
        this.motherEmail = motherEmail;
        this.motherPhoto = motherPhoto;
        this.attenderName = attenderName;
        this.attenderMobile = attenderMobile;
        this.attenderAddress = attenderAddress;
        this.attenderRelationship = attenderRelationship;
        this.attenderVehicleType = attenderVehicleType;
        this.attenderVehicleNo = attenderVehicleNo;
        this.attenderPhoto = attenderPhoto;
        this.guardianName = guardianName;
        this.guardianMobile = guardianMobile;
        this.guardianAddress = guardianAddress;
        this.guardianRelationship = guardianRelationship;
        this.guardianPhoto = guardianPhoto;
        this.coDoorNo = coDoorNo;
        this.coStreet = coStreet;
        this.coPlace = coPlace;
        this.coCity = coCity;
        this.coDistance = coDistance;
        this.communicateEmail = communicateEmail;
        this.hobby = hobby;
        this.interest = interest;
        this.classTeacher = classTeacher;
        this.birthPlace = birthPlace;
        this.birthCertificateNo = birthCertificateNo;
        this.aadharNo = aadharNo;
        this.religion = religion;
        this.whatsappNo = whatsappNo;
        this.distance = distance;
        this.transport = transport;
        this.secondLanguage = secondLanguage;
        this.thirdLanguage = thirdLanguage;
        this.classTeacherSubject = classTeacherSubject;
        this.fatherAtharNo = fatherAtharNo;
        this.motherAtharNo = motherAtharNo;
        this.parentAnniversaryDate = parentAnniversaryDate;
        this.academicStart = academicStart;
        this.academicEnd = academicEnd;
    }


    public String getFatherDesignation() {
        return fatherDesignation;
    }

    /**
     * Setters like this one replace a single field with no validation. The new value is what a
     * later writeToParcel sends.
     */
    public void setAttenderName(String attenderName) {
        this.attenderName = attenderName;
    }
    public String getFatherDob() {
        return fatherDob;
    }

    public void setAttenderMobile(String attenderMobile) {
        this.attenderMobile = attenderMobile;
    }

    public String getFatherPrimeNo() {
        return fatherPrimeNo;
    }

    public void setAttenderRelationship(String attenderRelationship) {
        this.attenderRelationship = attenderRelationship;
    }

    public String getFatherSecondNo() {
        return fatherSecondNo;
    }

    public void setAttenderPhoto(String attenderPhoto) {
        this.attenderPhoto = attenderPhoto;
    }

    public String getFatherEmail() {
        return fatherEmail;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getFatherPhoto() {
        return fatherPhoto;
    }

    public void setGuardianMobile(String guardianMobile) {
        this.guardianMobile = guardianMobile;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public void setGuardianAddress(String guardianAddress) {
        this.guardianAddress = guardianAddress;
    }

    public String getMotherDesignation() {
        return motherDesignation;
    }

    public void setGuardianRelationship(String guardianRelationship) {
        this.guardianRelationship = guardianRelationship;
    }

    public String getMotherDob() {
        return motherDob;
    }

    public void setGuardianPhoto(String guardianPhoto) {
        this.guardianPhoto = guardianPhoto;
    }

    public String getMotherPrimeNo() {
        return motherPrimeNo;
    }

    /**
     * setCoDoorNo, setCoStreet, setCoPlace and setCoCity cover four of the five address fields;
     * coDistance has no setter.
     */
    public void setCoDoorNo(String coDoorNo) {
        this.coDoorNo = coDoorNo;
    }

    public String getMotherSecondNo() {
        return motherSecondNo;
    }

    public void setCoStreet(String coStreet) {
        this.coStreet = coStreet;
    }

    public String getMotherEmail() {
        return motherEmail;
    }

    public void setCoPlace(String coPlace) {
        this.coPlace = coPlace;
    }

    public String getMotherPhoto() {
        return motherPhoto;
    }

    public void setCoCity(String coCity) {
        this.coCity = coCity;
    }

    public String getAttenderName() {
        return attenderName;
    }

    public void setCommunicateEmail(String communicateEmail) {
        this.communicateEmail = communicateEmail;
    }

    public String getAttenderMobile() {
        return attenderMobile;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getAttenderAddress() {
        return attenderAddress;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getAttenderRelationship() {
        return attenderRelationship;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public String getAttenderVehicleType() {
        return attenderVehicleType;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getAttenderVehicleNo() {
        return attenderVehicleNo;
    }

    public void setBirthCertificateNo(String birthCertificateNo) {
        this.birthCertificateNo = birthCertificateNo;
    }

    public String getAttenderPhoto() {
        return attenderPhoto;
    }

    /**
     * Stores the value as given. No length or digit check runs here, in Gson or in readFromParcel.
     */
    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getGuardianMobile() {
        return guardianMobile;
    }

    public void setWhatsappNo(String whatsappNo) {
        this.whatsappNo = whatsappNo;
    }

    public String getGuardianAddress() {
        return guardianAddress;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getGuardianRelationship() {
        return guardianRelationship;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getGuardianPhoto() {
        return guardianPhoto;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public String getCoDoorNo() {
        return coDoorNo;
    }
    public void setThirdLanguage(String thirdLanguage) {
        this.thirdLanguage = thirdLanguage;
    }
    /**
     * Returns the raw "academic_start" text. Pairing it with getAcademicEnd to form a range is
     * left to callers.
     */
    public String getAcademicStart() {
        return academicStart;
    }
    /**
     * Takes a primitive int, while getId returns a boxed Integer. Setting 5 here makes getId
     * return Integer 5, never null.
     */
    public void setId(int i) {
        this.id = i;
    }

    /**
     * Overwrites all 70 fields from the Parcel's current position, reading three ints (id,
     * gradeId, secId) and 67 strings in exactly the order writeToParcel emits them. The Parcel
     * holds no field names, so this order is the format itself. For example, if the readString for
     * gradeName were dropped, gradeAlias would receive the written gradeName, secName would
     * receive gradeAlias, and each later field would shift in the same way.
     */
    public void readFromParcel(Parcel in) {
        // id is read with readInt because writeToParcel used writeInt; reading it as a string
        // would consume the wrong bytes and misalign every following field.
        id = in.readInt();
        admissionId = in.readString();
        gradeId = in.readInt();
        secId = in.readInt();
        gradeName = in.readString();
        // Here gradeAlias sits between gradeName and secName, unlike in the constructor, and its
        // position must stay mirrored with writeToParcel.
        gradeAlias = in.readString();
        secName = in.readString();
        studentName = in.readString();
        smsAlertNo = in.readString();
        studentPhoto = in.readString();
        gender = in.readString();
        fatherName = in.readString();
        fatherOccupation = in.readString();
        fatherDesignation = in.readString();
        fatherDob = in.readString();
        fatherPrimeNo = in.readString();
        fatherSecondNo = in.readString();
        fatherEmail = in.readString();
        fatherPhoto = in.readString();
        motherName = in.readString();
        motherOccupation = in.readString();
        motherDesignation = in.readString();
        motherDob = in.readString();
        motherPrimeNo = in.readString();
        motherSecondNo = in.readString();
        motherEmail = in.readString();
        motherPhoto = in.readString();
        attenderName = in.readString();
        attenderMobile = in.readString();
        attenderAddress = in.readString();
        attenderRelationship = in.readString();
        attenderVehicleType = in.readString();
        attenderVehicleNo = in.readString();
        attenderPhoto = in.readString();
        guardianName = in.readString();
        guardianMobile = in.readString();
        guardianAddress = in.readString();
        guardianRelationship = in.readString();
        guardianPhoto = in.readString();
        // The address values are read in door, street, place, city, distance order, which is the
        // order writeToParcel uses.
        coDoorNo = in.readString();
        coStreet = in.readString();
        coPlace = in.readString();
        coCity = in.readString();
        coDistance = in.readString();
        communicateEmail = in.readString();
        hobby = in.readString();
        interest = in.readString();
        classTeacher = in.readString();
        // In both Parcel methods, the health values and dob follow classTeacher, so a new field
        // must be added at the same spot in both methods.
        height = in.readString();
        weight = in.readString();
        visionLeft = in.readString();
        visionRight = in.readString();
        dentalHygiene = in.readString();
        allergies = in.readString();
        dob = in.readString();
        birthPlace = in.readString();
        birthCertificateNo = in.readString();
        aadharNo = in.readString();
        religion = in.readString();
        whatsappNo = in.readString();
        distance = in.readString();
        transport = in.readString();
        secondLanguage = in.readString();
        thirdLanguage = in.readString();
        classTeacherSubject = in.readString();
        fatherAtharNo = in.readString();
        motherAtharNo = in.readString();
        parentAnniversaryDate = in.readString();
        // academicStart and academicEnd are the last values in the Parcel. Appending a new field
        // after them in both methods leaves every earlier position unchanged.
        academicStart = in.readString();
        academicEnd = in.readString();

    }

    public void setAcademicStart(String academicStart) {
        this.academicStart = academicStart;
    }

    public String getCoStreet() {
        return coStreet;
    }
    public void setClassTeacherSubject(String classTeacherSubject) {
        this.classTeacherSubject = classTeacherSubject;
    }
    public String getCoPlace() {
        return coPlace;
    }
    public String getCoCity() {
        return coCity;
    }
    /**
     * Returns the value from "sb_coaddress_distance", not the one returned by getDistance.
     */
    public String getCoDistance() {
        return coDistance;
    }
    public String getCommunicateEmail() {
        return communicateEmail;
    }
    public String getInterest() {
        return interest;
    }
    public String getHobby() {
        return hobby;
    }
    public String getClassTeacher() {
        return classTeacher;
    }
    public String getBirthPlace() {
        return birthPlace;
    }
    public String getBirthCertificateNo() {
        return birthCertificateNo;
    }
    public String getAadharNo() {
        return aadharNo;
    }
    public String getReligion() {
        return religion;
    }
    public String getWhatsappNo() {
        return whatsappNo;
    }
    /**
     * Returns the value Gson read from "sb_distacnce", which is separate from getCoDistance.
     */
    public String getDistance() {
        return distance;
    }
    public String getTransport() {
        return transport;
    }
    public String getSecondLanguage() {
        return secondLanguage;
    }
    public String getThirdLanguage() {
        return thirdLanguage;
    }
    public String getClassTeacherSubject() {
        return classTeacherSubject;
    }
    public String getAcademicEnd() {
        return academicEnd;
    }
    public void setAcademicEnd(String academicEnd) {
        this.academicEnd = academicEnd;
    }
    public String getParentAnniversaryDate() {
        return parentAnniversaryDate;
    }
    public void setParentAnniversaryDate(String parentAnniversaryDate) {
        this.parentAnniversaryDate = parentAnniversaryDate;
    }
    public String getFatherAtharNo() {
        return fatherAtharNo;
    }
    public void setFatherAtharNo(String fatherAtharNo) {
        this.fatherAtharNo = fatherAtharNo;
    }
    public String getMotherAtharNo() {
        return motherAtharNo;
    }
    public void setMotherAtharNo(String motherAtharNo) {
        this.motherAtharNo = motherAtharNo;
    }
    public String getDob() {
        return dob;
    }
    /**
     * Replaces dob only. Getters see the new value at once, and the next writeToParcel carries it.
     */
    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getHeight() {
        return height;
    }
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getWeight() {
        return weight;
    }
    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getVisionLeft() {
        return visionLeft;
    }
    public void setAdmissionId(String admissionId) {
        this.admissionId = admissionId;
    }

    public String getVisionRight() {
        return visionRight;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getDentalHygiene() {
        return dentalHygiene;
    }

    public void setSecName(String secName) {
        this.secName = secName;
    }

    public String getAllergies() {
        return allergies;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setSmsAlertNo(String smsAlertNo) {
        this.smsAlertNo = smsAlertNo;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Boxes the primitive id into an Integer, so the result is never null; a record whose JSON
     * lacked "sb_id" returns 0.
     */
    public Integer getId() {
        return id;
    }

    public void setFatherOccupation(String fatherOccupation) {
        this.fatherOccupation = fatherOccupation;
    }

    public String getAdmissionId() {
        return admissionId;
    }

    public void setFatherDesignation(String fatherDesignation) {
        this.fatherDesignation = fatherDesignation;
    }

    /**
     * gradeId and secId have getters but no setters, so after creation only Gson, the long
     * constructor or readFromParcel set them.
     */
    public int getGradeId() {
        return gradeId;
    }

    public void setFatherDob(String fatherDob) {
        this.fatherDob = fatherDob;
    }
    public int getSecId() {
        return secId;
    }

    public void setFatherPrimeNo(String fatherPrimeNo) {
        this.fatherPrimeNo = fatherPrimeNo;
    }
    public String getGradeName() {
        return gradeName;
    }

    public void setFatherEmail(String fatherEmail) {
        this.fatherEmail = fatherEmail;
    }

    public String getSecName() {
        return secName;
    }

    public void setFatherPhoto(String fatherPhoto) {
        this.fatherPhoto = fatherPhoto;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setMotherOccupation(String motherOccupation) {
        this.motherOccupation = motherOccupation;
    }

    public String getSmsAlertNo() {
        return smsAlertNo;
    }

    public void setMotherDesignation(String motherDesignation) {
        this.motherDesignation = motherDesignation;
    }

    public String getGradeAlias() {
        return gradeAlias;
    }

    public void setMotherDob(String motherDob) {
        this.motherDob = motherDob;
    }

    /**
     * Returns 0 because no field holds a file descriptor; every value written is an int or a
     * string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three ints and 67 strings with no names or count, so readFromParcel must read
     * them back in this same order and with the same types. writeString accepts null, and
     * readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The first four entries mix types: int id, string admissionId, then ints gradeId and
        // secId. readFromParcel matches them one to one.
        dest.writeInt(id);
        dest.writeString(admissionId);
        dest.writeInt(gradeId);
        dest.writeInt(secId);
        dest.writeString(gradeName);
        // gradeAlias is written directly after gradeName, mirroring readFromParcel rather than the
        // constructor's parameter order.
        dest.writeString(gradeAlias);
        dest.writeString(secName);
        dest.writeString(studentName);
        dest.writeString(smsAlertNo);
        dest.writeString(studentPhoto);
        dest.writeString(gender);
        dest.writeString(fatherName);
        dest.writeString(fatherOccupation);
        dest.writeString(fatherDesignation);
        dest.writeString(fatherDob);
        dest.writeString(fatherPrimeNo);
        dest.writeString(fatherSecondNo);
        dest.writeString(fatherEmail);
        dest.writeString(fatherPhoto);
        dest.writeString(motherName);
        dest.writeString(motherOccupation);
        dest.writeString(motherDesignation);
        dest.writeString(motherDob);
        dest.writeString(motherPrimeNo);
        dest.writeString(motherSecondNo);
        dest.writeString(motherEmail);
        // The mother fields end here, followed by the seven attender fields in the same order
        // readFromParcel uses.
        dest.writeString(motherPhoto);
        dest.writeString(attenderName);
        dest.writeString(attenderMobile);
        dest.writeString(attenderAddress);
        dest.writeString(attenderRelationship);
        dest.writeString(attenderVehicleType);
        dest.writeString(attenderVehicleNo);
        dest.writeString(attenderPhoto);
        dest.writeString(guardianName);
        dest.writeString(guardianMobile);
        dest.writeString(guardianAddress);
        dest.writeString(guardianRelationship);
        // The guardian block ends here. coDoorNo and the other address values follow in the same
        // order in readFromParcel.
        dest.writeString(guardianPhoto);
        dest.writeString(coDoorNo);
        dest.writeString(coStreet);
        dest.writeString(coPlace);
        dest.writeString(coCity);
        dest.writeString(coDistance);
        dest.writeString(communicateEmail);
        dest.writeString(hobby);
        dest.writeString(interest);
        dest.writeString(classTeacher);
        // Height through allergies, then dob, come next after classTeacher, in the slots
        // readFromParcel expects.
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(visionLeft);
        dest.writeString(visionRight);
        dest.writeString(dentalHygiene);
        dest.writeString(allergies);
        // dob is written directly after allergies and read back at the same position.
        dest.writeString(dob);
        dest.writeString(birthPlace);
        dest.writeString(birthCertificateNo);
        dest.writeString(aadharNo);
        dest.writeString(religion);
        dest.writeString(whatsappNo);
        dest.writeString(distance);
        dest.writeString(transport);
        dest.writeString(secondLanguage);
        dest.writeString(thirdLanguage);
        dest.writeString(classTeacherSubject);
        dest.writeString(fatherAtharNo);
        dest.writeString(motherAtharNo);
        dest.writeString(parentAnniversaryDate);
        dest.writeString(academicStart);
        dest.writeString(academicEnd);
    }


    /**
     * Android looks up this public static final field by the name CREATOR when unparcelling, so it
     * must keep that exact name and those modifiers. Without it, reading this class back from an
     * Intent or Bundle fails.
     */
    public static final Parcelable.Creator<StudentProfile2> CREATOR
            = new Parcelable.Creator<StudentProfile2>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param in The Parcel to read the object's data from.
         * @return A new instance of the Parcelable class.
         */
        @Override
        public StudentProfile2 createFromParcel(Parcel in) {
            // Passes the Parcel to the Parcel constructor, which delegates to readFromParcel, so
            // both paths share one reading order.
            return new StudentProfile2(in);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return An array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public StudentProfile2[] newArray(int size) {
            return new StudentProfile2[size];
        }
    };

    public String getGender() {
        return gender;
    }

    public void setMotherPrimeNo(String motherPrimeNo) {
        this.motherPrimeNo = motherPrimeNo;
    }

    /**
     * studentPhoto has no setter in this class, so it is set only by Gson, the long constructor or
     * readFromParcel.
     */
    public String getStudentPhoto() {
        return studentPhoto;
    }

    public void setMotherEmail(String motherEmail) {
        this.motherEmail = motherEmail;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    /**
     * The mother's photo can be replaced, while the matching second phone number, motherSecondNo,
     * has only a getter.
     */
    public void setMotherPhoto(String motherPhoto) {
        this.motherPhoto = motherPhoto;
    }
}
