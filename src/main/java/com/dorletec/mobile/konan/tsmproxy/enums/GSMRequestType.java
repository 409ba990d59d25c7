package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The GSMM request commands types
 * 
 */
public enum GSMRequestType{
	DeployService,
	TerminateService,
	SuspendOrResumeService,
	ExchangeServiceData,
	UpgradeService,
	GetApplicationOrELFStatus,
	/**
	 * The name is lower case, so valueOf and name() use exactly registerseid.
	 */
	registerseid;
}
