/*
 * Loads the room-usage timetable for the room, complex, year and semester passed in from
 * AudUzimtumas and lists one row per lecture. onCreate builds a query URL and starts GetInfo,
 * which shows a blocking progress dialog. GetInfo fetches and parses the JSON on a background
 * thread into rezultatuSarasas, then binds that list to the ListView on the UI thread. Tapping a
 * row copies the row's displayed texts into an Intent for AudUzimtumasInfo.
 */
package lt.zalsanix.medeineapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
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
 * Gauna paskaitu sarasa pagal paduotus duomenis
 *
 */
public class AudUzimtumasRez extends ListActivity {
	
	// json objektai
	private static final String TAG_PASKAITA = "paskaita";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_SAVDIENAPILNA = "";
    private static final String TAG_TIPAS = "tipas";
    private static final String TAG_DESTYTOJAS = "destytojas";
    private static final String TAG_DATA = "data";
    private static final String TAG_SAVAITE = "savaite";
    private static final String TAG_DALYKAS = "dalykas";
    
    /**
     * The response holds an array under "paskaitos"; each element holds an array under "diena",
     * and each of those elements is one lecture.
     */
    private static final String TAG_OBJECT = "paskaitos";
    private static final String TAG_DIENA = "diena";
    private static final String TAG_SAVDIENA = "savdiena";	
    
	/**
	 * The semester text is replaced in place by its code in onCreate before it goes into the URL.
	 */
	String semestrasGauta, mmetaiGauta;
	
	private ProgressDialog pDialog;
	private AsyncTask<Void, Void, Void> getInfo;
	private String url;
	private TextView paskaituNera, data;
	JSONArray rezultatai = null;
	JSONArray diena = null;
	/**
	 * Filled only by doInBackground and read only in onPostExecute; AsyncTask runs the second
	 * after the first ends, so the list is complete when it is bound.
	 */
	ArrayList<HashMap<String, String>> rezultatuSarasas;
	TextView title;
	String auditorijaGauta;
	String rumaiGauta;
	
	String auditorijaValue;
	String rumaiValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.stud_paskaitu_rez);
		
		// iesko perduoto objekto
		Bundle gautasBundle = this.getIntent().getExtras();
		// These keys must match the ones AudUzimtumas puts into its Bundle.
		auditorijaGauta = gautasBundle.getString("auditorijaIvesta");		
		title = (TextView) findViewById(R.id.title);
		title.setText(auditorijaGauta + " auditorijos užimtumo tvarkaraštis");
		// gauna duomenis is perduoto objekto
		rumaiGauta = gautasBundle.getString("rumaiIvesti");	
		auditorijaValue = gautasBundle.getString("auditorijosValue");	
		rumaiValue = gautasBundle.getString("rumaiValue");	
		mmetaiGauta = gautasBundle.getString("mmetai");
		semestrasGauta = gautasBundle.getString("semestras");
		
		paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);
		data = (TextView) findViewById(R.id.datatv);
		
		rezultatuSarasas = new ArrayList<HashMap<String, String>>();
 
		ListView lv = getListView();
		
		// Maps the two known semester texts to codes, for example "Pavasario semestras" becomes
		// "2". Any other text is sent unchanged.
		switch(semestrasGauta){
			case "Rudens semestras": semestrasGauta = "1"; break;
			case "Pavasario semestras": semestrasGauta = "2"; break;
		}
		
		// The complex and room are sent as their values from the *_values arrays, not as their
		// display texts; the parameters are joined without URL encoding.
		url = "http://tvarkarastis.example/beta/vgtu/rezultatai_aud_uzimtumas.php?mmetai="
				+ mmetaiGauta + "&ses=" + semestrasGauta + "&kompl=" + rumaiValue + "&auditor=" + auditorijaValue;
		// execute() runs onPreExecute at once on the UI thread, so pDialog is set before onCreate
		// returns.
		getInfo = new GetInfo(url).execute();
		
		// irasu paspaudimas
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
 
				// gauna irasu klases reiksmes
				String destytojas = ((TextView) view.findViewById(R.id.destytojas)).getText()
						.toString();
				// The details are read back from the tapped row's views, so the info screen gets
				// the displayed texts, such as the week with its "Savaitė: " prefix, not the raw
				// JSON values.
				String laikas = ((TextView) view.findViewById(R.id.laikas)).getText().toString();
				String dalykas = ((TextView) view.findViewById(R.id.dalykas)).getText().toString();
				String savaite = ((TextView) view.findViewById(R.id.savaite)).getText().toString();				
				String tipas = ((TextView) view.findViewById(R.id.tipas)).getText().toString();
				String data = ((TextView) view.findViewById(R.id.datatv)).getText().toString();
				String savdienaPilna = ((TextView) view.findViewById(R.id.savdienaPilna)).getText().toString();
 
 				// issisaugo i objekta
				Intent in = new Intent(getApplicationContext(),
						AudUzimtumasInfo.class);
				// perduoda objekta 
				in.putExtra(TAG_DESTYTOJAS, destytojas);
				in.putExtra(TAG_LAIKAS, laikas);
				in.putExtra(TAG_DALYKAS, dalykas);
				in.putExtra(TAG_SAVAITE, savaite);
				in.putExtra(TAG_TIPAS, tipas);
				in.putExtra(TAG_DATA, data);
				in.putExtra(TAG_SAVDIENAPILNA, savdienaPilna);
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

	private class GetInfo extends AsyncTask<Void, Void, Void> {

		String url;
		
		public GetInfo(String url){
			this.url = url;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AudUzimtumasRez.this);
			pDialog.setMessage("Tvarkaraštis kraunamas...");
			// Not cancelable, so the screen stays blocked until onPostExecute or onDestroy
			// dismisses the dialog.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
 
			// Runs on the background thread; a null result skips parsing and leaves the list
			// empty.
			String jsonStr = sh.makeServiceCall(url, 1);
 
			Log.d("Response: ", "> " + jsonStr);
 
			Log.e("Auditorija", ">" + auditorijaGauta);
			Log.e("url", ">" + url);
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
 
					// Getting JSON Array node
					rezultatai = jsonObj.getJSONArray(TAG_OBJECT);
 
					// Flattens the two levels: every lecture of every day becomes one map, added
					// in response order.
					for (int i = 0; i < rezultatai.length(); i++) {
						JSONObject paskaitosObj = rezultatai.getJSONObject(i);
						diena = paskaitosObj.getJSONArray(TAG_DIENA);
						
						// pereina per visas dienos paskaitas
						for(int j = 0; j < diena.length(); j++){
							JSONObject dienaObj = diena.getJSONObject(j);
							
							// saugo kiekvieno egzempliaiaus
							// info i kintamuosius
							String paskaita = dienaObj.getString(TAG_PASKAITA);
							String destytojas = dienaObj.getString(TAG_DESTYTOJAS);
							String dalykas = dienaObj.getString(TAG_DALYKAS);
							String data = dienaObj.getString(TAG_DATA);
							String savaite = dienaObj.getString(TAG_SAVAITE);
							String laikas = dienaObj.getString(TAG_LAIKAS);
							String tipas = dienaObj.getString(TAG_TIPAS);
							// sutrumpina savaites diena
							String savdiena = dienaObj.getString(TAG_SAVDIENA);
								// The full day name is kept for the info screen while savdiena is
								// shortened for the row, for example "Antradienis" becomes "A". A
								// name that matches none of the checks is shown in full.
								String savdienaPilna = savdiena;
								if (savdiena.toLowerCase().contains("pirmadienis")) {	
									savdiena = "Pr";
								} else if (savdiena.toLowerCase().contains("antradienis")) {
									savdiena = "A";
								} else if (savdiena.toLowerCase().contains("trečiadienis")) {
									savdiena = "T";
								} else if (savdiena.toLowerCase().contains("ketvirtadienis")) {
									savdiena = "K";
								} else if (savdiena.toLowerCase().contains("penktadienis")) {
									savdiena = "P";
								} else if (savdiena.toLowerCase().contains("šeštadienis")) {
									savdiena = "Š";
								} else if (savdiena.toLowerCase().contains("sekmadienis")) {
									savdiena = "S";
								}								
							// An empty week stays empty instead of becoming a bare prefix; "3"
							// becomes "Savaitė: 3".
							if (!savaite.isEmpty()){
								savaite = "Savaitė: " + savaite;
							}
							
							// Dedam viena paskaita vienam rezultato sarasui
							HashMap<String, String> rezultatas = new HashMap<String, String>();
							
							rezultatas.put(TAG_PASKAITA, paskaita);
							rezultatas.put(TAG_DESTYTOJAS, destytojas);
							rezultatas.put(TAG_LAIKAS, laikas);
							rezultatas.put(TAG_DALYKAS, dalykas);
							rezultatas.put(TAG_SAVDIENA, savdiena);
							rezultatas.put(TAG_SAVAITE, savaite);
							rezultatas.put(TAG_TIPAS, tipas);
							rezultatas.put(TAG_DATA, data);
							rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
				 			
							// Each lecture gets its own map; paskaita is stored but not bound to
							// any view below.
							rezultatuSarasas.add(rezultatas);  
						
						}
					}
				}  catch (JSONException e) {
					// A malformed response stops parsing at that point, and lectures already added
					// are still shown.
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
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// The key array and the view id array are matched by index, so both must keep the same
			// order and length.
			ListAdapter adapter = new SimpleAdapter(
					AudUzimtumasRez.this, rezultatuSarasas,
					R.layout.saraso_irasas_aud, new String[] { TAG_SAVDIENA, TAG_DESTYTOJAS,
							TAG_LAIKAS, TAG_DALYKAS, TAG_SAVAITE, 
							TAG_TIPAS, TAG_DATA, TAG_SAVDIENAPILNA}, new int[] { R.id.savdiena,
							R.id.destytojas, R.id.laikas, R.id.dalykas, R.id.savaite,
							R.id.tipas, R.id.datatv, R.id.savdienaPilna });
				
			setListAdapter(adapter);
			
			// An empty list, whether from no lectures, no response or a parse error, shows the "no
			// rooms" message.
			if(adapter.getCount() == 0){
				paskaituNera.setText(R.string.auditoriju_nera);				
				paskaituNera.setVisibility(View.VISIBLE);				
			}
		}
	}
}
