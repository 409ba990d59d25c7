/*
 * Holds the member data of a miles login reply as plain strings under the airline's field names.
 * It is Serializable, like LoginResult, so it can be serialized as part of that reply.
 */
package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;

/**
 * 会员基本信息 of a login reply.
 */
public class MemberGeneralQueryInfoType implements Serializable {

    private String memberID;
    private String CN_LastName;
    private String CN_FirstName;
    //"M" 男, otherwise 女
    private String sex;
    /**
     * This is null when the reply has no such key, because Gson leaves absent fields unset; each
     * entry exposes only its certNumber.
     */
    private CertificateInfoType[] certificateInfo;
    private String mobilePhone;
    //可用里程
    private String validMiles;
    //余额里程
    private String balanceMiles;

    public String getMemberID() {
        return memberID;
    }

    public String getCN_LastName() {
        return CN_LastName;
    }

    public String getCN_FirstName() {
        return CN_FirstName;
    }

    public String getSex() {
        return sex;
    }

    public CertificateInfoType[] getCertificateInfo() {
        return certificateInfo;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getValidMiles() {
        return validMiles;
    }

    public String getBalanceMiles() {
        return balanceMiles;
    }
}
