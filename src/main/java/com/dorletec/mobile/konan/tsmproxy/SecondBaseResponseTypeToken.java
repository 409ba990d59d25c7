/*
 * Gson TypeToken subclass that captures BaseResponseDTO for deserialization and holds the
 * HttpTsmProxy it is given.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.tsmproxy.model.BaseResponseDTO;

final class SecondBaseResponseTypeToken extends
		TypeToken<BaseResponseDTO> {
	SecondBaseResponseTypeToken(HttpTsmProxy proxy) {
		this.proxy = proxy;
	}

	final HttpTsmProxy proxy;
}
