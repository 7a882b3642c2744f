/*
 * Sends one form-encoded POST on the calling thread and blocks until the reply or a timeout, so it
 * must run off Android's main thread.
 */
package cn.lanvitro.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	/**
	 * POSTs the params form-encoded in UTF-8 and returns the reply's body, or "999999" when the
	 * server can't be reached or fails.
	 */
	public static String getResponse(String url, HashMap<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			// Each pair is encoded on both sides and joined with &, and a null value is sent
			// empty. Example: merId→M0001 and note→null give merId=M0001&note=, in HashMap's
			// unspecified order.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A timeout raises an IOException and returns "999999", the same as a non-200 status,
			// so callers must treat that exact body as a failure of either kind.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "999999";
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// The bytes are decoded only once all have arrived, so a multi-byte character
				// split across reads stays intact.
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (IOException e) {
			return "999999";
		}
	}
}
