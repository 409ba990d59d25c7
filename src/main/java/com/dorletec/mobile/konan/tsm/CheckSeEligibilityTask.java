/*
 * Wraps one eligibility request so it can run on an executor. call() builds the proxy from owner's
 * context, TSM address and key managers at the moment it runs, not at construction. An exception
 * from the proxy leaves call() and reaches whoever reads the Future's result.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.CheckSEResultDTO;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the SE eligibility check for seList with this device's id and returns the proxy's result.
 */
final class CheckSeEligibilityTask implements Callable<CheckSEResultDTO> {

    List<SeDetail> seList;
    final KonaTsmImpl owner;

    @Override
    public final CheckSEResultDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        CheckSEResultDTO dtos = httpProxy.checkSeEligibility(PhoneUtil.getDeviceId(owner.context), seList);

        return dtos;
    }

    public CheckSeEligibilityTask(KonaTsmImpl owner, List<SeDetail> seList) {
        this.owner = owner;
        this.seList = seList;
    }
}
