package lt.zalsanix.medeineapp;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Siunčia užklausą tvarkaraščio serveriui ir grąžina atsakymo tekstą
 */
public class ServiceHandler {

	/**
	 * Method 1 is GET, the only one the screens use. Returns the body read as UTF-8, or null when
	 * the request fails or the server answers with an error.
	 */
	public String makeServiceCall(String url, int method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			// Any answer other than 200 gives null before the body is read, so an error page is
			// never returned as data.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole body is decoded at once, so a multibyte character split across two
			// 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Catches malformed URLs and I/O failures alike, so a caller only ever gets null,
			// never an exception.
			Log.e("ServiceHandler", "Request failed: " + url, e);
			return null;
		} finally {
			// Null when the URL could not be parsed or opened.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
