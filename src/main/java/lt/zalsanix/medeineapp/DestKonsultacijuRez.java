/*
 * Shows a teacher's consultation timetable. onCreate reads the teacher, study year, semester and
 * date from the intent extras, builds a query address and starts GetInfo. GetInfo shows a progress
 * dialog the user cannot cancel, downloads and parses the JSON on a background thread into
 * rezultatuSarasas with one map per consultation, and then, on the UI thread, binds that list to
 * the ListView. When the list is empty it shows a no-consultations message. pDialog and getInfo
 * are kept as fields so that onDestroy can cancel the task and close the dialog.
 */
package lt.zalsanix.medeineapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestKonsultacijuRez extends ListActivity {

	//JSON mazgai:
	private static final String TAG_OBJECT = "paskaitos";
	private static final String TAG_DATA = "data";
	private static final String TAG_DIENA = "diena";
	private static final String TAG_PATALPA = "patalpa";
	private static final String TAG_PASTABOS = "pastabos";
	private static final String TAG_LAIKAS = "laikas";
	private static final String TAG_SAVDIENA = "savdiena";
	/**
	 * Key for the full, unshortened weekday text in each row; it is bound to R.id.savdienaPilna.
	 */
	private static final String TAG_SAVDIENAPILNA = "";
	private static final String TAG_SAVAITE = "savaite";

	TextView title;
	String destytojasGautas, destytojasValue, mmetaiGauta, dataGauta;
	String pakopaGauta, semestrasGautas;
	// url to get teacher consultation schedule
	private String url;

	private ProgressDialog pDialog;
	private AsyncTask<Void, Void, Void> getInfo;

	private TextView paskaituNera;
	JSONArray rezultatai = null;
	JSONArray diena = null;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> rezultatuSarasas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stud_paskaitu_rez);

		// These keys are the ones DestPaskaitu puts into its bundle.
		Bundle gautasBundle = getIntent().getExtras();

		destytojasGautas = gautasBundle.getString("destytojasIvestas");
		
		title = (TextView) findViewById(R.id.title);
		title.setText("Dėstytojo (-os) " + destytojasGautas
				+ " paskaitų tvarkaraštis");

		destytojasValue = gautasBundle.getString("destytojasValue");
		mmetaiGauta = gautasBundle.getString("mmetai");
		dataGauta = gautasBundle.getString("data");
		
		semestrasGautas = gautasBundle.getString("semestras");

		paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);

		// rezultatu saraso HashMap sudarymas
		rezultatuSarasas = new ArrayList<HashMap<String, String>>();

		// Turns the semester label from the form into the number the query expects: the autumn
		// label becomes 1 and the spring label becomes 2. Any other label is sent unchanged.
		switch (semestrasGautas) {
		case "Rudens semestras":
			semestrasGautas = "1";
			break;
		case "Pavasario semestras":
			semestrasGautas = "2";
			break;
		}
		
		// Only the date is URI-encoded; the other values are appended exactly as they arrive.
		url = "http://www.tvarkarastis.example/beta/vgtu/rezultatai_kons.php?dest=" + destytojasValue + "&mmetai=" + mmetaiGauta + "&ses="+ semestrasGautas +"&data=" + Uri.encode(dataGauta);

		// execute runs onPreExecute at once on this thread, so pDialog is set before onCreate
		// returns and onDestroy can use it.
		getInfo = new GetInfo(url).execute();

	}

	@Override
	protected void onDestroy() {
		// The loading belongs to this screen: a turned screen is a new one that loads again.
		getInfo.cancel(true);
		if (pDialog.isShowing())
			pDialog.dismiss();
		super.onDestroy();
	}

	private class GetInfo extends AsyncTask<Void, Void, Void> {
		String url;

		public GetInfo(String url) {
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(DestKonsultacijuRez.this);
			pDialog.setMessage("Tvarkaraštis kraunamas...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();

			// ====== JSON duomenu parsisiuntimas =========
			String jsonStr = sh.makeServiceCall(url, 1);

			Log.d("Response: ", "> " + jsonStr);
			Log.e("Dėstytojas", ">" + destytojasGautas);
			Log.e("url", ">" + url);

			// With a null response nothing is added, so onPostExecute shows the no-consultations
			// message.
			if (jsonStr != null) {
				try {
					// The response must be an object whose paskaitos array holds entries, each
					// with a diena array of consultation objects. The two loops flatten these into
					// one list row per inner object.
					JSONObject jsonObj = new JSONObject(jsonStr);

					// gaunamas paskaitu array
					rezultatai = jsonObj.getJSONArray(TAG_OBJECT);
					// Paeinamas per paskaitu sarasa
					for (int i = 0; i < rezultatai.length(); i++) {
						JSONObject c = rezultatai.getJSONObject(i);
						diena = c.getJSONArray(TAG_DIENA);
						
						for (int j = 0; j < diena.length(); j++) {
							JSONObject d = diena.getJSONObject(j);

							// Issitraukiami mazgai iš json objekto
							String patalpa = d.getString(TAG_PATALPA);
							// getString throws JSONException when a key is missing, which ends all
							// parsing. Rows added before that point stay in the list.
							String pastabos = d.getString(TAG_PASTABOS);
							String savaite = d.getString(TAG_SAVAITE);
							String laikas = d.getString(TAG_LAIKAS);
							String data = d.getString(TAG_DATA);
							String savdiena = d.getString(TAG_SAVDIENA);
							// Keeps the full weekday text for the details view before savdiena is
							// shortened to a one- or two-letter code below.
							String savdienaPilna = savdiena;
							// Jei savaites dienos lauke yra data, ji paimama is eilutes galo
							if(savdiena.contains("2")){
								// When the weekday text contains the digit 2, it is read as ending
								// in a date. Its last 10 characters, such as a yyyy-MM-dd date,
								// replace the data field.
								data = savdiena.substring(savdiena.length() - 10, savdiena.length());
							}
							
							// Skiriama savaites diena is visos eilutes
							if(savdiena.toLowerCase().contains("pirmadienis")) savdiena = "Pr";
							else if(savdiena.toLowerCase().contains("antradienis")) savdiena = "A";
							else if(savdiena.toLowerCase().contains("trečiadienis")) savdiena = "T";
							else if(savdiena.toLowerCase().contains("ketvirtadienis")) savdiena = "K";
							else if(savdiena.toLowerCase().contains("penktadienis")) savdiena = "P";
							else if(savdiena.toLowerCase().contains("šeštadienis")) savdiena = "Š";
							else if(savdiena.toLowerCase().contains("sekmadienis")) savdiena = "S";
							
							// The labels are added only to non-empty values, so an empty week or
							// notes field stays blank in the row.
							if(!savaite.isEmpty()) savaite = "Savaitė: " + savaite;
							if(!pastabos.isEmpty()) pastabos = "Pastabos: " + pastabos;
							
							// Tmp hashmap sudaryme laikinam rezultatui saugoti
							HashMap<String, String> rezultatas = new HashMap<String, String>();

							// Pridedama prie sudaryta rezultato
							rezultatas.put(TAG_PATALPA, patalpa);
							rezultatas.put(TAG_PASTABOS, pastabos);
							rezultatas.put(TAG_LAIKAS, laikas);
							rezultatas.put(TAG_SAVDIENA, savdiena);
							rezultatas.put(TAG_SAVAITE, savaite);
							// Each row keeps both the short weekday code and the full text, and
							// each is bound to its own view.
							rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
							rezultatas.put(TAG_DATA, data);

							// pridedamas sudarytas rezultatas prie rezultatu
							// saraso
							rezultatuSarasas.add(rezultatas);

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			// Results reach onPostExecute through the shared rezultatuSarasas field, not through
			// the return value.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Uždarome progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			
			/**
			 * Sukuriamas adapteris norint įdėti jsonObject'us į listview, ir
			 * parenkamas vaizdas įdėtas į listview
			 * */

			ListAdapter adapter = new SimpleAdapter(
					DestKonsultacijuRez.this, rezultatuSarasas,

					R.layout.saraso_irasas, new String[] { TAG_SAVDIENA, TAG_PATALPA,
							TAG_DATA, TAG_LAIKAS, TAG_PASTABOS, TAG_SAVAITE, TAG_SAVDIENAPILNA },
					new int[] { R.id.savdiena, R.id.dalykas, R.id.data,
							R.id.laikas, R.id.auditorija, R.id.savaite, R.id.savdienaPilna });

			// Keys and view ids pair by position. savdiena, patalpa, data, laikas, pastabos,
			// savaite and the full weekday go to R.id.savdiena, dalykas, data, laikas, auditorija,
			// savaite and savdienaPilna.
			setListAdapter(adapter);
			
			// Also reached after a failed download, or a parse error before the first row, because
			// both leave the list empty.
			if(adapter.getCount() == 0){
				paskaituNera.setText(R.string.konsultaciju_nera);
				paskaituNera.setVisibility(View.VISIBLE);
			}
		}

	}

}
