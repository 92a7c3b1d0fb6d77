/*
 * Stand-in for the search service behind http://www.insurer.example/jap and
 * http://www.berater-service.example/jap, which cannot be had here. It serves the lawyer search
 * (/jap/anwalt/ajson) and the adviser search (/jap/vpsuche/VpeJson) from its own data file,
 * daten.json beside it, and filters that data for real. The app keeps its URLs: the JVM's proxy
 * setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT) points them at this server.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=suchdienst.Suchdienst -Dexec.classpathScope=compile -Dexec.args=8089
 */
package suchdienst;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Suchdienst {

	private final JSONObject daten;

	private Suchdienst(JSONObject daten) {
		this.daten = daten;
	}

	/** Starts the service on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port, File datei) throws IOException, JSONException {
		final Suchdienst dienst = new Suchdienst(new JSONObject(new String(Files.readAllBytes(datei.toPath()), StandardCharsets.UTF_8)));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/jap/anwalt/ajson", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				dienst.antworte(exchange, false);
			}
		});
		server.createContext("/jap/vpsuche/VpeJson", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				dienst.antworte(exchange, true);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File datei = new File(args.length > 1 ? args[1] : "stubs/suchdienst/daten.json");
		start(port, datei);
		System.out.println("Suchdienst auf 127.0.0.1:" + port + " mit " + datei);
	}

	private void antworte(HttpExchange exchange, boolean berater) throws IOException {
		byte[] body;
		int status = 200;
		try {
			Map<String, String> parameter = parameter(exchange.getRequestURI().getRawQuery());
			body = (berater ? berater(parameter) : anwaelte(parameter)).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			status = 500;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parameter(String rawQuery) throws IOException {
		Map<String, String> parameter = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String paar : rawQuery.split("&")) {
				String[] teile = paar.split("=", 2);
				parameter.put(URLDecoder.decode(teile[0], "UTF-8"), teile.length > 1 ? URLDecoder.decode(teile[1], "UTF-8") : "");
			}
		}
		return parameter;
	}

	/** sw=plz: same PLZ; sw=name: same place, case-insensitive; fg=fgN: only lawyers with that Rechtsgebiet. */
	private JSONObject anwaelte(Map<String, String> p) throws JSONException {
		String fg = wert(p, "fg");
		JSONArray treffer = new JSONArray();
		for (JSONObject anwalt : eintraege("anwaelte", "anwalt")) {
			if (passt(anwalt, wert(p, "sw"), wert(p, "query")) && (fg.isEmpty() || !anwalt.optString(fg).isEmpty())) {
				treffer.put(anwalt);
			}
		}
		JSONObject params = new JSONObject().put("sw", wert(p, "sw")).put("query", wert(p, "query")).put("fg", fg)
				.put("limit", "10").put("error", "");
		return antwort("anwaelte", params, new JSONObject().put("anwaelte", treffer));
	}

	/**
	 * cmd=plz or cmd=name: several offices give "ves", one office gives "ve_vps" with its advisers,
	 * no office gives "vps" with the advisers of that PLZ or place. cmd=ort_2: the office that veId
	 * names, with its advisers. An adviser belongs to the office whose bd is its orga_nr.
	 */
	private JSONObject berater(Map<String, String> p) throws JSONException {
		String cmd = wert(p, "cmd");
		List<JSONObject> ves = new ArrayList<JSONObject>();
		for (JSONObject ve : eintraege("ves", "ve")) {
			if ("ort_2".equals(cmd) ? ve.optString("bd").equals(wert(p, "veId")) : passt(ve, cmd, wert(p, "query"))) {
				ves.add(ve);
			}
		}
		JSONArray vps = new JSONArray();
		for (JSONObject vp : eintraege("vps", "vp")) {
			if (ves.size() == 1 ? vp.optString("orga_nr").equals(ves.get(0).optString("bd"))
					: ves.isEmpty() && passt(vp, cmd, wert(p, "query"))) {
				vps.put(vp);
			}
		}
		String fall = ves.size() > 1 ? "ves" : ves.size() == 1 ? "ve_vps" : "vps";
		JSONObject params = new JSONObject().put("cmd", cmd).put("query", wert(p, "query")).put("veId", wert(p, "veId"));
		return antwort(fall, params, new JSONObject().put("ves", new JSONArray(ves)).put("vps", vps));
	}

	private static JSONObject antwort(String fall, JSONObject params, JSONObject data) throws JSONException {
		return new JSONObject().put("header", new JSONObject().put("case", fall).put("params", params)).put("data", data);
	}

	private static boolean passt(JSONObject eintrag, String suchart, String query) {
		return "name".equals(suchart) ? eintrag.optString("ort").equalsIgnoreCase(query) : eintrag.optString("plz").equals(query);
	}

	private static String wert(Map<String, String> p, String name) {
		return p.containsKey(name) ? p.get(name) : "";
	}

	/** The records of one list, each with every key of its kind: those it leaves out are "". */
	private List<JSONObject> eintraege(String liste, String art) throws JSONException {
		JSONArray felder = daten.getJSONObject("felder").getJSONArray(art);
		JSONArray eintraege = daten.getJSONArray(liste);
		List<JSONObject> ret = new ArrayList<JSONObject>();
		for (int i = 0; i < eintraege.length(); i++) {
			JSONObject eintrag = new JSONObject();
			for (int f = 0; f < felder.length(); f++) {
				eintrag.put(felder.getString(f), eintraege.getJSONObject(i).optString(felder.getString(f)));
			}
			ret.add(eintrag);
		}
		return ret;
	}
}
