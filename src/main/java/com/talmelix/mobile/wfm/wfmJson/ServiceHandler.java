/*
 * Sends HTTP GET or POST requests carrying a header named "token" and returns the response body as
 * a string. The two-argument overload delegates to the three-argument one, which chooses a branch
 * from the GET or POST code. Errors are not thrown. Depending on where a request fails, the result
 * is "Failure" or "0", so callers must check the returned text.
 */
package com.talmelix.mobile.wfm.wfmJson;

import android.util.Log;

import com.talmelix.mobile.wfm.login.WfmPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ServiceHandler {
	/**
	 * token is the header name and tokenValue its value; the value is read from
	 * WfmPlugin.TOKEN_VALUE once, in the constructor, so later changes to that field don't reach
	 * an existing handler.
	 */
	String tokenValue, token;
	/**
	 * Method codes for makeServiceCall; any other value makes it return "0".
	 */
	static final public int GET = 1;  
	static final public int POST = 2;
	public ServiceHandler() {
		try {
			this.token = "token";
			this.tokenValue = WfmPlugin.TOKEN_VALUE;
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
	}

	public String makeServiceCall(String url, int method) {
		// Passes a null body, which suits GET; a POST through this overload throws when reading
		// the body, is caught, and returns "0".
		return this.makeServiceCall(url, method, null);
	}

	public String makeServiceCall(String Url, int method,
			JSONObject postParameters) {
		try {
		// Stays the result when a POST fails with ClientProtocolException,
		// UnsupportedEncodingException or IOException.
		String response = "Failure";
		if (method == POST) {
			try {
			
			// http post
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Url);
			httpPost.setHeader(token, tokenValue);
							// Adding post params
			StringEntity se = new StringEntity(postParameters.toString());
			httpPost.setEntity(se);
			try {
				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				response = EntityUtils.toString(httpEntity);

			} catch (ClientProtocolException e) {
				// ignored, the default response is returned
			} catch (IOException e) {
				Log.d("TAG", e.getMessage());
			} finally {
				// Runs whether or not execute succeeded, releasing the client's connections.
				httpClient.getConnectionManager().shutdown();
			}
			
		} catch (UnsupportedEncodingException e) {
			Log.d("TAG", e.getMessage());
		}catch (Exception e) {
			Log.d("TAG", e.getMessage());
			// Reached, for example, when postParameters is null.
			response = "0";
		}
		} else if (method == GET) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// 1200000 ms is 20 minutes, for both the connect and the read wait; the POST
				// branch keeps the client's defaults.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 1200000);
				HttpConnectionParams.setSoTimeout(httpParameters, 1200000);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				try {
					HttpGet httpGet = new HttpGet(Url);
					httpGet.addHeader(token, tokenValue);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream is = httpEntity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					StringBuffer sb = new StringBuffer();
					String line = null;
					// readLine strips line terminators, so a body "a\nb" comes back as "ab".
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					response = sb.toString(); 
				} finally {
					// Shutting the client down closes its connection, and with it the reader's
					// stream.
					httpClient.getConnectionManager().shutdown();
				}
			} catch (IOException e) {
				Log.d("TAG", e.getMessage());
				// A GET I/O failure yields "0", whereas the same failure on POST leaves "Failure".
				response = "0";
			}
		} else {
			response = "0";
		}
		return response;
		} catch (Exception e) {
			Log.e("LOG_MESSAGE",
					"ServiceHandler/makeServiceCall/Exception:" + e.getMessage());
		}
		// Reached only after the outer catch has logged an exception.
		return "0";
	}

	private String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		String line = "";
		String result = "";
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
		// Lines are joined without separators; a read error is logged, and the text read so far is
		// returned after the stream is closed.
		try {
			while ((line = bufferedReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
		}
		if (inputStream != null)
			inputStream.close();
		return result;
	}
}
