/*
 * Performs blocking HTTP requests on the calling thread and reports through IThirdHttpListener. On
 * status 200, onResponse receives the body text or the downloaded File; otherwise onError receives
 * an IOException naming the status, or the caught exception. No thread is started here. Only
 * downloadAsync routes its success callback through mHandler, which exists only if the singleton
 * was first built on a thread with a Looper. getAsync and postAsync copy caller headers onto the
 * connection, use a 5000 ms connect timeout and join response lines without separators.
 */
package com.lanvorio.sdk.wxapp.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvorio.sdk.wxapp.common.log.Logger;
import com.lanvorio.sdk.wxapp.common.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class ThirdHttpManager {

	private static ThirdHttpManager instance;

	/**
	 * Connect timeout in milliseconds, applied by getAsync and postAsync but not by downloadAsync.
	 */
	private static int timeout = 5000;

	private Handler mHandler;

	private Logger logger = LoggerFactory.getInstance(ThirdHttpManager.class.getSimpleName());

	private ThirdHttpManager() {
		// Looper.myLooper() is null on plain worker threads, which leaves mHandler null so
		// downloadAsync calls its listener directly.
		if (Looper.myLooper() != null) {
			mHandler = new Handler(Looper.myLooper());
		}
	}

	/**
	 * 异步获取文件
	 * 
	 * @param path
	 * @param saveDirPath
	 * @param listener
	 */
	public static void downloadAsync(final String path, final String saveDirPath,
			final IThirdHttpListener listener) {

		// Makes sure the singleton, and with it mHandler, exists before the download starts.
		final ThirdHttpManager instance = getInstance();
		URL url = null;
		try {

			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// On a non-200 status, onError is called.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				InputStream in = conn.getInputStream();

				byte[] buffer = new byte[2048];
				int len = 0;

				String endFragment = path;

				int index = path.lastIndexOf("/");
				if (index >= 0) {
					endFragment = path.substring(index + 1, path.length());
				}

				final File file = new File(saveDirPath, endFragment);
				FileOutputStream fos = new FileOutputStream(file);
				// Copies in 2048-byte chunks until read returns -1 at end of stream.
				while ((len = in.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}

				fos.flush();
				fos.close();
				in.close();
				// Posting delivers onResponse later, on the Looper thread the singleton was built
				// on, rather than inside this call.
				if (instance.mHandler != null) {
					instance.mHandler.post(new Runnable() {

						@Override
						public void run() {
							listener.onResponse(file);
						}
					});
				} else {
					listener.onResponse(file);
				}

			} else {
				listener.onError(new IOException("HTTP " + conn.getResponseCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(e);
		}

	}

	/**
	 * 异步发送get请求并获取响应数据
	 * 
	 * @param path
	 *            URL路径。
	 * @param listener
	 *            IThirdHttpListener接口实例。
	 */
	public static void getAsync(final String path, final IThirdHttpListener listener) {
		// Same as the three-argument form with no extra headers.
		getAsync(path, null, listener);
	}

	/**
	 * 异步发送get请求并获取响应数据
	 * 
	 * @param path
	 *            URL路径。
	 * @param headers
	 *            key/value对为请求头。key是请求头名，value是请求头值
	 * @param listener
	 *            IThirdHttpListener接口实例。
	 */
	public static void getAsync(final String path, final Map headers, final IThirdHttpListener listener) {
		// Called only so the singleton exists; the request itself does not use it.
		getInstance();
		URL url;
		try {
			url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);

			// 设置请求实体内容类型
			conn.setRequestProperty("Content-Type", "application/x-javascript; charset=UTF-8");
			if (headers != null) {
				Iterator<String> iterator = headers.keySet().iterator();
				while (iterator.hasNext()) {
					String name = iterator.next();
					String value = (String) headers.get(name);
					// Headers with null or empty values are skipped here, whereas postAsync sets
					// every header.
					if (TextUtils.isEmpty(value)) {
						continue;
					}
					conn.setRequestProperty(name, value);
				}
			}
			// Set before getResponseCode, the call that actually opens the connection.
			conn.setConnectTimeout(timeout);
			// On a non-200 status, onError is called.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				InputStream in = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String tmp = null;
				StringBuilder sb = new StringBuilder();
				// readLine strips line terminators, so a multi-line body arrives as one joined
				// string.
				while ((tmp = br.readLine()) != null) {
					sb.append(tmp);
				}
				// onResponse then runs on this thread before getAsync returns.
				br.close();
				// 回调响应信息
				listener.onResponse(sb.toString());

			} else {
				listener.onError(new IOException("HTTP " + conn.getResponseCode()));
			}
		} catch (Exception e) {
			// This also catches exceptions thrown from inside onResponse, so the listener can
			// receive onError after onResponse.
			listener.onError(e);
		}
	}

	/**
	 * Creation is synchronized, and the first caller's thread decides whether mHandler exists.
	 */
	public static ThirdHttpManager getInstance() {
		synchronized (ThirdHttpManager.class) {
			if (instance == null)
				instance = new ThirdHttpManager();
		}
		return instance;
	}

	/**
	 * 异步发送请求并获取响应数据
	 * 
	 * @param path
	 *            URL路径。
	 * @param body
	 *            请求主体内容。跟请求类型有关。
	 * @param headers
	 *            key/value对为请求头。key是请求头名，value是请求头值
	 * @param listener
	 *            IThirdHttpListener接口实例。
	 */
	public static void postAsync(final String path, final String body,
	                             final Map headers, final IThirdHttpListener listener) {

		getInstance();

		PrintWriter out = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(true);

			// 设置请求实体内容类型
			conn.setRequestProperty("Content-Type", "application/x-javascript; charset=UTF-8");
			// 设置请求头
			if (headers != null) {
				Iterator<String> iterator = headers.keySet().iterator();
				while (iterator.hasNext()) {
					String name = iterator.next();
					String value = (String) headers.get(name);
					// Every header is set, including those with empty values.
					conn.setRequestProperty(name, value);
				}
			}
			// With a null or empty body, no output stream is opened and nothing is written.
			if (!TextUtils.isEmpty(body)) {
				// 获取输出流
				out = new PrintWriter(conn.getOutputStream());
				// 向HTTP端发送请求数据
				out.print(body);
				// 冲刷输出流
				out.flush();
			}
			conn.setConnectTimeout(timeout);
			// getResponseCode sends the request if it has not gone yet and blocks for the status.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				InputStream in = conn.getInputStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String tmp = null;
				StringBuilder sb = new StringBuilder();
				while ((tmp = br.readLine()) != null) {
					sb.append(tmp);
				}
				br.close();
				// 回调响应信息
				listener.onResponse(sb.toString());
			} else {
				listener.onError(new IOException("HTTP " + conn.getResponseCode()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError(e);
		} finally {
			// Closes the writer on every path where one was opened, including after an error.
			if (out != null) {
				out.close();
			}
		}
	}
}
