package cn.garnotra.ilife.android.life.sichuanflight;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 公共返回类
 */
public class ResponseMessageHeaderType implements Serializable {
	private Object __equalsCalc = null;
	private boolean __hashCodeCalc = false;

	//消息流水号
	@SerializedName("msgID")
	private String msgID;
	//错误码
	@SerializedName("errorCode")
	private String errorCode;
	// 备注，用于记述返回值描述信息，如查询不到数据的提示
	@SerializedName("remark")
	private String remark;

	public ResponseMessageHeaderType() {
	}

	public ResponseMessageHeaderType(
        String msgID,
        String errorCode,
        String remark) {
           this.msgID = msgID;
           this.errorCode = errorCode;
           this.remark = remark;
    }


	/**
	 * Gets the msgID value for this ResponseMessageHeaderType.
	 * 
	 * @return msgID
	 */
	public String getMsgID() {
		return msgID;
	}


	/**
	 * Sets the msgID value for this ResponseMessageHeaderType.
	 * 
	 * @param msgID
	 */
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}


	/**
	 * Gets the errorCode value for this ResponseMessageHeaderType.
	 * 
	 * @return errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}


	/**
	 * Sets the errorCode value for this ResponseMessageHeaderType.
	 * 
	 * @param errorCode
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}


	/**
	 * Gets the remark value for this ResponseMessageHeaderType.
	 * 
	 * @return remark   备注，用于记述返回值描述信息，如查询不到数据的提示
	 */
	public String getRemark() {
		return remark;
	}


	/**
	 * Sets the remark value for this ResponseMessageHeaderType.
	 * 
	 * @param remark   备注，用于记述返回值描述信息，如查询不到数据的提示
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public synchronized boolean equals(Object obj) {
        if (!(obj instanceof ResponseMessageHeaderType)) return false;
        ResponseMessageHeaderType other = (ResponseMessageHeaderType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
		boolean _equals = true &&
            ((this.msgID==null && other.getMsgID()==null) || 
             (this.msgID!=null &&
              this.msgID.equals(other.getMsgID()))) &&
            ((this.errorCode==null && other.getErrorCode()==null) || 
             (this.errorCode!=null &&
              this.errorCode.equals(other.getErrorCode()))) &&
            ((this.remark==null && other.getRemark()==null) || 
             (this.remark!=null &&
              this.remark.equals(other.getRemark())));
        __equalsCalc = null;
        return _equals;
	}

	@Override
	public synchronized int hashCode() {
	    if (__hashCodeCalc) {
	        return 0;
	    }
	    __hashCodeCalc = true;
	    int _hashCode = 1;
	    if (this.getMsgID() != null) {
	        _hashCode += this.getMsgID().hashCode();
	    }
	    if (this.getErrorCode() != null) {
	        _hashCode += this.getErrorCode().hashCode();
	    }
	    if (this.getRemark() != null) {
	        _hashCode += this.getRemark().hashCode();
	    }
	    __hashCodeCalc = false;
	    return _hashCode;
	}

}
