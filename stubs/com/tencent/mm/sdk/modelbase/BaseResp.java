/*
 * Stand-in for the WeChat SDK (a pay and sign-in service, not rebuilt): WeChat's answer to a
 * request, handed to an IWXAPIEventHandler by IWXAPI.handleIntent. errCode 0 is success, -2 is
 * cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
}
