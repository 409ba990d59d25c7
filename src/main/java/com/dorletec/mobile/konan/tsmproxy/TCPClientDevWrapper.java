/*
 * Wraps an already connected socket in TLS through KonaSSLSocketFactory's context constructor,
 * using the caller's key managers, TrustAllTrustManager and AcceptAllHostnameVerifier.
 */
package com.dorletec.mobile.konan.tsmproxy;

import java.net.Socket;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class TCPClientDevWrapper {
	/**
	 * Returns null after printing the stack trace if any step fails, including a rejected host
	 * name, so callers must check for null.
	 */
	public static Socket TCPClient(Socket socket, String address, int port, boolean autoClose, KeyManager[] clientCerts) {
		Socket client = null;
		
		try {
	        SSLContext sslContext = SSLContext.getInstance("TLS");
	        
	        TrustManager tm = new TrustAllTrustManager();
	        X509HostnameVerifier hv = new AcceptAllHostnameVerifier();
	        
	        sslContext.init(clientCerts, new TrustManager[] { tm }, null);

	        SSLSocketFactory ssf = new KonaSSLSocketFactory(sslContext);
	        ssf.setHostnameVerifier(hv);
            client = ssf.createSocket(socket, address, port, autoClose);
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return client;
	}
}
