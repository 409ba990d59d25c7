package com.dorletec.mobile.konan.tsmproxy.utils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 기본 URI에 쿼리 파라미터를 붙여 URI를 만드는 빌더.
 */
public class URIBuilder {

    private final String baseUri;

    private MultiValueMap<String, String> params;

    private URIBuilder(String baseUri) {
        this.baseUri = baseUri;
        this.params = new LinkedMultiValueMap<String, String>();
    }

    public static URIBuilder fromUri(String uri) {
        return new URIBuilder(uri);
    }

    public static URIBuilder fromUri(URI uri) {
        return new URIBuilder(uri.toString());
    }

    public URIBuilder queryParam(String name, String value) {
        this.params.add(name, value);
        return this;
    }

    /**
     * putAll replaces the value list of any name already present instead of merging, and holds on
     * to the given lists themselves.
     */
    public URIBuilder queryParams(MultiValueMap<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public URI build() {

        try {
            StringBuilder paramsSB = new StringBuilder();
            for (Iterator<Map.Entry<String,List<String>>> iter = this.params.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String,List<String>> paramEntry = iter.next();
                String name = paramEntry.getKey();

                // 키에 대해 다중 값들을 각각 키=값으로 만들자.
                for (Iterator<String> viter = paramEntry.getValue().iterator(); viter.hasNext(); ) {
                    String value = viter.next();
                    paramsSB.append(encode(name)).append("=");
                    // A null value still emits the name, written as name= with nothing after the
                    // sign.
                    if (value != null) {
                        paramsSB.append(encode(value));
                    }
                    if (viter.hasNext() == true) {
                        paramsSB.append("&");
                    }
                }
                if (iter.hasNext() == true) {
                    paramsSB.append("&");
                }
            }

            // (주의) 기본 URI에 이미 옵션 스트링이 있으면
            // 구분자 처리를 다르게 해줘야 한다. 없으면 "?", 있으면 "&"
            String queryStr = URI.create(baseUri).getQuery();
            StringBuilder urlSB = new StringBuilder().append(baseUri);
            // With no parameters the base string is used unchanged.
            if (paramsSB.length() > 0) {
                urlSB.append((queryStr == null ? "?" : "&")).append(paramsSB.toString());
            }

            return new URI(urlSB.toString());

        } catch (URISyntaxException e) {
            // Only the URISyntaxException from the final URI constructor is wrapped here; a
            // malformed base makes URI.create throw IllegalArgumentException, which passes through
            // unwrapped.
            throw new URIBuilderException("Unable to build URI: Bad URI syntax", e);
        }
    }

    private static String encode(final String value) {
        try {
            // URLEncoder applies form encoding, so a space becomes '+'. Every Java platform must
            // support UTF-8, so the catch below should not be reached.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
