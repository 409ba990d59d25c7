/*
 * Deployment states a SIR can report, from NotDeployed through Active and Suspended to Terminated.
 */
package com.dorletec.mobile.konan.tsmproxy.enums;

/**
 * The SIR status types
 * 
 */
public enum SIRStatusType{
	NotDeployed,
	Installed,
	Personalized,
	IncompleteDeployment,
	Active,
	Suspended,
	MissingMobileEnvironmentComponent,
	Terminated;
}
