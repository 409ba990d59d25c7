package com.garvevo.webservice.daomain;

import java.io.Serializable;

/**
 * One item of a hospital fee's detail list (HosFee.hosItemFeeList).
 */
public class HosItemFee implements Serializable {

    private static final long serialVersionUID = 1L;
}
