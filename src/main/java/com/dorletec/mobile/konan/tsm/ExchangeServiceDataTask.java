/*
 * Sends service data for one applet to the TSM server and returns the server's GSMResponseDTO.
 * call() reads the device id and hex-encodes data. It then hands the session id, SE id, extra
 * string and params map to the proxy, together with the owner's polling and waitWork values as
 * they are at call time.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.GSMResponseDTO;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.Map;
import java.util.concurrent.Callable;

final class ExchangeServiceDataTask implements Callable<GSMResponseDTO> {

    Map<String, Object> params;
    byte[] data;

    String sessionId;
    String seId;
    String appletId;
    String extra;
    final KonaTsmImpl owner;

    @Override
    public final GSMResponseDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);

        // The proxy gets appletId, hex data, sessionId, seId, extra, an order that differs from
        // the constructor's.
        GSMResponseDTO dto = httpProxy.exchangeServiceData(PhoneUtil.getDeviceId(owner.context), appletId, Binary.bytes2HexDigits(data), sessionId, seId, extra, params, owner.polling, owner.waitWork);

        return dto;
    }

    public ExchangeServiceDataTask(KonaTsmImpl owner, byte[] data, String sessionId, String seId, String appletId, String extra, Map<String, Object> params) {
        this.owner = owner;
        this.data = data;
        this.sessionId = sessionId;
        this.seId = seId;
        this.appletId = appletId;
        this.extra = extra;
        this.params = params;
    }
}
