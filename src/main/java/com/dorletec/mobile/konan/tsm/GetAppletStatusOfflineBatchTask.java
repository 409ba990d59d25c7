/*
 * Runs one offline applet-status request as a Callable, with the proxy and device id taken from
 * owner when call() runs.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fetches the status of a list of applets with seId and sessionKey. data is hex-encoded before the
 * call.
 */
final class GetAppletStatusOfflineBatchTask implements Callable<AppletStatusDTO> {

    List<String> appletIds;
    byte[] data;

    String sessionKey;
    String seId;
    final KonaTsmImpl owner;

    @Override
    public final AppletStatusDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        // seId goes in the fourth position and sessionKey in the fifth. GetAppletStatusOfflineTask
        // passes sessionId fourth and seId fifth to the same proxy method.
        AppletStatusDTO dtos = httpProxy.getAppletStatusOffline(PhoneUtil.getDeviceId(owner.context), appletIds, Binary.bytes2HexDigits(data), seId, sessionKey);

        return dtos;
    }

    /**
     * The constructor takes appletIds, data, seId, sessionKey, unlike GetAppletStatusOfflineTask,
     * which takes data first and appletIds last.
     */
    public GetAppletStatusOfflineBatchTask(KonaTsmImpl owner, List<String> appletIds, byte[] data, String seId, String sessionKey) {
        this.owner = owner;
        this.appletIds = appletIds;
        this.data = data;
        this.seId = seId;
        this.sessionKey = sessionKey;
    }
}
