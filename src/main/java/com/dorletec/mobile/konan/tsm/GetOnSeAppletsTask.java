/*
 * Calls the proxy's getOnSeApplets for one SE, described by seId, manufacturer, ID type and SE
 * type, and returns the AppletListDTO it gives back. Unlike the eligibility and status tasks, it
 * sends no device id.
 */
package com.dorletec.mobile.konan.tsm;

import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;
import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;

import java.util.concurrent.Callable;

final class GetOnSeAppletsTask implements Callable<AppletListDTO> {
    String manufacturer;
    /**
     * These enum types come from tsmproxy.enums through the single-type imports, which take
     * precedence over the same-named types in this package.
     */
    SeType seType;
    SeIDType seIdType;
    String seId;
    final KonaTsmImpl owner;

    @Override
    public final AppletListDTO call() throws Exception {

        HttpTsmProxy httpProxy = HttpTsmProxy.getInstance(owner.context, owner.tsmAddress, owner.keyManagers);
        AppletListDTO dtos = httpProxy.getOnSeApplets(seId, manufacturer, seIdType, seType);

        return dtos;
    }

    public GetOnSeAppletsTask(KonaTsmImpl owner, String seId, String manufacturer, SeIDType seIdType, SeType seType) {
        this.owner = owner;
        this.seId = seId;
        this.manufacturer = manufacturer;
        this.seIdType = seIdType;
        this.seType = seType;
    }
}
