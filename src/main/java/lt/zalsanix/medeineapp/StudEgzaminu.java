/*
 * Search form for a group's exams. The group is typed with suggestions from the grupes string
 * array, and the semester is free text. Pressing bRodyti hands both to StudEgzaminuRez, which
 * builds its request from them.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

/**
 * Klasė, kuri atsako už egzaminų paiešką
 * 
 */

public class StudEgzaminu extends Activity implements View.OnClickListener {

	AutoCompleteTextView grupe;
	EditText semestras;
	Button rodyti;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stud_egzaminu);
		// initialize must run after setContentView and before the adapter and listener are
		// attached, otherwise the fields are still null.
		initialize();
		// Grupės pasirinkimas
		String[] grupes = getResources().getStringArray(R.array.grupes);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, grupes);
		grupe.setAdapter(adapter);
		rodyti.setOnClickListener(this);
	}

	// Nuskaitomi duomenys iš mygtukų ir lauku
	private void initialize() {
		grupe = (AutoCompleteTextView) findViewById(R.id.acGrupe);
		semestras = (EditText) findViewById(R.id.etSemestras);
		rodyti = (Button) findViewById(R.id.bRodyti);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bRodyti:
			String grupeIvesta = grupe.getText().toString();
			// Both values go on exactly as typed, without checks, so an empty group or semester
			// reaches the results screen unchanged.
			String semestrasIvestas = semestras.getText().toString();
			Bundle studEgzBundle = new Bundle();
			//Duomenys priskiriami bundle
			studEgzBundle.putString("grupe", grupeIvesta);
			// grupe and semestras are the keys StudEgzaminuRez reads back from its extras.
			studEgzBundle.putString("semestras", semestrasIvestas);
			//Kaip paskaitos persuoia į tą patį vaizdą, tik į skirtinga ListActivity
			Intent intent = new Intent(this, StudEgzaminuRez.class);
			intent.putExtras(studEgzBundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
