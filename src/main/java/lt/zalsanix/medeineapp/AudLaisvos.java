/*
 * Collects a search for free rooms from a form and hands it to AudLaisvosRez. initialize binds the
 * views and fills the rumai spinner; picking an item there swaps the korpusas spinner's adapter
 * for the matching array. onClick later reads that same position to choose the parallel *_values
 * array. The date field is either typed or filled from a DatePicker dialog as year-month-day. On
 * bRodyti every selection becomes display text or a code, packed into a Bundle whose keys
 * AudLaisvosRez reads back.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

public class AudLaisvos extends Activity implements View.OnClickListener {
	
	
	/**
	 * Each spinner's selected position is later used as an index into a parallel values array, so
	 * each spinner's entries and its values array must keep the same length and order.
	 */
	Spinner rumai, korpusas, mmetai, semestras, laikasNuo, laikasIki;
	EditText data;
	Button rodyti, rinktisData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laisvos_auditorijos);
		initialize();
		
		// Starts the semester spinner on its second entry. AudLaisvosRez turns only the exact
		// labels Rudens semestras and Pavasario semestras into codes 1 and 2; any other label is
		// sent unchanged.
		semestras.setSelection(1);
		
		rodyti.setOnClickListener(this);
		rinktisData.setOnClickListener(this);
		
	}
	
	private void initialize() {
		
		rumai = (Spinner) findViewById(R.id.sRumai);
		korpusas = (Spinner) findViewById(R.id.sKorpusas);
		data = (EditText) findViewById(R.id.etData);
		mmetai = (Spinner) findViewById(R.id.sMmetai);
		semestras = (Spinner) findViewById(R.id.sSemestras);
		laikasNuo = (Spinner) findViewById(R.id.sLaikasNuo);
		laikasIki = (Spinner) findViewById(R.id.sLaikasIki);
		rodyti = (Button) findViewById(R.id.bRodyti);
		rodyti.setOnClickListener(this);
		rinktisData = (Button) findViewById(R.id.bPasirinktiData);
		
		// The order of this list is what the switch below and rumai_values in onClick rely on:
		// position 0 is the prompt, and positions 1 to 7 each pick one korp array.
		String[] rumaiArr = getResources().getStringArray(R.array.rumai);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, rumaiArr);
		rumai.setAdapter(adapter);
		
		
		// Fill the building spinner according to the selected palace
		rumai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Each selection replaces the korpusas adapter, so its earlier choice is lost and
				// it restarts at the top of the new list. A position above 7 matches no case and
				// leaves the old adapter in place.
				switch(position) {
				
				// The prompt gets a one-item placeholder list, so korpusas does not keep the list
				// of a previously chosen item.
				case 0: //Pasirinkite rūmus
					
					ArrayAdapter<String> adapterNera;
					String[] nera={"Pasirinkite auditoriją"};
					adapterNera = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, nera);
					korpusas.setAdapter(adapterNera);				
					break;
					
				case 1: // Architektūros rūmai
					
					String[] architekturos = getResources().getStringArray(
							R.array.architekturos_korp);
					ArrayAdapter<String> adapterArch;
	
					adapterArch = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, architekturos);
					korpusas.setAdapter(adapterArch);
					break;
					
				case 2: // Aviacijos rūmai
					
					String[] aviacijos = getResources().getStringArray(
							R.array.aviacijos_korp);
					ArrayAdapter<String> adapterAvia;				
					adapterAvia = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, aviacijos);
					korpusas.setAdapter(adapterAvia);
					break;
					
				case 3: // Elektronikos rūmai
					
					String[] elektronikos = getResources().getStringArray(
							R.array.elektronikos_korp);
					ArrayAdapter<String> adapterElek;				
					adapterElek = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, elektronikos);
					korpusas.setAdapter(adapterElek);
					break;
	
				case 4: // Linkmenų rūmai
					
					String[] linkmenu = getResources().getStringArray(
							R.array.linkmenu_korp);				
					ArrayAdapter<String> adapterLink;
					adapterLink = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, linkmenu);
					korpusas.setAdapter(adapterLink);
					break;
				case 5: // Mechanikos rūmai

					String[] mechanikos = getResources().getStringArray(
							R.array.mechanikos_korp);				
					ArrayAdapter<String> adapterMech;
					adapterMech = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, mechanikos);
					korpusas.setAdapter(adapterMech);
					break;
				case 6: // Saulėtekio rūmai

					String[] sauletekio = getResources().getStringArray(
							R.array.sauletekio_korp);				
					ArrayAdapter<String> adapterSaul;
					adapterSaul = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, sauletekio);
					korpusas.setAdapter(adapterSaul);
					break;
					
				case 7: // Transporto rūmai

					String[] transporto = getResources().getStringArray(
							R.array.transporto_korp);				
					ArrayAdapter<String> adapterTrans;
					adapterTrans = new ArrayAdapter<String>(AudLaisvos.this,
							android.R.layout.simple_list_item_1, transporto);
					korpusas.setAdapter(adapterTrans);
					break;
					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bRodyti:
			
			//Spinners
			
			String rumaiIvesti, rumaiValue, korpusasIvestas = "", korpusasValue = "", mmetaiIvesta, semestrasIvestas, laikasNuoValue, laikasIkiValue, dataIvesta;
			int rumaiPos, korpusasPos, laikasNuoPos, laikasIkiPos;
			// rumaiPos indexes rumai_values directly, so that array needs an entry for every rumai
			// item, including the prompt at position 0.
			rumaiPos = rumai.getSelectedItemPosition();
			rumaiIvesti = rumai.getSelectedItem().toString();
			String[] rumaiValues = getResources().getStringArray(R.array.rumai_values);
			rumaiValue = rumaiValues[rumaiPos];
			
			String[] korpusaiValues = {};

			// Only positions 1 to 7 read korpusas. For the prompt (0) or any other position,
			// korpusasIvestas and korpusasValue stay empty strings, and those empty strings go
			// into the Bundle, the result title and the query.
			switch (rumaiPos) {

			case 1: // Architektūros rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.architekturos_korp_values);
				// The korpusas position indexes the values array of the same rumai item. For
				// example, the third architekturos_korp entry (position 2) sends
				// architekturos_korp_values[2]. A shorter values array throws
				// ArrayIndexOutOfBoundsException here.
				korpusasValue = korpusaiValues[korpusasPos];
				Log.e("Auditorija","> " + korpusasValue + " auditorija -- " + korpusasPos);

				break;

			case 2: // Aviacijos rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.aviacijos_korp_values);
				korpusasValue = korpusaiValues[korpusasPos];
				break;

			case 3: // Elektronikos rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.elektronikos_korp_values);
				korpusasValue = korpusaiValues[korpusasPos];
				break;

			case 4: // Linkmenų rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.linkmenu_korp_values);			
				korpusasValue = korpusaiValues[korpusasPos];
				break;
			case 5: // Mechanikos rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.mechanikos_korp_values);
				korpusasValue = korpusaiValues[korpusasPos];				
				break;
			case 6: // Saulėtekio rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.sauletekio_korp_values);
				korpusasValue = korpusaiValues[korpusasPos];				
				break;
				
			case 7: // Transporto rūmai

				korpusasPos = korpusas.getSelectedItemPosition();
				korpusasIvestas = korpusas.getSelectedItem().toString();
				korpusaiValues = getResources().getStringArray(R.array.transporto_korp_values);
				korpusasValue = korpusaiValues[korpusasPos];				
				break;
			default:
				break;
			}	
			
				Log.e("Rūmai", "> " + rumaiValue + " rūmai -- " + rumaiIvesti);			
			
				// Academic year and semester are sent as their label text, while both time
				// spinners send the code at the same position in their values arrays.
				mmetaiIvesta = mmetai.getSelectedItem().toString();
				semestrasIvestas = semestras.getSelectedItem().toString();
				laikasNuoPos = laikasNuo.getSelectedItemPosition();
				String[] laikasNuoValues = getResources().getStringArray(R.array.laikas_nuo_values);
				laikasNuoValue = laikasNuoValues[laikasNuoPos];
				laikasIkiPos = laikasIki.getSelectedItemPosition();
				String[] laikasIkiValues = getResources().getStringArray(R.array.laikas_iki_values);
				laikasIkiValue = laikasIkiValues[laikasIkiPos];
				// Whatever text is in the field is sent as is, so a hand-typed value need not
				// follow the dialog's year-month-day form.
				dataIvesta = data.getText().toString();

				// These keys are the ones AudLaisvosRez.onCreate reads with getString; renaming
				// one here without changing it there gives null on that side.
				Bundle audBundle = new Bundle();
				audBundle.putString("rumaiIvesti", rumaiIvesti);
				audBundle.putString("rumaiValue", rumaiValue);
				audBundle.putString("korpusasIvestas", korpusasIvestas);
				audBundle.putString("korpusasValue", korpusasValue);
				audBundle.putString("mmetai", mmetaiIvesta);
				audBundle.putString("semestras", semestrasIvestas);
				audBundle.putString("laikasNuo", laikasNuoValue);
				audBundle.putString("laikasIki", laikasIkiValue);
				audBundle.putString("dataIvesta", dataIvesta);


				Intent intent = new Intent(this, AudLaisvosRez.class);
				intent.putExtras(audBundle);
				startActivity(intent);
			
			break;
			
		case R.id.bPasirinktiData:
			// A new Dialog is built on every press; it is final so the OK listener can dismiss
			// this exact instance.
			final Dialog datosDialog = new Dialog(this);					
			datosDialog.setContentView(R.layout.datos_pasirinkimas);
			datosDialog.setTitle("Pasirinkite datą");		
			Button dataOK = (Button) datosDialog.findViewById(R.id.bDataOK);
			dataOK.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					
					DatePicker datosPasirinkimas = (DatePicker) datosDialog.findViewById(R.id.datosPicker);
					int metai = datosPasirinkimas.getYear();
					int menuo = datosPasirinkimas.getMonth();
					int diena = datosPasirinkimas.getDayOfMonth();
					// DatePicker months are zero-based
					menuo = menuo+1;
					
					String menuostr = String.valueOf(menuo);
					String dienastr = String.valueOf(diena);
					
					// Month and day are padded to two digits, so month index 2 and day 5 become 03
					// and 05; the year is written as returned.
					if (menuo<10) {
					    menuostr = "0" + menuo;        
					}
					if (diena<10) {
					    dienastr = "0" + diena;        
					}
					
					String dataNauja = metai + "-" + menuostr + "-" + dienastr;
					// Overwrites anything typed in the field. Closing the dialog without OK leaves
					// the field as it was.
					data.setText(dataNauja);
					datosDialog.dismiss();
					
				}
			});
			datosDialog.show();
			
			
			
			break;
		}
		
		
	}

}
