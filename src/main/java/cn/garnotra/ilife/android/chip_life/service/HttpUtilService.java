/*
 * Sends a JSON body by HTTP POST off the UI thread and reports the outcome through a two-method
 * callback. fetchDataAndDo runs HttpPostRequest inside an AsyncTask. Back on the UI thread it
 * reads the returned string: the sentinel "please_check_your_internet" marks a transport failure
 * and leads to a toast plus OnFailed. Any other string is parsed as JSON, and its "messageStatus"
 * field picks OnSucceed or OnFailed. The Context given to the constructor is used only to show
 * that toast.
 */
package cn.garnotra.ilife.android.chip_life.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class HttpUtilService {

	private Context context;

	public HttpUtilService(Context context) {
		this.context = context;
	}

	/**
	 * Blocking network call, so it runs from doInBackground rather than the main thread. It
	 * returns the body decoded as UTF-8 on a 200 reply, or the sentinel string for any other
	 * status code, a malformed URL or an IOException.
	 */
	private String HttpPostRequest(String url, String jsondata) {
		URL postUrl = null;
		HttpURLConnection connection = null;
		InputStream is = null;   
		int length = 1024;
		char[]b = new char[length];
		String strData = "";
		try {
			// Content-Length is taken from these encoded bytes, so it matches exactly what is
			// written below.
			byte[] data = jsondata.getBytes();
			postUrl = new URL(url);
			connection = (HttpURLConnection) postUrl.openConnection();
			connection.setConnectTimeout(5000);// 设置连接超时时间
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Content-Length",
					String.valueOf(data.length));
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(data);
			outputStream.close();

			Log.i("ILIFE", "ResponseCode:" + connection.getResponseCode());

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();
				InputStreamReader sr=new InputStreamReader(is, "UTF-8");
				int count;
				// Reads up to 1024 chars per pass and appends each chunk; a 2500-char body takes
				// three reads of 1024, 1024 and 452.
				while((count = sr.read(b,0,length))!=-1){     
					strData+=new String(b,0,count);
				}
			} else {
				strData = "please_check_your_internet";
				Log.e("ILIFE","network connection is failed");
			}
		} catch (MalformedURLException e) {
			strData = "please_check_your_internet";
			e.printStackTrace();
		} catch (IOException e) {
			strData = "please_check_your_internet";
			e.printStackTrace();
		} finally {
			// Runs whether reading succeeded or not, so the stream is closed and the connection
			// released on every path.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

		return strData;
	}

	public interface ResponsedCallBack {
		public void OnSucceed(String content);

		public void OnFailed(String error);
	}

	public void fetchDataAndDo(final String url, final String param,
			final ResponsedCallBack callBack) {
		try {
			AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {

				@Override
				protected String doInBackground(Object... params) {
					return HttpPostRequest(url, param);
				}

				@Override
				protected void onPostExecute(String result) {
					try {
						if (result.equals("please_check_your_internet")) {
							Toast.makeText(context,
									"please_check_your_internet",
									Toast.LENGTH_LONG).show();
							callBack.OnFailed("network connection is failed");
						} else {
							// A body that is not JSON, or lacks "messageStatus" or "faildesc",
							// throws here and is reported through OnFailed with the exception text
							// by the catch below.
							JSONObject jsonObj = new JSONObject(result);
							if (jsonObj.getString("messageStatus").equals("1")) {
								callBack.OnSucceed(result);
							} else {
								Log.e("ILIFE" ,jsonObj.getString("faildesc"));
								callBack.OnFailed(jsonObj.getString("faildesc"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.OnFailed(e.toString());
					}
				}
			};
			// No arguments are passed because doInBackground takes the URL and body from the
			// captured final parameters.
			task.execute();
		} catch (Exception e) {
			Log.e("ILIFE", "cannot connect service due to: ", e);
		}
	}
}
