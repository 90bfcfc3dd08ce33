/*
 * Keeps student profiles in a wide SQLite table keyed by sb_id and maps them to and from
 * StudentProfile2. Writes go through insertStudent, which first confirms the table with
 * tableExists, or through updateStudent, which matches on sb_id; both fill a ContentValues from
 * the profile's getters. loadStudent reads a single row back into a profile and finds column
 * positions through the inner ColumnIndexCache. queryHealthInfo and queryStudentSummary instead
 * hand back open cursors for the caller to close. The table has to exist, from the statement
 * createTableSql returns, before any method except tableExists can succeed.
 */
package com.lormevo.components.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lormevo.components.model.StudentProfile2;

public class StudentDao {

    /**
     * Source of every database handle this class opens.
     */
    DatabaseHelper helper;

    /**
     * Each StudentDao builds its own DatabaseHelper from the given context. No method runs against
     * the database until one is called.
     */
    public StudentDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Returns the DDL text only. sb_id is the single primary key, so SQLite refuses a second row
     * with the same id. Every other column is NOT NULL, so a row that leaves any of them out, or
     * gives one a null, is rejected.
     */
    public static String createTableSql() {

        return "create table if not exists student_profile("

                + "sb_id INTEGER PRIMARY KEY NOT NULL,"
                + "sb_admissionid TEXT NOT NULL,"
                + "sb_gradeid INTEGER NOT NULL,"
                + "sb_secid INTEGER NOT NULL,"
                + "sb_gradename TEXT NOT NULL,"
                + "sb_grade_alias TEXT NOT NULL,"
                + "sb_secname TEXT NOT NULL,"
                + "sb_studentname TEXT NOT NULL,"
                + "sb_smsalertno TEXT NOT NULL,"
                + "sb_student_photo TEXT NOT NULL,"
                + "sb_gender TEXT NOT NULL,"
                + "sb_father_name TEXT NOT NULL,"
                + "sb_father_occupation TEXT NOT NULL,"
                + "sb_father_designation TEXT NOT NULL,"
                + "sb_father_dob TEXT NOT NULL,"
                + "sb_father_primeno TEXT NOT NULL,"
                + "sb_father_secondno TEXT NOT NULL,"
                + "sb_father_emailid TEXT NOT NULL,"
                + "sb_father_photo TEXT NOT NULL,"
                + "sb_mother_name TEXT NOT NULL,"
                + "sb_mother_occupation TEXT NOT NULL,"
                + "sb_mother_designation TEXT NOT NULL, "
                + "sb_mother_dob TEXT NOT NULL,"
                + "sb_mother_primeno TEXT NOT NULL,"
                + "sb_mother_secondno TEXT NOT NULL,"
                + "sb_mother_emailid TEXT NOT NULL,"
                + "sb_mother_photo TEXT NOT NULL,"
                + "sb_attender_name TEXT NOT NULL,"
                + "sb_attender_mobileno TEXT NOT NULL,"
                + "sb_attender_address TEXT NOT NULL,"
                + "sb_attender_relationship TEXT NOT NULL,"
                + "sb_attender_vehicletype TEXT NOT NULL,"
                + "sb_attender_vehicleno TEXT NOT NULL,"
                + "sb_attender_photo TEXT NOT NULL,"
                + "sb_guardian_name TEXT NOT NULL,"
                + "sb_guardian_mobileno TEXT NOT NULL,"
                + "sb_guardian_address TEXT NOT NULL,"
                + "sb_guardian_relationship TEXT NOT NULL,"
                + "sb_guardian_photo TEXT NOT NULL,"
                + "sb_coaddress_doorno TEXT NOT NULL,"
                + "sb_coaddress_street TEXT NOT NULL,"
                + "sb_coaddress_place TEXT NOT NULL,"
                + "sb_coaddress_city TEXT NOT NULL,"
                + "sb_coaddress_distance TEXT NOT NULL,"
                + "sb_communicate_email TEXT NOT NULL,"
                + "sb_hobby TEXT NOT NULL,"
                + "sb_interest TEXT NOT NULL,"
                + "sb_class_teacher TEXT NOT NULL,"
                + "sb_height TEXT NOT NULL,"
                + "sb_weight TEXT NOT NULL,"
                + "sb_vision_left TEXT NOT NULL,"
                + "sb_vision_right TEXT NOT NULL,"
                + "sb_dental_hygiene TEXT NOT NULL,"
                + "sb_allergies TEXT NOT NULL,"
                + "sb_dob TEXT NOT NULL,"
                + "sb_birth_place TEXT NOT NULL,"
                + "sb_birth_certificate_no TEXT NOT NULL,"
                + "sb_aadhar_no TEXT NOT NULL,"
                + "sb_religion TEXT NOT NULL,"
                + "sb_whatsapp_no TEXT NOT NULL,"
                + "sb_distacnce TEXT NOT NULL,"
                + "sb_transport TEXT NOT NULL,"
                + "sb_second_language TEXT NOT NULL,"
                + "sb_third_language TEXT NOT NULL,"
                + "sb_class_teacher_subject TEXT NOT NULL,"
                + "sb_father_atharno TEXT NOT NULL,"
                + "sb_mother_atharno TEXT NOT NULL,"
                + "sb_parent_anniversarydate TEXT NOT NULL ,"
                + "academic_start DATE NOT NULL,"
                + "academic_end DATE NOT NULL"
                + ")";
    }

    /**
     * Reads the row whose sb_id equals id into a new StudentProfile2, or returns that profile
     * blank when no row matches. Only the columns in ALL_KEYS are fetched. Grade and section ids,
     * grade alias, student photo, second phone numbers, attender address and vehicle, address
     * distance and the health columns therefore stay unset. queryHealthInfo and
     * queryStudentSummary read some of those columns instead.
     */
    public StudentProfile2 loadStudent(int id) {

        SQLiteDatabase db = helper.getWritableDatabase();
        // A new cache is made on each call, so each column name is looked up at most once for this
        // one cursor and never reused across cursors.
        ColumnIndexCache cursorUtils = new ColumnIndexCache();
        Cursor cursor = null;

        // Names the exact columns fetched. Only these can later be resolved by indexOf; any other
        // name resolves to -1.
        String[] ALL_KEYS = new String[]{
                "sb_id", "sb_studentname", "sb_admissionid",
                "sb_gradename", "sb_secname",
                "sb_father_name", "sb_father_primeno", "sb_father_photo",
                "sb_father_occupation", "sb_father_designation", "sb_father_dob",
                "sb_mother_name", "sb_mother_primeno", "sb_smsalertno",
                "sb_father_emailid", "sb_mother_emailid", "sb_mother_photo",
                "sb_mother_designation", "sb_mother_occupation", " sb_mother_dob",
                "sb_communicate_email", "sb_hobby", "sb_interest",
                "sb_coaddress_doorno", "sb_coaddress_street", "sb_coaddress_place",
                "sb_coaddress_city", "sb_class_teacher",
                "sb_attender_name", "sb_attender_photo", "sb_attender_mobileno",
                "sb_attender_relationship", "sb_dob", "sb_birth_place",
                "sb_birth_certificate_no", "sb_aadhar_no", "sb_religion",
                "sb_whatsapp_no", "sb_distacnce", "sb_transport",
                "sb_second_language", "sb_third_language", "sb_class_teacher_subject",
                "sb_father_atharno", "sb_mother_atharno", "sb_guardian_name",
                "sb_guardian_mobileno", "sb_guardian_address", "sb_guardian_photo",
                "sb_guardian_relationship", "sb_parent_anniversarydate", "sb_gender",
                "academic_start", "academic_end"
        };

        // Because sb_id is the primary key, the cursor holds zero rows or one. The id is bound as
        // a parameter, not joined into the SQL text.
        cursor = db.query("student_profile", ALL_KEYS, "sb_id=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        // Created before the result is inspected, so an empty result still returns a non-null
        // object.
        StudentProfile2 profile2 = new StudentProfile2();

        cursor.moveToFirst();
        // On an empty result the cursor and database are closed, and the blank profile is returned
        // with none of its setters called.
        if (cursor == null || cursor.isClosed() || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            db.close();
            return profile2;
        }
        // Each field is read by column name through the cache. A name absent from the cursor maps
        // to index -1, and that -1 is cached as well.
        profile2.setId(cursor.getInt(cursorUtils.indexOf(cursor, "sb_id")));
        profile2.setStudentName(cursor.getString(cursorUtils.indexOf(cursor, "sb_studentname")));
        profile2.setAdmissionId(cursor.getString(cursorUtils.indexOf(cursor, "sb_admissionid")));
        profile2.setGradeName(cursor.getString(cursorUtils.indexOf(cursor, "sb_gradename")));
        profile2.setSecName(cursor.getString(cursorUtils.indexOf(cursor, "sb_secname")));

        profile2.setFatherName(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_name")));
        profile2.setFatherPrimeNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_primeno")));
        profile2.setFatherPhoto(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_photo")));
        profile2.setFatherOccupation(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_occupation")));
        profile2.setFatherDesignation(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_designation")));
        profile2.setFatherDob(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_dob")));

        profile2.setMotherName(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_name")));
        profile2.setMotherDob(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_dob")));
        profile2.setMotherOccupation(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_occupation")));
        profile2.setMotherPrimeNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_primeno")));

        profile2.setSmsAlertNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_smsalertno")));
        profile2.setFatherEmail(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_emailid")));
        profile2.setMotherEmail(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_emailid")));
        profile2.setMotherPhoto(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_photo")));
        profile2.setMotherDesignation(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_designation")));
        profile2.setCommunicateEmail(cursor.getString(cursorUtils.indexOf(cursor, "sb_communicate_email")));
        profile2.setHobby(cursor.getString(cursorUtils.indexOf(cursor, "sb_hobby")));
        profile2.setInterest(cursor.getString(cursorUtils.indexOf(cursor, "sb_interest")));
        profile2.setCoDoorNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_coaddress_doorno")));
        profile2.setCoStreet(cursor.getString(cursorUtils.indexOf(cursor, "sb_coaddress_street")));
        profile2.setCoPlace(cursor.getString(cursorUtils.indexOf(cursor, "sb_coaddress_place")));
        profile2.setCoCity(cursor.getString(cursorUtils.indexOf(cursor, "sb_coaddress_city")));
        profile2.setClassTeacher(cursor.getString(cursorUtils.indexOf(cursor, "sb_class_teacher")));

        // Attender name, photo, relationship and mobile come back here. Address and vehicle
        // details are stored by insertStudent but are not selected above.
        profile2.setAttenderName(cursor.getString(cursorUtils.indexOf(cursor, "sb_attender_name")));
        profile2.setAttenderPhoto(cursor.getString(cursorUtils.indexOf(cursor, "sb_attender_photo")));
        profile2.setAttenderRelationship(cursor.getString(cursorUtils.indexOf(cursor, "sb_attender_relationship")));
        profile2.setAttenderMobile(cursor.getString(cursorUtils.indexOf(cursor, "sb_attender_mobileno")));
        profile2.setDob(cursor.getString(cursorUtils.indexOf(cursor, "sb_dob")));
        profile2.setBirthPlace(cursor.getString(cursorUtils.indexOf(cursor, "sb_birth_place")));
        profile2.setBirthCertificateNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_birth_certificate_no")));
        profile2.setAadharNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_aadhar_no")));
        profile2.setReligion(cursor.getString(cursorUtils.indexOf(cursor, "sb_religion")));
        profile2.setWhatsappNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_whatsapp_no")));
        profile2.setDistance(cursor.getString(cursorUtils.indexOf(cursor, "sb_distacnce")));
        profile2.setTransport(cursor.getString(cursorUtils.indexOf(cursor, "sb_transport")));
        profile2.setSecondLanguage(cursor.getString(cursorUtils.indexOf(cursor, "sb_second_language")));
        profile2.setThirdLanguage(cursor.getString(cursorUtils.indexOf(cursor, "sb_third_language")));
        profile2.setClassTeacherSubject(cursor.getString(cursorUtils.indexOf(cursor, "sb_class_teacher_subject")));
        profile2.setFatherAtharNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_father_atharno")));
        profile2.setMotherAtharNo(cursor.getString(cursorUtils.indexOf(cursor, "sb_mother_atharno")));
        profile2.setGuardianName(cursor.getString(cursorUtils.indexOf(cursor, "sb_guardian_name")));
        profile2.setGuardianMobile(cursor.getString(cursorUtils.indexOf(cursor, "sb_guardian_mobileno")));
        profile2.setGuardianAddress(cursor.getString(cursorUtils.indexOf(cursor, "sb_guardian_address")));
        profile2.setGuardianPhoto(cursor.getString(cursorUtils.indexOf(cursor, "sb_guardian_photo")));
        profile2.setGuardianRelationship(cursor.getString(cursorUtils.indexOf(cursor, "sb_guardian_relationship")));
        profile2.setParentAnniversaryDate(cursor.getString(cursorUtils.indexOf(cursor, "sb_parent_anniversarydate")));
        profile2.setGender(cursor.getString(cursorUtils.indexOf(cursor, "sb_gender")));

        // academic_start and academic_end are DATE columns in the schema but are read as strings.
        // SQLite returns whatever text was stored in them.
        profile2.setAcademicStart(cursor.getString(cursorUtils.indexOf(cursor, "academic_start")));
        profile2.setAcademicEnd(cursor.getString(cursorUtils.indexOf(cursor, "academic_end")));

        // The cursor is closed before the database it came from.
        cursor.close();

        db.close();
        return profile2;
    }

    /**
     * Writes one new profile row from the values the profile exposes. Returns false if tableExists
     * finds no student_profile table, if SQLiteDatabase.insert reports -1, or if anything throws.
     * For example, a profile whose id is already stored conflicts on the sb_id primary key. insert
     * then returns -1, and the method answers false with the stored row unchanged.
     */
    public boolean insertStudent(StudentProfile2 studentprofile2) {

        long rowId;
        try {
            // tableExists opens and closes a handle of its own, so a second handle is opened here
            // for the insert.
            if (tableExists("student_profile")) {
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues cv = new ContentValues();

                // Each NOT NULL column needs a non-null value from its getter, or SQLite rejects
                // the whole row.
                cv.put("sb_id", studentprofile2.getId());
                cv.put("sb_admissionid", studentprofile2.getAdmissionId());
                cv.put("sb_gradeid", studentprofile2.getGradeId());
                cv.put("sb_secid", studentprofile2.getSecId());
                cv.put("sb_gradename", studentprofile2.getGradeName());
                cv.put("sb_grade_alias", studentprofile2.getGradeAlias());
                cv.put("sb_secname", studentprofile2.getSecName());
                cv.put("sb_studentname", studentprofile2.getStudentName());
                cv.put("sb_smsalertno", studentprofile2.getSmsAlertNo());
                cv.put("sb_student_photo", studentprofile2.getStudentPhoto());
                cv.put("sb_gender", studentprofile2.getGender());

                // The father, mother, attender and guardian groups follow. Second phone numbers
                // and attender address and vehicle are written here even though loadStudent does
                // not fetch them.
                cv.put("sb_father_name", studentprofile2.getFatherName());
                cv.put("sb_father_occupation", studentprofile2.getFatherOccupation());
                cv.put("sb_father_designation", studentprofile2.getFatherDesignation());
                cv.put("sb_father_dob", studentprofile2.getFatherDob());
                cv.put("sb_father_primeno", studentprofile2.getFatherPrimeNo());
                cv.put("sb_father_secondno", studentprofile2.getFatherSecondNo());
                cv.put("sb_father_emailid", studentprofile2.getFatherEmail());
                cv.put("sb_father_photo", studentprofile2.getFatherPhoto());

                cv.put("sb_mother_name", studentprofile2.getMotherName());
                cv.put("sb_mother_occupation", studentprofile2.getMotherOccupation());
                cv.put("sb_mother_designation", studentprofile2.getMotherDesignation());
                cv.put(" sb_mother_dob", studentprofile2.getMotherDob());
                cv.put("sb_mother_primeno", studentprofile2.getMotherPrimeNo());
                cv.put("sb_mother_secondno", studentprofile2.getMotherSecondNo());
                cv.put("sb_mother_emailid", studentprofile2.getMotherEmail());
                cv.put("sb_mother_photo", studentprofile2.getMotherPhoto());

                cv.put("sb_attender_name", studentprofile2.getAttenderName());
                cv.put("sb_attender_mobileno", studentprofile2.getAttenderMobile());
                cv.put("sb_attender_address", studentprofile2.getAttenderAddress());
                cv.put("sb_attender_relationship", studentprofile2.getAttenderRelationship());
                cv.put("sb_attender_vehicletype", studentprofile2.getAttenderVehicleType());
                cv.put("sb_attender_vehicleno", studentprofile2.getAttenderVehicleNo());
                cv.put("sb_attender_photo", studentprofile2.getAttenderPhoto());

                cv.put("sb_guardian_name", studentprofile2.getGuardianName());
                cv.put("sb_guardian_mobileno", studentprofile2.getGuardianMobile());
                cv.put("sb_guardian_address", studentprofile2.getGuardianAddress());
                cv.put("sb_guardian_relationship", studentprofile2.getGuardianRelationship());
                cv.put("sb_guardian_photo", studentprofile2.getGuardianPhoto());

                cv.put("sb_coaddress_doorno", studentprofile2.getCoDoorNo());
                cv.put("sb_coaddress_street", studentprofile2.getCoStreet());
                cv.put("sb_coaddress_place", studentprofile2.getCoPlace());
                cv.put("sb_coaddress_city", studentprofile2.getCoCity());
                cv.put("sb_coaddress_distance", studentprofile2.getCoDistance());
                cv.put("sb_communicate_email", studentprofile2.getCommunicateEmail());
                cv.put("sb_hobby", studentprofile2.getHobby());
                cv.put("sb_interest", studentprofile2.getInterest());

                cv.put("sb_class_teacher", studentprofile2.getClassTeacher());
                // Health measurements are stored here. queryHealthInfo returns them, but
                // loadStudent does not read them back.
                cv.put("sb_height", studentprofile2.getHeight());
                cv.put("sb_weight", studentprofile2.getWeight());
                cv.put("sb_vision_left", studentprofile2.getVisionLeft());
                cv.put("sb_vision_right", studentprofile2.getVisionRight());
                cv.put("sb_dental_hygiene", studentprofile2.getDentalHygiene());
                cv.put("sb_allergies", studentprofile2.getAllergies());

                cv.put("sb_dob", studentprofile2.getDob());
                cv.put("sb_birth_place", studentprofile2.getBirthPlace());
                cv.put("sb_birth_certificate_no", studentprofile2.getBirthCertificateNo());
                cv.put("sb_aadhar_no", studentprofile2.getAadharNo());
                cv.put("sb_religion", studentprofile2.getReligion());
                cv.put("sb_whatsapp_no", studentprofile2.getWhatsappNo());
                cv.put("sb_distacnce", studentprofile2.getDistance());
                cv.put("sb_transport", studentprofile2.getTransport());

                cv.put("sb_second_language", studentprofile2.getSecondLanguage());
                cv.put("sb_third_language", studentprofile2.getThirdLanguage());
                cv.put("sb_class_teacher_subject", studentprofile2.getClassTeacherSubject());
                cv.put("sb_father_atharno", studentprofile2.getFatherAtharNo());
                cv.put("sb_mother_atharno", studentprofile2.getMotherAtharNo());
                cv.put("sb_parent_anniversarydate", studentprofile2.getParentAnniversaryDate());

                // The academic dates go into DATE columns as the profile gives them. SQLite stores
                // them without checking any date format.
                cv.put("academic_start", studentprofile2.getAcademicStart());
                cv.put("academic_end", studentprofile2.getAcademicEnd());

                // insert returns the new row id, or -1 when SQLite rejects the row.
                rowId = db.insert("student_profile", null, cv);
                db.close();
                return rowId != -1;
            } else return false;
        } catch (Exception e) {
            // Any exception, including one from tableExists, ends here as false with nothing
            // logged.
            return false;
        }
    }

    /**
     * Looks the name up in sqlite_master and returns true when at least one entry carries it;
     * DISTINCT keeps the result to one row per name. It opens and closes its own handle, so
     * callers can use it before opening one of their own.
     */
    public boolean tableExists(String tableName) {
        Cursor cursor;
        int count = 0;
        SQLiteDatabase db = helper.getWritableDatabase();

        cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});

        // count only ever becomes 0 or 1, so the result says whether the lookup found anything.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                count++;
            }
            cursor.close();
        }
        db.close();
        return count > 0;
    }

    /**
     * Returns an open cursor that the caller must close; the database handle is also left open.
     * For a real id, the cursor holds the health columns plus the name, grade, section, admission
     * id and photo of that student. It has at most one row because sb_id is the key.
     */
    public Cursor queryHealthInfo(String byStudentId) {
        String[] queryFeilds = new String[]{"sb_id"};

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor;

        // equals throws NullPointerException on a null id before any query runs.
        if (!byStudentId.equals("0")) {
            cursor = db.rawQuery("SELECT sb_height,sb_weight,sb_vision_left,sb_vision_right,sb_dental_hygiene,sb_allergies,sb_studentname,sb_gradename ,sb_secname ,sb_admissionid ,sb_student_photo  FROM student_profile WHERE sb_id = ?", new String[]{byStudentId});
        } else {
            // "0" yields one column of every row
            cursor = db.query("student_profile", queryFeilds, null, null, null, null, null);
        }
        return cursor;
    }

    /**
     * Tells whether a row with this sb_id is stored by checking that the cursor has a first row.
     * The int is joined into the SQL text directly. Any exception, including one for a missing
     * table, yields false, so false can also mean the lookup failed.
     */
    public boolean studentExists(int studentId) {
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT sb_id FROM student_profile WHERE sb_id=" + studentId, null);
            boolean found = cursor.moveToFirst();
            cursor.close();
            db.close();
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Overwrites the row whose sb_id matches the profile's id with every column below. Returns
     * true only when at least one row changed. An id with no stored row gives 0 and false, so this
     * method never creates a row. There is no table check or catch here, unlike insertStudent, so
     * a database exception reaches the caller.
     */
    public boolean updateStudent(StudentProfile2 studentprofile2) {

        long rowId;

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // sb_id is set to the same value the WHERE clause matches on, so the row keeps its key.
        cv.put("sb_id", studentprofile2.getId());
        cv.put("sb_admissionid", studentprofile2.getAdmissionId());
        cv.put("sb_gradeid", studentprofile2.getGradeId());
        cv.put("sb_secid", studentprofile2.getSecId());
        cv.put("sb_gradename", studentprofile2.getGradeName());
        cv.put("sb_grade_alias", studentprofile2.getGradeAlias());
        cv.put("sb_secname", studentprofile2.getSecName());
        cv.put("sb_studentname", studentprofile2.getStudentName());
        cv.put("sb_smsalertno", studentprofile2.getSmsAlertNo());
        cv.put("sb_student_photo", studentprofile2.getStudentPhoto());
        cv.put("sb_gender", studentprofile2.getGender());

        cv.put("sb_father_name", studentprofile2.getFatherName());
        cv.put("sb_father_occupation", studentprofile2.getFatherOccupation());
        cv.put("sb_father_designation", studentprofile2.getFatherDesignation());
        cv.put("sb_father_dob", studentprofile2.getFatherDob());
        cv.put("sb_father_primeno", studentprofile2.getFatherPrimeNo());
        cv.put("sb_father_secondno", studentprofile2.getFatherSecondNo());
        cv.put("sb_father_emailid", studentprofile2.getFatherEmail());
        cv.put("sb_father_photo", studentprofile2.getFatherPhoto());

        cv.put("sb_mother_name", studentprofile2.getMotherName());
        cv.put("sb_mother_occupation", studentprofile2.getMotherOccupation());
        cv.put("sb_mother_designation", studentprofile2.getMotherDesignation());
        cv.put(" sb_mother_dob", studentprofile2.getMotherDob());
        cv.put("sb_mother_primeno", studentprofile2.getMotherPrimeNo());
        cv.put("sb_mother_secondno", studentprofile2.getMotherSecondNo());
        cv.put("sb_mother_emailid", studentprofile2.getMotherEmail());
        cv.put("sb_mother_photo", studentprofile2.getMotherPhoto());

        cv.put("sb_attender_name", studentprofile2.getAttenderName());
        cv.put("sb_attender_mobileno", studentprofile2.getAttenderMobile());
        cv.put("sb_attender_address", studentprofile2.getAttenderAddress());
        cv.put("sb_attender_relationship", studentprofile2.getAttenderRelationship());
        cv.put("sb_attender_vehicletype", studentprofile2.getAttenderVehicleType());
        cv.put("sb_attender_vehicleno", studentprofile2.getAttenderVehicleNo());
        cv.put("sb_attender_photo", studentprofile2.getAttenderPhoto());

        cv.put("sb_guardian_name", studentprofile2.getGuardianName());
        cv.put("sb_guardian_mobileno", studentprofile2.getGuardianMobile());
        cv.put("sb_guardian_address", studentprofile2.getGuardianAddress());
        cv.put("sb_guardian_relationship", studentprofile2.getGuardianRelationship());
        cv.put("sb_guardian_photo", studentprofile2.getGuardianPhoto());

        cv.put("sb_coaddress_doorno", studentprofile2.getCoDoorNo());
        cv.put("sb_coaddress_street", studentprofile2.getCoStreet());
        cv.put("sb_coaddress_place", studentprofile2.getCoPlace());
        cv.put("sb_coaddress_city", studentprofile2.getCoCity());
        cv.put("sb_coaddress_distance", studentprofile2.getCoDistance());
        cv.put("sb_communicate_email", studentprofile2.getCommunicateEmail());
        cv.put("sb_hobby", studentprofile2.getHobby());
        cv.put("sb_interest", studentprofile2.getInterest());

        cv.put("sb_class_teacher", studentprofile2.getClassTeacher());
        cv.put("sb_height", studentprofile2.getHeight());
        cv.put("sb_weight", studentprofile2.getWeight());
        cv.put("sb_vision_left", studentprofile2.getVisionLeft());
        cv.put("sb_vision_right", studentprofile2.getVisionRight());
        cv.put("sb_dental_hygiene", studentprofile2.getDentalHygiene());
        cv.put("sb_allergies", studentprofile2.getAllergies());

        cv.put("sb_dob", studentprofile2.getDob());
        cv.put("sb_birth_place", studentprofile2.getBirthPlace());
        cv.put("sb_birth_certificate_no", studentprofile2.getBirthCertificateNo());
        cv.put("sb_aadhar_no", studentprofile2.getAadharNo());
        cv.put("sb_religion", studentprofile2.getReligion());
        cv.put("sb_whatsapp_no", studentprofile2.getWhatsappNo());
        cv.put("sb_distacnce", studentprofile2.getDistance());
        cv.put("sb_transport", studentprofile2.getTransport());

        cv.put("sb_second_language", studentprofile2.getSecondLanguage());
        cv.put("sb_third_language", studentprofile2.getThirdLanguage());
        cv.put("sb_class_teacher_subject", studentprofile2.getClassTeacherSubject());
        cv.put("sb_father_atharno", studentprofile2.getFatherAtharNo());
        cv.put("sb_mother_atharno", studentprofile2.getMotherAtharNo());
        cv.put("sb_parent_anniversarydate", studentprofile2.getParentAnniversaryDate());

        cv.put("academic_start", studentprofile2.getAcademicStart());
        cv.put("academic_end", studentprofile2.getAcademicEnd());

        // update returns how many rows matched. Since sb_id is the primary key, that count is 0 or
        // 1.
        rowId = db.update("student_profile", cv, "sb_id=?", new String[]{String.valueOf(studentprofile2.getId())});
        db.close();
        return rowId > 0;
    }

    /**
     * Returns an open cursor with one student's name, grade, section, photo, admission id and
     * academic dates; the caller closes it. In the "0" case the projection is built from
     * byStudentId itself, not from a fixed column list.
     */
    public Cursor queryStudentSummary(String byStudentId) {
        String[] projection = new String[]{byStudentId};

        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cursor;

        if (!byStudentId.equals("0")) {
            cursor = db.rawQuery("SELECT sb_studentname,sb_gradename,sb_secname,sb_student_photo,sb_admissionid,academic_start ,academic_end  FROM student_profile WHERE sb_id = ?", new String[]{byStudentId});
        } else {
            // "0" yields one column of every row
            cursor = db.query("student_profile", projection, null, null, null, null, null);
        }
        return cursor;
    }

    /** Caches cursor column indexes by column name. */
    public class ColumnIndexCache {
        /**
         * Maps column name to index. indexOf fills it lazily, and entries are kept for the life of
         * this cache object.
         */
        private androidx.collection.ArrayMap<String, Integer> indexes = new androidx.collection.ArrayMap<>();

        /**
         * Returns the cursor's index for the column, asking the cursor only on the first request
         * for that name. For example, the first call for "sb_hobby" calls getColumnIndex and
         * stores the result, and later calls read it from the map. A missing column is stored as
         * -1 and returned as -1 on every later call.
         */
        public int indexOf(Cursor cursor, String column) {
            if (!indexes.containsKey(column)) {
                indexes.put(column, cursor.getColumnIndex(column));
            }
            // The entry was put in on this call or an earlier one, so get does not return null
            // here.
            return indexes.get(column).intValue();
        }
    }
}
