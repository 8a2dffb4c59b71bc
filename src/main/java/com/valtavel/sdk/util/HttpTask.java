/*
 * Runs one HTTP GET or POST off the UI thread with Apache HttpClient and posts the result to a
 * Handler as message code 61440. The result is the response body, or null when no request ran or
 * the status was not 200, or text that starts with "ConnectTimeoutException" or "IOException:",
 * which ResultHandler tells apart by prefix. When the task is built with a context, a spinner
 * dialog is shown when the work starts and dismissed when it ends; that context must then be an
 * Activity.
 */
package com.valtavel.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

/**
 * HttpClient 异步任务
 */
public final class HttpTask extends AsyncTask {

	// 处理器
	private Handler handler;
	// 参数
	private List params;
	// 链接超时
	private int timeoutMs = 0;
	// 方法
	private String method;
	// 上下文信息
	private Context context;
	// 对话框
	private ProgressDialog progressDialog;

	public HttpTask(Handler handler, List params, String method) {
		this.handler = handler;
		this.params = params;
		this.method = method;
		this.timeoutMs = 30 * 1000;
	}

	public HttpTask(Context context, Handler handler, List params,
			String message, String method) {
		this.handler = handler;
		this.params = params;
		this.method = method;
		this.context = context;
		this.timeoutMs = 30 * 1000;// 单位毫秒
		// The dialog's style is looked up by name in the app's own package at run time, and the
		// user cannot cancel the dialog.
		this.progressDialog = new ProgressDialog(context, this.context
				.getResources().getIdentifier("zxb_dialog_style", "style",
						this.context.getPackageName()));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
	}

	// 执行请求
	private String performRequest(String... urls) {
		this.publishProgress(new Integer[] { 1 });
		String response;
		try {
			new Placeholder();
			String url = urls[0];
			HttpClient httpClient = new DefaultHttpClient();

			// 设置链接超时时间间隔
			if (timeoutMs == 0) {
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
			} else {
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMs);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, timeoutMs);
			}

			// 请求响应
			HttpResponse httpResponse = null;
			// 为空或者等于GET，都做GET方式处理
			if (method == null || method.equalsIgnoreCase("GET")) {
				// 在url后面添加参数
				StringBuffer address = new StringBuffer(url);
				// Each element must be a BasicNameValuePair. Values are form-encoded as UTF-8 but
				// names are not, and a null value gives just "name="; for a=1 and b="x y" the
				// result is url?a=1&b=x+y.
				if (params != null && !params.isEmpty()) {
					address.append("?");
					for (Iterator it = params.iterator(); it.hasNext();) {
						BasicNameValuePair pair = (BasicNameValuePair) it.next();
						address.append(pair.getName()).append("=");
						if (pair.getValue() != null) {
							address.append(URLEncoder.encode(pair.getValue(),
									"UTF-8"));
						}
						if (it.hasNext()) {
							address.append("&");
						}
					}
				}

				httpResponse = httpClient.execute(new HttpGet(address
						.toString()));
			} else if (method.equalsIgnoreCase("POST")) {
				// Any method other than GET or POST skips both branches, which leaves httpResponse
				// null and the result null.
				HttpPost httpPost = new HttpPost(url);
				// 没有参数时不发送请求
				if (params != null && !params.isEmpty()) {
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					httpResponse = httpClient.execute(httpPost);
				}
			}

			// 响应码是200,请求成功
			if (httpResponse != null
					&& httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResponse.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						is, "UTF-8"));
				StringBuilder builder = new StringBuilder();
				String line;
				// readLine drops line terminators, so a body of several lines arrives as one
				// joined string.
				while ((line = br.readLine()) != null) {
					builder.append(line);
				}
				is.close();
				response = builder.toString();
			} else {
				response = null;
			}
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException is a subclass of IOException, so it must be caught first to
			// get its own marker.
			response = "ConnectTimeoutException";
		} catch (IOException e) {
			// ResultHandler splits this text on ':' and shows the second piece.
			response = "IOException:" + e.toString();
		}
		return response;
	}

	// 运行后台任务
	@Override
	protected final Object doInBackground(Object[] urls) {
		// The cast works only if execute was given a String[] array itself, not separate strings;
		// the first element is the URL.
		return performRequest((String[]) urls);
	}

	// 处理结果，隐藏ProgressDialog
	@Override
	protected final void onPostExecute(Object result) {
		String json = (String)result;
		// The dialog is handled only while the activity is not finishing, and the result reaches
		// the handler in every case.
		if (progressDialog != null && !((Activity) context).isFinishing()
				&& progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		handler.sendMessage(Message.obtain(handler, 61440, json));
	}

	// 进度更新，显示或隐藏ProgressDialog
	@Override
	protected final void onProgressUpdate(Object... values) {
		switch (((Integer[]) values)[0]) {
		case 1:
			if (progressDialog != null
					&& !((Activity) context).isFinishing()
					&& !progressDialog.isShowing()) {
				progressDialog.show();
			}
			break;
		case 0:
			if (progressDialog != null
					&& !((Activity) context).isFinishing()
					&& progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

}
