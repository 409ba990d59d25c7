/*
 * Stand-in for the PIP pay client (a pay service, not rebuilt): how PipClient reports the end of
 * a payment to the paying Activity.
 */
package com.dranerix.pipsdk;

public class PayChannelHandler {

    /** Implemented by the Activity that calls PipClient.pay. */
    public interface AfterPayCallBack {
        void afterPay();

        void cancelPay();
    }
}
