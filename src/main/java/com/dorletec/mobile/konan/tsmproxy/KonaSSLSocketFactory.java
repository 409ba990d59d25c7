/*
 * HttpClient SSL socket factory that creates sockets from its own SSLContext rather than the
 * superclass's, then verifies the host name on layered sockets. One constructor builds a TLS
 * context around KonaTrustManager; the other adopts a context the caller has already initialised.
 */
package com.dorletec.mobile.konan.tsmproxy;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class KonaSSLSocketFactory extends SSLSocketFactory {
    /**
     * This initializer runs after super() and before either constructor body, which is why both
     * constructors declare NoSuchAlgorithmException; the context constructor then replaces it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    
    public KonaSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManager tm = new KonaTrustManager(this);
        // With no key managers this context presents no client certificate, and a null random
        // source means the default one.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    public KonaSSLSocketFactory(SSLContext context)
    		throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
    	super((KeyStore) null);
    	// 전달받은 sslcontext로 socket을 생성한다.
    	sslContext = context;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        if (sslSocket instanceof SSLSocket) {
            try {
                // If verification fails, the new socket is closed before the exception is
                // rethrown, so a rejected host leaves no open socket behind.
                getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; no host is known yet, so no host name check happens here.
        return sslContext.getSocketFactory().createSocket();
    }
}
