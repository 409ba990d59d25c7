/*
 * Implements TsmProxy as a JSON-over-HTTP client: each operation checks for an active network,
 * posts a Gson-serialized parameter map to a path under a shared base URL, and turns the HTTP
 * status or the I/O failure into a response DTO that carries a TsmProxyErrorCode. Base URL, SSL
 * flag, key managers, Context and ConnectivityManager are static and shared through a single
 * lazily created instance, while locale, Handler and timeouts live on that instance. getInstance
 * must run before any request, because it assigns the ConnectivityManager that every operation
 * reads first. Each request builds its own HttpClient through createHttpClient and shuts it down
 * in a finally block, and both timeouts fall back to their 30-second defaults once a status line
 * has been read.
 */
package com.dorletec.mobile.konan.tsmproxy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMRequestType;
import com.dorletec.mobile.konan.tsmproxy.enums.PushTokenType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;
import com.dorletec.mobile.konan.tsmproxy.enums.TsmProxyErrorCode;
import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;
import com.dorletec.mobile.konan.tsmproxy.model.BaseResponseDTO;
import com.dorletec.mobile.konan.tsmproxy.model.CheckSEResultDTO;
import com.dorletec.mobile.konan.tsmproxy.model.DTO;
import com.dorletec.mobile.konan.tsmproxy.model.GSMRequestCheckDTO;
import com.dorletec.mobile.konan.tsmproxy.model.GSMResponseDTO;
import com.dorletec.mobile.konan.tsmproxy.model.SeWaitWorkDTO;
import com.dorletec.mobile.konan.tsmproxy.utils.IOUtils;
import com.dorletec.mobile.konan.tsmproxy.utils.URIBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManager;

import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Apart from changePIN and changeEMVPIN, which declare KonaNException, the operations report
 * failures through error codes in the returned DTO and declare no checked exceptions. Gson parse
 * errors on a 200 body are unchecked and are not caught, so they reach the caller after the
 * finally block has shut the client down.
 */
public class HttpTsmProxy implements TsmProxy {

	/**
	 * Public media type constant for callers; the request code below writes its Accept and
	 * Content-type header values as literals.
	 */
	public static final String APPLICATION_JSON = "application/json";
	public static final String CHARSET_UTF8 = "charset=UTF-8";

	/**
	 * Starting value of the per-instance locale, so an instance that never calls setLocale sends
	 * "en" as its Accept-Language, because Locale.US.getLanguage() returns "en".
	 */
	private static final Locale defaultLocale = Locale.US;

	/**
	 * Static, so setBaseUrl on the instance and every getInstance call replace the prefix that
	 * buildUrl uses for all later requests.
	 */
	private static String baseUrl;
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static HttpTsmProxy instance;
	/**
	 * Read each time createHttpClient runs, so a change through setSSLEnable takes effect on the
	 * next request rather than on a client already in use.
	 */
	private static boolean sslEnabled = true;
	/**
	 * Holds the Context from the most recent getInstance call.
	 */
	private static Context context;
	/**
	 * Key managers handed to WebClientDevWrapper.wrapClient whenever SSL is enabled; they stay
	 * null until getInstance supplies an array.
	 */
	private static KeyManager[] keyManagers = null;
	/**
	 * Assigned only in getInstance; isConnectedToNetwork dereferences it, so it is null until
	 * getInstance has run.
	 */
	private static ConnectivityManager connectivityManager;

	/**
	 * Target for viewMessage; while it is null, viewMessage does nothing.
	 */
	private Handler handler = null;
	/**
	 * One Gson instance serves both the request bodies (toJson on the parameter maps) and the 200
	 * response bodies (fromJson into the DTO types).
	 */
	private Gson gson = new Gson();
	/**
	 * Its language code becomes the Accept-Language header of every request; it must not be null,
	 * since each request calls locale.getLanguage().
	 */
	private Locale locale = defaultLocale;
	
	/**
	 * 30 * 1000 = 30000 milliseconds, the socket read timeout that resetTimeouts restores after
	 * each request.
	 */
	public static final int DEFAULT_SO_TIMEOUT = 30*1000;
	/**
	 * 30 * 1000 = 30000 milliseconds, the connect timeout that resetTimeouts restores after each
	 * request.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 30*1000;
	/**
	 * Read by createHttpClient when a request starts; a value set through setConnectionTimeout
	 * stays in effect until resetTimeouts runs.
	 */
	private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
	/**
	 * Read by createHttpClient when a request starts; paired with connectionTimeout, it bounds how
	 * long a single execute can block.
	 */
	private int soTimeout = DEFAULT_SO_TIMEOUT;	
	
	/**
	 * Private, so getInstance is the only way to obtain an object of this class.
	 */
	private HttpTsmProxy() {
	}

	/**
	 * Every call rewrites the static configuration even when the instance already exists, and
	 * returns that same instance. For example, a second call with a different base URL redirects
	 * all later requests made through the object returned by the first call. The Context must be
	 * non-null because its getSystemService is called here.
	 */
	public static HttpTsmProxy getInstance(Context context, String baseUrl, KeyManager[] keyManagers) {
		if (instance == null)
			instance = new HttpTsmProxy();

		HttpTsmProxy.context = context;
		// This is the only assignment of connectivityManager, which is why each request's network
		// check depends on getInstance having run earlier.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		HttpTsmProxy.baseUrl = baseUrl;
		HttpTsmProxy.keyManagers = keyManagers;

		return instance;
	}

	/**
	 * Static switch read in createHttpClient: true routes the client through
	 * WebClientDevWrapper.wrapClient, false leaves the plain DefaultHttpClient in place.
	 */
	public static void setSSLEnable(boolean enable) {
		sslEnabled = enable;
	}

	/**
	 * Replaces the locale whose language code is sent as Accept-Language on every later request.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Although this is an instance method, it writes the static field, so the new base applies to
	 * every holder of the shared instance.
	 */
	public void setBaseUrl(String baseUrl) {
		HttpTsmProxy.baseUrl = baseUrl;
	}

	private static String buildUrl(String uri) {
		if (HttpTsmProxy.baseUrl == null) {
			return baseUrl + (uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri);
		} else {
			return baseUrl + (uri.endsWith("/") ? uri.substring(0, uri.length() - 1) : uri);
		}
	}

	/**
	 * Applies to the next client that createHttpClient builds; once that request reads a status
	 * line, resetTimeouts restores 30000 ms.
	 */
	public void setConnectionTimeout(int connectionTimeout){
		this.connectionTimeout = connectionTimeout;
	}	
	
	/**
	 * Applies to the next client built; reverts to 30000 ms after that request's status line is
	 * read.
	 */
	public void setSoTimeout(int soTimeout){
		this.soTimeout = soTimeout;
	}	

	/**
	 * Called right after each status code is read. If execute throws instead, this is skipped, so
	 * a custom timeout stays set for the following request as well.
	 */
	private void resetTimeouts(){
		this.connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
		this.soTimeout = DEFAULT_SO_TIMEOUT;
	}	
	
	/**
	 * Builds a new client for each request from the current timeouts. Example: after
	 * setSoTimeout(60000) the next client waits up to 60000 ms per read, and the one after that is
	 * back to 30000 ms, provided the first request received a status.
	 */
	private HttpClient createHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, this.connectionTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, this.soTimeout);
		
		// The connection and read timeouts reach the client through these params; changing the
		// fields later does not affect a client already built.
		HttpClient client = new DefaultHttpClient(httpParams);

		// The wrapper receives the client and the static keyManagers, and the client it returns
		// replaces the plain one for this request.
		if (sslEnabled)
			client = WebClientDevWrapper.wrapClient(client, keyManagers);
		
		return client;
	}

	/**
	 * A DELETE request that can carry a body: the base class provides setEntity, and getMethod
	 * supplies the verb. deleteApplet uses it to send its JSON parameters with DELETE.
	 */
	public static class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

		public final static String METHOD_NAME = "DELETE";

		final HttpTsmProxy owner;

		/**
		 * Returning "DELETE" here makes the request line use DELETE, while the base class still
		 * lets execute send the attached entity.
		 */
		@Override
		public String getMethod() {
			return METHOD_NAME;
		}

		/**
		 * Parses the string with URI.create, which throws IllegalArgumentException on a malformed
		 * URI before any request is made.
		 */
		public HttpDeleteWithBody(HttpTsmProxy owner, String uri) {
			super();
			this.owner = owner;
			setURI(URI.create(uri));
		}

		/**
		 * Takes an already built URI; deleteApplet uses this form with the result of buildUrl and
		 * URIBuilder.
		 */
		public HttpDeleteWithBody(HttpTsmProxy owner, URI uri) {
			super();
			this.owner = owner;
			setURI(uri);
		}

		/**
		 * Leaves the URI unset, so the caller has to call setURI before the request is executed.
		 */
		public HttpDeleteWithBody(HttpTsmProxy owner) {
			super();
			this.owner = owner;
		}
	}

	/**
	 * True only when the ConnectivityManager reports an active network that is connected; a null
	 * active network, as in airplane mode, gives false. Every operation calls this first and
	 * returns NETWORK_NOT_AVAILABLE without opening a connection when it is false.
	 */
	@Override
	public boolean isConnectedToNetwork() {
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Posts device identity and push registration data to /device/registerdeviceinfo. A 200 body
	 * is parsed into BaseResponseDTO, 400 and 500 become BAD_REQUEST and INTERNAL_SERVER_ERROR,
	 * and any other status becomes UNKNOWN_ERROR. The status handling and exception mapping used
	 * here are repeated by the other operations, each with its own DTO type.
	 */
	@Override
	public BaseResponseDTO registerDeviceInfo(String imei, String pushToken, PushTokenType pushTokenType, String osName, String osVersion, String msisdn,
			String mnoCode) {
		// The check runs before createHttpClient, so the early return has no client to shut down.
		if (!isConnectedToNetwork())
			return new BaseResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		// The base URL and the path are joined by buildUrl and then parsed into a URI by
		// URIBuilder.
		URI uri = URIBuilder.fromUri(buildUrl("/device/registerdeviceinfo")).build();

		// A new client for each call; the finally block below shuts down its connection manager,
		// so no connection is reused across calls.
		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		// The Accept-Language value is the locale's language code only, such as "en", with no
		// country part.
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		// The pushType value is the enum's code rather than its name, and mnoCode is sent under
		// the key "mnoName". Keys go out in HashMap order, so the JSON field order is not fixed.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("pushToken", pushToken);
		params.put("pushType", pushTokenType.getCode());
		params.put("msisdn", msisdn);
		params.put("mnoName", mnoCode);
		params.put("osName", osName);
		params.put("osVersion", osVersion);

		BaseResponseDTO result = null;
		try {
			// Gson writes the map as one JSON object whose keys are the map keys.
			String paramString = gson.toJson(params);
			// The body is encoded as UTF-8; this constructor can throw
			// UnsupportedEncodingException, which the catch below maps to BAD_REQUEST.
			request.setEntity(new StringEntity(paramString, "utf-8"));
			// Blocks the calling thread until a status line arrives or a timeout or I/O error ends
			// the call, so this must not run on a thread that cannot block.
			HttpResponse response = client.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			
			// Reached only after a response arrives; every status, including error statuses,
			// restores the default timeouts for the next request.
			this.resetTimeouts();

			// Only 200 is parsed as a payload; 400 and 500 get fixed error codes, and any other
			// status, for example 404, becomes UNKNOWN_ERROR with the number in the message.
			switch (statusCode) {
			case 200:
				// The entire body is read into a string before parsing; a body that is not valid
				// JSON makes Gson throw an unchecked exception that none of the catches below
				// handle.
				String json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<BaseResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				// The error body is read to its end and discarded; the returned DTO holds only the
				// fixed code and message.
				IOUtils.streamToString(response.getEntity().getContent());
				result = new BaseResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new BaseResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			// Example: a 302 response yields UNKNOWN_ERROR with the message "Unknown server
			// response status code : 302".
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new BaseResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new BaseResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			// Runs on success, on mapped failure and on uncaught runtime exceptions alike, so each
			// call releases the connections of its own client.
			client.getConnectionManager().shutdown();
		}

		// On every path that reaches this line, result has been assigned by the status switch or
		// by one of the catches.
		return result;
	}

	/**
	 * Posts the IMEI and a list of secure-element descriptors to /device/checkse and maps the
	 * reply to CheckSEResultDTO, using the same status and exception mapping as
	 * registerDeviceInfo. An empty list sends "seList":[].
	 */
	@Override
	public CheckSEResultDTO checkSeEligibility(String imei, List<SeDetail> eligibilityCheckDTO) {
		if (!isConnectedToNetwork())
			return new CheckSEResultDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/checkse")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		// Each SeDetail becomes one JSON object holding its seId and the codes of its id type and
		// SE type. Example: two details give [{"seId":..,"seIdType":..,"seType":..},{...}] in list
		// order.
		JsonArray seList = new JsonArray();
		for (SeDetail item : eligibilityCheckDTO) {
			JsonObject seDetail = new JsonObject();
			seDetail.addProperty("seId", item.getSeId());
			seDetail.addProperty("seIdType", item.getSeIdType().getCode());
			seDetail.addProperty("seType", item.getSeType().getCode());
			seList.add(seDetail);
		}

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		// The JsonArray is stored in the map as a ready-made JSON tree, and Gson writes it as is
		// inside the request object.
		params.put("seList", seList);

		CheckSEResultDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();

			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<CheckSEResultDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new CheckSEResultDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new CheckSEResultDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new CheckSEResultDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new CheckSEResultDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new CheckSEResultDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new CheckSEResultDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new CheckSEResultDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new CheckSEResultDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts the CPLC value and SE type to /device/registerseid. The declared return type is DTO,
	 * because a 200 body is parsed as one of two classes depending on isWaitWork, while every
	 * error path returns a BaseResponseDTO.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public DTO registerSeByCPLC(String imei, String cplcValue, SeType seType, boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new BaseResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/registerseid")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("cplc", cplcValue);
		params.put("seType", seType.getCode());
		// The isWaitWork argument is sent under the key "isPolling".
		params.put("isPolling", isWaitWork);

		DTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();

			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
			
				// isWaitWork false parses the body as BaseResponseDTO, and true parses it as
				// GSMResponseDTO. A caller that passes true needs an instanceof check before
				// casting, since 400, 500, other statuses and exceptions still return
				// BaseResponseDTO.
				if(!isWaitWork) {
					Type type = new TypeToken<BaseResponseDTO>() { }.getType();
					result = (BaseResponseDTO) gson.fromJson(json, type);
				}else {
					Type type = new TypeToken<GSMResponseDTO>() { }.getType();
					result = (GSMResponseDTO) gson.fromJson(json, type);
				}
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new BaseResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new BaseResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new BaseResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new BaseResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new BaseResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;

	}

	/**
	 * Posts IMEI, seId and the isPolling flag (taken from isWaitWork) to /device/seaudit and
	 * returns a GSMResponseDTO, built from the 200 body or from the standard error mapping.
	 */
	@Override
	public GSMResponseDTO getAppletStatusOnline(String imei, String seId, boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		String requestDebug = "getAppletStatusOnline " + HttpTsmProxy.baseUrl + "/device/seaudit";

		// The endpoint is built with buildUrl like the others; it is unaffected by the locally
		// concatenated debug string above.
		URI uri = URIBuilder.fromUri(buildUrl("/device/seaudit")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("isPolling", isWaitWork);

		GSMResponseDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
	
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<GSMResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Asks /device/appletlifecycle for the state of one applet across several secure elements,
	 * given as plain id strings, and returns an AppletStatusDTO.
	 */
	@Override
	public AppletStatusDTO getAppletStatusOffline(String imei, List<String> seList, String aid, String serviceId, String serviceVersion) {
		if (!isConnectedToNetwork())
			return new AppletStatusDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/appletlifecycle")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		// Each id string is wrapped in its own object. Example: ["A","B"] becomes
		// [{"seId":"A"},{"seId":"B"}]; an empty list sends an empty array.
		JsonArray seIdArray = new JsonArray();
		for (String item : seList) {
			JsonObject seDetail = new JsonObject();
			seDetail.addProperty("seId", item);
			seIdArray.add(seDetail);
		}

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seList", seIdArray);
		// The keys "AID" and "serviceID" are sent exactly as spelled here, with case differing
		// from the Java parameter names, and the same spellings recur in the applet operations
		// below.
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);

		AppletStatusDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<AppletStatusDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletStatusDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletStatusDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new AppletStatusDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new AppletStatusDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts an applet issue request to /device/issueapplet and returns a GSMResponseDTO. Unlike
	 * getAppletStatusOnline, the polling and wait-work choices go out as two separate flags.
	 */
	@Override
	public GSMResponseDTO issueApplet(String imei, String seId, String aid, String serviceId, String serviceVersion, String customerId,
			boolean isPolling, boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/issueapplet")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);
		// customerId is written under "customerID", and only this operation sends it.
		params.put("customerID", customerId);
		// Both booleans are sent as JSON true or false under their own keys, so the server
		// receives each choice independently.
		params.put("isPolling", isPolling);
		params.put("isWaitWork", isWaitWork);

		GSMResponseDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
	
				Type type = new TypeToken<GSMResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		} catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Posts to /device/lockunlockapplet; one endpoint serves both directions, chosen by the isLock
	 * boolean in the body. The result is a GSMResponseDTO built with the standard status and
	 * exception mapping.
	 */
	@Override
	public GSMResponseDTO lockUnlockApplet(String imei, String seId, String aid, String serviceId, String serviceVersion, boolean isLock,
			boolean isPolling, boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/lockunlockapplet")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);
		params.put("isLock", isLock);
		params.put("isPolling", isPolling);
		params.put("isWaitWork", isWaitWork);

		GSMResponseDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
	
				Type type = new TypeToken<GSMResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Sends the applet deletion parameters to /device/deleteapplet as a DELETE whose body carries
	 * the JSON map. The response and error handling match the POST operations.
	 */
	@Override
	public GSMResponseDTO deleteApplet(String imei, String seId, String aid, String serviceId, String serviceVersion, boolean isPolling,
			boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/deleteapplet")).build();

		HttpClient client = createHttpClient();
		// HttpDeleteWithBody is used because the library's HttpDelete has no setEntity; this class
		// adds entity support to the DELETE verb.
		HttpDeleteWithBody request = new HttpDeleteWithBody(this, uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);
		params.put("isPolling", isPolling);
		params.put("isWaitWork", isWaitWork);

		// Declared without an initial value; the compiler's definite-assignment check guarantees
		// that the switch and every catch assign it before the return.
		GSMResponseDTO result;
		String json;
		
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch(statusCode) {
				case 200:
					json = IOUtils.streamToString(response.getEntity().getContent());
					Type type = new TypeToken<GSMResponseDTO>(){}.getType();
					result = gson.fromJson(json, type);
					break;
				case 400:
					IOUtils.streamToString(response.getEntity().getContent());
					result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
					break;
				case 500:
					IOUtils.streamToString(response.getEntity().getContent());
					result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
					break;
				default:
					String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode() + ", statusCode : " + statusCode; 
					result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
					break;
			}
		}catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Posts to /device/exchangeservicedata with the fixed action "resetPKITokenUserPin". It sends
	 * no exchangeData and no polling flags, so it is a narrower form of exchangeServiceData.
	 */
	@Override
	public GSMResponseDTO resetPKITokenUserPin(String imei, String seId, String aid, String serviceId, String serviceVersion) {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/exchangeservicedata")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);
		// The action string selects the operation at the shared exchangeservicedata endpoint;
		// changeEMVPIN and exchangeServiceData post to the same path with other actions.
		params.put("action", "resetPKITokenUserPin");

		GSMResponseDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<GSMResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	@Override
	public GSMResponseDTO changePIN(String imei, String seId, String aid, String serviceId, String serviceVersion, String pinBlock,
			String pan) throws KonaNException {
		throw new KonaNException("Not yet implemented");
	}

	/**
	 * Posts a PIN change with the fixed action "PINChange" to /device/exchangeservicedata. The PIN
	 * block, PAN and PAN sequence number are nested in exchangeData under the AID, and isPolling
	 * is sent, but no isWaitWork flag.
	 */
	@Override
	public GSMResponseDTO changeEMVPIN(String imei, String seId, String aid, String serviceId, String serviceVersion, String pinBlock, String pan,
			String panSequenceNo, boolean isPolling) throws KonaNException {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/exchangeservicedata")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("action", "PINChange");
		params.put("serviceVersion", serviceVersion);
		params.put("serviceVersion", serviceVersion);
		params.put("serviceVersion", serviceVersion);

		JsonObject exchangeDataValue = new JsonObject();
		// The PIN block is placed between a fixed leading "24" and ten trailing F characters.
		// Example: pinBlock "1234" gives "241234FFFFFFFFFF".
		exchangeDataValue.addProperty("PIN", String.format("24%sFFFFFFFFFF", pinBlock));
		exchangeDataValue.addProperty("PAN", pan);
		exchangeDataValue.addProperty("PAN_SEQ", panSequenceNo);

		JsonObject exchangeData = new JsonObject();
		// The aid value itself becomes the property name. Example: aid "X" gives
		// "exchangeData":{"X":{"PIN":..,"PAN":..,"PAN_SEQ":..}}.
		exchangeData.add(aid, exchangeDataValue);
		params.put("exchangeData", exchangeData);
		params.put("isPolling", isPolling);

		GSMResponseDTO result = null;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);

			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<GSMResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
		} catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts a GSM request check to /device/gsmrequestcheck and parses a 200 body as
	 * GSMRequestCheckDTO. The request kind goes out as the string from requestType.toString()
	 * under "gsmMsg", together with message id, SIR id and lock flag.
	 */
	@Override
	public GSMRequestCheckDTO gsmRequestCheck(GSMRequestType requestType, String imei, String seId, String aid, String serviceId, String serviceVersion,
			String msgId, String sirId, boolean isLock) {
		if (!isConnectedToNetwork())
			return new GSMRequestCheckDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/gsmrequestcheck")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("gsmMsg", requestType.toString());
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);
		params.put("msgId", msgId);
		// sirId is sent under the key "SIRId", with this exact capitalisation.
		params.put("SIRId", sirId);
		params.put("isLock", isLock);

		GSMRequestCheckDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch(statusCode) {
				case 200:
					json = IOUtils.streamToString(response.getEntity().getContent());
					Type type = new TypeToken<GSMRequestCheckDTO>(){}.getType();
					result = gson.fromJson(json, type);
					break;
				case 400:
					IOUtils.streamToString(response.getEntity().getContent());
					result = new GSMRequestCheckDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
					break;
				case 500:
					IOUtils.streamToString(response.getEntity().getContent());
					result = new GSMRequestCheckDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
					break;
				default:
					String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
							+ ", statusCode : " + statusCode;
					result = new GSMRequestCheckDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
					break;
			}
		}catch (ConnectTimeoutException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts IMEI, seId and AID to /device/seauditsync and returns an AppletStatusDTO from the 200
	 * body or from the standard error mapping. No polling or wait-work flag is sent.
	 */
	@Override
	public AppletStatusDTO getAppletStatusSync(String imei, String seId, String aid) {
		if (!isConnectedToNetwork())
			return new AppletStatusDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");
		URI uri = URIBuilder.fromUri(buildUrl("/device/seauditsync")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);

		AppletStatusDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
	
				Type type = new TypeToken<AppletStatusDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletStatusDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletStatusDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new AppletStatusDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		}catch (ConnectTimeoutException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new AppletStatusDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new AppletStatusDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts the SE identity to /device/servicelistperso and parses a 200 body as AppletListDTO.
	 * The body is the same as in getAvailableApplets; only the endpoint path differs.
	 */
	@Override
	public AppletListDTO getOnSeApplets(String imei, String seId, SeIDType seIdType, SeType seType) {
		if (!isConnectedToNetwork())
			return new AppletListDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/servicelistperso")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		// Both enum arguments are sent as their codes; a null enum argument throws
		// NullPointerException here, before the request is sent.
		params.put("seIdType", seIdType.getCode());
		params.put("seType", seType.getCode());

		AppletListDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<AppletListDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletListDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletListDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new AppletListDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		}  catch (ConnectTimeoutException e) {
			result = new AppletListDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new AppletListDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new AppletListDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new AppletListDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new AppletListDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Same body and handling as getOnSeApplets, but posted to /device/servicelistall, so the two
	 * methods differ only in the endpoint they reach.
	 */
	@Override
	public AppletListDTO getAvailableApplets(String imei, String seId, SeIDType seIdType, SeType seType) {
		if (!isConnectedToNetwork())
			return new AppletListDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/servicelistall")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("seIdType", seIdType.getCode());
		params.put("seType", seType.getCode());
		AppletListDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
	
				Type type = new TypeToken<AppletListDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletListDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new AppletListDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new AppletListDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		}catch (ConnectTimeoutException e) {
			result = new AppletListDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new AppletListDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new AppletListDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new AppletListDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new AppletListDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts the IMEI and a list of SE descriptors to /device/checkwaitingwork and returns a
	 * SeWaitWorkDTO. The descriptors are built the same way as in checkSeEligibility.
	 */
	@Override
	public SeWaitWorkDTO getSeWaitWork(String imei, List<SeDetail> seList) {
		if (!isConnectedToNetwork())
			return new SeWaitWorkDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/checkwaitingwork")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		JsonArray seDetails = new JsonArray();
		for (SeDetail item : seList) {
			JsonObject seDetail = new JsonObject();
			seDetail.addProperty("seId", item.getSeId());
			seDetail.addProperty("seIdType", item.getSeIdType().getCode());
			seDetail.addProperty("seType", item.getSeType().getCode());
			seDetails.add(seDetail);
		}

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seList", seDetails);

		SeWaitWorkDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
		
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<SeWaitWorkDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new SeWaitWorkDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new SeWaitWorkDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			// Unlike the other operations, 404 has its own case here; it returns the same
			// INTERNAL_SERVER_ERROR code and message as 500 instead of falling to UNKNOWN_ERROR.
			case 404:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new SeWaitWorkDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new SeWaitWorkDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		}catch (ConnectTimeoutException e) {
			result = new SeWaitWorkDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new SeWaitWorkDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new SeWaitWorkDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new SeWaitWorkDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new SeWaitWorkDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * General form of the exchangeservicedata call: the caller supplies the action and an
	 * arbitrary data map, and the result is a GSMResponseDTO built with the standard status and
	 * exception mapping.
	 */
	@Override
	public GSMResponseDTO exchangeServiceData(String imei, String seId, String aid, String serviceId, String serviceVersion, String action,
			Map<String, Object> data, boolean isPolling, boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new GSMResponseDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");

		URI uri = URIBuilder.fromUri(buildUrl("/device/exchangeservicedata")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("imei", imei);
		params.put("seId", seId);
		params.put("AID", aid);
		params.put("serviceID", serviceId);
		params.put("serviceVersion", serviceVersion);
		params.put("action", action);
		// The caller's map is nested as is; Gson serializes its values by their runtime types, so
		// nested maps, lists and plain objects become nested JSON.
		params.put("exchangeData", data);
		params.put("isPolling", isPolling);
		params.put("isWaitWork", isWaitWork);

		GSMResponseDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<GSMResponseDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMResponseDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMResponseDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		}catch (ConnectTimeoutException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		}catch (UnsupportedEncodingException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMResponseDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Posts a GSM callback response, made of the message kind from gsmRequestType.toString(), the
	 * msgId and one boolean, to /device/gsmcallbackresponse, and parses a 200 body as
	 * GSMRequestCheckDTO.
	 */
	@Override
	public GSMRequestCheckDTO gsmCallbackResponse(GSMRequestType gsmRequestType, String msgId, boolean isWaitWork) {
		if (!isConnectedToNetwork())
			return new GSMRequestCheckDTO(TsmProxyErrorCode.NETWORK_NOT_AVAILABLE.getCode(), "network not available");
		URI uri = URIBuilder.fromUri(buildUrl("/device/gsmcallbackresponse")).build();

		HttpClient client = createHttpClient();
		HttpPost request = new HttpPost(uri);
		request.setHeader("Accept-Language", locale.getLanguage());
		request.setHeader("Accept", "application/json");
		request.setHeader("Content-type", "application/json");

		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("gsmMsg", gsmRequestType.toString());
		params.put("msgId", msgId);
		params.put("isLock", isWaitWork);

		GSMRequestCheckDTO result;
		String json;
		try {
			String paramString = gson.toJson(params);
			request.setEntity(new StringEntity(paramString, "utf-8"));
			HttpResponse response = client.execute(request);
	
			int statusCode = response.getStatusLine().getStatusCode();
			
			this.resetTimeouts();
			
			switch (statusCode) {
			case 200:
				json = IOUtils.streamToString(response.getEntity().getContent());
				Type type = new TypeToken<GSMRequestCheckDTO>() { }.getType();
				result = gson.fromJson(json, type);
				break;
			case 400:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMRequestCheckDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
				break;
			case 500:
				IOUtils.streamToString(response.getEntity().getContent());
				result = new GSMRequestCheckDTO(TsmProxyErrorCode.INTERNAL_SERVER_ERROR.getCode(), "internal server exception");
				break;
			default:
				String jsonDebug = TsmProxyErrorCode.UNKNOWN_ERROR.toString() + " : " + TsmProxyErrorCode.UNKNOWN_ERROR.getCode()
						+ ", statusCode : " + statusCode;
				result = new GSMRequestCheckDTO(TsmProxyErrorCode.UNKNOWN_ERROR.getCode(), "Unknown server response status code : " + statusCode);
				break;
			}
	
		} catch (ConnectTimeoutException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} catch (NoHttpResponseException noHtppRes) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.SERVER_BUSY.getCode(), "server busy");
		} catch (UnsupportedEncodingException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (ClientProtocolException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.BAD_REQUEST.getCode(), "bad request");
		} catch (IOException e) {
			result = new GSMRequestCheckDTO(TsmProxyErrorCode.SERVER_CONNECTION_FAIL.getCode(), "server connection fail");
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Sets the Handler that viewMessage posts to; passing null turns viewMessage into a no-op.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Puts msg in the Message's obj field and sends it to the Handler, so the Handler's thread
	 * receives it; the attached Bundle is empty. Nothing happens while no handler is set.
	 */
	public void viewMessage(String msg) {
		if (handler != null) {
			// Message.obtain(handler) takes a recycled Message when one is free and sets its
			// target, so sendMessage delivers it to this handler.
			Message message = Message.obtain(handler);
			Bundle bundle = new Bundle();
			message.obj = msg;
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}
}
