package com.drateto.android.service.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Holt die Antwort des Suchdienstes auf ein GET an die URL, mit der sie erstellt wurde.
 */
public class HttpConnection {

	private final URL mUrl;

	public HttpConnection(String pURL) throws MalformedURLException {
		mUrl = new URL(quote(pURL));
	}

	/**
	 * @return der Inhalt der Antwort, gelesen im Zeichensatz, den sie angibt (sonst UTF-8)
	 * @throws IOException wenn der Dienst nicht erreichbar ist oder nicht mit 200 antwortet
	 */
	public String get() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
		try {
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " für " + mUrl);
			}
			String charset = "UTF-8";
			String contentType = connection.getContentType();
			if (contentType != null) {
				for (String param : contentType.split(";")) {
					param = param.trim();
					if (param.toLowerCase(Locale.ROOT).startsWith("charset=")) {
						charset = param.substring("charset=".length()).replace("\"", "");
					}
				}
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int numRead;
			while ((numRead = in.read(buf)) > 0) {
				body.write(buf, 0, numRead);
			}
			in.close();
			return body.toString(charset);
		} finally {
			connection.disconnect();
		}
	}

	// Leerzeichen und Umlaute eines Ortsnamens werden als UTF-8 kodiert, schon kodierte Teile bleiben.
	private static String quote(String pURL) {
		StringBuilder quoted = new StringBuilder();
		for (byte b : pURL.getBytes(StandardCharsets.UTF_8)) {
			if (b > ' ' && b < 127) {
				quoted.append((char) b);
			} else {
				quoted.append(String.format("%%%02X", b & 0xff));
			}
		}
		return quoted.toString();
	}
}
