/*
 * Results screen that fetches a module's lecture timetable and lists it. onCreate reads the form
 * values from the Intent extras and turns semester and type texts into numeric codes. It then
 * builds the query URL and starts a GetInfo task. The task shows a progress dialog, downloads and
 * parses JSON off the main thread, and flattens each day's lectures into rezultatuSarasas.
 * onPostExecute then binds that list to the ListView, or shows a no-lectures message. A row click
 * reads the row's text views and opens ModPaskaituInfo with them as extras.
 */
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
 * Uses the ListActivity's built-in list, which the layout must provide.
 */
public class ModPaskaituRez extends ListActivity {
	
	/**
	 * Module code sent as the mod parameter of the query.
	 */
	String dalykoModulisValue;
	/**
	 * Header showing the module text as the user typed it.
	 */
	TextView title;
	
	// Progress Dialog
    private ProgressDialog pDialog;
    /**
     * Kept so onDestroy can cancel the running request.
     */
    private AsyncTask<Void, Void, Void> getInfo;
     
    // Request URL
    private String url;
     
    // JSON Node names
    private static final String TAG_OBJECT = "paskaitos";
    /**
     * These names serve as JSON keys, as map keys bound by SimpleAdapter and as Intent extra keys
     * for ModPaskaituInfo.
     */
    private static final String TAG_PASKAITA = "paskaita";
    private static final String TAG_DALYKAS = "dalykas";
    private static final String TAG_MODULIS = "modulis";
    private static final String TAG_DESTYTOJAS = "destytojas";
    private static final String TAG_AUDITORIJA = "auditorija";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_SAVAITE = "savaite";
    private static final String TAG_SAVDIENAPILNA = ""; 
    private static final String TAG_TIPAS = "tipas";
    private static final String TAG_POGRUPIS = "pogrupis";
    private static final String TAG_DIENA = "diena";
    private static final String TAG_SAVDIENA = "savdiena";
    private static final String TAG_DATA = "data";
    private static final String TAG_GRUPE = "grupe";
     
    // Paskaitu sarasas
    JSONArray rezultatai = null;
    /**
     * Reassigned for each outer JSON element while parsing.
     */
    JSONArray diena = null;
    /**
     * Filled only in doInBackground and read in onPostExecute after it; AsyncTask makes the
     * background writes visible there.
     */
    ArrayList<HashMap<String, String>> rezultatuSarasas;
    /**
     * Hidden by default in the layout; made visible only when the list ends up empty.
     */
    private TextView paskaituNera;
    /**
     * Form values from ModPaskaitu, read in onCreate and used to build the URL.
     */
    String dalykoModulisGauta;
    String mmetaiGauta;
    String dataGauta;
    String semestrasGauta;
    String rusisGauta;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_paskaitu_rez);
        // Expects the Bundle ModPaskaitu sends; each getString returns null for a missing key.
        Bundle gautasBundle = this.getIntent().getExtras();
        dalykoModulisGauta = gautasBundle.getString("dalykoModulisIvestas");
        
        title = (TextView) findViewById(R.id.title);
        // The title uses the typed module text, while the query uses the code in
        // dalykoModulisValue.
        title.setText(dalykoModulisGauta+" paskaitų tvarkaraštis");
        
        dalykoModulisValue = gautasBundle.getString("dalykoModulisValue");
        mmetaiGauta = gautasBundle.getString("mmetai");
        dataGauta = gautasBundle.getString("data");
        semestrasGauta = gautasBundle.getString("semestras");
        rusisGauta = gautasBundle.getString("rusis");
        
        paskaituNera = (TextView)findViewById(R.id.paskaitu_nera);
        rezultatuSarasas = new ArrayList<HashMap<String, String>>();
        ListView lv = getListView();

		// Exact spinner texts become codes, "Rudens semestras" to "1" and "Pavasario semestras" to
		// "2"; any other text goes into the URL unchanged.
		switch (semestrasGauta) {
		case "Rudens semestras":
			semestrasGauta = "1";
			break;
		case "Pavasario semestras":
			semestrasGauta = "2";
			break;
		}
		// Lecture type texts map to codes 0 to 4, for example "Sesijinės paskaitos" to "3"; an
		// unmatched text is passed on as is.
		switch (rusisGauta) {
		case "Visos paskaitos":
			rusisGauta = "0";
			break;
		case "Šeštadieninės paskaitos":
			rusisGauta = "1";
			break;
		case "Įvadinės paskaitos":
			rusisGauta = "2";
			break;
		case "Sesijinės paskaitos":
			rusisGauta = "3";
			break;
		case "Semestro paskaitos":
			rusisGauta = "4";
			break;
		}

		// The date goes through Uri.encode, so an empty date yields an empty data parameter.
		url = "http://schedule.example/beta/vgtu/rezultatai_mod.php?mod="
				+ dalykoModulisValue+"&mmetai="+mmetaiGauta+"&ses="+semestrasGauta+"&data="+Uri.encode(dataGauta)+"&rusis="+rusisGauta;
		// execute() returns the task itself, which is stored for cancelling.
		getInfo = new GetInfo(url).execute();
 
        // Values are read back from the clicked row's views, so they are the displayed strings,
        // including prefixes added during parsing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, 
                    int position, long id) {
                // getting values from selected ListItem
            	String auditorija = ((TextView) view.findViewById(R.id.auditorija)).getText().toString();
            	String laikas = ((TextView) view.findViewById(R.id.laikas)).getText().toString();
            	String dalykas = ((TextView) view.findViewById(R.id.dalykas)).getText().toString();
            	String savaite = ((TextView) view.findViewById(R.id.savaite)).getText().toString();
            	String grupe = ((TextView) view.findViewById(R.id.grupe)).getText().toString();
            	String destytojas = ((TextView) view.findViewById(R.id.destytojas)).getText().toString();
            	String modulis = ((TextView) view.findViewById(R.id.modulis)).getText().toString();
            	String tipas = ((TextView) view.findViewById(R.id.tipas)).getText().toString();
            	String pogrupis = ((TextView) view.findViewById(R.id.pogrupis)).getText().toString();
            	String savdienaPilna = ((TextView) view.findViewById(R.id.savdienaPilna)).getText().toString();
                 
                // Starting new intent
                Intent in = new Intent(getApplicationContext(),
                        ModPaskaituInfo.class);
                 
                in.putExtra(TAG_AUDITORIJA, auditorija);
                in.putExtra(TAG_LAIKAS, laikas);
                in.putExtra(TAG_DALYKAS, dalykas);
                in.putExtra(TAG_SAVAITE, savaite);
                in.putExtra(TAG_GRUPE, grupe);
                in.putExtra(TAG_DESTYTOJAS, destytojas);
                in.putExtra(TAG_MODULIS, modulis);
                in.putExtra(TAG_TIPAS, tipas);
                in.putExtra(TAG_POGRUPIS, pogrupis);
                in.putExtra(TAG_SAVDIENAPILNA, savdienaPilna);
                
                // starting new activity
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
		// The task is cancelled and the dialog closed before the activity is torn down.
		super.onDestroy();
	}

	/**
	 * Runs the request on a background thread; onPreExecute and onPostExecute run on the UI thread
	 * around it.
	 */
	private class GetInfo extends AsyncTask<Void, Void, Void> {
	 
	    String url;
	    
		public GetInfo(String url) {
			// Fixed when the task is created, so each task sends exactly one query.
			this.url = url;
		}

		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // Showing progress dialog
	        pDialog = new ProgressDialog(ModPaskaituRez.this);
	        pDialog.setMessage("Tvarkaraštis kraunamas...");
	        // Not cancelable, so the back key cannot close it; only onPostExecute or onDestroy
	        // dismisses it.
	        pDialog.setCancelable(false);
	        pDialog.show();
	 
	    }
	 
	    @Override
	    protected Void doInBackground(Void... params) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url, 1);
			// The raw response and the query are logged on each load.
			Log.d("Response: ", "> " + jsonStr);
			Log.e("Dalyko modulis", ">" + dalykoModulisGauta);
			Log.e("url", ">" + url);
	        // A null response adds no rows, so onPostExecute shows the no-lectures message.
	        if (jsonStr != null) {
	            try {
	                // Expected shape: an object whose paskaitos array holds elements each with a
	                // diena array of lecture objects; every lecture becomes one row.
	                JSONObject jsonObj = new JSONObject(jsonStr);
	                 
	                String data;
	                
                	// Getting JSON Array node
                    rezultatai = jsonObj.getJSONArray(TAG_OBJECT);
                    for (int i = 0; i < rezultatai.length(); i++) {
                        // getJSONObject and getString throw JSONException on a missing key, which
                        // ends parsing; rows added before that stay in the list.
                        JSONObject c = rezultatai.getJSONObject(i);
                        
                        diena = c.getJSONArray(TAG_DIENA);
                        for (int i2 = 0; i2 < diena.length(); i2++){
                        	JSONObject d1 = diena.getJSONObject(i2);
                        	String paskaita = d1.getString(TAG_PASKAITA);
                        	String grupe = d1.getString(TAG_GRUPE);
                        	String destytojas = d1.getString(TAG_DESTYTOJAS);
                        	String modulis = d1.getString(TAG_MODULIS);
                        	String auditorija = d1.getString(TAG_AUDITORIJA);
                        	String dalykas = d1.getString(TAG_DALYKAS);
                        	String pogrupis = d1.getString(TAG_POGRUPIS);
                        	String savaite = d1.getString(TAG_SAVAITE);
                        	String laikas = d1.getString(TAG_LAIKAS);
                        	String tipas = d1.getString(TAG_TIPAS);
                        	String savdiena = d1.getString(TAG_SAVDIENA);
                        	String savdienaPilna = savdiena;
                        	// Reset for each lecture, so a row without a date gets an empty
                        	// string, not the previous row's date.
                        	data = "";
                        	// Any "2" in the day text is taken as a sign of a trailing date, and
                        	// its last ten characters, the length of a year-mm-dd date, become the
                        	// row's date.
                        	if (savdiena.contains("2")){
                        		data = savdiena.substring(savdiena.length() - 10, savdiena.length());
                        	}
                        	// The lower-cased full day name maps to a short form, checked Monday
                        	// first; text with no day name keeps its full value.
                        	if (savdiena.toLowerCase().contains("pirmadienis")){
                        		savdiena = "Pr";
                        		
                        	} else if (savdiena.toLowerCase().contains("antradienis")){
                        		savdiena = "A";
                        		
                        	} else if (savdiena.toLowerCase().contains("trečiadienis")){
                        		savdiena = "T";
                        		
                        	} else if (savdiena.toLowerCase().contains("ketvirtadienis")){
                        		savdiena = "K";
                        		
                        	} else if (savdiena.toLowerCase().contains("penktadienis")){
                        		savdiena = "P";
                        		
                        	} else if (savdiena.toLowerCase().contains("šeštadienis")){
                        		savdiena = "Š";
                        		
                        	} else if (savdiena.toLowerCase().contains("sekmadienis")){
                        		savdiena = "S";
                        		
                        	} 
                        	// The prefix is added only to a non-empty week, so a lecture without
                        	// one shows a blank field.
                        	if (!savaite.isEmpty()){
                        		savaite = "Savaitė: "+savaite;
                        	}
                        	// temporary hash map for single item
                        	HashMap<String, String> rezultatas = new HashMap<String, String>();
                         
	                        // adding each child node to HashMap key => value
	                        rezultatas.put(TAG_PASKAITA, paskaita);
	                        rezultatas.put(TAG_AUDITORIJA, auditorija);
	                        rezultatas.put(TAG_LAIKAS, laikas);
	                        rezultatas.put(TAG_DALYKAS, dalykas);
	                        rezultatas.put(TAG_SAVDIENA, savdiena);
	                        rezultatas.put(TAG_SAVAITE, savaite);
	                        rezultatas.put(TAG_GRUPE, grupe);
	                        rezultatas.put(TAG_DESTYTOJAS, destytojas);
	                        rezultatas.put(TAG_MODULIS, modulis);
	                        rezultatas.put(TAG_TIPAS, tipas);
	                        rezultatas.put(TAG_POGRUPIS, pogrupis);
	                        rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
	                        // Empty unless the day text held a date.
	                        rezultatas.put(TAG_DATA, data);
	                         
	                        // adding individual rezultatas to list
	                        rezultatuSarasas.add(rezultatas);
                        }
                    }
				} catch (JSONException e) {
					// The trace is printed and the rows parsed so far are still shown.
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
	    }
	 
	    @Override
	    protected void onPostExecute(Void result) {
	        // Runs on the UI thread after doInBackground, so the list is complete here.
	        super.onPostExecute(result);
	 
	        // Dismiss the progress dialog
	        if (pDialog.isShowing())
	            pDialog.dismiss();
	 
	        /**
	         * Updating parsed JSON data into ListView
	         * */
	        ListAdapter adapter = new SimpleAdapter(ModPaskaituRez.this,
	                rezultatuSarasas, R.layout.saraso_irasas_mod, new String[] {
	        			TAG_SAVDIENA,
	                    TAG_AUDITORIJA, 
	                    TAG_DATA, 
	                    TAG_LAIKAS, 
	                    TAG_DALYKAS,
	                    TAG_SAVAITE,
	                    TAG_GRUPE,
	                    TAG_DESTYTOJAS,
	                    TAG_MODULIS,
	                    TAG_TIPAS,
	                    TAG_POGRUPIS,
	                    TAG_SAVDIENAPILNA
	                    }, new int[] {
	                	R.id.savdiena,
	                    R.id.auditorija,
	                    R.id.data, 
	                    R.id.laikas,
	                    R.id.dalykas,
	                    R.id.savaite,
	                    R.id.grupe,
	                    R.id.destytojas,
	                    R.id.modulis,
	                    R.id.tipas,
	                    R.id.pogrupis,
	                    R.id.savdienaPilna
	                    });
	 
	        // SimpleAdapter binds the i-th key to the i-th view id, so both arrays must keep the
	        // same length and order; the paskaita value is stored in each map but bound to no
	        // view.
	        setListAdapter(adapter);
	        // Zero rows covers a server answer with no lectures, a failed request and a parse
	        // error on the first lecture alike.
	        if (adapter.getCount() == 0){
	        	paskaituNera.setText(R.string.paskaitu_nera_mod);
	        	paskaituNera.setVisibility(View.VISIBLE);
	        }
	    }
	 
	}
}
