/*
 * Gson TypeToken subclass that captures SeWaitWorkDTO for deserialization and holds the
 * HttpTsmProxy it is given.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.SeWaitWorkDTO;

final class SeWaitWorkTypeToken extends
		TypeToken<SeWaitWorkDTO> {
	SeWaitWorkTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
