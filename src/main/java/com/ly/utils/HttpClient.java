/*
 * Sends HTTP GET and POST requests through one OkHttpClient whose connect, read and write
 * timeouts, in seconds, come from HttpOptions at construction. Each synchronous method blocks the
 * calling thread and returns an HttpResponse with the code, message, body text and round-trip
 * time. Any exception is swallowed, so only the fields set before the failure are filled. Each
 * async variant starts a new thread per request, runs the matching synchronous method there, and
 * hands the response to the callback on the UI thread through ThreadUtil, even after a failure.
 */
package com.ly.utils;

import android.net.Uri;

import com.ly.core.utils.ThreadUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {
	
	public interface HttpCallback {
		public void onRequestFinish(HttpResponse response);
	}
	
	/**
	 * Built once by init; it never rereads m_options afterwards.
	 */
	private OkHttpClient m_okHttpClient;
	private HttpOptions m_options;
	
	public HttpClient(){
		m_options = new HttpOptions();
		init();
	}
	
	public HttpClient(HttpOptions option){
		m_options = option;
		init();
	}
	
	public static String urlJoint(String url, Map<String, String> params) {
		if(params != null) {
			StringBuilder endUrl = new StringBuilder(url);
			
			boolean isFirst = true;
			for(Map.Entry<String, String> entry : params.entrySet()) {
				if(isFirst && !url.contains("?")) {
					isFirst = false;
					endUrl.append("?");
				}else{
					endUrl.append("&");
				}
				endUrl.append(Uri.encode(entry.getKey()));
				endUrl.append("=");
				endUrl.append(Uri.encode(entry.getValue()));
			}
			return endUrl.toString();
		} else {
			return url;
		}
	}
	
	private void init() {
		m_okHttpClient = new OkHttpClient();
		// Timeouts are read only here, so changing the object returned by Options() later does not
		// affect an existing client.
		m_okHttpClient = m_okHttpClient.newBuilder().connectTimeout(m_options.connectTimeout, TimeUnit.SECONDS)
		.readTimeout(m_options.readTimeout, TimeUnit.SECONDS)
		.writeTimeout(m_options.writeTimeout, TimeUnit.SECONDS)
		.build();
	}
	
	public HttpOptions Options(){
		return m_options;
	}
	
	public HttpResponse get(String url) {
		return get(url, null);
	}
	
	public HttpResponse get(String url, Map<String, String> params) {
		String doUrl = urlJoint(url, params);
		
		Request request = new Request.Builder().url(doUrl).build();
		HttpResponse response = new HttpResponse();
		try {
			Response okHttpResponse = m_okHttpClient.newCall(request).execute();
			response.setCode(okHttpResponse.code());
			response.setMessage(okHttpResponse.message());
			// string() reads the whole body into memory and closes it.
			response.setBody(okHttpResponse.body().string());
			// Milliseconds between sending the request and receiving the response headers; for
			// example, sent at 1200 and received at 1450 gives 250.
			response.setDuration(okHttpResponse.receivedResponseAtMillis()-okHttpResponse.sentRequestAtMillis());
		} catch (Exception e) {
		}
		return response;
	}
	
	public void getAsync(final String url, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpResponse response = get(url);
				ThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The callback must be non-null, since it is invoked on the UI thread
						// without a check.
						callback.onRequestFinish(response);
					}
				});
			}
		}).start();
	}
	
	public void getAsync(final String url, final Map<String, String> params, final HttpCallback callback) {
		// The query is joined here on the caller's thread; the inner getAsync then calls get with
		// no params, which leaves this URL unchanged.
		String doUrl = urlJoint(url, params);
		getAsync(doUrl, callback);
	}
	
	public HttpResponse post(String url, String param) {
		final MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
		RequestBody requestBody = RequestBody.create(mediaType, param);
		return post(url, requestBody);
	}
	
	public void postAsync(final String url, final String param, final HttpCallback callback){
		new Thread( ()->{
			final HttpResponse response = post(url, param);
			ThreadUtil.runOnUiThread( ()->{ callback.onRequestFinish(response); });
		}).start();
	}

	public HttpResponse postForm(String url, Map<String, String> param) {
		// A null map sends an empty form, and null values are sent as empty strings.
		if(param == null){ param = new HashMap<>(); }
		FormBody.Builder builder = new FormBody.Builder();
		for(Map.Entry<String, String> map:param.entrySet()){
			builder.add(map.getKey(), map.getValue() == null ? "" : map.getValue());
		}
		RequestBody requestBody = builder.build();
		return post(url, requestBody);
	}
	
	public void postFormAsync(final String url, final Map<String,String> param, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpResponse response = postForm(url, param);
				ThreadUtil.runOnUiThread( ()->{ callback.onRequestFinish(response); });
			}
		}).start();
	}
	
	public HttpResponse postJson(String url, String param) {
		final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody requestBody = RequestBody.create(JSON, param);
		return post(url, requestBody);
	}

	public HttpResponse postJson(String url, Map<String, String> param) {
		// JSONObject turns the map into JSON object text, which is then posted as
		// application/json.
		return postJson(url, new JSONObject(param).toString());
	}

	public void postJsonAsync(String url, String param, HttpCallback callback) {
		new Thread( ()->{
			HttpResponse response = postJson(url, param);
			ThreadUtil.runOnUiThread( ()->{ callback.onRequestFinish(response); });
		}).start();
	}

	public void postJsonAsync(String url, Map<String,String> param, HttpCallback callback) {
		new Thread( ()->{
			HttpResponse response = postJson(url, param);
			ThreadUtil.runOnUiThread( ()->{ callback.onRequestFinish(response); });
		}).start();
	}

	/**
	 * Every POST variant ends here; it fills the response the same way get does, using the given
	 * body.
	 */
	private HttpResponse post(String url, RequestBody requestBody) {
		Request request = new Request.Builder().url(url).post(requestBody).build();
		HttpResponse response = new HttpResponse();
		try {
			Response okHttpResponse = m_okHttpClient.newCall(request).execute();
			response.setCode(okHttpResponse.code());
			response.setMessage(okHttpResponse.message());
			response.setBody(okHttpResponse.body().string());
			response.setDuration(okHttpResponse.receivedResponseAtMillis()-okHttpResponse.sentRequestAtMillis());
		} catch (Exception e) {
		}
		return response;
	}

}
