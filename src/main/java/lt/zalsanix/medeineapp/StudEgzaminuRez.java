package lt.zalsanix.medeineapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Klasė, kuri atsako už egzamino duomenų atvaizdavimą
 * 
 * 
 */

public class StudEgzaminuRez extends ListActivity {

	// Deklaruojama tekstinė eilutė, joje saugomas užklausos adresas
	public String url;
	// Atliekant paiešką reikalingi duomenys grupė ir semestras
	String semestrasGauta;
	String grupeGauta;
	TextView title;

	// Privatus ProgressDialog, informuojantis vartotoją, jog yra atliekamas
	// duomenų nuskaitymas
	private ProgressDialog pDialog;
	private AsyncTask<Void, Void, Void> getInfo;
	// Deklaruojama JSON masyvai ir objektai
	JSONArray rezultatai = null;
	ArrayList<HashMap<String, String>> rezultatuSarasas;
	JSONArray diena = null;
	// Teksto laukas, pranešantis, kad egzaminų nėra
	private TextView paskaituNera;

	// JSON Node vardai, turi sutapti su atliekamo serverio failo vardais
	private static final String TAG_OBJECT = "egzaminai";
	private static final String TAG_DALYKAS = "dalykas";
	private static final String TAG_TIPAS = "tipas";
	private static final String TAG_LPM = "lpm";
	private static final String TAG_KREDITAI = "kreditai";
	private static final String TAG_DESTYTOJAS = "destytojas";
	private static final String TAG_DIENA = "diena";
	private static final String TAG_DATA = "data";
	private static final String TAG_LAIKAS = "laikas";
	private static final String TAG_VIETA = "vieta";
	private static final String TAG_KONDATA = "kondata";
	private static final String TAG_KONLAIKAS = "konlaikas";
	private static final String TAG_KONVIETA = "konvieta";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold the ids title and paskaitu_nera, plus the ListView that
		// ListActivity requires.
		setContentView(R.layout.stud_paskaitu_rez);
		
		// Iš bundle nuskaitomi perduoti duomenys
		Bundle studGautasBundle = getIntent().getExtras();
		// Must be started with the bundle from StudEgzaminu; without extras getExtras returns null
		// and this line throws.
		grupeGauta = studGautasBundle.getString("grupe");
		
		title = (TextView) findViewById(R.id.title);
		title.setText(grupeGauta+ " grupės egzaminų tvarkaraštis");
		semestrasGauta = studGautasBundle.getString("semestras");
		paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);
		rezultatuSarasas = new ArrayList<HashMap<String, String>>();
		ListView lv = getListView();

		// Nurodytas failas į kurį serveris eis ir ten ieškos rezultatų
		url = "http://www.medeineapp.example/beta/vgtu/rezultatai_egz.php?grupe=" + Uri.encode(grupeGauta) + "&sem=" + Uri.encode(semestrasGauta);

		// AsyncTask rezultatų nuskaitymui
		getInfo = new GetInfo(url).execute();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Nuskaitomi pasirinkto įrašo duomenys
				String data = ((TextView) view.findViewById(R.id.data))
						.getText().toString();
				String laikas = ((TextView) view.findViewById(R.id.laikas))
						.getText().toString();
				String dalykas = ((TextView) view.findViewById(R.id.dalykas))
						.getText().toString();
				String vieta = ((TextView) view.findViewById(R.id.auditorija))
						.getText().toString();
				String tipas = ((TextView) view.findViewById(R.id.tipas))
						.getText().toString();
				String kreditai = ((TextView) view.findViewById(R.id.kreditai))
						.getText().toString();
				String destytojas = ((TextView) view
						.findViewById(R.id.destytojas)).getText().toString();
				String lpm = ((TextView) view.findViewById(R.id.lpm)).getText()
						.toString();
				String kondata = ((TextView) view.findViewById(R.id.kondata))
						.getText().toString();
				String konlaikas = ((TextView) view.findViewById(R.id.konlaikas))
						.getText().toString();
				String konvieta = ((TextView) view.findViewById(R.id.konvieta))
						.getText().toString();
				// Į antrą ekraną perduodami nuskaityti duomenis
				Intent in = new Intent(getApplicationContext(),
						StudEgzaminaiInfo.class);
				// Keys must match the TAG_ constants StudEgzaminaiInfo reads.
				in.putExtra(TAG_DATA, data);
				in.putExtra(TAG_LAIKAS, laikas);
				in.putExtra(TAG_DALYKAS, dalykas);
				in.putExtra(TAG_VIETA, vieta);
				in.putExtra(TAG_TIPAS, tipas);
				in.putExtra(TAG_KREDITAI, kreditai);
				in.putExtra(TAG_DESTYTOJAS, destytojas);
				in.putExtra(TAG_KONDATA, kondata);
				in.putExtra(TAG_KONLAIKAS, konlaikas);
				in.putExtra(TAG_KONVIETA, konvieta);
				in.putExtra(TAG_LPM, lpm);
				startActivity(in);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The loading belongs to this screen: a turned screen is a new one that loads again.
		getInfo.cancel(true);
		if (pDialog.isShowing())
			pDialog.dismiss();
		super.onDestroy();
	}

	// AsyncTask, atliekantis duomenų nuskaitymą antrame planė
	private class GetInfo extends AsyncTask<Void, Void, Void> {
		String url;

		public GetInfo(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Naudoti ProgressDialog, informuojantis, jog yra užkraunamas
			// rezultatų sąrašas
			pDialog = new ProgressDialog(StudEgzaminuRez.this);
			pDialog.setMessage("Tvarkaraštis kraunamas...");
			// The user cannot close the dialog; it stays until onPostExecute or onDestroy
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			// Norint nuskaityti reikalingus duomenis iš serverio yra panaudojama
			// ServiceHandler klasė
			// Į ją yra perduodamas failas, kuris suras ir pateiks duomenis į
			// string kintamąjį jsonStr
			String jsonStr = sh.makeServiceCall(url, 1);

			Log.d("Response: ", "> " + jsonStr);
			Log.e("Grupe", ">" +grupeGauta);
			Log.e("url", ">" + url);
			if (jsonStr != null) {
				try {
					// Viskas saugoma į JSONObject
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Nuskaitomas egzaminų masyvas
					rezultatai = jsonObj.getJSONArray(TAG_OBJECT);

					for (int i = 0; i < rezultatai.length(); i++) {
						JSONObject c = rezultatai.getJSONObject(i);
						diena = c.getJSONArray(TAG_DIENA);

						for (int j = 0; j < diena.length(); j++) {
							JSONObject e = diena.getJSONObject(j);
							// Duomenų masyvo nuskaitymas
							String dalykas = e.getString(TAG_DALYKAS);
							String tipas = e.getString(TAG_TIPAS);
							String lpm = e.getString(TAG_LPM);
							String kreditai = e.getString(TAG_KREDITAI);
							String destytojas = e.getString(TAG_DESTYTOJAS);
							String data = e.getString(TAG_DATA);
							String laikas = e.getString(TAG_LAIKAS);
							String vieta = e.getString(TAG_VIETA);
							String kondata = e.getString(TAG_KONDATA);
							String konlaikas = e.getString(TAG_KONLAIKAS);
							String konvieta = e.getString(TAG_KONVIETA);

							// Only codes "E" and "K" are spelled out; any other code is shown as
							// received.
							if (tipas.equals("E")) {
								tipas = "Egzaminas";
							} else if (tipas.equals("K")) {
								tipas = "Kursinis";
							}
							// Prefixes are added here, so StudEgzaminaiInfo shows these two
							// without adding its own.
							vieta = "Egzamino vieta: " + vieta;
							kreditai = "Kreditai: " + kreditai;

							// Į asociatyvų masyvą suformuojami reikalingi
							// įrašymui duomenys
							HashMap<String, String> rezultatas = new HashMap<String, String>();

							// Duomenys įrašomi į asociatyvų masyvą
							rezultatas.put(TAG_DALYKAS, dalykas);
							rezultatas.put(TAG_TIPAS, tipas);
							rezultatas.put(TAG_LPM, lpm);
							rezultatas.put(TAG_KREDITAI, kreditai);
							rezultatas.put(TAG_DESTYTOJAS, destytojas);
							rezultatas.put(TAG_DATA, data);
							rezultatas.put(TAG_LAIKAS, laikas);
							rezultatas.put(TAG_VIETA, vieta);
							rezultatas.put(TAG_KONDATA, kondata);
							rezultatas.put(TAG_KONLAIKAS, konlaikas);
							rezultatas.put(TAG_KONVIETA, konvieta);

							// Asociatyvus masyvas sukeliamas į anksčiau
							// apibrėžtą ArrayList
							rezultatuSarasas.add(rezultatas);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Išjungimas ProgressDialog, informuojantis, jog yra užkraunamas
			// rezultatų sąrašas
			if (pDialog.isShowing())
				pDialog.dismiss();
			// The key array and id array pair by position, e.g. TAG_VIETA fills R.id.auditorija;
			// reordering one without the other puts text in the wrong view.
			ListAdapter adapter = new SimpleAdapter(
					StudEgzaminuRez.this,
					rezultatuSarasas,
					R.layout.saraso_irasas_egz,
					new String[] { TAG_DALYKAS, TAG_TIPAS,
							TAG_LPM, TAG_KREDITAI, TAG_DESTYTOJAS,
							TAG_DATA, TAG_LAIKAS, TAG_VIETA,
							TAG_KONDATA, TAG_KONLAIKAS,
							TAG_KONVIETA}, new int[] {
							R.id.dalykas, R.id.tipas, R.id.lpm,
							R.id.kreditai, R.id.destytojas, R.id.data,
							R.id.laikas, R.id.auditorija, R.id.kondata,
							R.id.konlaikas,
							R.id.konvieta});
			// Atnaujinamas rodymo sąrašas
			setListAdapter(adapter);
			// Zero rows also covers a failed download and a parse error before the first entry,
			// not only an empty timetable.
			if (adapter.getCount() == 0) {
				// Jei nėra egzaminų
				paskaituNera.setText(R.string.egzaminu_nera);
				paskaituNera.setVisibility(View.VISIBLE);
			}
		}
	}
}
