/*
 * Wraps one applet delete as a Callable. call sends the device id, sir, applet AID as hex digits,
 * package AID and SEID, with the tsm's polling and waitWork flags, to deleteApplet on the
 * HttpTsmProxy instance for the tsm's context, address and key managers, and returns that result
 * unchanged.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.concurrent.Callable;

final class DeleteAppletTask implements Callable {
    final KonaTsmImpl tsm;
    byte[] appletAid;
    String packageAid;
    String seid;
    String sir;

    public DeleteAppletTask(KonaTsmImpl konaTsmImpl, byte[] appletAid, String packageAid, String seid, String sir) {
        this.tsm = konaTsmImpl;
        this.appletAid = appletAid;
        this.packageAid = packageAid;
        this.seid = seid;
        this.sir = sir;
    }

    @Override
    public final Object call() throws Exception {
        return HttpTsmProxy.getInstance(this.tsm.context, this.tsm.tsmAddress, this.tsm.keyManagers).deleteApplet(PhoneUtil.getDeviceId(this.tsm.context), this.sir, Binary.bytes2HexDigits(this.appletAid), this.packageAid, this.seid, this.tsm.polling, this.tsm.waitWork);
    }
}
