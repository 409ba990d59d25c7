/*
 * Holds fixed settings for the TSM proxy, a card application identifier in bytes, action names,
 * and the NFC foreground-dispatch filter and tech list. The proxy host comes from
 * ILifeConstants.SERVER, which PROXYBASEURL and TSMIP both reuse.
 */
package cn.garnotra.ilife.android.dorletec;

import android.content.IntentFilter;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.nfc.tech.IsoDep;

public class DorletecConfig {
	
	// TSM server configuration
    final static public String PROXYBASEURL = "https://" + ILifeConstants.SERVER + ":7443/TSM_PROXY";
	final static public String TSMHOSTNAME = "TSM01";
	final static public String TSMIP=ILifeConstants.SERVER;
	/**
	 * TSMPORT and PROXY_PORT both carry 7443, one as a string and one as an int, and PROXYBASEURL
	 * hard-codes the same port, so changing the port means editing all three.
	 */
	final static public String TSMPORT="7443";
	final static  public int PROXY_PORT = 7443;
    
    /**
     * Not final, so any code can reassign this value at run time.
     */
    public static String CUSTOMERID = "customer10@vendor.example";
    
    public static final String SERVICEVERSION = "1.0.0";
    
    
    public final static byte [] MASTERCARDAID = new byte[] {
        (byte) 0xA0, (byte) 0x00, (byte) 0x00, (byte) 0x00, // RID
        (byte) 0x04, (byte) 0x10, (byte) 0x10, (byte) 0x11, // PIX
        (byte) 0x00, (byte) 0x00, (byte) 0xA0, (byte) 0x00
   	};
	public static final String CREDIT_CHARGING_ACTION = "CREDIT_CHARGING";
	public static final String READ_ACTION = "READ_PRODUCT_RECORD";
	public static final String READ_BALANCE_ACTION = "READ_BALANCE";
	public static final String UPDATE_ACTION = "UPDATE_PRODUCT_RECORD";
	
	
	//for nfc foreground dispatch
	public static final String INTENT_FILTER_NAME = "android.nfc.action.TECH_DISCOVERED";
	/**
	 * These two arrays go together to foreground dispatch: TECH_DISCOVERED with this tech list
	 * matches only tags that offer IsoDep. Both are public and non-final, so every caller shares
	 * them and can replace them.
	 */
	public static IntentFilter[] IntentFilters = {new IntentFilter(DorletecConfig.INTENT_FILTER_NAME)};
	public static String[][] TechLists = new String[][]{new String[]{IsoDep.class.getName()}};

}
