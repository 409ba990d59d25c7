/*
 * Plain mutable bean of a patient's name, ID card, phone, sex and card number; each field has a
 * getter and a setter, and none of them checks its value.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A patient kept on the phone after a registration, so the next one can be filled in from it.
 */
public class PatientVer1 {
    private String name;
    private String idCard;
    private String phoneNum;
    /**
     * Text of the sex; nothing in this class keeps it in step with sexValue, so both must be set
     * together.
     */
    private String sex;
    /**
     * 0 female, 1 male, 3 unknown.
     */
    private int sexValue;
    /**
     * Null until setPatientCardNo is called.
     */
    private String patientCardNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSexValue() {
        return sexValue;
    }

    /**
     * Stores any int unchecked, so values other than 0, 1 and 3 pass through as given.
     */
    public void setSexValue(int sexValue) {
        this.sexValue = sexValue;
    }

    public String getPatientCardNo() {
        return patientCardNo;
    }

    public void setPatientCardNo(String patientCardNo) {
        this.patientCardNo = patientCardNo;
    }
}
