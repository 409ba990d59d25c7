/*
 * Builds an HttpClient whose https scheme on port 443 uses a KonaSSLSocketFactory over a TLS
 * context holding the caller's key managers, DevTrustManager and DevHostnameVerifier.
 */
package com.dorletec.mobile.konan.tsmproxy;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebClientDevWrapper {
	/**
	 * Returns null after printing the stack trace if any step fails.
	 */
	public static HttpClient wrapClient(HttpClient base, KeyManager[] clientCerts) {
		HttpClient client = null;
		
		try {
	        SSLContext sslContext = SSLContext.getInstance("TLS");
	        
	        TrustManager tm = new DevTrustManager();
	        X509HostnameVerifier hv = new DevHostnameVerifier();
	        
	        sslContext.init(clientCerts, new TrustManager[] { tm }, null);

	        SSLSocketFactory ssf = new KonaSSLSocketFactory(sslContext);
	        ssf.setHostnameVerifier(hv);
            // The https scheme is replaced in the base client's own registry, and the new client
            // shares that connection manager and its params, so the base client uses the new
            // factory as well.
            ClientConnectionManager ccm = base.getConnectionManager();
            SchemeRegistry sr = ccm.getSchemeRegistry();
            sr.register(new Scheme("https", ssf, 443));
            client = new DefaultHttpClient(ccm, base.getParams());
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return client;
	}
}
