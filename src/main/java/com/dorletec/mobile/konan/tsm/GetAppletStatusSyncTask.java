/*
 * Asks the TSM server for the status of a single applet, identified by aid, and returns the result
 * as an AppletStatusDTO. The call carries this device's id and data as hex digits. It uses a proxy
 * built from owner's settings at the moment call() runs.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.concurrent.Callable;

final class GetAppletStatusSyncTask implements Callable<AppletStatusDTO> {

    String aid;
    byte[] data;

    final KonaTsmImpl owner;

    @Override
    public final AppletStatusDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        AppletStatusDTO dto = httpProxy.getAppletStatusSync(PhoneUtil.getDeviceId(owner.context), aid, Binary.bytes2HexDigits(data));

        return dto;
    }

    public GetAppletStatusSyncTask(KonaTsmImpl owner, String aid, byte[] data) {
        this.owner = owner;
        this.aid = aid;
        this.data = data;
    }
}
