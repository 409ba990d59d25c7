/*
 * Serializable holder of one department's id, its parent's id and its name; the fields have
 * getters only, so nothing in this class sets them.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable record for one department of an organisation.
 */
public class Dep implements Serializable {

    private static final long serialVersionUID = 1L;

    private BigDecimal depId;

    private BigDecimal parentId;

    private String depName;

    public BigDecimal getDepId() {
        return depId;
    }

    public BigDecimal getParentId() {
        return parentId;
    }

    public String getDepName() {
        return depName;
    }
}
