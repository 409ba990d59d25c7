/*
 * Sends an issue request for one applet to the TSM server and returns its GSMResponseDTO. call()
 * adds the device id, hex-encodes data and passes params as a single string. The owner's polling
 * and waitWork values go along too, read when call() runs.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.GSMResponseDTO;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.concurrent.Callable;

final class IssueAppletTask implements Callable<GSMResponseDTO> {

    String params;
    byte[] data;

    String sessionId;
    String seId;
    String appletId;

    final KonaTsmImpl owner;

    @Override
    public final GSMResponseDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        
        // The argument layout matches exchangeServiceData, except that there is no extra string
        // and params is a String rather than a map.
        GSMResponseDTO dto = httpProxy.issueApplet(PhoneUtil.getDeviceId(owner.context), appletId, Binary.bytes2HexDigits(data), sessionId, seId, params, owner.polling, owner.waitWork);

        return dto;
    }

    public IssueAppletTask(KonaTsmImpl owner, byte[] data, String sessionId, String seId, String appletId, String params) {
        this.owner = owner;
        this.data = data;
        this.sessionId = sessionId;
        this.seId = seId;
        this.appletId = appletId;
        this.params = params;
    }
}
