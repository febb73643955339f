/*
 * Form screen for the department consultation search. initialize binds the spinners, the date
 * field and the two buttons, which onCreate then needs for the default semester and the click
 * listeners. onClick either packs the selections into a bundle and starts
 * KatedrosDestKonsultacijuRez, or opens a dialog whose DatePicker writes the chosen date into the
 * date field as yyyy-MM-dd.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

public class KatedrosDestKonsultaciju extends Activity implements OnClickListener {

    Button rodyti,
            rinktisData;

    Spinner katedra,
            mmetai,
            semestras;

    EditText  data;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.katedros_dest_konsultaciju);

        // Must run first, because the lines below use the fields it assigns.
        initialize();

        // numatytasis semestro pasirinkimas
        semestras.setSelection(1);

        rodyti.setOnClickListener(this);
        rinktisData.setOnClickListener(this);

    }

    // spinner ir kitu viewu apibrezimas
    private void initialize () {
        katedra = (Spinner) findViewById(R.id.sKatedros);
        mmetai = (Spinner) findViewById(R.id.sMmetai);
        semestras = (Spinner) findViewById(R.id.sSemestras);
        data = (EditText) findViewById(R.id.etData);
        rodyti = (Button) findViewById(R.id.bRodyti);
        rinktisData = (Button) findViewById(R.id.bPasirinktiData);
    }


    @Override
    public void onClick (View v) {
        // A single handler serves both buttons, and it tells them apart by view id.
        switch (v.getId()) {

            case (R.id.bRodyti): {
                // pasiimami veiksmo parametrai
                int katedrosPos = katedra.getSelectedItemPosition();
                // The displayed label goes to the result screen for its title, while the request
                // uses the matching code from the values array.
                String katedraIvesta = katedra.getSelectedItem().toString();

                // pagal pasirinktą parametrą suradus poziciją, gaunamos "values" reikšmės, reikalingos
                // veiksmui komponuoti,
                // "values" gaunami iš atitinkamo resurso "array" XML faile.

                String[] katedrosValues = getResources().getStringArray(R.array.katedros_values);
                // katedros_values must list its codes in the same order as the spinner's entries,
                // and have at least as many, or this index goes out of range.
                String katedraValue = katedrosValues[katedrosPos];



                String mmetaiIvesta = mmetai.getSelectedItem().toString();
                String semestrasIvestas = semestras.getSelectedItem().toString();
                // Either typed by hand or filled in by the date dialog, and it may be empty.
                String dataIvesta = data.getText().toString();

                // parametrai susideda į bundle
                Bundle destBundle = new Bundle();

                Log.e("Katedra įvesta",""+katedraIvesta);
                Log.e("Katedros value",""+katedraValue);
                Log.e("Mokslo metai",""+mmetaiIvesta);
                Log.e("semestras",""+semestrasIvestas);

                // These keys match the ones KatedrosDestKonsultacijuRez.onCreate reads.
                destBundle.putString("katedraIvesta", katedraIvesta);
                destBundle.putString("katedraValue", katedraValue);
                destBundle.putString("mmetai", mmetaiIvesta);
                destBundle.putString("semestras", semestrasIvestas);
                destBundle.putString("data", dataIvesta);


                Intent intent;
                intent = new Intent(this, KatedrosDestKonsultacijuRez.class);

                intent.putExtras(destBundle);
                startActivity(intent);
                break;
            }

            case (R.id.bPasirinktiData): {

                // Sukurtas dialogas datos pasirinkimui
                final Dialog datosDialog = new Dialog(this);

                datosDialog.setContentView(R.layout.datos_pasirinkimas);
                datosDialog.setTitle("Pasirinkite datą");

                Button dataOK = (Button) datosDialog.findViewById(R.id.bDataOK);
                dataOK.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // gaunamas datos objektas, kurio reikšmės pagal poreikį nuskiatomos į
                        // editText ir jo reikmes

                        DatePicker datosPasirinkimas = (DatePicker) datosDialog.findViewById(R.id.datosPicker);

                        int metai = datosPasirinkimas.getYear();
                        // DatePicker months count from 0, so the increment below turns, for
                        // example, index 2 into month 3.
                        int menuo = datosPasirinkimas.getMonth();
                        int diena = datosPasirinkimas.getDayOfMonth();

                        // paversti menesi i tinkama varianta
                        menuo++;

                        // konvertuoti menesi ir diena i String objektus
                        String menuostr = String.valueOf(menuo);
                        String dienastr = String.valueOf(diena);

                        // Pads to two digits, so month 3 and day 7 give "03" and "07", and the
                        // result has the form year-03-07.
                        if (menuo < 10){
                            menuostr = "0"+menuo;
                        }

                        if (diena < 10){
                            dienastr = "0"+diena;
                        }


                        String dataNauja = metai+"-"+menuostr+"-"+dienastr;

                        data.setText(dataNauja);
                        datosDialog.dismiss();

                    }
                });
                // Each click builds and shows a new dialog, and OK dismisses it after writing the
                // date.
                datosDialog.show();
                break;
            }
        }
    }

}
