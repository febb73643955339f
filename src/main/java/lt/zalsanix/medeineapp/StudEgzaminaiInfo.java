/*
 * Shows the details of one exam picked from the list in StudEgzaminuRez. onCreate reads eleven
 * string extras from the starting intent and adds a Lithuanian caption to eight of them. It then
 * writes each value into its own TextView of the stud_egzaminai_info layout. Nothing is fetched
 * here: every value arrives only through the intent, so the keys must match the ones the list
 * screen puts.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Klasė, kuri atsako už detalesnius egzamino duomenis pavaizdavimą
 * 
 */

public class StudEgzaminaiInfo extends Activity {

	// JSONo objektų vardai
	private static final String TAG_DALYKAS = "dalykas";
	/**
	 * Each key must equal the one StudEgzaminuRez passes to putExtra; if a key does not match,
	 * getStringExtra returns null for that field.
	 */
	private static final String TAG_TIPAS = "tipas";
	private static final String TAG_LPM = "lpm";
	private static final String TAG_KREDITAI = "kreditai";
	private static final String TAG_DESTYTOJAS = "destytojas";
	private static final String TAG_DATA = "data";
	private static final String TAG_LAIKAS = "laikas";
	private static final String TAG_VIETA = "vieta";
	private static final String TAG_KONDATA = "kondata";
	private static final String TAG_KONLAIKAS = "konlaikas";
	private static final String TAG_KONVIETA = "konvieta";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stud_egzaminai_info);
		Intent in = getIntent();
		// Iš intent'o nuskaitomi perduoti duomenys
		String dalykas = in.getStringExtra(TAG_DALYKAS);
		String tipas = in.getStringExtra(TAG_TIPAS);
		String lpm = in.getStringExtra(TAG_LPM);
		String kreditai = in.getStringExtra(TAG_KREDITAI);
		String destytojas = in.getStringExtra(TAG_DESTYTOJAS);
		String data = in.getStringExtra(TAG_DATA);
		String laikas = in.getStringExtra(TAG_LAIKAS);
		String vieta = in.getStringExtra(TAG_VIETA);
		String kondata = in.getStringExtra(TAG_KONDATA);
		String konlaikas = in.getStringExtra(TAG_KONLAIKAS);
		String konvieta = in.getStringExtra(TAG_KONVIETA);

		// Pritaikomas tekstas type TextView
		tipas = "Tipas: " + tipas;
		// A missing extra is null, and string concatenation turns it into the caption followed by
		// the text null, e.g. "Tipas: null". dalykas, kreditai and vieta are shown as received,
		// because the list screen already put captions on kreditai and vieta.
		lpm = "Laisvai pasirenkamas modulis: " + lpm;
		destytojas = "Dėstytojas: " + destytojas;
		data = "Egzamino data: " + data;
		laikas = "Egzamino laikas: " + laikas;
		kondata = "Konsultacijos data: " + kondata;
		konlaikas = "Konsultacijos laikas: " + konlaikas;
		konvieta = "Konsultacijos vieta: " + konvieta;

		// Kreipiamasi į klases, kuri nurodytos layout faile
		TextView lblDalykas = (TextView) findViewById(R.id.dalykas_label);
		// findViewById returns null for an id that is not in the inflated layout, so these lookups
		// rely on setContentView having run above.
		TextView lblTipas = (TextView) findViewById(R.id.tipas_label);
		TextView lblLPM = (TextView) findViewById(R.id.lpm_label);
		TextView lblKreditai = (TextView) findViewById(R.id.kreditai_label);
		TextView lblDestytojas = (TextView) findViewById(R.id.destytojas_label);
		TextView lblData = (TextView) findViewById(R.id.data_label);
		TextView lblLaikas = (TextView) findViewById(R.id.laikas_label);
		TextView lblVieta = (TextView) findViewById(R.id.vieta_label);
		TextView lblKonData = (TextView) findViewById(R.id.kondata_label);
		TextView lblKonLaikas = (TextView) findViewById(R.id.konlaikas_label);
		TextView lblKonVieta = (TextView) findViewById(R.id.konvieta_label);

		// Duomenys nustatomi teksto laukuose
		try {

			lblDalykas.setText(dalykas);
			lblTipas.setText(tipas);
			lblLPM.setText(lpm);
			lblKreditai.setText(kreditai);
			lblDestytojas.setText(destytojas);
			lblData.setText(data);
			lblLaikas.setText(laikas);
			lblVieta.setText(vieta);
			lblKonData.setText(kondata);
			lblKonLaikas.setText(konlaikas);
			lblKonVieta.setText(konvieta);

		} catch (Exception e) {

			// If a label is null, setText throws and the trace is printed. Labels set before it
			// keep their new text, and the rest keep whatever the layout gives them.
			e.printStackTrace();
		}
	}
}
