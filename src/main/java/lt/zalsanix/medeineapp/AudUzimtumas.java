/*
 * Lets the user pick a building complex, then a room in it, a study year and a semester, and opens
 * AudUzimtumasRez with those choices. Choosing a complex refills the room spinner from that
 * complex's string array. Pressing the button turns each on-screen choice into a value by looking
 * up the same position in a matching values array. It then passes both the visible texts and those
 * values on in one Bundle.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

/**
 * Studento langas pasirinkti fakultetą ir auditoriją 
 * rezultatams gautis
 * 
 *
 */
public class AudUzimtumas extends Activity implements View.OnClickListener {

	/**
	 * All five views are bound in initialize(), so onCreate must call it before it touches
	 * semestras or rodyti.
	 */
	Spinner rumai, auditorija, mmetai, semestras;
	Button rodyti;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aud_uzimtumas);
		
		initialize();
		
		// Preselects the second semester entry; the result screen turns the semester text into a
		// code, so the entries must match the texts it expects.
		semestras.setSelection(1);
		
		rodyti.setOnClickListener(this);
	}
	
	/**
	 * Binds the views, fills the complex spinner and sets up the cascade from the complex spinner
	 * to the room spinner.
	 */
	private void initialize() {
		rumai = (Spinner)findViewById(R.id.sRumai);
		auditorija = (Spinner)findViewById(R.id.sAuditorija);
		mmetai = (Spinner)findViewById(R.id.sMmetai);
		semestras = (Spinner)findViewById(R.id.sSemestras);
		rodyti = (Button)findViewById(R.id.bRodyti);
		rodyti.setOnClickListener(this);
		
		// Position 0 of this array acts as the "nothing picked" entry: the listener below and
		// onClick both treat only positions 1 to 7 as real complexes.
		String[] rumaiArr = getResources().getStringArray(R.array.rumai); 
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rumaiArr);		
		rumai.setAdapter(adapter);
		
		// Each complex selection replaces the room adapter, so the room list always belongs to the
		// current complex. For example, position 3 loads elektronikos_aud into the room spinner.
		rumai.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				
					ArrayAdapter<String> adapterNera;
					String[] nera = { "Pasirinkite auditoriją" };
				switch (position) {
				case 1:
					String[] architekturos = getResources().getStringArray(R.array.architekturos_aud);
					
					ArrayAdapter<String> adapterArch = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, architekturos);
					auditorija.setAdapter(adapterArch);						
					break;
				case 2:
					String[] aviacijos = getResources().getStringArray(R.array.aviacijos_aud);
					ArrayAdapter<String> adapterAvia = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, aviacijos);
					auditorija.setAdapter(adapterAvia);
					break;
				case 3:
					String[] elektronikos = getResources().getStringArray(R.array.elektronikos_aud);
					ArrayAdapter<String> adapterElek = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, elektronikos);
					auditorija.setAdapter(adapterElek);
					break;
				case 4:
					String[] linkmenu = getResources().getStringArray(R.array.linkmenu_aud);					
					ArrayAdapter<String> adapterLink = new ArrayAdapter<String>(	AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, linkmenu);
					auditorija.setAdapter(adapterLink);
					break;
				case 5:
					String[] mechanikos = getResources().getStringArray(R.array.mechanikos_aud);
					ArrayAdapter<String> adapterMech = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, mechanikos);
					auditorija.setAdapter(adapterMech);
					break;
				case 6:	
					String[] sauletekio = getResources().getStringArray(R.array.sauletekio_aud);
					ArrayAdapter<String> adapterSaul = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, sauletekio);
					auditorija.setAdapter(adapterSaul);					
					break;
				case 7:
					String[] transporto = getResources().getStringArray(R.array.transporto_aud);
					ArrayAdapter<String> adapterTrans = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, transporto);
					auditorija.setAdapter(adapterTrans);
					break;
				// Going back to the first entry resets the room spinner to a single prompt item.
				case 0:
					adapterNera = new ArrayAdapter<String>(AudUzimtumas.	this,
							android.R.layout.simple_list_item_1, nera);
					auditorija.setAdapter(adapterNera);
					break;
				// Positions above 7 keep whatever room list was shown before.
				default:
					break;
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
				
	}
	@Override
	public void onClick(View v) {
		
		// Only the show button is handled; any other view id falls through and does nothing.
		switch (v.getId()) {
		case R.id.bRodyti:
			// gauname pasirinktą rūmų poziciją
			int rumaiPos = rumai.getSelectedItemPosition();
			String rumaiIvesti = rumai.getSelectedItem().toString();	
			// rumai_values must be parallel to rumai: the selected index picks the value, so an
			// entry missing from this array throws ArrayIndexOutOfBoundsException.
			String[] rumaiValues = getResources().getStringArray(R.array.rumai_values);
			String rumaiValue = rumaiValues[rumaiPos];
			
			// pagal rūmų poziciją gauname pasirinktų auditorijų sąrašą
			String[] arrayAud;
			// These defaults are what gets sent when the complex position is 0: the room text and
			// value stay empty strings.
			int auditorijaPos = -1;
			String auditorijaIvesta = "";
			String auditorijosValue = "";
			switch (rumaiPos) {
			case 1:
				// The room index is used in the *_values array for the same complex, so each *_aud
				// array and its *_aud_values array must have the same order and length.
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.architekturos_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				Log.e("Auditorija", "> " + auditorijosValue + " auditorija -- " 
						+ auditorijaPos);
				break;
			case 2:
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.aviacijos_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				break;
			case 3:
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.elektronikos_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				break;
			case 4:
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.linkmenu_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				break;
			case 5:
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.mechanikos_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				break;
			case 6:
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.sauletekio_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				break;
			case 7:	
				auditorijaPos = auditorija.getSelectedItemPosition();
				auditorijaIvesta = auditorija.getSelectedItem().toString();
				arrayAud = getResources().getStringArray(R.array.transporto_aud_values);
				auditorijosValue = arrayAud[auditorijaPos];
				break;
			}			

			Log.e("Rūmai", "> " + rumaiValue + " rūmai -- " 
					 + rumaiIvesti);

			String mmetaiIvesta = mmetai.getSelectedItem().toString();
			String semestrasIvestas = semestras.getSelectedItem().toString();		
			
			/*
			 * Deda duomenis i objekta ir siuncia i rezultatu langas juos isrinkt
			 */
			Bundle audBundle = new Bundle();
			// AudUzimtumasRez reads these keys by the same literal strings, so renaming one here
			// means renaming it there too.
			audBundle.putString("rumaiIvesti", rumaiIvesti);
			audBundle.putString("rumaiValue", rumaiValue);
			audBundle.putString("auditorijaIvesta", auditorijaIvesta);
			audBundle.putString("auditorijosValue", auditorijosValue);
			audBundle.putString("mmetai", mmetaiIvesta);
			audBundle.putString("semestras", semestrasIvestas);
			// The extras travel with the Intent, and the new screen reads them back with
			// getIntent().getExtras().
			Intent intent = new Intent(	this, AudUzimtumasRez.class);
			intent.putExtras(audBundle);
			startActivity(intent);
			
			break;
		}
	}
}
