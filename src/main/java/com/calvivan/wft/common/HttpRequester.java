/*
 * Performs blocking HTTP GET and POST calls with form-encoded string parameters and reports any
 * failure as a null result. Both public methods first check connectivity through AppUtils with the
 * stored context, then build a fresh DefaultHttpClient with three-minute connect and read
 * timeouts. getStream appends the parameters as a query string and buffers a 200 body into memory
 * through toStream. postForResponse sends the parameters as a UTF-8 form body and returns the raw
 * response for the caller to read. Callers such as HttpTextClient must run these off the UI
 * thread.
 */
package com.calvivan.wft.common;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {

	/**
	 * Only used for the network check; the no-argument constructor leaves it null.
	 */
	private Context context;

	public HttpRequester() {
	}

	public HttpRequester(Context context) {
		this.context = context;
	}

	/**
	 * Casts every key and value to String, so a map holding other types throws ClassCastException
	 * here. Pairs come out in the map's own key iteration order.
	 */
	private static List toNameValuePairs(Map params) {
		Set keys = params.keySet();
		List paramList = new ArrayList();
		for (Object key : keys) {
			paramList.add(new BasicNameValuePair((String) key, (String) params
					.get(key)));
		}
		return paramList;
	}
	
	/**
	 * Reading the status line is used as a probe: if it throws, the response is treated as
	 * unusable and null is returned. Otherwise the same response is passed back unchanged.
	 */
	private static HttpResponse validateResponse(HttpResponse response) {
		try {
			response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			response = null;
		}
		return response;
	}

	/**
	 * Only status 200 yields a stream. The entity is read fully as UTF-8 text and copied into an
	 * in-memory byte stream, so the caller never holds the live connection. Any other status or
	 * any read failure gives null.
	 */
	private static InputStream toStream(HttpResponse response) {
		InputStream stream = null;
		try {
			int statusCode = response.getStatusLine().getStatusCode();
			// 如果相应码为200, 返回流
			if (statusCode == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity(),
						"utf-8");
				stream = new ByteArrayInputStream(result.getBytes());
				return stream;
			} else {
				stream = null;
			}
		} catch (Exception e) {
			stream = null;
		}
		return stream;
	}

	public final InputStream getStream(String url, Map params) {
		InputStream stream = null;
		// With no network the method returns null without building a request.
		if (!AppUtils.isNetworkAvailable(context)) {
			;
		} else {
			String charset="UTF-8";
			if (params != null) {
				List paramList = toNameValuePairs(params);
				// Example: params {a=1, b=x y} become "a=1&b=x+y", and the url becomes url +
				// "?a=1&b=x+y". This assumes the url has no query string yet; otherwise a second
				// "?" is added.
				String paramUrl = URLEncodedUtils.format(paramList, charset);	//键值对编码转换
				url = url + "?" + paramUrl;
			}
			// A new client is made per call, so no connection or cookie state carries over between
			// requests.
			HttpClient client = new DefaultHttpClient();	//HTTP客户端
			HttpParams httpParameters = client.getParams();
// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 180000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 180000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				stream = toStream(response);
			} catch (Exception e) {
				stream = null;
			}
		}
		return stream;
	}
	
	/**
	 * Returns the response with its entity still unread, or null when offline or on any encoding,
	 * protocol or I/O error.
	 */
	public final HttpResponse postForResponse(String url, Map params) {
		HttpResponse response = null;
		if (!AppUtils.isNetworkAvailable(context)) {
			response = null;
		} else {
			HttpPost post = new HttpPost(url);
			try {
				// With null params the POST is sent with no body.
				if (params != null) {
					List paramList = toNameValuePairs(params);
					/*UrlEncodedFormEntity(List<? extends NameValuePair> parameters,String charset)创建表单
					 * NameValuePair接口 名称／值的组合*/
					post.setEntity(new UrlEncodedFormEntity(paramList,
							"UTF-8"));
				}
				//加入超时处理
			HttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();
			// Set the timeout in milliseconds until a connection is established.
			int timeoutConnection = 180000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 180000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
							
				response = client.execute(post);
				response = validateResponse(response);
			} catch (UnsupportedEncodingException e) {
				response = null;
			} catch (ClientProtocolException e) {
				response = null;
			} catch (IOException e) {
				response = null;
			}
		}

		return response;
	}
	
}
