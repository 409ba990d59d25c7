package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;
import java.util.Date;

/**
 * Beneficiary record compared field by field. Strings and dates may be null, and two nulls count
 * as equal.
 */
public class BeneficInfoType  implements Serializable {
    //收益人ID
    private int recordID;

    private String name_CN;

    private String name_EN;

    //证件类型
    private String certType;

    //证件号码
    private String certNo;

    private String telephone;

    //生效日期
    private Date affectDate;

    //出生日期
    private Date birthDate;

    public BeneficInfoType() {
    }

    /**
     * Keeps the given Date references as they are, so later changes to those Date objects show
     * through this instance.
     */
    public BeneficInfoType(
           int recordID,
           java.lang.String name_CN,
           java.lang.String name_EN,
           java.lang.String certType,
           java.lang.String certNo,
           java.lang.String telephone,
           java.util.Date affectDate,
           java.util.Date birthDate) {
           this.recordID = recordID;
           this.name_CN = name_CN;
           this.name_EN = name_EN;
           this.certType = certType;
           this.certNo = certNo;
           this.telephone = telephone;
           this.affectDate = affectDate;
           this.birthDate = birthDate;
    }


    /**
     * Gets the recordID value for this BeneficInfoType.
     * 
     * @return recordID   * 记录ID
     */
    public int getRecordID() {
        return recordID;
    }


    /**
     * Sets the recordID value for this BeneficInfoType.
     * 
     * @param recordID   * 记录ID
     */
    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }


    /**
     * Gets the name_CN value for this BeneficInfoType.
     * 
     * @return name_CN
     */
    public java.lang.String getName_CN() {
        return name_CN;
    }


    /**
     * Sets the name_CN value for this BeneficInfoType.
     * 
     * @param name_CN
     */
    public void setName_CN(String name_CN) {
        this.name_CN = name_CN;
    }


    /**
     * Gets the name_EN value for this BeneficInfoType.
     * 
     * @return name_EN
     */
    public java.lang.String getName_EN() {
        return name_EN;
    }


    /**
     * Sets the name_EN value for this BeneficInfoType.
     * 
     * @param name_EN
     */
    public void setName_EN(String name_EN) {
        this.name_EN = name_EN;
    }


    /**
     * Gets the certType value for this BeneficInfoType.
     * 
     * @return certType   * 证件类型
     */
    public java.lang.String getCertType() {
        return certType;
    }


    /**
     * Sets the certType value for this BeneficInfoType.
     * 
     * @param certType   * 证件类型
     */
    public void setCertType(String certType) {
        this.certType = certType;
    }


    /**
     * Gets the certNo value for this BeneficInfoType.
     * 
     * @return certNo   * 证件号码
     */
    public java.lang.String getCertNo() {
        return certNo;
    }


    /**
     * Sets the certNo value for this BeneficInfoType.
     * 
     * @param certNo   * 证件号码
     */
    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }


    /**
     * Gets the telephone value for this BeneficInfoType.
     * 
     * @return telephone
     */
    public java.lang.String getTelephone() {
        return telephone;
    }


    /**
     * Sets the telephone value for this BeneficInfoType.
     * 
     * @param telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }


    /**
     * Gets the affectDate value for this BeneficInfoType.
     * 
     * @return affectDate   * 生效日期
     */
    public java.util.Date getAffectDate() {
        return affectDate;
    }


    /**
     * Sets the affectDate value for this BeneficInfoType.
     * 
     * @param affectDate   * 生效日期
     */
    public void setAffectDate(Date affectDate) {
        this.affectDate = affectDate;
    }


    /**
     * Gets the birthDate value for this BeneficInfoType.
     * 
     * @return birthDate   * 出生日期
     */
    public java.util.Date getBirthDate() {
        return birthDate;
    }


    /**
     * Sets the birthDate value for this BeneficInfoType.
     * 
     * @param birthDate   * 出生日期
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    private Object __equalsCalc = null;
    /**
     * Same re-entry guard as the other types: while this object is comparing itself with obj, a
     * nested call on it returns true only for that same obj.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof BeneficInfoType)) return false;
        BeneficInfoType other = (BeneficInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each reference field matches when both sides are null or when this side's equals accepts
        // the other. Dates match only at the same millisecond, so two times on the same day are
        // different values.
        _equals = 
            ((this.recordID==other.getRecordID()) && 
                    ((this.name_CN==null && other.getName_CN()==null) || (name_CN != null && name_CN.equals(other.getName_CN()))) && 
                    ((this.name_EN==null && other.getName_EN()==null) || (name_EN != null && name_EN.equals(other.getName_EN()))) && 
                    ((this.certType==null && other.getCertType()==null) || (certType != null && certType.equals(other.getCertType()))) && 
                    ((this.certNo==null && other.getCertNo()==null) || (certNo != null && certNo.equals(other.getCertNo()))) && 
                    ((this.telephone==null && other.getTelephone()==null) || (telephone != null && telephone.equals(other.getTelephone()))) && 
                    ((this.affectDate==null && other.getAffectDate()==null) || (affectDate != null && affectDate.equals(other.getAffectDate()))) && 
                    ((this.birthDate==null && other.getBirthDate()==null) || (birthDate != null && birthDate.equals(other.getBirthDate()))));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash of every non-null field to 1. A null field adds nothing, so null and a value
     * hashing to 0 give the same sum. Changing a Date field after the object is placed in a
     * hash-based collection changes this value, and the entry can no longer be found.
     */
    public synchronized int hashCode() {
        // A nested call made while hashing is under way returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // recordID is added as it is, so recordID 5 with every other field null hashes to 6.
        _hashCode += getRecordID();
        if (getName_CN() != null) {
            _hashCode += getName_CN().hashCode();
        }
        if (getName_EN() != null) {
            _hashCode += getName_EN().hashCode();
        }
        if (getCertType() != null) {
            _hashCode += getCertType().hashCode();
        }
        if (getCertNo() != null) {
            _hashCode += getCertNo().hashCode();
        }
        if (getTelephone() != null) {
            _hashCode += getTelephone().hashCode();
        }
        if (getAffectDate() != null) {
            _hashCode += getAffectDate().hashCode();
        }
        if (getBirthDate() != null) {
            _hashCode += getBirthDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
