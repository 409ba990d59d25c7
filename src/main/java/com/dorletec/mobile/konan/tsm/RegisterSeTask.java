/*
 * Registers a secure element by its CPLC as a Callable. call maps the seType string, compared
 * without case to the toString of the CardSE and MSD constants, to the matching constant; any
 * other string leaves it null, and null is passed on as is. The device id, CPLC, constant and the
 * tsm's polling flag then go to registerSeByCPLC, whose result call returns.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.concurrent.Callable;

final class RegisterSeTask implements Callable {
    final KonaTsmImpl tsm;
    String cplc;
    String seType;

    public RegisterSeTask(KonaTsmImpl konaTsmImpl, String cplc, String seType) {
        this.tsm = konaTsmImpl;
        this.cplc = cplc;
        this.seType = seType;
    }

    @Override
    public final Object call() throws Exception {
        com.dorletec.mobile.konan.tsmproxy.enums.SeType seType = null;
        HttpTsmProxy instance = HttpTsmProxy.getInstance(this.tsm.context, this.tsm.tsmAddress, this.tsm.keyManagers);
        // seType must not be null here, or equalsIgnoreCase throws before any request is made.
        if (this.seType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeType.CardSE.toString())) {
            seType = com.dorletec.mobile.konan.tsmproxy.enums.SeType.CardSE;
        } else if (this.seType.equalsIgnoreCase(com.dorletec.mobile.konan.tsmproxy.enums.SeType.MSD.toString())) {
            seType = com.dorletec.mobile.konan.tsmproxy.enums.SeType.MSD;
        }
        return instance.registerSeByCPLC(PhoneUtil.getDeviceId(this.tsm.context), this.cplc, seType, this.tsm.polling);
    }
}
