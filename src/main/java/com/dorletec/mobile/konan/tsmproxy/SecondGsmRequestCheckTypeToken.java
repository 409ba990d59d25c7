/*
 * Gson TypeToken subclass that captures GSMRequestCheckDTO for deserialization and holds the
 * HttpTsmProxy passed to it.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.GSMRequestCheckDTO;

final class SecondGsmRequestCheckTypeToken extends
		TypeToken<GSMRequestCheckDTO> {
	SecondGsmRequestCheckTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
