/*
 * Hostname verifier that passes each of the four X509HostnameVerifier checks straight to
 * HttpClient's browser-compatible verifier, so it accepts and rejects exactly what that verifier
 * does; WebClientDevWrapper installs it on the socket factory it builds.
 */
package com.dorletec.mobile.konan.tsmproxy;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

final class DevHostnameVerifier implements X509HostnameVerifier {
    /**
     * One stateless instance is shared by every verifier object; the boolean form reports a
     * mismatch by returning false, the void forms by throwing.
     */
    private static final X509HostnameVerifier DELEGATE = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return DELEGATE.verify(hostname, session);
    }

    @Override
    public final void verify(String host, SSLSocket ssl) 
    		throws IOException {
        DELEGATE.verify(host, ssl);
    }

    @Override
    public final void verify(String host, X509Certificate cert)
    		throws SSLException {
        DELEGATE.verify(host, cert);
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts)
    		throws SSLException {
        DELEGATE.verify(host, cns, subjectAlts);
    }

}
