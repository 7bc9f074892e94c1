/*
 * Sends form-encoded POST requests to the catalog API on a new thread and hands the body to a
 * listener on the main looper. request encodes the parameters, and post makes the network call,
 * turning any failure into an empty string. The answer goes to whichever listener the instance
 * holds when it is delivered, so calling cancel before then drops it. A second request on the same
 * instance replaces the listener, and both answers then reach the newer one.
 */
package com.dordator.network;

import android.os.Handler;
import android.os.Looper;

import com.dordator.ui.UIApplication;
import com.vallenor.services.RemoteConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts form parameters to the catalog API off the main thread and answers on it.
 */
public class RequestManager {

	/**
	 * The system property that names the server of the catalog API and the remote configuration.
	 */
	public static final String SERVER_PROPERTY = "dordator.server";

	private ResponseListener listener;

	public static RequestManager getInstance() {
		return new RequestManager();
	}

	public static String server() {
		// Read on every request, so setting or clearing the property switches the server for later
		// requests. Without the property, the localhost default is used.
		return System.getProperty(SERVER_PROPERTY, "http://localhost:8080");
	}

	/**
	 * Drops the pending answers.
	 */
	public void cancel() {
		listener = null;
	}

	public void request(final String url, ResponseListener responseListener, UIApplication app, List<NameValuePair> params) {
		listener = responseListener;
		final StringBuilder body = new StringBuilder();
		for (NameValuePair pair : params) {
			// Pairs are joined with "&" after the first one, and each name and value is
			// URL-encoded as UTF-8. A null value becomes "null" through String.valueOf. For
			// example, action=search and query "a b" give "action=search&query=a+b".
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(String.valueOf(pair.getValue()), StandardCharsets.UTF_8));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The url is appended after "/api", so an empty url posts to server() + "/api".
				final String answer = post(server() + "/api" + url, body.toString());
				// Posting through a main-looper handler lets the listener touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// The listener is read at delivery time, so it is null after cancel and
						// the answer is dropped.
						if (listener != null) {
							listener.onResponse(answer);
						}
					}
				});
			}
		}).start();
	}

	private static String post(String address, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(7000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try {
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
				// HttpURLConnection's getInputStream throws on an error status, which sends
				// control to the catch below.
				return RemoteConfig.ConvertInputToStringNoChange(connection.getInputStream());
			} finally {
				// Runs even when writing or reading throws.
				connection.disconnect();
			}
		} catch (Exception e) {
			// Any failure (a bad address, a refused connection, a timeout or an error status)
			// gives "", which listeners treat as the failure mark.
			return "";
		}
	}
}
