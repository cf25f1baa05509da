package com.ly.utils;

/**
 * The result of an HttpClient request. A failed request leaves every field unset.
 */
public class HttpResponse {

	private int code;
	private String message;
	private String body;
	private long duration;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Milliseconds from sending the request to receiving the response.
	 */
	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}
}
