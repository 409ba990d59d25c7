/*
 * Polls the TSM server for the outcome of one asynchronous GSM request and reports it to a Handler
 * as a Message. run() asks the proxy for the request's status every 6 seconds while it reads "02",
 * for at most 600 tries, then packs the last status and error message into a TsmResult. The
 * message is sent only if the request id is still in the owner's msgIds, which run() removes
 * first, so each id is reported once. Afterwards it sets the owner's gsmCallbackIdle flag, which
 * NetworkWaitTask checks to stop watching the network, and then resumes the owner's polling
 * thread.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMMResponseType;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMRequestType;
import com.dorletec.mobile.konan.tsmproxy.model.GSMRequestCheckDTO;
import com.dorletec.mobile.konan.util.Binary;

import java.util.concurrent.TimeUnit;

final class CheckGsmCallbackTask implements Runnable {
    String requestId;
    boolean suspend;
    Handler handler;
    GSMRequestType requestType;
    final KonaTsmImpl tsmImpl;


    public CheckGsmCallbackTask(KonaTsmImpl tsmImpl, GSMRequestType requestType, String requestId, boolean suspend, Handler handler) {
        this.tsmImpl = tsmImpl;
        this.requestType = requestType;
        this.requestId = requestId;
        this.suspend = suspend;
        this.handler = handler;
    }

    @Override
    public final void run() {

        String status = "";
        String url = tsmImpl.tsmAddress;
        // The proxy is obtained from the owner's context, address and key managers when run()
        // starts, and it gets the handler before the first poll.
        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(tsmImpl.context, url, tsmImpl.keyManagers);

        GSMRequestCheckDTO dto = null;
        // Each pending answer is followed by a 6-second sleep, so 600 tries give about 3600
        // seconds of waiting, plus request time, before the loop ends with status still "02".
        int retryCount = 600;
        httpProxy.setHandler(handler);
        
        // status "02" means the request is still pending: poll again after 6 seconds
        while (retryCount > 0) {
            dto = httpProxy.gsmCallbackResponse(requestType, requestId, suspend);
            status = dto.getStatus();
            if (status.equalsIgnoreCase("02")) {
                retryCount--;
            } else {
                break;
            }

            try {
                TimeUnit.SECONDS.sleep(6);
            } catch (InterruptedException e) {
            }
        }

        Bundle bundle = new Bundle();
        Message msg = Message.obtain(handler);

        TsmResult res = new TsmResult();
        // Both the code and arg1 carry status run through Binary.StringToInt, with -1 as the
        // fallback argument. Only an exact "00" sets result to true, so a timed-out "02" reports
        // false.
        res.setCode(Binary.StringToInt(status, -1));
        res.setMessage(dto.getErroMsg());
        res.setResult(status.equals("00"));
        res.setSuspend(suspend);
        bundle.putParcelable("result", res);
        msg.setData(bundle);
        msg.arg1 = Binary.StringToInt(status, -1);
        
        // The id is removed before sending, so a second completion for the same request finds it
        // gone and sends nothing. registerseid is answered here as AsyncRegisterSeResponse.
        if (tsmImpl.msgIds.contains(requestId)) {
            tsmImpl.msgIds.remove(requestId);
            switch (requestType) {
                case registerseid:
                    bundle.putSerializable("resType", GSMMResponseType.AsyncRegisterSeResponse);
                    handler.sendMessage(msg);
                    break;
				case DeployService:
					bundle.putSerializable("resType", GSMMResponseType.DeployServiceResponse);
					handler.sendMessage(msg);
					break;
				case UpgradeService:
					bundle.putSerializable("resType", GSMMResponseType.UpgradeServiceResponse);
					handler.sendMessage(msg);
					break;
				case GetApplicationOrELFStatus:
					// no message is sent for this request type
					break;
				case ExchangeServiceData:
					if(tsmImpl.apduList != null)
						msg.obj = tsmImpl.apduList.get();
					
					bundle.putSerializable("resType", GSMMResponseType.ExchangeServiceDataResponse);
					handler.sendMessage(msg);
					break;
				case SuspendOrResumeService:
					if (suspend) {
						bundle.putSerializable("resType", GSMMResponseType.Suspend);
					} else {
						bundle.putSerializable("resType", GSMMResponseType.Resume);
					}
					handler.sendMessage(msg);
					break;
				case TerminateService:
					bundle.putSerializable("resType", GSMMResponseType.TerminateServiceResponse);
					handler.sendMessage(msg);
					break;
				default:
					break;
            }
        }
        // This flag is set after the switch in every case, even when no message was sent, so a
        // NetworkWaitTask loop returns at its next 5-second check.
        tsmImpl.gsmCallbackIdle = true;
        try {
            TimeUnit.SECONDS.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Polling resumes about one second after gsmCallbackIdle is set, and only if the owner has
        // a polling thread.
        if (tsmImpl.pollingThread != null)
            tsmImpl.pollingThread.resumePolling();
    }
}
