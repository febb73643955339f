/*
 * Shows the details of one timetable entry. onCreate reads nine string extras from the starting
 * intent, looked up by exactly the key strings defined below, and writes each into its own label.
 * Several labels get a Lithuanian caption in front of the value.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class DestPaskaituInfo extends Activity{
	private static final String TAG_LAIKAS = "laikas";
	private static final String TAG_SAVAITE = "savaite";
	/**
	 * Key for the full weekday text. DestKonsultacijuRez stores that text in its rows under a
	 * constant with the same name and value.
	 */
	private static final String TAG_SAVDIENAPILNA = "";
	private static final String TAG_DALYKAS = "dalykas";
	private static final String TAG_AUDITORIJA = "auditorija";
	private static final String TAG_GRUPE = "grupe";
	private static final String TAG_MODULIS = "modulis";
	private static final String TAG_TIPAS = "tipas";
	private static final String TAG_POGRUPIS = "pogrupis";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dest_paskaitu_info);

		Intent in = getIntent();

		// getStringExtra returns null for an absent key, and the labels below then show the text
		// null after their caption.
		String auditorija = in.getStringExtra(TAG_AUDITORIJA);
		String laikas = in.getStringExtra(TAG_LAIKAS);
		String dalykas = in.getStringExtra(TAG_DALYKAS);
		String savaite = in.getStringExtra(TAG_SAVAITE);
		String savdienaPilna = in.getStringExtra(TAG_SAVDIENAPILNA);
		String grupe = in.getStringExtra(TAG_GRUPE);
		String modulis = in.getStringExtra(TAG_MODULIS);
		String tipas = in.getStringExtra(TAG_TIPAS);
		String pogrupis = in.getStringExtra(TAG_POGRUPIS);
		
		Log.e("INFO:", " > " + auditorija + " " + laikas + " " + dalykas + " " + savaite + " " + savdienaPilna  + " "  
				+ grupe + " "  + modulis + " "  + tipas + " "  + pogrupis);

		// Each id must exist in dest_paskaitu_info. A missing one gives null, and the try below
		// catches the exception, leaving the later labels unset.
		TextView lblAuditorija = (TextView) findViewById(R.id.auditorija_label);
		TextView lblLaikas = (TextView) findViewById(R.id.laikas_label);
		TextView lblDalykas = (TextView) findViewById(R.id.dalykas_label);
		TextView lblSavaite = (TextView) findViewById(R.id.savaite_label);
		TextView lblSavDiena = (TextView) findViewById(R.id.savdiena_label);
		TextView lblGrupe = (TextView) findViewById(R.id.grupe_label);
		TextView lblModulis = (TextView) findViewById(R.id.modulis_label);
		TextView lblTipas = (TextView) findViewById(R.id.tipas_label);
		TextView lblPogrupis = (TextView) findViewById(R.id.pogrupis_label);
		
		try {

			lblAuditorija.setText("Auditorija: " + auditorija);
			// Time, subject, week and full weekday are shown without a caption, exactly as
			// received.
			lblLaikas.setText(laikas);
			lblDalykas.setText(dalykas);
			lblSavaite.setText( savaite);
			lblSavDiena.setText(savdienaPilna);
			lblGrupe.setText("Grupė: " + grupe);
			lblModulis.setText("Modulio kodas: " + modulis);
			lblTipas.setText("Paskaitos tipas: " + tipas);
			lblPogrupis.setText("Pogrūpis: " + pogrupis);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
