/*
 * Serializable record of a pending card-app operation. Its fields are public and have no
 * accessors. type holds one of the int constants and starts as NONE (-1) until an operation is
 * chosen.
 */
package cn.garnotra.ilife.android.life.model;

import java.io.Serializable;

public class UnFinishedOperate implements Serializable {

	public String userName;
	public String appName;
	public String status;
	public String cardId;
	public String seid;
	public String userId;
	public String cardAppId;
	
	/**
	 * Referring to NONE before it is declared is legal because it is a compile-time constant.
	 */
	public int type = NONE;
	
	public final static int LOCK = 0;
	public final static int INSTALL = 1;
	public final static int REMOVE = 2;
	public final static int SETMAIN = 3;
	public final static int NONE = -1;

}
