package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Sends the same request as CheckSeEligibilityTask: seList checked with this device's id, with the
 * result returned as Object.
 */
final class CheckSeEligibilityCopyTask implements Callable<Object> {

    List<SeDetail> seList;
    final KonaTsmImpl owner;

    @Override
    public final Object call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        Object dtos = httpProxy.checkSeEligibility(PhoneUtil.getDeviceId(owner.context), seList);

        return dtos;
    }

    public CheckSeEligibilityCopyTask(KonaTsmImpl owner, List<SeDetail> seList) {
        this.owner = owner;
        this.seList = seList;
    }
}
