/*
 * Search form for a module's lecture timetable. The module is typed with suggestions from a string
 * array, and year, semester and lecture type come from spinners. The date is entered or picked in
 * a dialog that writes a zero-padded year-month-day text into the date field. On Show, the typed
 * module is mapped to its code. All values then travel in a Bundle to ModPaskaituRez, which builds
 * the query from them.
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

/**
 * Acts as the click listener for both the Show and Pick date buttons.
 */
public class ModPaskaitu extends Activity implements View.OnClickListener{
	
	//Deklaruojami visi naudojami objektai
	Spinner rusis, semestras, mmetai;
	/**
	 * Module text typed by the user; only exact matches to an entry of R.array.moduliai are
	 * accepted on Show.
	 */
	AutoCompleteTextView dalykoModulis;
	/**
	 * Date text, filled by the picker dialog or typed directly; sent as is, possibly empty.
	 */
	EditText data;
	Button rodyti;
	Button rinktisData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_paskaitu);
		
		// Runs before the adapter and listeners are set up, because those steps use the fields it
		// assigns.
		initialize();
	    
	    //dalyko modulis
	    String[] moduliai = getResources().getStringArray(R.array.moduliai);
	    // Suggestions come from the same array that onClick later searches, so a picked suggestion
	    // always matches.
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, moduliai);
	    dalykoModulis.setAdapter(adapter); 
	    
	  	//einamasis semestras
	  	semestras.setSelection(1);
	  	
	  	//paduodam i listener'i
		rodyti.setOnClickListener(this);
		// Show reads every field at click time, so values changed after opening the screen are
		// used.
		rinktisData.setOnClickListener(this);
	}

	private void initialize() { //Priskiriam prie visu gautu elementu id
			dalykoModulis = (AutoCompleteTextView) findViewById(R.id.acDalykoModulis);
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
			//dalyko modulis
			String dalykoModulisIvestas = dalykoModulis.getText().toString();
			
			// The typed module is looked up by position in R.array.moduliai, and that position is
			// read from R.array.moduliu_values, so both arrays must keep the same order and
			// length. Without a match, index stays -1 and the form shows an error; with repeated
			// entries, the last match wins.
			int index = -1;
			String[] moduliai = getResources().getStringArray(R.array.moduliai);
			for (int i = 0; i < moduliai.length; i++) {
				// Logs each compared pair, one line per module entry on every Show click.
				Log.e("Dėstytojas įvestas", moduliai[i] + " --- " + dalykoModulisIvestas);
				if (moduliai[i].equals(dalykoModulisIvestas)) {
					index = i;
					
				}
			}
			if (index < 0) {
				dalykoModulis.setError(getString(R.string.modulio_nera));
				// Leaves onClick without starting the results screen; the error stays on the field
				// until its text changes.
				break;
			}
			
			String[] dalykoModuliuValues = getResources().getStringArray(
					R.array.moduliu_values);
			String dalykoModulisValue = dalykoModuliuValues[index];
			
			// Spinners pass their display text, not a position; ModPaskaituRez turns semester and
			// type texts into codes by exact string match, so renaming spinner entries needs the
			// same change there.
			String mmetaiIvesta = mmetai.getSelectedItem().toString();
			String semestrasIvestas = semestras.getSelectedItem().toString();
			String rusisIvesta = rusis.getSelectedItem().toString();
			String dataIvesta = data.getText().toString();
			
			Bundle destBundle = new Bundle();
			Log.e("Dalyko modulis įvestas", "" + dalykoModulisIvestas);
			Log.e("Dalyko modulis value", "" + dalykoModulisValue);
			Log.e("Mokslo metai", "" + mmetaiIvesta);
			Log.e("semestras", "" + semestrasIvestas);
			Log.e("rusis", "" + rusisIvesta);
			// These keys must match the ones ModPaskaituRez reads in onCreate, or it gets null
			// values.
			destBundle.putString("dalykoModulisIvestas", dalykoModulisIvestas);
			destBundle.putString("dalykoModulisValue", dalykoModulisValue);
			destBundle.putString("mmetai", mmetaiIvesta);
			destBundle.putString("semestras", semestrasIvestas);
			destBundle.putString("rusis", rusisIvesta);
			destBundle.putString("data", dataIvesta);
			
			Intent a = new Intent(ModPaskaitu.this, ModPaskaituRez.class);
			a.putExtras(destBundle);
			startActivity(a);
			break;
		case R.id.bPasirinktiData:
			//Datos pasirinkimo Dialog
			final Dialog datosDialog = new Dialog(ModPaskaitu.this);
			datosDialog.setContentView(R.layout.datos_pasirinkimas);
			datosDialog.setTitle("Pasirinkite datą");
			Button dataOK;
			dataOK = (Button) datosDialog.findViewById(R.id.bDataOK);
					dataOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								// The picker lives in the dialog's layout, so it is found through
								// the dialog, not the activity.
								DatePicker datosPasirinkimas = (DatePicker) datosDialog.findViewById(R.id.datosPicker);
								int metai = datosPasirinkimas.getYear();
								int menuo = datosPasirinkimas.getMonth();
								int diena = datosPasirinkimas.getDayOfMonth();
								// DatePicker months count from zero, so a picked March reads as 2
								// and becomes 3 here.
								menuo++;
								String menuostr = String.valueOf(menuo);
								String dienastr = String.valueOf(diena);
								// Pads one-digit parts: month 3 and day 7 become "03" and "07",
								// giving year-03-07.
								if (menuo < 10){
									menuostr = "0"+menuo;
								}
								if (diena < 10){
									dienastr = "0"+diena;
								} 
								String dataNauja = metai+"-"+ menuostr + "-" + dienastr;
								// Replaces any typed date, then closes the dialog; cancelling the
								// dialog leaves the field unchanged.
								data.setText(dataNauja);
								datosDialog.dismiss();
						}
					});
					datosDialog.show();
			break;
		}
	}
}
