/*
 * Gson TypeToken subclass that captures AppletStatusDTO for deserialization and holds the
 * HttpTsmProxy it is given.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;

final class AppletStatusTypeToken extends
		TypeToken<AppletStatusDTO> {
	AppletStatusTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
