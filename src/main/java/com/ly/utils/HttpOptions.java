package com.ly.utils;

/**
 * Timeouts in seconds, read by HttpClient when it builds its client.
 */
public class HttpOptions {

	public int connectTimeout = 10;
	public int readTimeout = 10;
	public int writeTimeout = 10;
}
