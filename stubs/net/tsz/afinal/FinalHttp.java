// Stand-in for the afinal library's FinalHttp (not served by the registry): get and form post over HttpURLConnection on a background thread, results on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private String charset = "utf-8";
	private int retryCount = 5;
	private int timeout = 10 * 1000;

	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() != 0)
			this.charset = charSet;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		send(url, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send(url, params == null ? "" : params.toString(), callBack);
	}

	// body == null: GET, otherwise POST of a form-encoded body.
	private <T> void send(final String url, final String body, final AjaxCallBack<T> callBack) {
		final String cs = charset;
		final int retries = retryCount, timeoutMillis = timeout;
		final Runnable request = new Runnable() {
			@Override
			public void run() {
				IOException last = null;
				for (int i = 0; i <= retries; i++) {
					HttpURLConnection conn = null;
					try {
						conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(timeoutMillis);
						conn.setReadTimeout(timeoutMillis);
						if (body != null) {
							conn.setRequestMethod("POST");
							conn.setDoOutput(true);
							conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
							byte[] b = body.getBytes("UTF-8");
							conn.setFixedLengthStreamingMode(b.length);
							OutputStream out = conn.getOutputStream();
							out.write(b);
							out.close();
						}
						final int code = conn.getResponseCode();
						if (code >= 300) {
							final String msg = conn.getResponseMessage();
							deliverFailure(callBack, new IOException("HTTP " + code + " " + msg), code, msg);
							return;
						}
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1)
							bos.write(buf, 0, n);
						in.close();
						final String text = new String(bos.toByteArray(), cs);
						mainHandler.post(new Runnable() {
							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								callBack.onSuccess((T) text);
							}
						});
						return;
					} catch (IOException e) {
						last = e;
					} finally {
						if (conn != null)
							conn.disconnect();
					}
				}
				deliverFailure(callBack, last, 0, last == null ? null : last.getMessage());
			}
		};
		Runnable start = new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
				new Thread(request, "FinalHttp").start();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			start.run();
		else
			mainHandler.post(start);
	}

	private static void deliverFailure(final AjaxCallBack<?> callBack, final Throwable t, final int code, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, code, msg);
			}
		});
	}
}
