/*
 * Trust manager that KonaSSLSocketFactory's truststore constructor creates and installs as the
 * only trust manager of its TLS context; every check and the accepted-issuer list go straight to a
 * delegate.
 */
package com.dorletec.mobile.konan.tsmproxy;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificate chains against the platform's default trust store.
final class KonaTrustManager implements X509TrustManager {
	KonaTrustManager(KonaSSLSocketFactory factory) {
		this.factory = factory;
	}
	
	/**
	 * Back-reference to the factory that created this trust manager.
	 */
	final KonaSSLSocketFactory factory;
	
	/**
	 * Resolved per instance during construction, so a failed lookup makes the KonaSSLSocketFactory
	 * truststore constructor throw IllegalStateException.
	 */
	private final X509TrustManager delegate = defaultTrustManager();
	
    /**
     * Initialising with a null KeyStore selects the default trust anchors; the first
     * X509TrustManager is returned, and a security error or no match ends in
     * IllegalStateException.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
	
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Called during the TLS handshake with the server's chain; a CertificateException thrown
        // by the delegate makes the handshake fail.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
