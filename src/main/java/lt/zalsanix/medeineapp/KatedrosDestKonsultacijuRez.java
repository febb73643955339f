/*
 * Lists a department's lecturers' consultation times. onCreate reads the extras set by
 * KatedrosDestKonsultaciju, builds the title from the department label, turns the semester label
 * into a code, builds the request URL and starts GetInfo. GetInfo shows a progress dialog that
 * cannot be cancelled, fetches and flattens the nested JSON on a background thread into
 * rezultatuSarasas, then binds the rows to saraso_irasas_katkons on the UI thread. If there are no
 * rows it shows the "no consultations" text. onDestroy cancels the task and closes the dialog that
 * the task created.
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

public class KatedrosDestKonsultacijuRez extends ListActivity {

    // tvarkaraščiams transportuoti
    private static final String TAG_OBJECT = "paskaitos";
    private static final String TAG_PASTABOS = "pastabos";
    private static final String TAG_DESTYTOJAS= "destytojas";
    private static final String TAG_PATALPA = "patalpa";
    private static final String TAG_LAIKAS = "laikas";
    private static final String TAG_SAVDIENA = "savdiena";
    private static final String TAG_SAVDIENAPILNA = "";
    private static final String TAG_SAVAITE = "savaite";
    private static final String TAG_DATA = "data";
    private static final String TAG_DIENA = "diena";

    /**
     * katedraGauta is the spinner label, used only for the title and the log, while katedraValue
     * is the code that goes into the request.
     */
    String katedraGauta,
            katedraValue,
            semestrasGautas,
            dataGauta,
            mmetaiGauta;

    private TextView paskaituNera;
    TextView title;

    private String url;

    // "kraunama" indikatorius
    private ProgressDialog pDialog;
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
        katedraGauta = gautasBundle.getString("katedraIvesta");

        title = (TextView) findViewById(R.id.title);
        // Drops the label's last character and appends "os …". For example, "Informatikos katedra"
        // becomes "Informatikos katedros dėstytojų konsultacijų tvarkaraštis". The label must be
        // non-empty, or substring throws.
        title.setText(katedraGauta.substring(0,
                katedraGauta.length() - 1)
                + "os dėstytojų konsultacijų tvarkaraštis");

        katedraValue = gautasBundle.getString("katedraValue");
        mmetaiGauta = gautasBundle.getString("mmetai");
        dataGauta = gautasBundle.getString("data");
        semestrasGautas = gautasBundle.getString("semestras");

        paskaituNera = (TextView) findViewById(R.id.paskaitu_nera);

        rezultatuSarasas = new ArrayList<HashMap<String, String>>();

        // Rudens ir pavasario semestrų keitimas į atitinkamus skaičius
        switch(semestrasGautas){
            // The extra must not be null, because a switch on a null String throws. Labels that
            // are not listed are sent unchanged.
            case("Rudens semestras"):
                semestrasGautas = "1";
                break;
            case("Pavasario semestras"):
                semestrasGautas = "2";
                break;
        }

        // The typed date is URL-encoded; the other values are codes or spinner labels.
        url = "http://www.tvarkarastis-api.example/beta/vgtu/rezultatai_kat_kons.php?kat=" + katedraValue
                + "&mmetai=" + mmetaiGauta + "&ses=" + semestrasGautas + "&data=" + Uri.encode(dataGauta);


        // skaitome duomenis iš duomenų bazės pasinaudojant GetInfo objektu ir perduodant gautą url reikšmę
        getInfo = new GetInfo(url).execute();

    }

    /**
     * pDialog was set by onPreExecute during execute() in onCreate. After cancel(true),
     * onPostExecute does not run.
     */
    @Override
    protected void onDestroy() {
        // The loading belongs to this screen: a turned screen is a new one that loads again.
        getInfo.cancel(true);
        if (pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * konsultacijų duomenų skaitymas iš duomenų bazės atskirame thread'e
     * */
    private class GetInfo extends AsyncTask<Void, Void, Void> {
        String url;

        public GetInfo(String url){
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // "kraunama" indukatorius
            pDialog = new ProgressDialog(KatedrosDestKonsultacijuRez.this);
            pDialog.setMessage("Tvarkaraštis kraunamas...");
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute or
            // onDestroy closes it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        /**
         * Fills rezultatuSarasas off the UI thread. The adapter gets the list only after this
         * method returns.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            // Objektas tarpininkauti skaitant duomenis iš duomenų bazės
            ServiceHandler sh = new ServiceHandler();

            // duomenų bazės skaitymo metodo iškvieitmas (.makeServiceCall(..))
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);
            Log.e("Katedra",">"+katedraGauta);
            Log.e("url",">"+url);



            // A null response adds no rows, which leads to the empty-list message.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Gaunamas tvarkaraščio masyvas
                    rezultatai = jsonObj.getJSONArray(TAG_OBJECT);

                    // loopinimas visu tvarkaraščio paskaitu
                    for (int i = 0; i < rezultatai.length(); i++) {
                        JSONObject c = rezultatai.getJSONObject(i);

                        // Each outer entry has its own "diena" array, and all of them are
                        // flattened into one list of rows.
                        diena = c.getJSONArray(TAG_DIENA);

                        // loopinimas paskaitų dienos paskaitų

                        for (int j = 0; j < diena.length(); j++) {
                            JSONObject d1 = diena.getJSONObject(j);

                            // gaunamos tekstinės reikšmės
                            String destytojas = d1.getString(TAG_DESTYTOJAS);
                            String patalpa = d1.getString(TAG_PATALPA);
                            String pastabos = d1.getString(TAG_PASTABOS);
                            String savaite = d1.getString(TAG_SAVAITE);
                            String laikas = d1.getString(TAG_LAIKAS);
                            // The server's date is replaced below whenever the weekday text
                            // contains "2".
                            String data = d1.getString(TAG_DATA);
                            String savdiena = d1.getString(TAG_SAVDIENA);

                            String savdienaPilna = savdiena;

                            // padaryti, kad gautu tik data
                            if (savdiena.contains("2")){
                                // Keeps the last 10 characters of the weekday text. Such text must
                                // be at least 10 characters long, or substring throws an exception
                                // that the JSONException catch does not handle.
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
                            // Prefixes are added only to non-empty values, so an empty field
                            // leaves its view blank instead of showing a bare label.
                            if (!pastabos.isEmpty())
                                pastabos = "Pastabos: " + pastabos;


                            // temporariai laikomi tvarkaraščiai hashmap'ą


                            HashMap<String, String> rezultatas = new HashMap<String, String>();

                            // pridedant naujus mazgus į hashmap'ą

                            rezultatas.put(TAG_DESTYTOJAS, destytojas);
                            rezultatas.put(TAG_PATALPA, patalpa);
                            rezultatas.put(TAG_PASTABOS, pastabos);
                            rezultatas.put(TAG_LAIKAS, laikas);
                            rezultatas.put(TAG_SAVDIENA, savdiena);
                            rezultatas.put(TAG_SAVAITE, savaite);
                            rezultatas.put(TAG_SAVDIENAPILNA, savdienaPilna);
                            // The unshortened weekday is stored here but is not among the keys the
                            // adapter binds.
                            rezultatas.put(TAG_DATA, data);

                            // pridedame HashMap į ArrayList
                            rezultatuSarasas.add(rezultatas);

                        }
                    }

                } catch (JSONException e) {
                    // Only printed, and the rows parsed before the error are still displayed.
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
            // Uždarome "kraunama" indikatorių
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Keys and ids pair by position: the lecturer name goes into R.id.dalykas and the room
            // into R.id.auditorija of the row layout.
            ListAdapter adapter = new SimpleAdapter(KatedrosDestKonsultacijuRez.this, rezultatuSarasas,
                    R.layout.saraso_irasas_katkons, new String[] {  TAG_SAVDIENA, TAG_DESTYTOJAS, TAG_DATA,
                    TAG_LAIKAS, TAG_PATALPA, TAG_SAVAITE, TAG_PASTABOS},
                    new int[] { R.id.savdiena, R.id.dalykas, R.id.data, R.id.laikas, R.id.auditorija,
                            R.id.savaite, R.id.pastabos});

            setListAdapter(adapter);

            // An empty list means there was no response, no items, or a parse failure before the
            // first row.
            if(adapter.getCount() == 0) {
                paskaituNera.setText(R.string.konsultaciju_nera);
                paskaituNera.setVisibility(View.VISIBLE);
            }
        }

    }

}
