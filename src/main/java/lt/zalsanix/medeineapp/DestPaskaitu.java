/*
 * Collects the search form for a teacher's timetable: a teacher name with autocomplete, study
 * year, semester, type and a date. On Rodyti, the typed name is matched against the destytojai
 * array, and the value at the same index in destytojai_values is taken, so the two arrays must
 * stay in the same order. All fields then go as string extras to DestPaskaituRez. The date button
 * opens a dialog whose DatePicker writes the chosen date into the date field.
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

public class DestPaskaitu extends Activity implements View.OnClickListener{

	AutoCompleteTextView destytojas;

	Spinner mmetai, semestras, rusis;
	EditText data;
	Button rodyti, rinktisData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dest_paskaitu);

		// Must run before the adapter and listeners are set, since it fills the view fields they
		// use.
		initialize();

		// Destytojų autocomplete sudarymas
		String[] destytojai = getResources().getStringArray(R.array.destytojai);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, destytojai); 
		destytojas.setAdapter(adapter);

		// Numatytojo semestro pasirinkimas
		semestras.setSelection(1);

		// Both buttons share this activity's onClick, which tells them apart by view id.
		rodyti.setOnClickListener(this);
		rinktisData.setOnClickListener(this);
	} 

	private void initialize() {
		destytojas = (AutoCompleteTextView) findViewById(R.id.acDestytojas);
		mmetai = (Spinner) findViewById(R.id.sMmetai);
		semestras = (Spinner) findViewById(R.id.sSemestras);
		data = (EditText) findViewById(R.id.etData);
		rusis = (Spinner) findViewById(R.id.sRusis);
		rodyti = (Button) findViewById(R.id.bRodyti);
		rinktisData = (Button) findViewById(R.id.bPasirinktiData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bRodyti:
			
			// Destytojo pasirinkimo iš autocomplete sąrašo pasirinkimas
			String destytojasIvestas = destytojas.getText().toString();
			// If the text matches no entry exactly, index stays -1 and the form stays open with an
			// error. If several entries match, the last one wins.
			int index = -1;
			// Reloaded on each click. Names are compared with exact, case-sensitive equals, so
			// text that differs only in case or spacing is not found.
			String [] destytojai = getResources().getStringArray(R.array.destytojai);
			for(int i = 0; i < destytojai.length; i++){
				Log.e("Dėstytojas įvestas", destytojai[i] + " --- " + destytojasIvestas);
				if(destytojai[i].equals(destytojasIvestas)) index = i;
			}
			if (index < 0) {
				destytojas.setError(getString(R.string.destytojo_nera));
				// This break leaves the switch without starting the next screen.
				break;
			}
			String [] destytojuValues = getResources().getStringArray(R.array.destytojai_values);
			// The matched index selects the query value paired with the name, so destytojai_values
			// needs an entry at every index of destytojai.
			String destytojasValue = destytojuValues[index];
			
			String mmetaiIvesta = mmetai.getSelectedItem().toString();
			String semestrasIvestas = semestras.getSelectedItem().toString();
			String rusisIvesta = rusis.getSelectedItem().toString();
			// The date text is sent as typed or as set by the picker, and it may be empty.
			String dataIvesta = data.getText().toString();

			Bundle destBundle = new Bundle();

			Log.e("Dėstytojas įvestas", "" + destytojasIvestas);
			Log.e("Dėstytojas value", "" + destytojasValue);
			Log.e("Mokslo metai", "" + mmetaiIvesta);
			Log.e("semestras", "" + semestrasIvestas);
			Log.e("rusis", "" + rusisIvesta);

			// These key names are the ones the result screens read back from the extras.
			destBundle.putString("destytojasIvestas", destytojasIvestas);
			destBundle.putString("destytojasValue", destytojasValue);
			destBundle.putString("mmetai", mmetaiIvesta);
			destBundle.putString("semestras", semestrasIvestas);
			destBundle.putString("rusis", rusisIvesta);
			destBundle.putString("data", dataIvesta);

			Intent a = new Intent(this, DestPaskaituRez.class);
			a.putExtras(destBundle);

			startActivity(a);

			break;

			// ===================== Kalendoriaus rodymas ========================
		case R.id.bPasirinktiData:
			// The dialog is final so the OK listener below can reach its views and dismiss it.
			final Dialog datosDialog = new Dialog(DestPaskaitu.this);

			datosDialog.setContentView(R.layout.datos_pasirinkimas);
			datosDialog.setTitle("Pasirinkite datą");

			Button dataOK = (Button) datosDialog.findViewById(R.id.bDataOK);
			dataOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					DatePicker datosPasirinkimas = (DatePicker) datosDialog
							.findViewById(R.id.datosPicker);

					String dataNauja;
					String menuostr, dienastr;
					int metai = datosPasirinkimas.getYear();
					// getMonth is zero-based, hence the +1 below.
					int menuo = datosPasirinkimas.getMonth();
					int diena = datosPasirinkimas.getDayOfMonth();

					menuo += 1;

					// Patikimama datos nustatyme(data negali buti 1399-04-8)
					menuostr = String.valueOf(menuo);
					dienastr = String.valueOf(diena);
					// Pads to two digits so that month and day always have two: month index 3
					// becomes 4 and then 04, and day 8 becomes 08.
					if (menuo < 10) {
						menuostr = "0" + menuo;
					}
					if (diena < 10) {
						dienastr = "0" + diena;
					}
					dataNauja = metai + "-" + menuostr + "-" + dienastr;

					data.setText(dataNauja);

					datosDialog.dismiss();
				}
			});

			datosDialog.show();

			break;
		}
	}
}
