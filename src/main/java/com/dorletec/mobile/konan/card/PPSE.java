package com.dorletec.mobile.konan.card;

import com.dorletec.mobile.konan.card.exceptions.NoApplicationException;
import com.dorletec.mobile.konan.card.exceptions.NoPPSEException;
import com.dorletec.mobile.konan.card.exceptions.PPSEAddPaymentException;
import com.dorletec.mobile.konan.card.exceptions.PPSEAuthException;
import com.dorletec.mobile.konan.card.exceptions.PPSEReadException;
import com.dorletec.mobile.konan.card.exceptions.PPSERemovePaymentException;
import com.dorletec.mobile.konan.card.exceptions.PPSESetMainPaymentException;

import java.io.IOException;

/**
 * The card's Proximity Payment System Environment: the list of contactless payment applications
 * and which of them is the main one. Subclasses talk to a particular card.
 */
public abstract class PPSE {

	/** The PPSE's DF name, "2PAY.SYS.DDF01", selected before every PPSE command. */
	protected byte[] AID = "2PAY.SYS.DDF01".getBytes();

	public PPSE() {
	}

	public abstract void setMainPayment(String aid) throws PPSEReadException, NoPPSEException,
			IOException, PPSEAuthException, PPSESetMainPaymentException;

	public abstract void addPayment(String aid) throws PPSEReadException, NoPPSEException,
			IOException, NoApplicationException, PPSEAuthException, PPSEAddPaymentException;

	public abstract void removePayment(String aid) throws PPSEReadException, NoPPSEException,
			IOException, PPSEAuthException, PPSERemovePaymentException;
}
