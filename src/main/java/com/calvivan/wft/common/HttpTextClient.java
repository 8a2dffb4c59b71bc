/*
 * Fetches a server reply as a UTF-8 string, either by GET through HttpRequester.getStream or by
 * POST through postForResponse. The target is Constants.orderUrl unless an address is given.
 * Failures leave the result null rather than throwing.
 */
package com.calvivan.wft.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import com.calvivan.wft.config.Constants;

public final class HttpTextClient {

	private Context context = null;
	private Map params = null;
	/**
	 * Kept between calls, so a later call that fails returns the string from an earlier success on
	 * the same instance.
	 */
	private String result = null;
	private String url = null;

	public HttpTextClient(Context context, Map params) {
		this.context = context;
		this.params = params;
		url = Constants.orderUrl;
	}

	public HttpTextClient(Context context, Map params, String address) {
		this.context = context;
		this.params = params;
		url = address;
	}

	/**
	 * GET path: a null stream, meaning offline or not 200, skips reading and returns the current
	 * result.
	 */
	public final String fetchFromStream() {
		InputStream inputStream = new HttpRequester(context).getStream(url,params);
		try {
			if (inputStream != null) {
				result = AppUtils.readStream(inputStream);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * POST path: the body is read as UTF-8 whatever the status code, because postForResponse does
	 * not filter on status.
	 */
	public final String fetchFromResponse() {
		HttpRequester requester = new HttpRequester(context);
		HttpResponse httpResponse = requester.postForResponse(url, params);

		if (httpResponse != null) {
			try {
				result = EntityUtils.toString(httpResponse.getEntity(),
						"utf-8");
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
