/*
 * Shows one lecturer's lecture timetable as a list. onCreate reads the search values from the
 * starting intent's extras, turns the semester and lecture-type labels into numeric codes, builds
 * the request URL and starts GetInfo. GetInfo shows a progress dialog that cannot be cancelled,
 * fetches and flattens the nested JSON on a background thread into rezultatuSarasas, then binds
 * that list to rows on the UI thread. Tapping a row copies the row's displayed texts into an
 * intent for DestPaskaituInfo. The activity and the task share pDialog and rezultatuSarasas, and
 * onDestroy cancels the task and closes the dialog.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestPaskaituRez extends ListActivity {

    // tvarkaraščiams transportuoti
    private static final String TAG_OBJECT = "paskaitos";
    private static final String TAG_PASKAITA = "paskaita";
    private static final String TAG_AUDITORIJA = "auditorija";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_DALYKAS = "dalykas";
    private static final String TAG_SAVDIENA = "savdiena";
    /**
     * Used both as the row-map key for the unshortened weekday text and as the extra name for it
     * in the detail intent, so the two sides stay matched only while both use this constant.
     */
    private static final String TAG_SAVDIENAPILNA = "";
    private static final String TAG_SAVAITE = "savaite";
    private static final String TAG_GRUPE = "grupe";
    private static final String TAG_MODULIS = "modulis";
    private static final String TAG_POGRUPIS = "pogrupis";
    private static final String TAG_TIPAS = "tipas";
    private static final String TAG_DATA = "data";
    private static final String TAG_DIENA = "diena";

    /**
     * destytojasGauta is only shown in the title and logged, while destytojasValue is what goes
     * into the request; semestrasGauta and rusisGauta are overwritten with numeric codes in
     * onCreate.
     */
    String destytojasGauta,
            destytojasValue,
            mmetaiGauta,
            semestrasGauta,
            rusisGauta,
            dataGauta;

    TextView title;
    private TextView paskaituNera;

    private String url;

    // "kraunama" indikatorius
    private ProgressDialog pDialog;
    /**
     * Kept so that onDestroy can cancel the running load.
     */
    private AsyncTask<Void, Void, Void> getInfo;

    // JSON tvarkaraŠčio mazgas
    JSONArray rezultatai = null;
    JSONArray diena = null;

    // rezultatų žodynas
    ArrayList<HashMap<String, String>> rezultatuSarasas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stud_paskaitu_rez);

        // gauname vartotojo įvestus duomenis
        Bundle gautasBundle = getIntent().getExtras();
        // The starting intent must carry extras, because getExtras() returns null when there are
        // none; getString gives null for any key that is missing.
        destytojasGauta = gautasBundle.getString("destytojasIvestas");

        title = (TextView) findViewById(R.id.title);
        title.setText("Dėstytojo (-os) " + destytojasGauta + " paskaitų tvarkaraštis");

        destytojasValue = gautasBundle.getString("destytojasValue");
        mmetaiGauta = gautasBundle.getString("mmetai");
        dataGauta = gautasBundle.getString("data");
        semestrasGauta = gautasBundle.getString("semestras");
        rusisGauta = gautasBundle.getString("rusis");

        paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);

        rezultatuSarasas = new ArrayList<HashMap<String, String>>();

        ListView lv = getListView();

        // Rudens ir pavasario semestrų keitimas į atitinkamus skaičius
        switch(semestrasGauta){
            // The extra must not be null, since a switch on a null String throws
            // NullPointerException. Labels must match exactly, and any other text is sent to the
            // server unchanged.
            case("Rudens semestras"):
                semestrasGauta = "1";
                break;
            case("Pavasario semestras"):
                semestrasGauta = "2";
                break;
        }

        // paskaitų rūšių keitimas į atitinkamus skaičius
        switch(rusisGauta){
            // For example, "Sesijinės paskaitos" becomes "3". A label that is not listed stays as
            // text in the request.
            case("Visos paskaitos"):
                rusisGauta = "0";
                break;
            case("Šeštadieninės paskaitos"):
                rusisGauta = "1";
                break;
            case ("Įvadinės paskaitos"):
                rusisGauta = "2";
                break;
            case ("Sesijinės paskaitos"):
                rusisGauta = "3";
                break;
            case ("Semestro paskaitos"):
                rusisGauta = "4";
                break;
        }


        // The typed date is URL-encoded; the other values are codes or spinner labels.
        url = "http://www.tvarkarastis-api.example/beta/vgtu/rezultatai_dest.php?dest="+destytojasValue+"&mmetai="+mmetaiGauta+"&ses="+semestrasGauta+"&data="+Uri.encode(dataGauta)+"&rusis="+rusisGauta;


        // skaitome duomenis iš duomenų bazės pasinaudojant GetInfo objektu ir perduodant gautą url reikšmę
        getInfo = new GetInfo(url).execute();

        // Reads the values back from the tapped row's views rather than from rezultatuSarasas, so
        // the detail screen gets exactly what the row shows, including the "Savaitė: " prefix.
        lv.setOnItemClickListener(new OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // gauname duomenis, kuriuos įrašyta į pasirinkta eilutė
                String auditorija = ((TextView) view.findViewById(R.id.auditorija)).getText()
                        .toString();
                String laikas = ((TextView) view.findViewById(R.id.laikas)).getText()
                        .toString();
                String dalykas = ((TextView) view.findViewById(R.id.dalykas)).getText()
                        .toString();
                String savaite = ((TextView) view.findViewById(R.id.savaite)).getText()
                        .toString();
                // The group text is read from R.id.destytojas because the adapter in onPostExecute
                // binds TAG_GRUPE to that view.
                String grupe = ((TextView) view.findViewById(R.id.destytojas)).getText()
                        .toString();
                String modulis = ((TextView) view.findViewById(R.id.modulis)).getText()
                        .toString();
                String tipas = ((TextView) view.findViewById(R.id.tipas)).getText()
                        .toString();
                String pogrupis = ((TextView) view.findViewById(R.id.pogrupis)).getText()
                        .toString();
                // This view holds the unshortened weekday text (savdienaPilna), not the short code
                // shown in the row.
                String savdienaPilna = ((TextView) view.findViewById(R.id.savdienaPilna)).getText()
                        .toString();

                // Nauja intencija sukuriama, siekiant kitoje activity išsamiai parodyti paskaitos informaciją
                Intent in = new Intent(getApplicationContext(),
                        DestPaskaituInfo.class);

                //pridedame į intentą informaciją, kurią vartotojas pasirinko
                in.putExtra(TAG_AUDITORIJA, auditorija);
                // The detail screen receives each value under the same TAG names that are used for
                // the row maps.
                in.putExtra(TAG_LAIKAS, laikas);
                in.putExtra(TAG_DALYKAS, dalykas);
                in.putExtra(TAG_SAVAITE, savaite);
                in.putExtra(TAG_GRUPE, grupe);
                in.putExtra(TAG_MODULIS, modulis);
                in.putExtra(TAG_TIPAS, tipas);
                in.putExtra(TAG_POGRUPIS, pogrupis);
                in.putExtra(TAG_SAVDIENAPILNA, savdienaPilna);

                // activity starto komanda
                startActivity(in);

            }
        });

    }

    /**
     * execute() runs onPreExecute on the UI thread before it returns, so pDialog is already set by
     * the time onCreate finishes. Once the task is cancelled, onPostExecute no longer runs and
     * onCancelled runs in its place.
     */
    @Override
    protected void onDestroy() {
        // The loading belongs to this screen: a turned screen is a new one that loads again.
        getInfo.cancel(true);
        // Closing the dialog here keeps its window from outliving the activity.
        if (pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * paskaitų duomenų skaitymas iš duomenų bazės atskirame thread'e
     * */
    private class GetInfo extends AsyncTask<Void, Void, Void> {
        String url;

        public GetInfo(String url){
            this.url = url;
        }

        /**
         * Runs on the UI thread inside execute(), before doInBackground starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // "kraunama" indukatorius
            pDialog = new ProgressDialog(DestPaskaituRez.this);
            pDialog.setMessage("Tvarkaraštis kraunamas...");
            // Not cancellable, so the list stays blocked until onPostExecute or onDestroy
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Appends rows to rezultatuSarasas off the UI thread. The adapter receives the list only
         * in onPostExecute, after this method has returned.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Objektas tarpininkauti skaitant duomenis iš duomenų bazės
            ServiceHandler sh = new ServiceHandler();

            // duomenų bazės skaitymo metodo iškvieitmas
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);
            Log.e("Dėstytojas",">"+destytojasGauta);
            Log.e("url",">"+url);



            // On a null response no rows are added, so onPostExecute shows the "no lectures"
            // message.
            if (jsonStr != null) {
                try {
                    // The expected shape is an object whose "paskaitos" array holds entries, each
                    // with its own "diena" array of lecture objects. A JSONException stops the
                    // parsing, but rows added before it stay in the list.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Gaunamas tvarkaraščio masyvas
                    rezultatai = jsonObj.getJSONArray(TAG_OBJECT);

                    // loopinimas visų tvarkaraščio paskaitų
                    for (int i = 0; i < rezultatai.length(); i++) {
                        JSONObject c = rezultatai.getJSONObject(i);

                        // The two-level nesting is flattened, so the list gets one row per lecture
                        // object across all entries.
                        diena = c.getJSONArray(TAG_DIENA);

                        // loopinimas paskaitų dienos paskaitų

                        for (int j = 0; j < diena.length(); j++) {
                            JSONObject d1 = diena.getJSONObject(j);

                            // gaunamos tekstinės reikšmės
                            String paskaita = d1.getString(TAG_PASKAITA);
                            String grupe = d1.getString(TAG_GRUPE);
                            String modulis = d1.getString(TAG_MODULIS);
                            String auditorija = d1.getString(TAG_AUDITORIJA);
                            String dalykas = d1.getString(TAG_DALYKAS);
                            String pogrupis = d1.getString(TAG_POGRUPIS);
                            String savaite = d1.getString(TAG_SAVAITE);
                            String laikas = d1.getString(TAG_LAIKAS);
                            String tipas = d1.getString(TAG_TIPAS);
                            String savdiena = d1.getString(TAG_SAVDIENA);

                            // The full text is kept before the abbreviation below overwrites
                            // savdiena.
                            String savdienaPilna = savdiena;

                            // data stays empty, and its view blank, unless the weekday text
                            // contains the digit 2.
                            String data = "";
                            // padaryti, kad gautu tik data
                            if (savdiena.contains("2")){
                                // Takes the last 10 characters, for example a trailing yyyy-mm-dd
                                // value. Any text containing "2" must therefore be at least 10
                                // characters long, or substring throws
                                // StringIndexOutOfBoundsException, which this catch block does not
                                // handle.
                                data = savdiena.substring(savdiena.length() - 10, savdiena.length());
                            }

                            // sutrumpinti savaites dienu pavadinimus vietos taupymui
                            if (savdiena.toLowerCase().contains("pirmadienis")) {
                                savdiena = "Pr";
                            }

                            if (savdiena.toLowerCase().contains("antradienis")) {
                                savdiena = "A";
                            }

                            if (savdiena.toLowerCase().contains("trečiadienis")) {
                                savdiena = "T";
                            }

                            if (savdiena.toLowerCase().contains("ketvirtadienis")) {
                                savdiena = "K";
                            }

                            if (savdiena.toLowerCase().contains("penktadienis")) {
                                savdiena = "P";
                            }

                            if (savdiena.toLowerCase().contains("šeštadienis")) {
                                savdiena = "Š";
                            }

                            if (savdiena.toLowerCase().contains("sekmadienis")) {
                                savdiena = "S";
                            }

                            // prisegame priešdėlius prie atitinkamų kintamųjų tam, kad rezultatų klasėje gražiai būtų atvaizduoti
                            if (!savaite.isEmpty())
                                savaite = "Savaitė: " + savaite;

                            // temporariai laikomi tvarkaraščiai hashmap'ą


                            HashMap<String, String> rezultatas = new HashMap<String, String>();

                            // pridedant naujus mazgus į hashmap'ą

                            rezultatas.put(TAG_PASKAITA, paskaita);
                            rezultatas.put(TAG_AUDITORIJA, auditorija);
                            rezultatas.put(TAG_LAIKAS, laikas);
                            rezultatas.put(TAG_DALYKAS, dalykas);
                            rezultatas.put(TAG_SAVDIENA, savdiena);
                            rezultatas.put(TAG_SAVAITE, savaite);
                            rezultatas.put(TAG_GRUPE, grupe);
                            rezultatas.put(TAG_MODULIS, modulis);
                            rezultatas.put(TAG_TIPAS, tipas);
                            rezultatas.put(TAG_POGRUPIS, pogrupis);
                            rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
                            // Every row carries all twelve keys. TAG_PASKAITA is stored but is not
                            // among the keys the adapter binds.
                            rezultatas.put(TAG_DATA, data);

                            // pridedame HashMap į ArrayList
                            rezultatuSarasas.add(rezultatas);

                        }
                    }

                } catch (JSONException e) {
                    // The exception is only printed, and the rows parsed so far are still shown.
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * SimpleAdapter pairs the from keys with the to ids by position, so from[i] fills to[i];
         * for example TAG_GRUPE fills R.id.destytojas. Both arrays must keep the same order and
         * length.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Uždarome "kraunama" indikatorių
            if (pDialog.isShowing())
                pDialog.dismiss();

            ListAdapter adapter = new SimpleAdapter(DestPaskaituRez.this, rezultatuSarasas,
                    R.layout.saraso_irasas, new String[] {  TAG_SAVDIENA, TAG_AUDITORIJA, TAG_DATA,
                    TAG_LAIKAS, TAG_DALYKAS, TAG_SAVAITE,TAG_GRUPE, TAG_MODULIS, TAG_TIPAS,TAG_POGRUPIS, TAG_SAVDIENAPILNA},
                    new int[] { R.id.savdiena, R.id.auditorija, R.id.data, R.id.laikas, R.id.dalykas,
                            R.id.savaite, R.id.destytojas, R.id.modulis, R.id.tipas, R.id.pogrupis, R.id.savdienaPilna });

            setListAdapter(adapter);

            // The list is empty when the server returned nothing, when the JSON had no lectures,
            // or when parsing failed before the first row.
            if(adapter.getCount() == 0) {
                paskaituNera.setText(R.string.paskaitu_nera_dest);
                paskaituNera.setVisibility(View.VISIBLE);
            }
        }

    }
}
