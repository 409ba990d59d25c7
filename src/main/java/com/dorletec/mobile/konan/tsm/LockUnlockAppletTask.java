/*
 * Wraps one lock or unlock request as a Callable. call passes the device id, appletInstanceAid,
 * applet AID as hex digits, package AID, SEID and the lock flag unchanged, with the tsm's polling
 * and waitWork flags, to lockUnlockApplet on the HttpTsmProxy instance for the tsm's context,
 * address and key managers, and returns that result, so one task type serves both directions.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.concurrent.Callable;

final class LockUnlockAppletTask implements Callable {
    final KonaTsmImpl tsm;
    byte[] appletAid;
    String appletInstanceAid;
    boolean lock;
    String packageAid;
    String seid;

    public LockUnlockAppletTask(KonaTsmImpl konaTsmImpl, byte[] appletAid, String packageAid, String seid, boolean lock, String appletInstanceAid) {
        this.tsm = konaTsmImpl;
        this.appletAid = appletAid;
        this.packageAid = packageAid;
        this.seid = seid;
        this.lock = lock;
        this.appletInstanceAid = appletInstanceAid;
    }

    @Override
    public final Object call() throws Exception {
        return HttpTsmProxy.getInstance(this.tsm.context, this.tsm.tsmAddress, this.tsm.keyManagers).lockUnlockApplet(PhoneUtil.getDeviceId(this.tsm.context), this.appletInstanceAid, Binary.bytes2HexDigits(this.appletAid), this.packageAid, this.seid, this.lock, this.tsm.polling, this.tsm.waitWork);
    }
}
