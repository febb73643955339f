/*
 * Collects a lecturer name, academic year, semester and level on a form, checks the typed name
 * against the R.array.destytojai resource, and opens DestEgzaminuRez with the choices. onCreate
 * must call initialize before wiring anything, because every view field is null until findViewById
 * fills it. The same name array supplies the autocomplete suggestions and the check on submit, and
 * the index of the matched name picks the entry at that position in R.array.destytojai_values, so
 * both arrays must keep the same length and order. Spinner choices are passed on as their display
 * text; DestEgzaminuRez turns semester and level into short codes.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

public class DestEgzaminu extends Activity implements View.OnClickListener {
    AutoCompleteTextView destytojas;
    Spinner mmetai, semestras, pakopa;
    Button rodyti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dest_egzaminu);
        initialize();

        String[] destytojai = getResources().getStringArray(R.array.destytojai);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, destytojai);

        destytojas.setAdapter(adapter);
        // Preselects position 1, the second entry, of the semester spinner; which semester that is
        // depends on the entry order the layout gives the spinner.
        semestras.setSelection(1);
        rodyti.setOnClickListener(this);

    }

    private void initialize() {
        destytojas = (AutoCompleteTextView) findViewById(R.id.acDestytojas);
        mmetai = (Spinner) findViewById(R.id.sMmetai);
        semestras = (Spinner) findViewById(R.id.sSemestras);
        pakopa = (Spinner) findViewById(R.id.sPakopa);
        rodyti = (Button) findViewById(R.id.bRodyti);
    }

    @Override
    public void onClick(View v) {
        // Only bRodyti is registered with this listener, so other ids fall through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.bRodyti:
                String destytojasIvestas = destytojas.getText().toString();
                String destytojasValue;
                int index = -1;
                String[] destytojai = getResources().getStringArray(R.array.destytojai);

                // No break, so if the name appears twice the last match wins. An unmatched or
                // empty entry leaves index at -1, and the form stays open with an error.
                for (int i = 0; i < destytojai.length; i++) {
                    Log.e("Dėstytojas įvestas", destytojai[i] + " --- " + destytojasIvestas);
                    if (destytojai[i].equals(destytojasIvestas)) {
                        index = i;
                    }
                }
                if (index < 0) {
                    destytojas.setError(getString(R.string.destytojo_nera));
                    break;
                }

                // Parallel array: a name found at position 3 of destytojai sends
                // destytojai_values[3], so the typed display name is never what goes to the
                // server.
                String[] destytojuValues = getResources().getStringArray(R.array.destytojai_values);
                destytojasValue = destytojuValues[index];
                String mmetaiIvesta = mmetai.getSelectedItem().toString();
                String semestrasIvestas = semestras.getSelectedItem().toString();
                String pakopaIvesta = pakopa.getSelectedItem().toString();
                Log.e("Dėstytojas įvestas", "" + destytojasIvestas);
                Log.e("Dėstytojas value", "" + destytojasValue);
                Log.e("Mokslo metai", "" + mmetaiIvesta);
                Log.e("semestras", "" + semestrasIvestas);
                Log.e("pakopa", "" + pakopaIvesta);
                // These key names must match the getString keys that DestEgzaminuRez.onCreate
                // reads, or the result screen gets null values.
                Bundle destBundle = new Bundle();
                destBundle.putString("destytojasIvestas", destytojasIvestas);
                destBundle.putString("destytojasValue", destytojasValue);
                destBundle.putString("mmetai", mmetaiIvesta);
                destBundle.putString("semestras", semestrasIvestas);
                destBundle.putString("pakopa", pakopaIvesta);
                Intent intent = new Intent(DestEgzaminu.this, DestEgzaminuRez.class);
                intent.putExtras(destBundle);
                startActivity(intent);
                break;
        }
    }
}
