/*
 * Six response message kinds, named as GSMMResponseType's first six constants.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

public enum GSMMessageResponseType{
	DeployServiceResponse,
	TerminateServiceResponse,
	Suspend,
	Resume,
	ExchangeServiceDataResponse,
	UpgradeServiceResponse;
}
