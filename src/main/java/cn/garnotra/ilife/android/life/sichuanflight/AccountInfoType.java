package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;

/**
 * Six mile counters, compared and hashed by value. Every field is a primitive int, so a new
 * instance starts with all counters at 0.
 */
public class AccountInfoType  implements Serializable {
    private int clubMiles;
    private int supplierMiles;
    private int promotionMiles;
    private int extraMiles;
    private int issuedMiles;
    private int expireMiles;

    public AccountInfoType() {
    }

    /**
     * Stores the six counters in declaration order. All parameters are int, so swapping two
     * arguments still compiles but assigns the value to the wrong counter.
     */
    public AccountInfoType(
           int clubMiles,
           int supplierMiles,
           int promotionMiles,
           int extraMiles,
           int issuedMiles,
           int expireMiles) {
           this.clubMiles = clubMiles;
           this.supplierMiles = supplierMiles;
           this.promotionMiles = promotionMiles;
           this.extraMiles = extraMiles;
           this.issuedMiles = issuedMiles;
           this.expireMiles = expireMiles;
    }


    /**
     * Gets the clubMiles value for this AccountInfoType.
     * 
     * @return clubMiles
     */
    public int getClubMiles() {
        return clubMiles;
    }


    /**
     * Sets the clubMiles value for this AccountInfoType.
     * 
     * @param clubMiles
     */
    public void setClubMiles(int clubMiles) {
        this.clubMiles = clubMiles;
    }


    /**
     * Gets the supplierMiles value for this AccountInfoType.
     * 
     * @return supplierMiles
     */
    public int getSupplierMiles() {
        return supplierMiles;
    }


    /**
     * Sets the supplierMiles value for this AccountInfoType.
     * 
     * @param supplierMiles
     */
    public void setSupplierMiles(int supplierMiles) {
        this.supplierMiles = supplierMiles;
    }


    /**
     * Gets the promotionMiles value for this AccountInfoType.
     * 
     * @return promotionMiles
     */
    public int getPromotionMiles() {
        return promotionMiles;
    }


    /**
     * Sets the promotionMiles value for this AccountInfoType.
     * 
     * @param promotionMiles
     */
    public void setPromotionMiles(int promotionMiles) {
        this.promotionMiles = promotionMiles;
    }


    /**
     * Gets the extraMiles value for this AccountInfoType.
     * 
     * @return extraMiles
     */
    public int getExtraMiles() {
        return extraMiles;
    }


    /**
     * Sets the extraMiles value for this AccountInfoType.
     * 
     * @param extraMiles
     */
    public void setExtraMiles(int extraMiles) {
        this.extraMiles = extraMiles;
    }


    /**
     * Gets the issuedMiles value for this AccountInfoType.
     * 
     * @return issuedMiles
     */
    public int getIssuedMiles() {
        return issuedMiles;
    }


    /**
     * Sets the issuedMiles value for this AccountInfoType.
     * 
     * @param issuedMiles
     */
    public void setIssuedMiles(int issuedMiles) {
        this.issuedMiles = issuedMiles;
    }


    /**
     * Gets the expireMiles value for this AccountInfoType.
     * 
     * @return expireMiles
     */
    public int getExpireMiles() {
        return expireMiles;
    }


    /**
     * Sets the expireMiles value for this AccountInfoType.
     * 
     * @param expireMiles
     */
    public void setExpireMiles(int expireMiles) {
        this.expireMiles = expireMiles;
    }

    private Object __equalsCalc = null;
    /**
     * Synchronized so that one thread at a time sets and clears the recursion marker. While a
     * comparison with obj is running, a nested call on this object returns true only for that same
     * obj instead of comparing again.
     */
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof AccountInfoType)) return false;
        AccountInfoType other = (AccountInfoType) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = 
            ((this.clubMiles==other.getClubMiles()) && 
            (this.supplierMiles==other.getSupplierMiles()) && 
            (this.promotionMiles==other.getPromotionMiles()) && 
            (this.extraMiles==other.getExtraMiles()) && 
            (this.issuedMiles==other.getIssuedMiles()) && 
            (this.expireMiles==other.getExpireMiles()));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sum of 1 and all six counters; int overflow wraps silently. Example: clubMiles 100,
     * supplierMiles 20 and the rest 0 gives 121. The same numbers placed in different counters
     * give the same hash, and equals still tells them apart.
     */
    public synchronized int hashCode() {
        // A nested call made while hashing is under way returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        _hashCode += getClubMiles();
        _hashCode += getSupplierMiles();
        _hashCode += getPromotionMiles();
        _hashCode += getExtraMiles();
        _hashCode += getIssuedMiles();
        _hashCode += getExpireMiles();
        __hashCodeCalc = false;
        return _hashCode;
    }

}
