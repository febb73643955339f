/*
 * Shows the free-room results for the search packed by AudLaisvos. onCreate reads the Bundle,
 * turns the semester label into a code, builds the query URL and starts GetInfo. GetInfo shows a
 * non-cancelable progress dialog and fetches the response through ServiceHandler on a background
 * thread. It flattens the nested JSON into one map per entry in rezultatuSarasas, then on the main
 * thread binds that list to the ListView or shows the empty message. onDestroy cancels the task
 * and closes the dialog.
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

public class AudLaisvosRez extends ListActivity {
	
	// JSON keys
    private static final String TAG_OBJECT = "paskaitos";
    private static final String TAG_SAVDIENA = "savdiena";
    private static final String TAG_DIENA = "diena";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_PAVADINIMAS = "pavadinimas";
    private static final String TAG_AUDITORIJA = "auditorija";
    private static final String TAG_VIETOS = "vietos";
    /**
     * Used only as a map key, never read from the JSON; it holds the unabbreviated weekday text.
     */
    private static final String TAG_SAVDIENAPILNA = "";
    
    
    String rumaiGauta, rumaiValue, korpusasGautas, korpusasValue, mmetaiGauta, semestrasGauta, laikasNuoGauta, laikasIkiGauta, dataGauta;
    /**
     * Overwritten by doInBackground on each pass of its loops; after parsing, only
     * rezultatuSarasas is read.
     */
    JSONArray rezultatai = null;
    JSONArray diena = null;
    
    private String url;
    /**
     * Filled on the background thread and read in onPostExecute; AsyncTask makes the background
     * writes visible on the main thread.
     */
    ArrayList<HashMap<String, String>> rezultatuSarasas;
    private ProgressDialog pDialog;
    private AsyncTask<Void, Void, Void> getInfo;
    private TextView paskaituNera;
    TextView title;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stud_paskaitu_rez);
		
		// The extras are expected to hold the keys put by AudLaisvos.onClick; a missing key reads
		// as null, and a switch on a null String throws NullPointerException.
		Bundle gautasBundle = getIntent().getExtras();
		korpusasGautas = gautasBundle.getString("korpusasIvestas");
		title = (TextView) findViewById(R.id.title);
		title.setText(korpusasGautas + " korpuso laisvos auditorijos");
		rumaiGauta = gautasBundle.getString("rumaiIvesti");
		korpusasValue = gautasBundle.getString("korpusasValue");
		rumaiValue = gautasBundle.getString("rumaiValue");
		mmetaiGauta = gautasBundle.getString("mmetai");
		semestrasGauta = gautasBundle.getString("semestras");
		laikasNuoGauta = gautasBundle.getString("laikasNuo");
		laikasIkiGauta = gautasBundle.getString("laikasIki");
		dataGauta = gautasBundle.getString("dataIvesta");
		paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);
		
		rezultatuSarasas = new ArrayList<HashMap<String, String>>();
		
		switch (semestrasGauta) {
		case "Rudens semestras":
			semestrasGauta = "1";	
			break;
		case "Pavasario semestras":
			semestrasGauta = "2";	
			break;
		default:
			break;
		}
		
		// The typed date and the semester are URL-encoded; the other values are codes from the
		// arrays.
		url = "http://schedule-api.example/beta/vgtu/rezultatai_laisv_aud.php?mmetai="+mmetaiGauta+"&ses="+Uri.encode(semestrasGauta)+"&kompl="+rumaiValue+"&pastat="+korpusasValue+"&data="+Uri.encode(dataGauta)+"&paskNuo="+laikasNuoGauta+"&paskIki="+laikasIkiGauta;
		
		// execute() runs onPreExecute synchronously on this thread, so pDialog is assigned before
		// onCreate returns.
		getInfo = new GetInfo(url).execute();
		
	}
	
	/**
	 * cancel(true) interrupts a fetch still running, and a cancelled AsyncTask calls onCancelled
	 * instead of onPostExecute, so no adapter is set on a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		// The loading belongs to this screen: a turned screen is a new one that loads again.
		getInfo.cancel(true);
		// pDialog was assigned during execute() in onCreate; onPostExecute may already have
		// dismissed it, hence the check.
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
			pDialog = new ProgressDialog(AudLaisvosRez.this);
			pDialog.setMessage("Tvarkaraštis kraunamas...");
			// Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
 
            // Making a request to url and getting response (request method code 1)
            String jsonStr = sh.makeServiceCall(url, 1);
            
            Log.d("Response: ", "> " + jsonStr);
            Log.e("Auditorija", ">" + korpusasGautas);
            Log.e("url", ">" + url);
            
            // A null response leaves the list empty, so onPostExecute shows the empty message.
            if (jsonStr != null) {
                // A missing key or wrong type throws JSONException and ends both loops. Rows added
                // before that stay in the list and are still shown.
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    
                    rezultatai = jsonObj.getJSONArray(TAG_OBJECT);
                                    
                    // looping through all results
                    for (int i = 0; i < rezultatai.length(); i++) {
                        // The response nests two levels: each element of paskaitos holds a diena
                        // array, and every element of every diena becomes one row, in the server's
                        // order.
                        JSONObject paskaitaObj = rezultatai.getJSONObject(i);
                        diena = paskaitaObj.getJSONArray(TAG_DIENA);
                        
                        for (int j=0; j<diena.length(); j++) {
                        	
                        	JSONObject paskaita = diena.getJSONObject(j);
                        	
                        	String auditorija = paskaita.getString(TAG_AUDITORIJA);
                        	String vietos = paskaita.getString(TAG_VIETOS);
                        	String pavadinimas = paskaita.getString(TAG_PAVADINIMAS);
                        	String laikas = paskaita.getString(TAG_LAIKAS);
                        	String savdiena = paskaita.getString(TAG_SAVDIENA);
                        	String savdienaPilna = savdiena;
                        	
                        	
                        	// Matching uses the lower-cased text and the first weekday found wins,
                        	// so Antradienis becomes A. Text matching no weekday is shown in full
                        	// in both fields.
                        	if (savdiena.toLowerCase().contains("pirmadienis")) {
                        		savdiena = "Pr";
                        	}
                        	else if (savdiena.toLowerCase().contains("antradienis")) {
                        		savdiena = "A";
                        	}
                        	else if (savdiena.toLowerCase().contains("trečiadienis")) {
                        		savdiena = "T";
                        	}
                        	else if (savdiena.toLowerCase().contains("ketvirtadienis")) {
                        		savdiena = "K";
                        	}
                        	else if (savdiena.toLowerCase().contains("penktadienis")) {
                        		savdiena = "P";
                        	}
                        	else if (savdiena.toLowerCase().contains("šeštadienis")) {
                        		savdiena = "Š";
                        	}
                        	else if (savdiena.toLowerCase().contains("sekmadienis")) {
                        		savdiena = "S";
                        	}
                        	
                        	
                    		// An empty value stays empty rather than showing a bare label.
                    		if (!vietos.isEmpty()) {
                    			vietos = "Vietos: " + vietos;
                    		}
                    		HashMap<String, String> rezultatas = new HashMap<String, String>();
                    		// add each child node to HashMap key => value
                    		rezultatas.put(TAG_AUDITORIJA, auditorija);
                    		rezultatas.put(TAG_VIETOS, vietos);
                    		rezultatas.put(TAG_LAIKAS, laikas);
                    		rezultatas.put(TAG_PAVADINIMAS, pavadinimas);
                    		rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
                    		rezultatas.put(TAG_SAVDIENA, savdiena);


                    		// adding result to result list
                    		rezultatuSarasas.add(rezultatas);
                        	
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }                
            }
            else {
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
            
            // Updating parsed JSON data into ListView
            ListAdapter adapter = new SimpleAdapter(AudLaisvosRez.this, rezultatuSarasas,
                    R.layout.saraso_irasas, new String[] {TAG_SAVDIENA, TAG_AUDITORIJA, TAG_LAIKAS, TAG_VIETOS, TAG_PAVADINIMAS, TAG_SAVDIENAPILNA},new int[] {
            		R.id.savdiena, R.id.dalykas, R.id.laikas, R.id.auditorija, R.id.savaite, R.id.savdienaPilna });
             
            // Keys and view ids pair by position in the two arrays above: TAG_SAVDIENA fills
            // R.id.savdiena and TAG_AUDITORIJA fills R.id.dalykas. Reordering one array without
            // the other moves values into other views.
            setListAdapter(adapter);
            
            // Zero rows come from a null response, a JSON error before the first row, or empty
            // arrays. The message view is made visible only here.
            if (adapter.getCount() == 0) {
            	paskaituNera.setText(R.string.laisvu_auditoriju_nera);
            	paskaituNera.setVisibility(View.VISIBLE);
            }
            
		}

	}

	

}
