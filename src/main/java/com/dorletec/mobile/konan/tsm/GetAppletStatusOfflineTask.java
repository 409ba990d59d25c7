/*
 * Fetches the offline status of the applets in appletIds and returns the proxy's AppletStatusDTO.
 * call() hex-encodes data, adds the device id, and passes sessionId then seId to
 * getAppletStatusOffline. The proxy comes from owner's context, address and key managers when
 * call() runs.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.List;
import java.util.concurrent.Callable;

final class GetAppletStatusOfflineTask implements Callable<AppletStatusDTO> {

    List<String> appletIds;
    byte[] data;

    String sessionId;
    String seId;
    final KonaTsmImpl owner;

    @Override
    public final AppletStatusDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        AppletStatusDTO dtos = httpProxy.getAppletStatusOffline(PhoneUtil.getDeviceId(owner.context), appletIds, Binary.bytes2HexDigits(data), sessionId, seId);

        return dtos;
    }

    /**
     * Parameters arrive as data, sessionId, seId, appletIds but are passed on as appletIds, data,
     * sessionId, seId.
     */
    public GetAppletStatusOfflineTask(KonaTsmImpl owner, byte[] data, String sessionId, String seId, List<String> appletIds) {
        this.owner = owner;
        this.data = data;
        this.sessionId = sessionId;
        this.seId = seId;
        this.appletIds = appletIds;
    }
}
