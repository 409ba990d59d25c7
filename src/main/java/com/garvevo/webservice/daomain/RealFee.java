/*
 * Carries two fee amounts as nullable Double values in a serializable bean, with plain accessors.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;

public class RealFee implements Serializable {
    private static final long serialVersionUID = -7174996429639215465L;

    /**
     * A Double wrapper rather than a double, so an unset fee reads as null, and unboxing it throws
     * NullPointerException.
     */
    private Double regFee;

    private Double serviceFee;

    public Double getRegFee() {
        return regFee;
    }

    public void setRegFee(Double regFee) {
        this.regFee = regFee;
    }

    public Double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(Double serviceFee) {
        this.serviceFee = serviceFee;
    }
}
