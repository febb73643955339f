/*
 * Shows the details of one lecture chosen in AudUzimtumasRez. It reads seven string extras from
 * the launching Intent and writes them, some with fixed Lithuanian prefixes, into the text views
 * of its layout. The date and week views are made visible only when their text is not empty.
 */
package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * Teikia studentui paskaitos info
*/
public class AudUzimtumasInfo extends Activity {

	// Paskaitos json objektai
    private static final String TAG_LAIKAS = "laikas";
    /**
     * Each key here must equal the key AudUzimtumasRez uses for the same value in putExtra, or the
     * matching getStringExtra returns null.
     */
    private static final String TAG_SAVDIENAPILNA = "";
    private static final String TAG_TIPAS = "tipas";
    private static final String TAG_DESTYTOJAS = "destytojas";
    private static final String TAG_DATA = "data";
    private static final String TAG_SAVAITE = "savaite";
    private static final String TAG_DALYKAS = "dalykas";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aud_uzimtumas_info);
		
		// iesko perduotu duomenu objekto
		Intent in = getIntent();
		// gauna perduodamus objektus
		String destytojas = in.getStringExtra(TAG_DESTYTOJAS);
		String laikas = in.getStringExtra(TAG_LAIKAS);
		String dalykas = in.getStringExtra(TAG_DALYKAS);
		String savaite = in.getStringExtra(TAG_SAVAITE);
		String savdienaPilna = in.getStringExtra(TAG_SAVDIENAPILNA);
		String data = in.getStringExtra(TAG_DATA);
		String tipas = in.getStringExtra(TAG_TIPAS);
		
		Log.e("INFO:", " > " + destytojas + " " + laikas + " "
				+ dalykas + " " + savaite + " " +  savdienaPilna + " " + data + " " + tipas + " "); 
		
		
		//visi activity laukai
		TextView lblLaikas = (TextView) findViewById(R.id.laikas_label);
		TextView lblDalykas= (TextView) findViewById(R.id.dalykas_label);
		TextView lblSavaite= (TextView) findViewById(R.id.savaite_label);
		TextView lblSavDiena = (TextView) findViewById(R.id.savdiena_label);
		TextView lblDestytojas= (TextView) findViewById(R.id.destytojas_label);
		TextView lblTipas= (TextView) findViewById(R.id.tipas_label);
		TextView lblData= (TextView) findViewById(R.id.data_label);
		
		// patikrina data ir savaite ar ne tuscias (nes kartais paliekama tuscia)
		if (!data.equals("")){
			// data and savaite must be present as extras, since equals is called on them. An empty
			// value leaves the view's visibility as the layout sets it.
			lblData.setVisibility(View.VISIBLE);
		}
		if (!savaite.equals("")){
			lblSavaite.setVisibility(View.VISIBLE);
		}
		
		// Any exception here is only printed, and setText calls after the failing one are skipped.
		// A null extra is shown as the text "null" after its prefix.
		try {			
			lblDestytojas.setText("Dėstytojas: " + destytojas);
			lblLaikas.setText(laikas);
			lblDalykas.setText("Grupės (dalykas): " + dalykas);
			lblSavaite.setText(savaite);
			lblSavDiena.setText(savdienaPilna);
			lblData.setText(data);
			lblTipas.setText("Paskaitos tipas: " + tipas);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
