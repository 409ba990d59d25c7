/*
 * Gson TypeToken subclass that captures CheckSEResultDTO for deserialization and holds the
 * HttpTsmProxy it is given.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.CheckSEResultDTO;

final class CheckSeResultTypeToken extends
		TypeToken<CheckSEResultDTO> {
	CheckSeResultTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
