/*
 * Watches network connectivity while a GSM request is pending. If the network drops, it cancels
 * the given future and reports a failure to the Handler. run() checks the connection every 5
 * seconds and stops quietly once the owner's gsmCallbackIdle flag is set, which
 * CheckGsmCallbackTask does when it finishes. The failure message carries a TsmResult with the
 * NETWORK_NOT_AVAILABLE code and a resType chosen by request type.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMMResponseType;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMRequestType;
import com.dorletec.mobile.konan.tsmproxy.enums.TsmProxyErrorCode;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class NetworkWaitTask implements Runnable {
    private HttpTsmProxy proxy;
    private ScheduledFuture<?> future;
    private GSMRequestType requestType;
    private String requestId;
    private boolean suspend;
    private Handler handler;
    final KonaTsmImpl owner;
    
    public NetworkWaitTask(KonaTsmImpl owner, ScheduledFuture<?> future, GSMRequestType requestType, String requestId, boolean suspend, Handler handler) {
    	this.owner=owner;
        // The proxy is fetched here, so the owner's context, address and key managers must already
        // be set when this task is built.
        this.proxy = HttpTsmProxy.getInstance(this.owner.context, this.owner.tsmAddress, this.owner.keyManagers);
        this.future = future;
        this.requestType = requestType;
        this.requestId = requestId;
        this.suspend = suspend;
        this.handler = handler;
    }

    @Override
    public final void run() {

        // check the network every 5 seconds until it drops or the callback has finished
        while (proxy.isConnectedToNetwork()) {
            try {
                TimeUnit.SECONDS.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }

            if (this.owner.gsmCallbackIdle)
                return;
        }

        // cancel(true) also interrupts the future's thread if it is running.
        this.future.cancel(true);
        TsmResult res = new TsmResult();
        res.setCode(Integer.valueOf(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode()));
        res.setMessage("network not available");
        res.setResult(false);

        Bundle bundle = new Bundle();
        Message msg = Message.obtain(this.handler);
        bundle.putParcelable("result", res);
        msg.setData(bundle);
        // arg1 is the fixed value 1002, set separately from the code in the TsmResult.
        msg.arg1 = 1002;

        // registerseid is not listed here, so it falls to default and gets no message, unlike in
        // CheckGsmCallbackTask. This switch also never consults the owner's msgIds.
        switch (requestType) {
			case TerminateService:
				bundle.putSerializable("resType", GSMMResponseType.TerminateServiceResponse);
				this.handler.sendMessage(msg);
				break;
				
			case GetApplicationOrELFStatus:
				// no message is sent for this request type
				break;
				
			case ExchangeServiceData:
				if(this.owner.apduList != null) {
					msg.obj = this.owner.apduList.get(); 
				}
				bundle.putSerializable("resType", GSMMResponseType.ExchangeServiceDataResponse);
				this.handler.sendMessage(msg);
				break;
				
			case SuspendOrResumeService:
                if (this.suspend) {
                    bundle.putSerializable("resType", GSMMResponseType.Suspend);
                } else {
                    bundle.putSerializable("resType", GSMMResponseType.Resume);
                }
                this.handler.sendMessage(msg);
				break;
				
            case DeployService:
                bundle.putSerializable("resType", GSMMResponseType.DeployServiceResponse);
                this.handler.sendMessage(msg);
                break;
                
            case UpgradeService:
                bundle.putSerializable("resType", GSMMResponseType.UpgradeServiceResponse);
                this.handler.sendMessage(msg);
                break;
                
            default:
                break;
        }
    }
}
