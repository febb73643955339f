/*
 * Shows the details of one lecture. onCreate reads nine string extras from the starting intent and
 * looks up the matching TextViews of the stud_paskaitos_info layout. It sets each text, adding a
 * Lithuanian caption to five of them. All data comes only through the intent, so the sender must
 * use the same keys.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Klasė, kuri atsako už detalesnius paskaitos duomenis
 * 
 */

public class StudPaskaitosInfo extends Activity {
	// JSONo objektų vardai
	private static final String TAG_AUDITORIJA = "auditorija";
	/**
	 * Any key the sender does not put makes getStringExtra return null for that value.
	 */
	private static final String TAG_LAIKAS = "laikas";
	private static final String TAG_DALYKAS = "dalykas";
	private static final String TAG_SAVAITE = "savaite";
	private static final String TAG_SAVDIENAPILNA = "";
	private static final String TAG_DESTYTOJAS = "destytojas";
	private static final String TAG_MODULIS = "modulis";
	private static final String TAG_TIPAS = "tipas";
	private static final String TAG_POGRUPIS = "pogrupis";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stud_paskaitos_info);
		Intent in = getIntent();
		// Iš intent'o nuskaitomi perduoti duomenys
		String auditorija = in.getStringExtra(TAG_AUDITORIJA);
		String laikas = in.getStringExtra(TAG_LAIKAS);
		String dalykas = in.getStringExtra(TAG_DALYKAS);
		String savaite = in.getStringExtra(TAG_SAVAITE);
		String savdienaPilna = in.getStringExtra(TAG_SAVDIENAPILNA);
		String destytojas = in.getStringExtra(TAG_DESTYTOJAS);
		String modulis = in.getStringExtra(TAG_MODULIS);
		String tipas = in.getStringExtra(TAG_TIPAS);
		String pogrupis = in.getStringExtra(TAG_POGRUPIS);

		// Kreipiamasi į klases
		TextView lblAuditorija = (TextView) findViewById(R.id.auditorija_label);
		TextView lblLaikas = (TextView) findViewById(R.id.laikas_label);
		TextView lblDalykas = (TextView) findViewById(R.id.dalykas_label);
		TextView lblSavaite = (TextView) findViewById(R.id.savaite_label);
		TextView lblSavDiena = (TextView) findViewById(R.id.savdiena_label);
		TextView lblDestytojas = (TextView) findViewById(R.id.destytojas_label);
		TextView lblModulis = (TextView) findViewById(R.id.modulis_label);
		TextView lblTipas = (TextView) findViewById(R.id.tipas_label);
		TextView lblPogrupis = (TextView) findViewById(R.id.pogrupis_label);

		// Duomenys nustatomi teksto laukuose
		try {
			// A null value joined to a caption shows as the caption plus the text null, e.g.
			// "Auditorija: null". The four uncaptioned fields are passed to setText as received.
			lblAuditorija.setText("Auditorija: " + auditorija);
			lblLaikas.setText(laikas);
			lblDalykas.setText(dalykas);
			lblSavaite.setText(savaite);
			lblSavDiena.setText(savdienaPilna);
			lblDestytojas.setText("Dėstytojas: " + destytojas);
			lblModulis.setText("Modulio kodas: " + modulis);
			lblTipas.setText("Paskaitos tipas: " + tipas);
			lblPogrupis.setText("Pogrūpis: " + pogrupis);

		} catch (Exception e) {
			// A label missing from the layout makes setText throw, and the trace is printed.
			// Labels already set keep their text, and the activity stays open.
			e.printStackTrace();
		}
	}
}
