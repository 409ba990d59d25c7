package com.garvevo.webservice.daomain;

import java.io.Serializable;

/**
 * One fee received for a registration (RegDetail.receivedFee).
 */
public class ReceivedFee implements Serializable {

    private static final long serialVersionUID = 1L;
}
