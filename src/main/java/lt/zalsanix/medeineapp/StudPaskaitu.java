/*
 * Search form for a group's lectures. The group is typed with suggestions, while academic year,
 * semester and kind come from spinners. The date is either typed or filled in from a date-picker
 * dialog. bRodyti copies all five values into a Bundle and starts StudPaskaituRez. bPasirinktiData
 * opens the dialog, whose OK button writes the chosen date into the data field as yyyy-mm-dd.
 */
package lt.zalsanix.medeineapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Klasė, kuri atsako už paskaitų paiešką
 * 
 */

public class StudPaskaitu extends Activity implements View.OnClickListener {

	AutoCompleteTextView grupe;
	Spinner mmetai;
	Spinner semestras;
	EditText data;
	Spinner rusis;
	Button rodyti;
	Button rinktisData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stud_paskaitu);
		// initialize has to run before the adapter, the spinner selection and the listeners are
		// set, since it fills the fields they use.
		initialize();
		
		// Grupės pasirinkimas
		String[] grupes = getResources().getStringArray(R.array.grupes);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, grupes);
		grupe.setAdapter(adapter);
		// Semestro pasirinkimas
		semestras.setSelection(1);

		rodyti.setOnClickListener(this);
		rinktisData.setOnClickListener(this);
	}

	// Nuskaitomi duomenys iš spinerių, teksto laukų ir mygtukų
	private void initialize() {
		grupe = (AutoCompleteTextView) findViewById(R.id.acGrupe);
		mmetai = (Spinner) findViewById(R.id.sMmetai);
		semestras = (Spinner) findViewById(R.id.sSemestras);
		data = (EditText) findViewById(R.id.etData);
		rusis = (Spinner) findViewById(R.id.sRusis);
		rodyti = (Button) findViewById(R.id.bRodyti);
		rinktisData = (Button) findViewById(R.id.bPasirinktiData);
	}

	@Override
	@TargetApi(9)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bRodyti:
			String grupeIvesta = grupe.getText().toString();
			// getSelectedItem returns null when a spinner has no items, which would make toString
			// throw here.
			String mmetaiIvesta = mmetai.getSelectedItem().toString();
			String semestrasIvestas = semestras.getSelectedItem().toString();
			String rusisIvesta = rusis.getSelectedItem().toString();
			String dataIvesta = data.getText().toString();
			Bundle studBundle = new Bundle();
			// Duomenys priskiriami kompleksui
			studBundle.putString("grupe", grupeIvesta);
			studBundle.putString("mmetai", mmetaiIvesta);
			studBundle.putString("semestras", semestrasIvestas);
			studBundle.putString("rusis", rusisIvesta);
			studBundle.putString("data", dataIvesta);
			
			// The results screen receives the search values only through these five bundle keys.
			Intent intent = new Intent(this, StudPaskaituRez.class);
			intent.putExtras(studBundle);
			startActivity(intent);
			break;
		case R.id.bPasirinktiData:
			
			// A new dialog is built on each press. It is final so the OK listener below can read
			// its picker and dismiss it.
			final Dialog datosDialog = new Dialog(this);
			datosDialog.setContentView(R.layout.datos_pasirinkimas);
			datosDialog.setTitle("Pasirinkite datą");
			Button dataOK = (Button) datosDialog.findViewById(R.id.bDataOK);
			dataOK.setOnClickListener(new View.OnClickListener() {

				// Mygtuko paspaudimas kuris uždaro visą dialogo langą
				// atnaujina laukelį mygtuko lange

				@Override
				public void onClick(View v) {

					// The picker is read only when OK is pressed, so the date showing at that
					// moment is the one used.
					DatePicker datosPasirinkimas = (DatePicker) datosDialog.findViewById(R.id.datosPicker);
					int metai = datosPasirinkimas.getYear();
					// getMonth counts from zero, so the month is raised by one next. Months and
					// days below 10 get a leading zero, e.g. month index 2 becomes 03 and day 7
					// becomes 07.
					int menuo = datosPasirinkimas.getMonth();
					int diena = datosPasirinkimas.getDayOfMonth();
										
					// Sukuriamas tekstinis formatas (yyyy-mm-dd)				
					menuo++;
					String menuostr = String.valueOf(menuo);
					String dienastr = String.valueOf(diena);
					if( menuo < 10) {menuostr= "0"+menuo;}
					if( diena < 10) {dienastr= "0"+diena;}					
					String dataNauja = metai + "-" + menuostr + "-" + dienastr;
					
					// This replaces whatever was typed in the date field, then the dialog closes.
					data.setText(dataNauja);
					datosDialog.dismiss();
				}
			});
			datosDialog.show();
			break;
		default:break;
		}
	}
}
