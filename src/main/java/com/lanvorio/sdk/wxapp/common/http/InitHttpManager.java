/*
 * Issues one GET for initdate and discards the body. fetchContent opens the URL on the calling
 * thread and reads the body line by line only on HTTP 200. It returns that text with line breaks
 * dropped, or null otherwise, and initdate ignores the value.
 */
package com.lanvorio.sdk.wxapp.common.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InitHttpManager {

	private static InitHttpManager instance;

	private InitHttpManager() {
	}

	private static String fetchContent(String path) {

		// Stays null on any non-200 status or on an I/O error while reading.
		String result = null;
		URL url = null;
		try {
			url = new URL(path);
		} catch (MalformedURLException e) {
			System.out.println("url地址错误");
			e.printStackTrace();
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStream in = null;
		StringBuffer sb = null;
		try {
			// getResponseCode blocks until the server answers, and no timeout is set here.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = connection.getInputStream();
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader bufr = new BufferedReader(isr);
				String str = null;
				sb = new StringBuffer();
				while ((str = bufr.readLine()) != null) {
					sb.append(str);
					// Rebuilt after every line, so result ends up as all lines joined with no
					// separator.
					result = sb.toString();
				}
				bufr.close();
				isr.close();
				in.close();
				connection.disconnect();
			} else {
				System.err.println("异常码" + connection.getResponseCode());
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including after an error, so the connection is always released.
			connection.disconnect();
		}
		return result;
	}

	public static InitHttpManager getInstance() {
		if (instance == null)
			instance = new InitHttpManager();
		return instance;
	}

	public void initdate(String url, Context context) {
		// The fetched text is neither kept nor returned.
		fetchContent(url);
	}
}
