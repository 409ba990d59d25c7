package cn.garnotra.ilife.android.life.sichuanflight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Login response mapped from JSON. Each SerializedName string fixes the JSON key, so a Java field
 * can be renamed without changing which key it reads, but editing the string changes the key.
 */
public class MemberWebLoginResponseForClient  implements Serializable {
    @SerializedName("messageHeader")
    private ResponseMessageHeaderType messageHeader;

    /**
     * The key is the upper-case "ID". A response that spells it differently leaves this field
     * null.
     */
    @SerializedName("ID")
    private String ID;

    @SerializedName("memberWebLoginInfo")
    private MemberGeneralQueryInfoType memberWebLoginInfo;

    /**
     * An int field keeps 0 when its key is missing from the JSON, so 0 cannot be told apart from
     * absent.
     */
    @SerializedName("loginCount")
    private int loginCount;

    /**
     * Kept as the raw text from the response. Nothing parses it here, and equality is by exact
     * text.
     */
    @SerializedName("lastLoginTime")
    private String lastLoginTime;

    /**
     * Nested object, null when its key is absent. Its own equals and hashCode are used below.
     */
    @SerializedName("accountChangeAfterLastLogin")
    private AccountInfoType accountChangeAfterLastLogin;

    //是否需要重新设置复杂PIN
    @SerializedName("isNeedSetComplexPIN")
    private String isNeedSetComplexPIN;
    //当日内复杂PIN登录错误次数
    @SerializedName("pinDayErrTimes")
    private int pinDayErrTimes;
    //复杂PIN登录错误累计次数
    @SerializedName("pinErrTimes")
    private int pinErrTimes;
    //单日内复杂PIN登录允许错误次数
    @SerializedName("pinDayErrTimesLimit")
    private int pinDayErrTimesLimit;
    //复杂PIN登录允许累计错误次数
    @SerializedName("pinErrTimesLimit")
    private int pinErrTimesLimit;
    //剩余锁定天数
    @SerializedName("lockedDays")
    private int lockedDays;

    /**
     * Used when the object is created empty and then filled from JSON.
     */
    public MemberWebLoginResponseForClient() {
    }

    /**
     * Takes all twelve fields in declaration order. The five trailing ints are adjacent, so they
     * must be passed as pinDayErrTimes, pinErrTimes, pinDayErrTimesLimit, pinErrTimesLimit,
     * lockedDays.
     */
    public MemberWebLoginResponseForClient(
           ResponseMessageHeaderType messageHeader,
           java.lang.String ID,
           MemberGeneralQueryInfoType memberWebLoginInfo,
           int loginCount,
           java.lang.String lastLoginTime,
           AccountInfoType accountChangeAfterLastLogin,
           java.lang.String isNeedSetComplexPIN,
           int pinDayErrTimes,
           int pinErrTimes,
           int pinDayErrTimesLimit,
           int pinErrTimesLimit,
           int lockedDays) {
           this.messageHeader = messageHeader;
           this.ID = ID;
           this.memberWebLoginInfo = memberWebLoginInfo;
           this.loginCount = loginCount;
           this.lastLoginTime = lastLoginTime;
           this.accountChangeAfterLastLogin = accountChangeAfterLastLogin;
           this.isNeedSetComplexPIN = isNeedSetComplexPIN;
           this.pinDayErrTimes = pinDayErrTimes;
           this.pinErrTimes = pinErrTimes;
           this.pinDayErrTimesLimit = pinDayErrTimesLimit;
           this.pinErrTimesLimit = pinErrTimesLimit;
           this.lockedDays = lockedDays;
    }


    /**
     * Gets the messageHeader value for this MemberWebLoginResponseForClient.
     * 
     * @return messageHeader
     */
    public ResponseMessageHeaderType getMessageHeader() {
        return messageHeader;
    }


    /**
     * Sets the messageHeader value for this MemberWebLoginResponseForClient.
     * 
     * @param messageHeader
     */
    public void setMessageHeader(ResponseMessageHeaderType messageHeader) {
        this.messageHeader = messageHeader;
    }


    /**
     * Gets the ID value for this MemberWebLoginResponseForClient.
     * 
     * @return ID
     */
    public String getID() {
        return ID;
    }


    /**
     * Sets the ID value for this MemberWebLoginResponseForClient.
     * 
     * @param ID
     */
    public void setID(String ID) {
        this.ID = ID;
    }


    /**
     * Gets the memberWebLoginInfo value for this MemberWebLoginResponseForClient.
     * 
     * @return memberWebLoginInfo
     */
    public MemberGeneralQueryInfoType getMemberWebLoginInfo() {
        return memberWebLoginInfo;
    }


    /**
     * Sets the memberWebLoginInfo value for this MemberWebLoginResponseForClient.
     * 
     * @param memberWebLoginInfo
     */
    public void setMemberWebLoginInfo(MemberGeneralQueryInfoType memberWebLoginInfo) {
        this.memberWebLoginInfo = memberWebLoginInfo;
    }


    /**
     * Gets the loginCount value for this MemberWebLoginResponseForClient.
     * 
     * @return loginCount
     */
    public int getLoginCount() {
        return loginCount;
    }


    /**
     * Sets the loginCount value for this MemberWebLoginResponseForClient.
     * 
     * @param loginCount
     */
    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }


    /**
     * Gets the lastLoginTime value for this MemberWebLoginResponseForClient.
     * 
     * @return lastLoginTime
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }


    /**
     * Sets the lastLoginTime value for this MemberWebLoginResponseForClient.
     * 
     * @param lastLoginTime
     */
    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }


    /**
     * Gets the accountChangeAfterLastLogin value for this MemberWebLoginResponseForClient.
     * 
     * @return accountChangeAfterLastLogin
     */
    public AccountInfoType getAccountChangeAfterLastLogin() {
        return accountChangeAfterLastLogin;
    }


    /**
     * Sets the accountChangeAfterLastLogin value for this MemberWebLoginResponseForClient.
     * 
     * @param accountChangeAfterLastLogin
     */
    public void setAccountChangeAfterLastLogin(AccountInfoType accountChangeAfterLastLogin) {
        this.accountChangeAfterLastLogin = accountChangeAfterLastLogin;
    }


    /**
     * Gets the isNeedSetComplexPIN value for this MemberWebLoginResponseForClient.
     * 
     * @return isNeedSetComplexPIN   * 是否需要重新设置复杂PIN
     */
    public String getIsNeedSetComplexPIN() {
        // The flag is a string rather than a boolean, and equals and hashCode treat it as text.
        return isNeedSetComplexPIN;
    }


    /**
     * Sets the isNeedSetComplexPIN value for this MemberWebLoginResponseForClient.
     * 
     * @param isNeedSetComplexPIN   * 是否需要重新设置复杂PIN
     */
    public void setIsNeedSetComplexPIN(String isNeedSetComplexPIN) {
        this.isNeedSetComplexPIN = isNeedSetComplexPIN;
    }


    /**
     * Gets the pinDayErrTimes value for this MemberWebLoginResponseForClient.
     * 
     * @return pinDayErrTimes   * 当日内复杂PIN登录错误次数
     */
    public int getPinDayErrTimes() {
        return pinDayErrTimes;
    }


    /**
     * Sets the pinDayErrTimes value for this MemberWebLoginResponseForClient.
     * 
     * @param pinDayErrTimes   * 当日内复杂PIN登录错误次数
     */
    public void setPinDayErrTimes(int pinDayErrTimes) {
        this.pinDayErrTimes = pinDayErrTimes;
    }


    /**
     * Gets the pinErrTimes value for this MemberWebLoginResponseForClient.
     * 
     * @return pinErrTimes   * 复杂PIN登录错误累计次数
     */
    public int getPinErrTimes() {
        return pinErrTimes;
    }


    /**
     * Sets the pinErrTimes value for this MemberWebLoginResponseForClient.
     * 
     * @param pinErrTimes   * 复杂PIN登录错误累计次数
     */
    public void setPinErrTimes(int pinErrTimes) {
        this.pinErrTimes = pinErrTimes;
    }


    /**
     * Gets the pinDayErrTimesLimit value for this MemberWebLoginResponseForClient.
     * 
     * @return pinDayErrTimesLimit   * 单日内复杂PIN登录允许错误次数
     */
    public int getPinDayErrTimesLimit() {
        return pinDayErrTimesLimit;
    }


    /**
     * Sets the pinDayErrTimesLimit value for this MemberWebLoginResponseForClient.
     * 
     * @param pinDayErrTimesLimit   * 单日内复杂PIN登录允许错误次数
     */
    public void setPinDayErrTimesLimit(int pinDayErrTimesLimit) {
        this.pinDayErrTimesLimit = pinDayErrTimesLimit;
    }


    /**
     * Gets the pinErrTimesLimit value for this MemberWebLoginResponseForClient.
     * 
     * @return pinErrTimesLimit   * 复杂PIN登录允许累计错误次数
     */
    public int getPinErrTimesLimit() {
        return pinErrTimesLimit;
    }


    /**
     * Sets the pinErrTimesLimit value for this MemberWebLoginResponseForClient.
     * 
     * @param pinErrTimesLimit   * 复杂PIN登录允许累计错误次数
     */
    public void setPinErrTimesLimit(int pinErrTimesLimit) {
        this.pinErrTimesLimit = pinErrTimesLimit;
    }


    /**
     * Gets the lockedDays value for this MemberWebLoginResponseForClient.
     * 
     * @return lockedDays   * 剩余锁定天数
     */
    public int getLockedDays() {
        return lockedDays;
    }


    /**
     * Sets the lockedDays value for this MemberWebLoginResponseForClient.
     * 
     * @param lockedDays   * 剩余锁定天数
     */
    public void setLockedDays(int lockedDays) {
        this.lockedDays = lockedDays;
    }

    private Object __equalsCalc = null;
    /**
     * Synchronized and guarded by a recursion marker. While this object is comparing itself with
     * obj, a nested call on it returns true only for that same obj. Nested objects are compared
     * with their own equals, each of which locks its own instance.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof MemberWebLoginResponseForClient)) return false;
        MemberWebLoginResponseForClient other = (MemberWebLoginResponseForClient) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A reference field matches when both sides are null or when this side's equals accepts
        // the other. The ints must match exactly. The chain stops at the first mismatch.
        _equals = 
            ((this.messageHeader==null && other.getMessageHeader()==null) || 
                    (messageHeader != null && messageHeader.equals(other.getMessageHeader()))) && 
                    ((this.ID==null && other.getID()==null) || 
                    (ID != null && ID.equals(other.getID()))) && 
                    ((this.memberWebLoginInfo==null && other.getMemberWebLoginInfo()==null) || 
                    (memberWebLoginInfo != null && memberWebLoginInfo.equals(other.getMemberWebLoginInfo()))) && 
                    (this.loginCount==other.getLoginCount()) && 
                    ((this.lastLoginTime==null && other.getLastLoginTime()==null) || 
                    (lastLoginTime != null && lastLoginTime.equals(other.getLastLoginTime()))) && 
                    ((this.accountChangeAfterLastLogin==null && other.getAccountChangeAfterLastLogin()==null) || 
                    (accountChangeAfterLastLogin != null && accountChangeAfterLastLogin.equals(other.getAccountChangeAfterLastLogin()))) && 
                    ((this.isNeedSetComplexPIN==null && other.getIsNeedSetComplexPIN()==null) || 
                    (isNeedSetComplexPIN != null && isNeedSetComplexPIN.equals(other.getIsNeedSetComplexPIN()))) && 
                    (this.pinDayErrTimes==other.getPinDayErrTimes()) && 
                    (this.pinErrTimes==other.getPinErrTimes()) && 
                    (this.pinDayErrTimesLimit==other.getPinDayErrTimesLimit()) && 
                    (this.pinErrTimesLimit==other.getPinErrTimesLimit()) && 
                    (this.lockedDays==other.getLockedDays());
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sum of 1, the hashes of the non-null reference fields and the raw int fields, wrapping on
     * overflow. Example: loginCount 3, pinDayErrTimes 1, pinDayErrTimesLimit 5, and everything
     * else null or 0, gives 10.
     */
    public synchronized int hashCode() {
        // A nested call made while hashing is under way returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getMessageHeader() != null) {
            _hashCode += getMessageHeader().hashCode();
        }
        if (getID() != null) {
            _hashCode += getID().hashCode();
        }
        if (getMemberWebLoginInfo() != null) {
            _hashCode += getMemberWebLoginInfo().hashCode();
        }
        _hashCode += getLoginCount();
        if (getLastLoginTime() != null) {
            _hashCode += getLastLoginTime().hashCode();
        }
        if (getAccountChangeAfterLastLogin() != null) {
            // Delegates to AccountInfoType, whose hash is 1 plus the sum of its counters.
            _hashCode += getAccountChangeAfterLastLogin().hashCode();
        }
        if (getIsNeedSetComplexPIN() != null) {
            _hashCode += getIsNeedSetComplexPIN().hashCode();
        }
        _hashCode += getPinDayErrTimes();
        _hashCode += getPinErrTimes();
        _hashCode += getPinDayErrTimesLimit();
        _hashCode += getPinErrTimesLimit();
        _hashCode += getLockedDays();
        __hashCodeCalc = false;
        return _hashCode;
    }

}
