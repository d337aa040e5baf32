/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
 * Real HTTP with HttpURLConnection on a worker thread; the callback runs on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/** The body of the answer as UTF-8 text. */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		// Nothing is returned and the request cannot be cancelled, unlike xUtils 2, whose send and
		// download return an HttpHandler.
		new Thread() {
			public void run() {
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					fetch(method, url, body);
					succeed(callBack, body.toString("UTF-8"));
				} catch (Exception e) {
					fail(callBack, e);
				}
			}
		}.start();
	}

	/** Saves the answer to target; an older file stays until the whole answer is read. */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		new Thread() {
			public void run() {
				File file = new File(target);
				File part = new File(target + ".part");
				try {
					try (OutputStream out = new FileOutputStream(part)) {
						fetch(HttpRequest.HttpMethod.GET, url, out);
					}
					if (!part.renameTo(file)) {
						throw new IOException("cannot write " + target);
					}
					succeed(callBack, file);
				} catch (Exception e) {
					part.delete();
					fail(callBack, e);
				}
			}
		}.start();
	}

	private static void fetch(HttpRequest.HttpMethod method, String url, OutputStream out) throws IOException, HttpException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			}
		} finally {
			conn.disconnect();
		}
	}

	private static <T> void succeed(final RequestCallBack<T> callBack, final T result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private static void fail(final RequestCallBack<?> callBack, final Exception e) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callBack.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e.toString()), e.getMessage());
			}
		});
	}
}
