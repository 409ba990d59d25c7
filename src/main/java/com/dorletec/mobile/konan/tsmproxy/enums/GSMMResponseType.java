/*
 * Lists response message kinds: the six constants of GSMMessageResponseType plus three more for
 * secure element register and synchronize replies.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The GSMM response commands types
 * 
 */
public enum GSMMResponseType {
	DeployServiceResponse,
	TerminateServiceResponse,
	Suspend,
	Resume,
	ExchangeServiceDataResponse,
	UpgradeServiceResponse,
	RegisterSeResponse,
	SynchronizeSeResponse,
	AsyncRegisterSeResponse;
}
