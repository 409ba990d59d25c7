/*
 * Carries the reply to a query for stored non-flight redemption orders: a message header plus an
 * array of order records. Getters and setters expose the array whole or by index. The synchronized
 * equals and hashCode compare the header and the array element by element, and use per-instance
 * flags to stop endless recursion when an object graph loops back to itself.
 */
package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * 非机票兑换暂存订单查询的响应
 * 
 */

public class NotFltRedeemTempOrdersQueryResponseForClient  implements Serializable {
    private ResponseMessageHeaderType messageHeader;

    private NotFlightRedeemTempOrderInfoType[] notFlightRedeemTempOrderInfo;

    public NotFltRedeemTempOrdersQueryResponseForClient() {
    }

    public NotFltRedeemTempOrdersQueryResponseForClient(
           ResponseMessageHeaderType messageHeader,
           NotFlightRedeemTempOrderInfoType[] notFlightRedeemTempOrderInfo) {
           this.messageHeader = messageHeader;
           this.notFlightRedeemTempOrderInfo = notFlightRedeemTempOrderInfo;
    }


    /**
     * Gets the messageHeader value for this NotFltRedeemTempOrdersQueryResponseForClient.
     * 
     * @return messageHeader
     */
    public ResponseMessageHeaderType getMessageHeader() {
        return messageHeader;
    }


    /**
     * Sets the messageHeader value for this NotFltRedeemTempOrdersQueryResponseForClient.
     * 
     * @param messageHeader
     */
    public void setMessageHeader(ResponseMessageHeaderType messageHeader) {
        this.messageHeader = messageHeader;
    }


    /**
     * Gets the notFlightRedeemTempOrderInfo value for this NotFltRedeemTempOrdersQueryResponseForClient.
     * 
     * @return notFlightRedeemTempOrderInfo
     */
    public NotFlightRedeemTempOrderInfoType[] getNotFlightRedeemTempOrderInfo() {
        return notFlightRedeemTempOrderInfo;
    }


    /**
     * Sets the notFlightRedeemTempOrderInfo value for this NotFltRedeemTempOrdersQueryResponseForClient.
     * 
     * @param notFlightRedeemTempOrderInfo
     */
    public void setNotFlightRedeemTempOrderInfo(NotFlightRedeemTempOrderInfoType[] notFlightRedeemTempOrderInfo) {
        this.notFlightRedeemTempOrderInfo = notFlightRedeemTempOrderInfo;
    }

    /**
     * Reads straight from the stored array, so a null array throws NullPointerException and an
     * index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
     */
    public NotFlightRedeemTempOrderInfoType getNotFlightRedeemTempOrderInfo(int i) {
        return this.notFlightRedeemTempOrderInfo[i];
    }

    /**
     * Writes into the existing array without resizing it, so the array must already be set and
     * long enough.
     */
    public void setNotFlightRedeemTempOrderInfo(int i, NotFlightRedeemTempOrderInfoType _value) {
        this.notFlightRedeemTempOrderInfo[i] = _value;
    }

    /**
     * Holds the object being compared while equals runs; a nested call that reaches this object
     * again answers by identity instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof NotFltRedeemTempOrdersQueryResponseForClient)) return false;
        NotFltRedeemTempOrdersQueryResponseForClient other = (NotFltRedeemTempOrdersQueryResponseForClient) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null fields count as equal; the arrays go through Arrays.equals, which requires the
        // same length and pairwise-equal elements in the same order.
        _equals = 
            ((this.messageHeader==null && other.getMessageHeader()==null) || 
                    (messageHeader != null && messageHeader.equals(other.getMessageHeader()))) && 
                    ((this.notFlightRedeemTempOrderInfo==null && other.getNotFlightRedeemTempOrderInfo()==null) || 
                    (notFlightRedeemTempOrderInfo != null && Arrays.equals(notFlightRedeemTempOrderInfo, other.getNotFlightRedeemTempOrderInfo())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made during this computation adds 0, which breaks cycles.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getMessageHeader() != null) {
            _hashCode += getMessageHeader().hashCode();
        }
        if (getNotFlightRedeemTempOrderInfo() != null) {
            // Element hashes are summed, so [a, b] and [b, a] hash the same. Null elements and
            // nested arrays add nothing. An empty array and a null array both leave only the
            // header's share, e.g. 1 plus the header hash.
            for (int i=0;
                 i<Array.getLength(getNotFlightRedeemTempOrderInfo());
                 i++) {
                java.lang.Object obj = Array.get(getNotFlightRedeemTempOrderInfo(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

}
