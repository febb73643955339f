/*
 * Shows one group's lecture timetable. onCreate reads the search choices from the Intent, turns
 * the semester and lecture-kind labels into numeric codes, builds a query URL and starts GetInfo.
 * GetInfo shows a blocking progress dialog and fetches the JSON off the main thread. It flattens
 * each day's lectures into rezultatuSarasas as string maps, binds that list to the rows, and
 * reveals a no-lectures label when the list is empty. Tapping a row opens StudPaskaitosInfo with
 * the row's shown texts, and onDestroy cancels the task and closes the dialog.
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

public class StudPaskaituRez extends ListActivity
{
    //Paieškos parametrai, gauti per Intent
    String grupeGauta, mmetaiGauta, semestrasGauta, dataGauta, rusisGauta;
    //Nuoroda, kur bus siunčiama užklausa
    public String url;
    //Progreso dialogas
    private ProgressDialog pDialog;
    /**
     * Holds the task returned by execute in onCreate, so onDestroy can cancel the download if it
     * is still running.
     */
    private AsyncTask<Void, Void, Void> getInfo;

    // JSON klasės atributai
    private static final String TAG_OBJECT = "paskaitos"; // masyvas
    /**
     * Keys read from each lecture object of a day's array in doInBackground; the TAG_SAVDIENA text
     * is shortened for the list and also kept whole under TAG_SAVDIENAPILNA.
     */
    private static final String TAG_PASKAITA = "paskaita";
    private static final String TAG_DESTYTOJAS = "destytojas";
    private static final String TAG_MODULIS = "modulis";
    private static final String TAG_AUDITORIJA = "auditorija";
    private static final String TAG_DALYKAS = "dalykas";
    private static final String TAG_POGRUPIS = "pogrupis";
    private static final String TAG_SAVAITE = "savaite";
    private static final String TAG_SAVDIENA = "savdiena";
    /**
     * Serves as the map key in doInBackground and as an entry in the adapter's from-list, so the
     * hidden full-day view is filled only while both places use this same constant.
     */
    private static final String TAG_SAVDIENAPILNA = "";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_TIPAS = "tipas";
    private static final String TAG_DIENA = "diena"; // masyvas
    private static final String TAG_DATA = "data";
    //TextView
    TextView title;
    private TextView paskaituNera;

    // rezultatų JSONArray
    JSONArray rezultatai = null;

    /**
     * Overwritten for each outer result; only the inner loop of doInBackground reads it.
     */
    JSONArray diena = null;

    // Sąrašas
    ArrayList<HashMap<String, String>> rezultatuSarasas;

    //Listview objektas
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stud_paskaitu_rez);

        // Gaunam perduotą info
        Bundle studGautasBundle = getIntent().getExtras();
        // Each value is read as text; the semester and kind are the labels shown on the previous
        // screen and are converted to codes below.
        grupeGauta = studGautasBundle.getString("grupe");
        //Title pavadinimas
        title = (TextView) findViewById(R.id.title);
        title.setText(grupeGauta + " grupės paskaitų tvarkaraštis");
        mmetaiGauta = studGautasBundle.getString("mmetai");
        dataGauta = studGautasBundle.getString("data");
        semestrasGauta = studGautasBundle.getString("semestras");
        rusisGauta = studGautasBundle.getString("rusis");
        paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);
        rezultatuSarasas = new ArrayList<HashMap<String, String>>();

        //Gaunam LV
        lv = getListView();

        //Transformuojam į įterptam į URL
        switch (semestrasGauta) {
            // The semester label becomes its query code, e.g. "Pavasario semestras" gives "2"; a
            // label that matches no case is sent unchanged.
            case "Rudens semestras":
                semestrasGauta = "1";
                break;
            case "Pavasario semestras":
                semestrasGauta = "2";
                break;
        }

        // Lecture kinds map to codes 0 to 4 in the listed order, e.g. "Sesijinės paskaitos" gives
        // "3"; unknown labels pass through unchanged.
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

        //Užklausa
        url = "http://tvarkarastis.example/beta/vgtu/rezultatai.php?grupe=" + Uri.encode(grupeGauta) + "&mmetai=" + mmetaiGauta + "&ses=" + semestrasGauta + "&data=" + Uri.encode(dataGauta) + "&rusis=" + rusisGauta;
        // Only the group and the date are escaped with Uri.encode in the URL above; the other
        // three values are inserted raw. execute calls onPreExecute on the main thread before it
        // returns, so pDialog exists before onDestroy can run.
        getInfo = new GetInfo(url).execute();

        // Values are read from the tapped row's views, not from rezultatuSarasas, so they arrive
        // as shown. For example, the week already carries its "Savaitė: " prefix, and the full day
        // comes from the hidden view.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getting values from selected ListItem
                String auditorija = ((TextView) view.findViewById(R.id.auditorija)).getText().toString();
                String laikas = ((TextView) view.findViewById(R.id.laikas)).getText().toString();
                String dalykas = ((TextView) view.findViewById(R.id.dalykas)).getText().toString();
                String savaite = ((TextView) view.findViewById(R.id.savaite)).getText().toString();
                String destytojas = ((TextView) view.findViewById(R.id.destytojas)).getText().toString();
                String modulis = ((TextView) view.findViewById(R.id.modulis)).getText().toString();
                String tipas = ((TextView) view.findViewById(R.id.tipas)).getText().toString();
                String pogrupis = ((TextView) view.findViewById(R.id.pogrupis)).getText().toString();
                String savdienaPilna = ((TextView) view.findViewById(R.id.savdienaPilna)).getText().toString();

                // Paskaitos informacijos langas
                Intent in = new Intent(getApplicationContext(), StudPaskaitosInfo.class);
                in.putExtra("auditorija", auditorija);
                in.putExtra("laikas", laikas);
                in.putExtra("dalykas", dalykas);
                in.putExtra("savaite", savaite);
                in.putExtra("destytojas", destytojas);
                in.putExtra("modulis", modulis);
                in.putExtra("tipas", tipas);
                in.putExtra("pogrupis", pogrupis);
                in.putExtra("", savdienaPilna);
                startActivity(in);
            }

        });
    }

    @Override
    protected void onDestroy() {
        // The loading belongs to this screen: a turned screen is a new one that loads again.
        getInfo.cancel(true);
        // onPostExecute may already have closed the dialog, so it is dismissed only if still
        // showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Norimos informacijos atsisiuntimas
     * */
    private class GetInfo extends AsyncTask<Void, Void, Void> {

        /**
         * The query is built in onCreate and passed in, so the task does not read the activity's
         * url field.
         */
        String url;

        public GetInfo(String url){
            this.url = url;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progreso dialogo rodymas
            pDialog = new ProgressDialog(StudPaskaituRez.this);
            pDialog.setMessage("Tvarkaraštis kraunamas...");
            // Not cancelable, so the user waits until onPostExecute or onDestroy dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Runs on a worker thread and only fills rezultatuSarasas; AsyncTask runs onPostExecute on
         * the main thread after this method returns, and that is where the list is bound.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Kreipiamės į URL
            ServiceHandler sh = new ServiceHandler();
            // Informacijos iš URL gavimas
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);
            Log.e("Grupe", ">" + grupeGauta);
            Log.e("url", ">" + url);
            // A null response leaves the list empty, so onPostExecute shows the no-lectures label.
            if (jsonStr != null) {
                try {
                    // Expected shape: an object whose "paskaitos" array holds days, each with a
                    // "diena" array of lecture objects. Every lecture becomes one row, so two days
                    // of three lectures give six rows.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Gaunam rezultatus, masyvas
                    rezultatai = jsonObj.getJSONArray(TAG_OBJECT);

                    // Iteruojam visus rezultatus
                    for (int i = 0; i < rezultatai.length(); i++) {
                        JSONObject c = rezultatai.getJSONObject(i);
                        diena = c.getJSONArray(TAG_DIENA);
                        for (int j = 0; j < diena.length(); j++) {
                            JSONObject d = diena.getJSONObject(j);
                            // getString throws JSONException for a missing key, which stops
                            // parsing at that lecture; rows added before it stay in the list and
                            // are still shown.
                            String paskaita = d.getString(TAG_PASKAITA);
                            String destytojas = d.getString(TAG_DESTYTOJAS);
                            String modulis = d.getString(TAG_MODULIS);
                            String auditorija = d.getString(TAG_AUDITORIJA);
                            String dalykas = d.getString(TAG_DALYKAS);
                            String pogrupis = d.getString(TAG_POGRUPIS);
                            String savaite = d.getString(TAG_SAVAITE);
                            String laikas = d.getString(TAG_LAIKAS);
                            String tipas = d.getString(TAG_TIPAS);
                            String savdiena = d.getString(TAG_SAVDIENA);
                            // The full day text is saved here because the abbreviation step below
                            // replaces savdiena.
                            String savdienaPilna = savdiena;
                            String data = "";
                            // A "2" in the text is taken to mean a date sits at the end, and the
                            // last ten characters are cut out; e.g. a 22-character string gives
                            // substring(12, 22). Otherwise data stays empty.
                            if (savdiena.contains("2")) {
                                // Data - paskutiniai 10 simbolių
                                data = savdiena.substring(savdiena.length()-10,savdiena.length());
                            }

                            // Tests containment on the lower-cased text and the first match wins,
                            // so any text containing "Pirmadienis" becomes "Pr"; text naming no
                            // weekday is shown in full.
                            if(savdiena.toLowerCase().contains("pirmadienis")) {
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

                            // An empty week gets no prefix, so the row's week view stays blank
                            // instead of showing a bare label.
                            if(!savaite.isEmpty()){
                                savaite = "Savaitė: " + savaite;
                            }
                            // tmp laikinas žemėlapis rezultatui
                            HashMap<String, String> rezultatas = new HashMap<String, String>();


                            // Pridedame elementus į žemėlapį
                            rezultatas.put("paskaita", paskaita);
                            rezultatas.put("auditorija", auditorija);
                            rezultatas.put("laikas", laikas);
                            rezultatas.put("dalykas", dalykas);
                            rezultatas.put("savdiena", savdiena);
                            rezultatas.put("savaite", savaite);
                            rezultatas.put("destytojas", destytojas);
                            rezultatas.put("modulis", modulis);
                            rezultatas.put("tipas", tipas);
                            rezultatas.put("pogrupis", pogrupis);
                            rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
                            rezultatas.put(TAG_DATA, data);

                            //Puslapio info įtraukimas į sąrašą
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
            // Progreso dialogo uždarymas
            if (pDialog.isShowing())
                pDialog.dismiss();


            // Each key in the from-array fills the view at the same position in the to-array, e.g.
            // "data" goes to R.id.data; "paskaita" is stored in each map but has no view here.
            ListAdapter adapter = new SimpleAdapter(StudPaskaituRez.this, rezultatuSarasas, R.layout.saraso_irasas,
                    new String[]{"savdiena", "auditorija","data", "laikas", "dalykas", "savaite", "destytojas", "modulis", "tipas", "pogrupis", TAG_SAVDIENAPILNA}, new int[]{R.id.savdiena,
                    R.id.auditorija, R.id.data, R.id.laikas, R.id.dalykas, R.id.savaite, R.id.destytojas, R.id.modulis, R.id.tipas, R.id.pogrupis, R.id.savdienaPilna});

            setListAdapter(adapter);
            // The label is only ever made visible, never hidden again; this runs once per screen,
            // since a new screen starts a new task.
            if(adapter.getCount() == 0) {
                paskaituNera.setVisibility(View.VISIBLE);
            }
        }

    }



}
