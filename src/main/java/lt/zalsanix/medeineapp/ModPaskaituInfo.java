/*
 * Detail screen for one lecture picked from the ModPaskaituRez list. It reads ten string extras
 * that the list click handler puts on the Intent. It then shows each in its label, some with a
 * field name prefix such as "Auditorija: ". The extra keys here must match the ones ModPaskaituRez
 * uses, or the value arrives as null.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * Receives row text as shown in the list, so values such as the week already carry their "Savaitė:
 * " prefix.
 */
public class ModPaskaituInfo extends Activity {
	
	// Intent extra keys
	private static final String 
	TAG_DALYKAS = "dalykas",
	TAG_MODULIS = "modulis", 
	TAG_DESTYTOJAS = "destytojas",
	TAG_AUDITORIJA = "auditorija",
	TAG_LAIKAS = "laikas",
	TAG_SAVAITE = "savaite",
	TAG_TIPAS = "tipas",
	TAG_POGRUPIS = "pogrupis",
	TAG_GRUPE = "grupe",
	TAG_SAVDIENAPILNA = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_paskaitu_info);
		
		Intent in = getIntent();
		
		// getStringExtra returns null when the key was not put on the Intent.
		String auditorija = in.getStringExtra(TAG_AUDITORIJA);
		String laikas = in.getStringExtra(TAG_LAIKAS);
		String dalykas = in.getStringExtra(TAG_DALYKAS);
		String savaite = in.getStringExtra(TAG_SAVAITE);
		// Full weekday text, read with the key ModPaskaituRez uses for the untruncated day.
		String savdienaPilna = in.getStringExtra(TAG_SAVDIENAPILNA);
		String grupe = in.getStringExtra(TAG_GRUPE);
		String destytojas = in.getStringExtra(TAG_DESTYTOJAS);
		String modulis = in.getStringExtra(TAG_MODULIS);
		String tipas = in.getStringExtra(TAG_TIPAS);
		String pogrupis = in.getStringExtra(TAG_POGRUPIS);
		
		// Logs all received values in one line, except the lecturer.
		Log.e("INFO:", " > "+auditorija+" "+laikas+" "+dalykas+" "+savaite+" "+savdienaPilna+" "+grupe+" "+modulis+" "+tipas+" "+pogrupis);
		
		// Labels come from mod_paskaitu_info, which setContentView has inflated above.
		TextView lblAuditorija = (TextView) findViewById(R.id.auditorija_label);
		TextView lblLaikas = (TextView) findViewById(R.id.laikas_label);
		TextView lblDalykas = (TextView) findViewById(R.id.dalykas_label);
		TextView lblSavaite = (TextView) findViewById(R.id.savaite_label);
		TextView lblSavDiena = (TextView) findViewById(R.id.savdiena_label);
		TextView lblGrupe = (TextView) findViewById(R.id.grupe_label);
		TextView lblDestytojas = (TextView) findViewById(R.id.destytojas_label);
		TextView lblModulis = (TextView) findViewById(R.id.modulis_label);
		TextView lblTipas = (TextView) findViewById(R.id.tipas_label);
		TextView lblPogrupis = (TextView) findViewById(R.id.pogrupis_label);

		// displaying selected lecture data in the text views
		try{
		// A null value concatenated here shows as the text "null" after the prefix.
		lblAuditorija.setText("Auditorija: "+auditorija);
		// Time, subject, week and day are shown without a prefix.
		lblLaikas.setText(laikas);
		lblDalykas.setText(dalykas);
		lblSavaite.setText(savaite);
		lblSavDiena.setText(savdienaPilna);
		lblGrupe.setText("Grupė: "+grupe);
		lblDestytojas.setText("Dėstytojas: "+destytojas);
		lblModulis.setText("Modulio kodas: "+modulis);
		lblTipas.setText("Paskaitos tipas: "+tipas);
		lblPogrupis.setText("Pogrūpis: "+pogrupis);
		} catch (Exception e1) {
			// An exception only prints its trace; labels after the one that failed stay unset.
			e1.printStackTrace();
		}
	}
}
