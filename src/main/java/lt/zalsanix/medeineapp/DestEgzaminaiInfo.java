/*
 * Shows the details of one exam passed in as ten string extras. It adds fixed Lithuanian prefixes
 * to seven of them and writes all ten into the text views of its layout. The subject, module and
 * place are shown without a prefix.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 *Rodo informacija apie pasirinkta egzamina
 *
 */
public class DestEgzaminaiInfo extends Activity {

	/**
	 * These keys must match the ones the launching screen uses in putExtra; a key that does not
	 * match yields null.
	 */
	private static final String TAG_DALYKAS = "dalykas";
	private static final String TAG_TIPAS = "tipas";
	private static final String TAG_MODULIS = "modulis";
	private static final String TAG_GRUPE = "grupe";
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
		
		// iesko perduotu duomenu objekto
		Intent in = getIntent();
		// gauna perduodamus objektus
		String dalykas = in.getStringExtra(TAG_DALYKAS);
		String tipas = in.getStringExtra(TAG_TIPAS);
		String modulis = in.getStringExtra(TAG_MODULIS);
		String grupe = in.getStringExtra(TAG_GRUPE);
		String data = in.getStringExtra(TAG_DATA);
		String laikas = in.getStringExtra(TAG_LAIKAS);
		String vieta = in.getStringExtra(TAG_VIETA);
		String kondata = in.getStringExtra(TAG_KONDATA);
		String konlaikas = in.getStringExtra(TAG_KONLAIKAS);
		String konvieta = in.getStringExtra(TAG_KONVIETA);
		
		// A missing extra is concatenated as the text "null", for example "Tipas: null".
		tipas = "Tipas: " + tipas;
		grupe = "Grupė: " + grupe;
		data = "Egzamino data: " + data;
		laikas = "Egzamino laikas: " + laikas;
		kondata = "Konsultacijos data: " + kondata;
		konlaikas = "Konsultacijos laikas: " + konlaikas;
		konvieta = "Konsultacijos vieta: " + konvieta;
		
		TextView lblDalykas = (TextView) findViewById(R.id.dalykas_label);
		TextView lblTipas = (TextView) findViewById(R.id.tipas_label);
		// The module text goes into the view with id kreditai_label, and the group text into the
		// one with id destytojas_label.
		TextView lblModulis = (TextView) findViewById(R.id.kreditai_label);
		TextView lblGrupe = (TextView) findViewById(R.id.destytojas_label);
		TextView lblData = (TextView) findViewById(R.id.data_label);
		TextView lblLaikas = (TextView) findViewById(R.id.laikas_label);
		TextView lblVieta = (TextView) findViewById(R.id.vieta_label);
		TextView lblKonData = (TextView) findViewById(R.id.kondata_label);
		TextView lblKonLaikas = (TextView) findViewById(R.id.konlaikas_label);
		TextView lblKonVieta = (TextView) findViewById(R.id.konvieta_label);
		
		
		// Any exception is only printed, and the setText calls after the failing one are skipped.
		try {			
			lblDalykas.setText(dalykas);
			lblTipas.setText(tipas);
			lblModulis.setText(modulis);
			lblGrupe.setText(grupe);
			lblData.setText(data);
			lblLaikas.setText(laikas);
			lblVieta.setText(vieta);
			lblKonData.setText(kondata);
			lblKonLaikas.setText(konlaikas);
			lblKonVieta.setText(konvieta);
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
