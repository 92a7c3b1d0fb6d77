/*
 * Supplies response text and images to callers. An instance remembers a URL, but get() hands back
 * one constant JSON document and makes no network request. The static downloadBitmap, by contrast,
 * performs a real HTTP GET and decodes the body as an image. The two paths share no state, and
 * downloadBitmap needs no instance at all. The JSON is an object whose data member holds an
 * anwaelte array of flat records, and whose header echoes the query parameters together with a
 * case value equal to that array key.
 */
package com.drateto.android.service.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class DummyConnection {
	
	private static final int MAX_REDIRECTS = 7;

	private int redirectCounter = 0;

	/**
	 * Set once in the constructor and final, so an instance always refers to the same string.
	 */
	private final String mUrl;

	/**
	 * Keeps the given string as it is; nothing here parses or checks it, and the private
	 * get(String) does not read it.
	 */
	public DummyConnection(String pURL) throws MalformedURLException {
		mUrl = pURL;
	}

	public String get() throws IOException {
		// Delegates with the stored URL, yet the result is the same text on every call, whatever
		// was passed to the constructor.
		String json = get(mUrl);
		return json ;
	}

	// Returns fixed sample data instead of contacting the server
	private String get(String urlString) throws IOException {
		// Every value in each record is a JSON string, numeric ones included, so consumers convert
		// fields such as entfernung or soll_mandat themselves; header.params.limit is "10",
		// matching the ten records in the array.
		String test = new String ("{\"data\":{\"anwaelte\":[{\"entfernung\":\"0.0\",\"query\":\"\",\"tel\":\"5550101\",\"vorwahl\":\"0211\",\"fg11\":\"Baurecht\",\"fg10\":\"\",\"fg13\":\"\",\"strasse\":\"Musterstr. 1\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40211\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"Musterkanzlei Eins\",\"fg7\":\"\",\"fg6\":\"\",\"fax\":\"5550102\",\"fg5\":\"\",\"vorname\":\"\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"\",\"fg2\":\"Familienrecht\",\"fg1\":\"\",\"soll_mandat\":\"0002\",\"homepage\":\"\",\"fg9\":\"\",\"id_anwalt\":\"1642556\",\"email\":\"\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.0\",\"query\":\"\",\"tel\":\"5550103\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"Steuerrecht\",\"fg13\":\"Wohnungseigentumsrecht\",\"strasse\":\"Musterstr. 2\",\"freigabe\":\"J\",\"fg12\":\"Strafrecht\",\"fg15\":\"\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40211\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"Beispiel u. Muster\",\"fg7\":\"Versicherungsrecht\",\"fg6\":\"Arzthaftungsrecht\",\"fax\":\"5550104\",\"fg5\":\"Mietrecht\",\"vorname\":\"\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0023\",\"homepage\":\"\",\"fg9\":\"Sozialrecht\",\"id_anwalt\":\"1641719\",\"email\":\"\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.0\",\"query\":\"\",\"tel\":\"5550105\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"\",\"fg13\":\"Wohnungseigentumsrecht\",\"strasse\":\"Musterstr. 3\",\"freigabe\":\"J\",\"fg12\":\"Strafrecht\",\"fg15\":\"Erbrecht\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40211\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"Mustermann\",\"fg7\":\"\",\"fg6\":\"\",\"fax\":\"5550106\",\"fg5\":\"Mietrecht\",\"vorname\":\"Max\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"Familienrecht\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0035\",\"homepage\":\"\",\"fg9\":\"\",\"id_anwalt\":\"1641085\",\"email\":\"ra.max_mustermann@mail.example\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.0\",\"query\":\"\",\"tel\":\"5550107\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"\",\"fg13\":\"Wohnungseigentumsrecht\",\"strasse\":\"Musterstr. 4\",\"freigabe\":\"J\",\"fg12\":\"Strafrecht\",\"fg15\":\"Erbrecht\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40211\",\"auslastung_mandat\":\"008\",\"fg8\":\"\",\"nachname\":\"Beispiel & Partner GbR\",\"fg7\":\"\",\"fg6\":\"Arzthaftungsrecht\",\"fax\":\"5550108\",\"fg5\":\"Mietrecht\",\"vorname\":\"\",\"ist_mandat\":\"0001\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"Familienrecht\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0012\",\"homepage\":\"http://www.beispiel-partner.example\",\"fg9\":\"\",\"id_anwalt\":\"1640127\",\"email\":\"kanzlei@beispiel-partner.example\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.0\",\"query\":\"\",\"tel\":\"5550107\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"\",\"fg13\":\"\",\"strasse\":\"Musterstr. 4\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40211\",\"auslastung_mandat\":\"999\",\"fg8\":\"\",\"nachname\":\"Musterfrau\",\"fg7\":\"\",\"fg6\":\"\",\"fax\":\"5550109\",\"fg5\":\"\",\"vorname\":\"Erika\",\"ist_mandat\":\"0000\",\"fg4\":\"\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0000\",\"homepage\":\"http://www.kanzlei-beispiel.example\",\"fg9\":\"\",\"id_anwalt\":\"1211537\",\"email\":\"\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.0\",\"query\":\"\",\"tel\":\"5550110\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"\",\"fg13\":\"\",\"strasse\":\"Musterstr. 5\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"Erbrecht\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40211\",\"auslastung_mandat\":\"999\",\"fg8\":\"\",\"nachname\":\"MUSTER\",\"fg7\":\"\",\"fg6\":\"\",\"fax\":\"5550111\",\"fg5\":\"Mietrecht\",\"vorname\":\"Hans\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"Familienrecht\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0000\",\"homepage\":\"\",\"fg9\":\"\",\"id_anwalt\":\"1641239\",\"email\":\"hansmuster@mail.example\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.9\",\"query\":\"\",\"tel\":\"5550112\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"\",\"fg13\":\"\",\"strasse\":\"Musterallee 1\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40212\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"Rechtsbeispiel\",\"fg7\":\"Versicherungsrecht\",\"fg6\":\"\",\"fax\":\"5550113\",\"fg5\":\"\",\"vorname\":\"Peter Beispiel & Koll.\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"\",\"fg1\":\"\",\"soll_mandat\":\"0002\",\"homepage\":\"\",\"fg9\":\"\",\"id_anwalt\":\"1410643\",\"email\":\"\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.9\",\"query\":\"\",\"tel\":\"5550114\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"\",\"fg13\":\"\",\"strasse\":\"Musterplatz 1\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40212\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"Musterhof\",\"fg7\":\"\",\"fg6\":\"\",\"fax\":\"5550115\",\"fg5\":\"\",\"vorname\":\"A. B.\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"\",\"fg2\":\"\",\"fg1\":\"\",\"soll_mandat\":\"0005\",\"homepage\":\"\",\"fg9\":\"\",\"id_anwalt\":\"1640134\",\"email\":\"\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.9\",\"query\":\"\",\"tel\":\"5550116\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"Steuerrecht\",\"fg13\":\"Wohnungseigentumsrecht\",\"strasse\":\"Musterstr. 6\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"Erbrecht\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40212\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"Muster, Beispiel & Partner\",\"fg7\":\"Versicherungsrecht\",\"fg6\":\"\",\"fax\":\"5550117\",\"fg5\":\"Mietrecht\",\"vorname\":\"\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"Familienrecht\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0005\",\"homepage\":\"http://www.mbp.example/\",\"fg9\":\"\",\"id_anwalt\":\"1641676\",\"email\":\"law@mbp.example\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"},{\"entfernung\":\"0.9\",\"query\":\"\",\"tel\":\"5550118\",\"vorwahl\":\"0211\",\"fg11\":\"\",\"fg10\":\"Steuerrecht\",\"fg13\":\"Wohnungseigentumsrecht\",\"strasse\":\"Musterallee 2\",\"freigabe\":\"J\",\"fg12\":\"\",\"fg15\":\"Erbrecht\",\"fg14\":\"\",\"fg16\":\"\",\"ort\":\"DÃ¼sseldorf\",\"plz\":\"40212\",\"auslastung_mandat\":\"000\",\"fg8\":\"\",\"nachname\":\"von Beispiel & Partner\",\"fg7\":\"Versicherungsrecht\",\"fg6\":\"\",\"fax\":\"5550119\",\"fg5\":\"Mietrecht\",\"vorname\":\"\",\"ist_mandat\":\"0000\",\"fg4\":\"Arbeitsrecht\",\"virtuell\":\"\",\"fg3\":\"Verkehrsrecht\",\"fg2\":\"Familienrecht\",\"fg1\":\"Zivilrecht\",\"soll_mandat\":\"0003\",\"homepage\":\"http://www.vonbeispiel.example\",\"fg9\":\"\",\"id_anwalt\":\"1640777\",\"email\":\"info@vonbeispiel.example\",\"titel\":\"\",\"anrede\":\"\",\"mobile\":\"\"}]},\"header\":{\"params\":{\"limit\":\"10\",\"error\":\"\",\"fg\":\"\",\"query\":\"40211\",\"plz\":\"40211\",\"sw\":\"plz\"},\"case\":\"anwaelte\"}}\n");
		return test;	
	}
	

	//------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 * Download a bitmap from a URL
	 * 
	 * @param url
	 *            The URL to fetch the Bitmap.
	 * @return The Bitmap if successful, null otherwise.
	 */
	@Deprecated
	static Bitmap downloadBitmap(String url) {
		// A new client is created for each call and closed in the outer finally block, so nothing
		// is pooled between downloads; "Android" is passed as the user agent.
		final AndroidHttpClient client = AndroidHttpClient
				.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);
		try {
			// Network failures thrown by execute land in the catch below, which aborts the request
			// and falls through to return null.
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200 returned by execute counts as failure; the early return
			// still runs the outer finally, so the client is closed.
			if (statusCode != HttpStatus.SC_OK) {
				Log.d("ARAG", "Error " + statusCode
						+ " while retrieving bitmap from  "
						+ url);
				return null;
			}

			final HttpEntity entity = response.getEntity();
			// A response without an entity skips decoding and reaches the final return null.
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent();
					// decodeStream returns null when the bytes are not a decodable image, so a 200
					// response can still yield null.
					final Bitmap bitmap = BitmapFactory
							.decodeStream(inputStream);
					return bitmap;
				} finally {
					// The stream is closed first, then consumeContent releases the rest of the
					// entity. If either call throws, that exception replaces the pending return,
					// reaches the outer catch, and the method returns null even though a bitmap
					// had been decoded.
					if (inputStream != null) {
						inputStream.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Aborting releases the connection that the failed request may still hold, before
			// finally closes the client.
			getRequest.abort();
			Log.d("ARAG",
					"Error while retrieving bitmap from " + url, e);
		} finally {
			if (client != null) {
				client.close();
			}
		}
		// Reached after a caught exception or when the response carried no entity.
		return null;

	}

}
