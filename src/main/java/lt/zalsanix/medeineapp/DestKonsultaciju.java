/*
 * Form that collects a lecturer, academic year, semester and a date, validates the typed name
 * against R.array.destytojai and opens DestKonsultacijuRez with the choices. One onClick serves
 * two buttons: bRodyti builds and sends the Bundle, while bPasirinktiData opens a dialog whose
 * DatePicker writes a yyyy-MM-dd string into the date field. The date field's text is sent as it
 * stands, so an empty field sends an empty string. The name lookup works as in DestEgzaminu: the
 * index of the matched name picks the entry at that position in R.array.destytojai_values, so both
 * arrays must keep the same length and order.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

public class DestKonsultaciju extends Activity implements View.OnClickListener {
    AutoCompleteTextView destytojas;
    Spinner mmetai, semestras;
    EditText data;
    Button rodyti, rinktisData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dest_konsultaciju);
        initialize();

        String[] destytojai = getResources().getStringArray(R.array.destytojai);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, destytojai);

        destytojas.setAdapter(adapter);
        // Preselects position 1 of the semester spinner, the same default as the exam form.
        semestras.setSelection(1);
        rodyti.setOnClickListener(this);
        rinktisData.setOnClickListener(this);
    }

    private void initialize() {
        destytojas = (AutoCompleteTextView) findViewById(R.id.acDestytojas);
        mmetai = (Spinner) findViewById(R.id.sMmetai);
        semestras = (Spinner) findViewById(R.id.sSemestras);
        data = (EditText) findViewById(R.id.etData);
        rodyti = (Button) findViewById(R.id.bRodyti);
        rinktisData = (Button) findViewById(R.id.bPasirinktiData);
    }

    @Override
    public void onClick(View v) {

        // Both buttons share this listener, so the view id decides which action runs.
        switch (v.getId()) {
            case R.id.bRodyti:
                String destytojasIvestas = destytojas.getText().toString();
                String destytojasValue;
                int index = -1;
                String[] destytojai = getResources().getStringArray(R.array.destytojai);

                // The last matching name wins. With no match, index stays -1 and the form stays
                // open with an error.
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

                // A name found at position 3 sends destytojai_values[3]; the display name is sent
                // separately for the title.
                String[] destytojuValues = getResources().getStringArray(R.array.destytojai_values);
                destytojasValue = destytojuValues[index];
                String mmetaiIvesta = mmetai.getSelectedItem().toString();
                String semestrasIvestas = semestras.getSelectedItem().toString();
                String dataIvesta = data.getText().toString();
                // These key names are what DestKonsultacijuRez must read; unlike the exam form
                // there is no level, but there is a date.
                Bundle destBundle = new Bundle();
                Log.e("Dėstytojas įvestas", "" + destytojasIvestas);
                Log.e("Dėstytojas value", "" + destytojasValue);
                Log.e("Mokslo metai", "" + mmetaiIvesta);
                Log.e("semestras", "" + semestrasIvestas);
                destBundle.putString("destytojasIvestas", destytojasIvestas);
                destBundle.putString("destytojasValue", destytojasValue);
                destBundle.putString("mmetai", mmetaiIvesta);
                destBundle.putString("semestras", semestrasIvestas);
                // Holds either the picked yyyy-MM-dd text or whatever was typed into the field.
                destBundle.putString("data", dataIvesta);
                Intent intent = new Intent(DestKonsultaciju.this, DestKonsultacijuRez.class);
                intent.putExtras(destBundle);
                startActivity(intent);
                break;

            case R.id.bPasirinktiData:
                // Declared final so the inner listener can close it; each click builds a new
                // dialog.
                final Dialog datosDialog = new Dialog(this);
                datosDialog.setContentView(R.layout.datos_pasirinkimas);
                datosDialog.setTitle("Pasirinkite datą");
                Button dataOK = (Button) datosDialog.findViewById(R.id.bDataOK);
                dataOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up in the dialog's view tree, because the picker belongs to the
                        // dialog layout and not to the activity's.
                        DatePicker datosPasirinkimas = (DatePicker) datosDialog.findViewById(R.id.datosPicker);
                        int metai = datosPasirinkimas.getYear();
                        int menuo = datosPasirinkimas.getMonth();
                        int diena = datosPasirinkimas.getDayOfMonth();
                        // DatePicker months are zero-based, so January comes back as 0 and must be
                        // shifted to 1.
                        menuo++;
                        String menuostr = String.valueOf(menuo);
                        String dienastr = String.valueOf(diena);
                        // Zero padding gives fixed widths: a month index of 2 becomes 3 and then
                        // "03", and day 7 becomes "07".
                        if (menuo < 10) {
                            menuostr = "0" + menuo;
                        }
                        if (diena < 10) {
                            dienastr = "0" + diena;
                        }
                        // Builds year-month-day text such as a year followed by "-03-07",
                        // overwriting anything typed in the field.
                        String dataNauja = metai + "-" + menuostr + "-" + dienastr;
                        data.setText(dataNauja);
                        datosDialog.dismiss();
                    }
                });
                datosDialog.show();
                break;
        }
    }

}
