/*
 * Stand-in for the WeChat SDK (a pay service, not rebuilt): the answer to a PayReq.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
