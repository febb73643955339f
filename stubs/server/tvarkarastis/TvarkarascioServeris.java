/*
 * Replacement for the university's timetable server, which can't be had here. A small HTTP server
 * (the JDK's com.sun.net.httpserver) that loads an invented timetable from stubs/server/tvarkarastis.json
 * and answers the app's /beta/vgtu/*.php queries by filtering and grouping that data.
 * start() runs it on 127.0.0.1 at a free port and points http.proxyHost/http.proxyPort at it, so
 * the app's URLs stay as written.
 */
package tvarkarastis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TvarkarascioServeris {

	static final String[] SAVAITES_DIENOS = { "Pirmadienis", "Antradienis", "Trečiadienis",
			"Ketvirtadienis", "Penktadienis", "Šeštadienis", "Sekmadienis" };

	private static HttpServer serveris;

	private final JSONObject duomenys;

	TvarkarascioServeris(JSONObject duomenys) {
		this.duomenys = duomenys;
	}

	/** Starts the server once per JVM and routes the JDK's HTTP client to it. */
	public static synchronized void start() throws IOException, JSONException {
		if (serveris != null) {
			return;
		}
		String tekstas = new String(Files.readAllBytes(Paths.get("stubs/server/tvarkarastis.json")),
				StandardCharsets.UTF_8);
		TvarkarascioServeris tvarkarastis = new TvarkarascioServeris(new JSONObject(tekstas));
		serveris = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serveris.createContext("/beta/vgtu/", tvarkarastis::atsakyti);
		serveris.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(serveris.getAddress().getPort()));
	}

	private void atsakyti(HttpExchange exchange) throws IOException {
		String kelias = exchange.getRequestURI().getPath();
		Map<String, String> q = uzklausa(exchange.getRequestURI().getRawQuery());
		int kodas = 200;
		String atsakymas;
		try {
			atsakymas = rezultatai(kelias.substring(kelias.lastIndexOf('/') + 1), q);
			if (atsakymas == null) {
				kodas = 404;
				atsakymas = "{}";
			}
		} catch (JSONException e) {
			kodas = 500;
			atsakymas = "{}";
		}
		byte[] baitai = atsakymas.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(kodas, baitai.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(baitai);
		}
	}

	private static Map<String, String> uzklausa(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pora : raw.split("&")) {
				int i = pora.indexOf('=');
				String raktas = i < 0 ? pora : pora.substring(0, i);
				String reiksme = i < 0 ? "" : pora.substring(i + 1);
				q.put(URLDecoder.decode(raktas, StandardCharsets.UTF_8), URLDecoder.decode(reiksme, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** The JSON answer of one php file, or null for a file it does not serve. */
	String rezultatai(String failas, Map<String, String> q) throws JSONException {
		switch (failas) {
		case "rezultatai.php":
			return paskaitos(q, "grupes", q.get("grupe"));
		case "rezultatai_dest.php":
			return paskaitos(q, "dest", q.get("dest"));
		case "rezultatai_mod.php":
			return paskaitos(q, "modulis", q.get("mod"));
		case "rezultatai_aud_uzimtumas.php":
			return auditorijosUzimtumas(q);
		case "rezultatai_laisv_aud.php":
			return laisvosAuditorijos(q);
		case "rezultatai_egz.php":
			return egzaminai(q, false);
		case "rezultatai_dest_egz.php":
			return egzaminai(q, true);
		case "rezultatai_kons.php":
			return konsultacijos(q, false);
		case "rezultatai_kat_kons.php":
			return konsultacijos(q, true);
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- lectures

	private String paskaitos(Map<String, String> q, String laukas, String reiksme) throws JSONException {
		String rusis = q.getOrDefault("rusis", "0");
		Map<String, List<JSONObject>> dienos = new TreeMap<>();
		for (JSONObject p : semestro(duomenys.getJSONArray("paskaitos"), q)) {
			if (!turi(p, laukas, reiksme) || !vykstaData(p, q.get("data"))
					|| !(rusis.equals("0") || rusis.equals(p.getString("rusis")))) {
				continue;
			}
			JSONObject eilute = paskaitosEilute(p);
			eilute.put("grupe", sujungti(p.getJSONArray("grupes")));
			prideti(dienos, dienosNr(p), eilute);
		}
		return grupuoti("paskaitos", dienos);
	}

	private String auditorijosUzimtumas(Map<String, String> q) throws JSONException {
		Map<String, List<JSONObject>> dienos = new TreeMap<>();
		for (JSONObject p : semestro(duomenys.getJSONArray("paskaitos"), q)) {
			JSONObject auditorija = auditorija(p.getString("auditorija"));
			if (!p.getString("auditorija").equals(q.get("auditor"))
					|| !auditorija.getString("kompl").equals(q.get("kompl"))) {
				continue;
			}
			JSONObject eilute = paskaitosEilute(p);
			eilute.put("dalykas", sujungti(p.getJSONArray("grupes")) + " (" + p.getString("dalykas") + ")");
			eilute.put("data", p.optString("data"));
			prideti(dienos, dienosNr(p), eilute);
		}
		return grupuoti("paskaitos", dienos);
	}

	private String laisvosAuditorijos(Map<String, String> q) throws JSONException {
		String data = q.getOrDefault("data", "");
		int nuo = Integer.parseInt(q.get("paskNuo"));
		int iki = Integer.parseInt(q.get("paskIki"));
		List<JSONObject> paskaitos = semestro(duomenys.getJSONArray("paskaitos"), q);
		JSONArray laikai = duomenys.getJSONArray("laikai");
		JSONArray auditorijos = duomenys.getJSONArray("auditorijos");
		Map<String, List<JSONObject>> dienos = new TreeMap<>();
		// Without a date every teaching day, Monday to Saturday, is listed.
		int pirmaDiena = data.isEmpty() ? 0 : diena(data);
		int paskutineDiena = data.isEmpty() ? 5 : diena(data);
		for (int d = pirmaDiena; d <= paskutineDiena; d++) {
			String savdiena = SAVAITES_DIENOS[d] + (data.isEmpty() ? "" : " " + data);
			for (int paskaita = nuo; paskaita <= iki; paskaita++) {
				for (int i = 0; i < auditorijos.length(); i++) {
					JSONObject a = auditorijos.getJSONObject(i);
					if (!a.getString("kompl").equals(q.get("kompl")) || !a.getString("pastat").equals(q.get("pastat"))
							|| uzimta(paskaitos, a.getString("auditorija"), d, data, paskaita)) {
						continue;
					}
					JSONObject eilute = new JSONObject();
					eilute.put("auditorija", a.getString("auditorija"));
					eilute.put("vietos", a.getString("vietos"));
					eilute.put("pavadinimas", a.getString("pavadinimas"));
					eilute.put("laikas", laikai.getString(paskaita - 1));
					eilute.put("savdiena", savdiena);
					prideti(dienos, d, eilute);
				}
			}
		}
		return grupuoti("paskaitos", dienos);
	}

	private boolean uzimta(List<JSONObject> paskaitos, String auditorija, int diena, String data, int paskaita)
			throws JSONException {
		for (JSONObject p : paskaitos) {
			// Without a date only weekly lectures hold a room; with one, vykstaData decides.
			if (p.getString("auditorija").equals(auditorija) && p.getInt("paskaita") == paskaita
					&& (data.isEmpty() ? p.optString("data").isEmpty() && dienosNr(p) == diena : vykstaData(p, data))) {
				return true;
			}
		}
		return false;
	}

	private JSONObject paskaitosEilute(JSONObject p) throws JSONException {
		JSONObject eilute = new JSONObject();
		for (String laukas : new String[] { "paskaita", "modulis", "auditorija", "dalykas", "pogrupis",
				"savaite", "tipas" }) {
			eilute.put(laukas, p.getString(laukas));
		}
		eilute.put("destytojas", destytojas(p.getString("dest")).getString("vardas"));
		eilute.put("laikas", duomenys.getJSONArray("laikai").getString(p.getInt("paskaita") - 1));
		eilute.put("savdiena", savdiena(p));
		return eilute;
	}

	// ---------------------------------------------------------------- exams

	private String egzaminai(Map<String, String> q, boolean destytojo) throws JSONException {
		Map<String, List<JSONObject>> dienos = new TreeMap<>();
		JSONArray visi = duomenys.getJSONArray("egzaminai");
		for (int i = 0; i < visi.length(); i++) {
			JSONObject e = visi.getJSONObject(i);
			boolean tinka = destytojo
					? e.getString("dest").equals(q.get("dest")) && e.getString("mmetai").equals(q.get("mmetai"))
							&& e.getString("ses").equals(q.get("ses"))
							&& ("V".equals(q.get("pakop")) || e.getString("pakopa").equals(q.get("pakop")))
					: turi(e, "grupes", q.get("grupe")) && e.getString("sem").equals(q.get("sem"));
			if (!tinka) {
				continue;
			}
			JSONObject eilute = new JSONObject();
			for (String laukas : new String[] { "dalykas", "tipas", "lpm", "kreditai", "modulis", "data",
					"laikas", "vieta", "kondata", "konlaikas", "konvieta" }) {
				eilute.put(laukas, e.getString(laukas));
			}
			eilute.put("destytojas", destytojas(e.getString("dest")).getString("vardas"));
			eilute.put("grupe", sujungti(e.getJSONArray("grupes")));
			prideti(dienos, e.getString("data"), eilute);
		}
		return grupuoti("egzaminai", dienos);
	}

	// ---------------------------------------------------------------- consultations

	private String konsultacijos(Map<String, String> q, boolean katedros) throws JSONException {
		Map<String, List<JSONObject>> dienos = new TreeMap<>();
		for (JSONObject k : semestro(duomenys.getJSONArray("konsultacijos"), q)) {
			JSONObject destytojas = destytojas(k.getString("dest"));
			boolean tinka = katedros ? destytojas.getString("kat").equals(q.get("kat"))
					: k.getString("dest").equals(q.get("dest"));
			if (!tinka || !vykstaData(k, q.get("data"))) {
				continue;
			}
			JSONObject eilute = new JSONObject();
			for (String laukas : new String[] { "patalpa", "pastabos", "savaite", "laikas" }) {
				eilute.put(laukas, k.getString(laukas));
			}
			eilute.put("destytojas", destytojas.getString("vardas"));
			eilute.put("data", k.optString("data"));
			eilute.put("savdiena", savdiena(k));
			prideti(dienos, dienosNr(k), eilute);
		}
		return grupuoti("paskaitos", dienos);
	}

	// ---------------------------------------------------------------- shared rules

	/** Entries of the study year and semester (ses 1 autumn, 2 spring) asked for. */
	private static List<JSONObject> semestro(JSONArray visi, Map<String, String> q) throws JSONException {
		List<JSONObject> tinka = new ArrayList<>();
		for (int i = 0; i < visi.length(); i++) {
			JSONObject o = visi.getJSONObject(i);
			if (o.getString("mmetai").equals(q.get("mmetai")) && o.getString("ses").equals(q.get("ses"))) {
				tinka.add(o);
			}
		}
		return tinka;
	}

	/** A field that is a string equal to the value, or an array holding it. */
	private static boolean turi(JSONObject o, String laukas, String reiksme) throws JSONException {
		JSONArray masyvas = o.optJSONArray(laukas);
		if (masyvas == null) {
			return o.getString(laukas).equals(reiksme);
		}
		for (int i = 0; i < masyvas.length(); i++) {
			if (masyvas.getString(i).equals(reiksme)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty date keeps everything; a date keeps the weekly entries of its weekday and the
	 * one-date entries of that date.
	 */
	private static boolean vykstaData(JSONObject o, String data) throws JSONException {
		if (data == null || data.isEmpty()) {
			return true;
		}
		String vienaData = o.optString("data");
		return vienaData.isEmpty() ? dienosNr(o) == diena(data) : vienaData.equals(data);
	}

	/** Weekday 0 (Monday) to 6, from the entry's one date or its weekly day. */
	private static int dienosNr(JSONObject o) throws JSONException {
		String vienaData = o.optString("data");
		if (!vienaData.isEmpty()) {
			return diena(vienaData);
		}
		return Arrays.asList(SAVAITES_DIENOS).indexOf(o.getString("diena"));
	}

	private static int diena(String data) {
		return LocalDate.parse(data).getDayOfWeek().getValue() - 1;
	}

	/** The weekday name, followed by the date for an entry held on one date only. */
	private static String savdiena(JSONObject o) throws JSONException {
		String vienaData = o.optString("data");
		return SAVAITES_DIENOS[dienosNr(o)] + (vienaData.isEmpty() ? "" : " " + vienaData);
	}

	private JSONObject destytojas(String kodas) throws JSONException {
		return rasti("destytojai", "dest", kodas);
	}

	private JSONObject auditorija(String kodas) throws JSONException {
		return rasti("auditorijos", "auditorija", kodas);
	}

	private JSONObject rasti(String masyvas, String laukas, String reiksme) throws JSONException {
		JSONArray visi = duomenys.getJSONArray(masyvas);
		for (int i = 0; i < visi.length(); i++) {
			if (visi.getJSONObject(i).getString(laukas).equals(reiksme)) {
				return visi.getJSONObject(i);
			}
		}
		throw new JSONException("No " + laukas + " " + reiksme + " in " + masyvas);
	}

	private static String sujungti(JSONArray masyvas) throws JSONException {
		List<String> dalys = new ArrayList<>();
		for (int i = 0; i < masyvas.length(); i++) {
			dalys.add(masyvas.getString(i));
		}
		return String.join(", ", dalys);
	}

	private static void prideti(Map<String, List<JSONObject>> dienos, Object diena, JSONObject eilute) {
		dienos.computeIfAbsent(String.valueOf(diena), k -> new ArrayList<>()).add(eilute);
	}

	/** One {"diena": [rows]} element per day, days in order, each day's rows in time order. */
	private static String grupuoti(String masyvas, Map<String, List<JSONObject>> dienos) throws JSONException {
		JSONArray rezultatai = new JSONArray();
		for (List<JSONObject> eilutes : dienos.values()) {
			eilutes.sort(Comparator.comparing(e -> e.optString("laikas")));
			rezultatai.put(new JSONObject().put("diena", new JSONArray(eilutes)));
		}
		return new JSONObject().put(masyvas, rezultatai).toString();
	}
}
