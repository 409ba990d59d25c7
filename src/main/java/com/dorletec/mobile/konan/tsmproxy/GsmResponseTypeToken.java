/*
 * Gson TypeToken subclass that captures GSMResponseDTO for deserialization and holds the
 * HttpTsmProxy it is given.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.GSMResponseDTO;

final class GsmResponseTypeToken extends
		TypeToken<GSMResponseDTO> {
	GsmResponseTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
