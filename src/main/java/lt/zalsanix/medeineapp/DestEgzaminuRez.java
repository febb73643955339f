/*
 * Shows one lecturer's exam timetable. onCreate reads the choices sent by DestEgzaminu, converts
 * the semester and level display strings into short codes, builds a query URL and starts GetInfo.
 * GetInfo shows a dialog that cannot be cancelled, fetches and parses the JSON on a background
 * thread into rezultatuSarasas, then on the main thread binds that list to the ListView through a
 * SimpleAdapter and reveals an empty-state message when no rows were parsed. Tapping a row copies
 * the texts shown in its views into extras for DestEgzaminaiInfo. pDialog and getInfo are shared
 * by the activity and the task so onDestroy can stop the load and close the dialog.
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

public class DestEgzaminuRez extends ListActivity {
    // JSON node names
    private static final String TAG_OBJECT = "egzaminai";
    /**
     * Each key is used three ways: as a field name in the JSON response, as a HashMap key that the
     * SimpleAdapter binds, and as an Intent extra name sent to DestEgzaminaiInfo.
     */
    private static final String TAG_DIENA = "diena";
    private static final String TAG_DALYKAS = "dalykas";
    private static final String TAG_TIPAS = "tipas";
    private static final String TAG_MODULIS = "modulis";
    private static final String TAG_GRUPE = "grupe";
    private static final String TAG_DATA = "data";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_VIETA = "vieta";
    private static final String TAG_KONDATA = "kondata";
    private static final String TAG_KONLAIKAS = "konlaikas";
    private static final String TAG_KONVIETA = "konvieta";


    String destytojasGautas;
    String destytojasValue;
    String mmetaiGauta;
    String pakopaGauta;
    TextView title;
    /**
     * Written only by doInBackground; they hold the last arrays parsed and are not read elsewhere.
     */
    JSONArray rezultatai = null;
    JSONArray diena = null;
    /**
     * One map per exam row. It is filled on the background thread and read by the adapter only in
     * onPostExecute, which AsyncTask runs after doInBackground has returned.
     */
    ArrayList<HashMap<String, String>> rezultatuSarasas;
    String semestrasGautas;
    private TextView egzaminuNera;
    private ProgressDialog pDialog;
    private AsyncTask<Void, Void, Void> getInfo;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dest_egzaminu_rez);

        // Expects the Bundle built by DestEgzaminu; the keys below are the ones it puts.
        Bundle destGautasBundle = getIntent().getExtras();
        destytojasGautas = destGautasBundle.getString("destytojasIvestas");
        destytojasValue = destGautasBundle.getString("destytojasValue");
        title = (TextView) findViewById(R.id.title);
        title.setText("Dėstytojo (-os) " + destytojasGautas + " egzaminų tvarkaraštis");
        semestrasGautas = destGautasBundle.getString("semestras");
        pakopaGauta = destGautasBundle.getString("pakopa");
        mmetaiGauta = destGautasBundle.getString("mmetai");

        egzaminuNera = (TextView) findViewById(R.id.egzaminu_nera);

        rezultatuSarasas = new ArrayList<HashMap<String, String>>();


        ListView lv = getListView();


        // A String switch compares with equals, so the spinner text must match these literals
        // exactly; a value that matches no case is left as display text and goes into the URL
        // unchanged.
        switch (semestrasGautas) {
            case "Rudens semestras":
                semestrasGautas = "1";
                break;
            case "Pavasario semestras":
                semestrasGautas = "2";
                break;
        }

        // Example: "Pirmosios pakopos" becomes "B" and "Doktorantūros" becomes "D"; the code is
        // what the pakop parameter carries.
        switch (pakopaGauta) {
            case "Visos pakopos":
                pakopaGauta = "V";
                break;
            case "Pirmosios pakopos":
                pakopaGauta = "B";
                break;
            case "Antrosios pakopos":
                pakopaGauta = "M";
                break;
            case "Specialiosios profesinės":
                pakopaGauta = "I";
                break;
            case "Pagrindinės profesinės":
                pakopaGauta = "P";
                break;
            case "Vientisosios":
                pakopaGauta = "A";
                break;
            case "Doktorantūros":
                pakopaGauta = "D";
                break;
        }

        // The values are joined as raw text; with semester "1" and level "B" the tail reads
        // &ses=1&pakop=B, and mmetai carries the spinner text as it stands.
        url = "http://www.tvarkarastis.example/beta/vgtu/rezultatai_dest_egz.php?dest=" + destytojasValue + "&mmetai=" + mmetaiGauta + "&ses=" + semestrasGautas + "&pakop=" + pakopaGauta;
        // execute returns the task itself, kept in getInfo so onDestroy can cancel it; execute
        // also runs onPreExecute on this thread before it returns, so pDialog is set before
        // onCreate ends.
        getInfo = new GetInfo(url).execute();

        // Values are read back from the tapped row's views, not from rezultatuSarasas, so the
        // extras carry the displayed text, including the expanded tipas and the prefixed vieta and
        // modulis.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getting values from selected ListItem
                String data = ((TextView) view.findViewById(R.id.data)).getText().toString();
                String laikas = ((TextView) view.findViewById(R.id.laikas)).getText().toString();
                String dalykas = ((TextView) view.findViewById(R.id.dalykas)).getText().toString();
                String vieta = ((TextView) view.findViewById(R.id.auditorija)).getText().toString();
                String tipas = ((TextView) view.findViewById(R.id.tipas)).getText().toString();
                // View ids follow the adapter's binding, not the key names: modulis sits in
                // R.id.kreditai and grupe in R.id.destytojas.
                String modulis = ((TextView) view.findViewById(R.id.kreditai)).getText().toString();
                String grupe = ((TextView) view.findViewById(R.id.destytojas)).getText().toString();
                String kondata = ((TextView) view.findViewById(R.id.kondata)).getText().toString();
                String konlaikas = ((TextView) view.findViewById(R.id.konlaikas)).getText().toString();
                String konvieta = ((TextView) view.findViewById(R.id.konvieta)).getText().toString();

                // Starting new intent
                Intent in = new Intent(getApplicationContext(), DestEgzaminaiInfo.class);
                in.putExtra(TAG_DATA, data);
                in.putExtra(TAG_LAIKAS, laikas);
                in.putExtra(TAG_DALYKAS, dalykas);
                in.putExtra(TAG_VIETA, vieta);
                in.putExtra(TAG_TIPAS, tipas);
                in.putExtra(TAG_GRUPE, grupe);
                in.putExtra(TAG_MODULIS, modulis);
                in.putExtra(TAG_KONDATA, kondata);
                in.putExtra(TAG_KONLAIKAS, konlaikas);
                in.putExtra(TAG_KONVIETA, konvieta);
                startActivity(in);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The loading belongs to this screen: a turned screen is a new one that loads again.
        getInfo.cancel(true);
        // The check keeps dismiss from running on a dialog that onPostExecute has already closed.
        if (pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetInfo extends AsyncTask<Void, Void, Void> {
        String url;

        public GetInfo(String url) {
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(DestEgzaminuRez.this);
            pDialog.setMessage("Tvarkaraštis kraunamas...");
            // Not cancelable, so the user cannot leave the dialog until onPostExecute or
            // onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);
            Log.e("Destytojas", ">" + destytojasGautas);
            Log.e("url", ">" + url);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    rezultatai = jsonObj.getJSONArray(TAG_OBJECT);
                    for (int i = 0; i < rezultatai.length(); i++) {
                        JSONObject c = rezultatai.getJSONObject(i);
                        diena = c.getJSONArray(TAG_DIENA);

                        for (int j = 0; j < diena.length(); j++) {
                            JSONObject d1 = diena.getJSONObject(j);
                            // getString throws JSONException when a key is missing, which ends
                            // parsing of every remaining entry; rows added before that stay in the
                            // list.
                            String dalykas = d1.getString(TAG_DALYKAS);
                            String tipas = d1.getString(TAG_TIPAS);
                            String modulis = d1.getString(TAG_MODULIS);
                            String grupe = d1.getString(TAG_GRUPE);
                            String data = d1.getString(TAG_DATA);
                            String laikas = d1.getString(TAG_LAIKAS);
                            String vieta = d1.getString(TAG_VIETA);
                            String kondata = d1.getString(TAG_KONDATA);
                            String konlaikas = d1.getString(TAG_KONLAIKAS);
                            String konvieta = d1.getString(TAG_KONVIETA);

                            // Only the codes "E" and "K" are expanded; any other code is shown as
                            // received.
                            if (tipas.equals("E")) {
                                tipas = "Egzaminas";
                            } else if (tipas.equals("K")) {
                                tipas = "Kursinis";
                            }

                            // The labels are added here, so both the list row and the detail
                            // screen, which copies the row text, show them.
                            vieta = "Egzamino vieta: " + vieta;
                            modulis = "Modulio kodas: " + modulis;
                            HashMap<String, String> rezultatas = new HashMap<String, String>();
                            rezultatas.put(TAG_DALYKAS, dalykas);
                            rezultatas.put(TAG_TIPAS, tipas);
                            rezultatas.put(TAG_MODULIS, modulis);
                            rezultatas.put(TAG_GRUPE, grupe);
                            rezultatas.put(TAG_DATA, data);
                            rezultatas.put(TAG_LAIKAS, laikas);
                            rezultatas.put(TAG_VIETA, vieta);
                            rezultatas.put(TAG_KONDATA, kondata);
                            rezultatas.put(TAG_KONLAIKAS, konlaikas);
                            rezultatas.put(TAG_KONVIETA, konvieta);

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
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Updating parsed JSON data into ListView
            ListAdapter adapter = new SimpleAdapter(DestEgzaminuRez.this, rezultatuSarasas, R.layout.saraso_irasas_egz, new String[]{TAG_DALYKAS, TAG_TIPAS, TAG_MODULIS, TAG_GRUPE, TAG_DATA, TAG_LAIKAS, TAG_VIETA, TAG_KONDATA, TAG_KONLAIKAS, TAG_KONVIETA}, new int[]{R.id.dalykas, R.id.tipas, R.id.kreditai, R.id.destytojas, R.id.data, R.id.laikas, R.id.auditorija, R.id.kondata, R.id.konlaikas, R.id.konvieta});

            setListAdapter(adapter);

            // Zero rows covers both an empty timetable and a failed fetch or parse; the message is
            // never hidden again, because the task runs once per activity.
            if (adapter.getCount() == 0) {
                egzaminuNera.setVisibility(View.VISIBLE);
            }
        }
    }


}
