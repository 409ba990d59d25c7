/*
 * Gson TypeToken subclass that captures AppletListDTO for deserialization and holds the
 * HttpTsmProxy it is given.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;

final class AppletListTypeToken extends
		TypeToken<AppletListDTO> {
	AppletListTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
