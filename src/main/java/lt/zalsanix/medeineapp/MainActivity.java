/*
 * Main menu screen that sends the user to one of nine timetable and consultation screens. Each
 * button is looked up from the layout and registered with this activity as its click listener. A
 * click is dispatched on the view id and starts the screen registered for that button's action
 * string. initialize only works after setContentView, because it looks the buttons up in the
 * inflated layout.
 */
package lt.zalsanix.medeineapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends ActionBarActivity implements View.OnClickListener{
	
	/**
	 * Menu buttons, assigned once in initialize; they are used only there to attach the shared
	 * listener.
	 */
	Button studTvark, destTvark, studEgzTvark, destEgzTvark, modPaskTvark, audUzimt, audLaisv, destKons, katDestKons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Must follow setContentView; before it findViewById finds no views and the
		// setOnClickListener calls would throw a NullPointerException.
		initialize();
	}
	
	private void initialize(){
		studTvark = (Button) findViewById(R.id.bStudentuPaskaitu);
		destTvark = (Button) findViewById(R.id.bDestytojuPaskaitu);
		studEgzTvark = (Button) findViewById(R.id.bStudentuEgzaminu);
		destEgzTvark = (Button) findViewById(R.id.bDestytojuEgzaminu);
		modPaskTvark = (Button) findViewById(R.id.bModulioPaskaitu);
		audUzimt = (Button) findViewById(R.id.bAuditorijuUzimtumo);
		audLaisv = (Button) findViewById(R.id.bLaisvosAuditorijos);
		destKons = (Button) findViewById(R.id.bDestytojuKonsultacijos);
		katDestKons = (Button) findViewById(R.id.bKatedrosDestytojuKonsultacijos);
		
		// Every button shares this activity as listener, so onClick must tell them apart by view
		// id.
		studTvark.setOnClickListener(this);
		destTvark.setOnClickListener(this);
		studEgzTvark.setOnClickListener(this);
		destEgzTvark.setOnClickListener(this);
		modPaskTvark.setOnClickListener(this);
		audUzimt.setOnClickListener(this);
		audLaisv.setOnClickListener(this);
		destKons.setOnClickListener(this);
		katDestKons.setOnClickListener(this);
	}

	@Override
	public void onClick (View v) {
		// Each case builds an Intent that carries only an action string, so the system picks the
		// target activity from those that declare that action; if none declares it, startActivity
		// throws ActivityNotFoundException.
		switch(v.getId()){
		case R.id.bStudentuPaskaitu:
			Intent spt = new Intent("lt.zalsanix.medeineapp.STUDPASKTVARK");
			startActivity(spt);
			break;
		case R.id.bStudentuEgzaminu:
			Intent set = new Intent("lt.zalsanix.medeineapp.STUDEGZTVARK");
			startActivity(set);
			break;
		case R.id.bDestytojuPaskaitu:
			Intent dpt = new Intent("lt.zalsanix.medeineapp.DESTPASKTVARK");
			startActivity(dpt);
			break;
		case R.id.bDestytojuEgzaminu:
			Intent det = new Intent("lt.zalsanix.medeineapp.DESTEGZTVARK");
			startActivity(det);
			break;
		case R.id.bModulioPaskaitu:
			Intent mpt = new Intent("lt.zalsanix.medeineapp.MODPASKTVARK");
			startActivity(mpt);
			break;
		case R.id.bAuditorijuUzimtumo:
			Intent au = new Intent("lt.zalsanix.medeineapp.AUDUZIMT");
			startActivity(au);
			break;
		case R.id.bLaisvosAuditorijos:
			Intent la = new Intent("lt.zalsanix.medeineapp.AUDLAISV");
			startActivity(la);
			break;
		case R.id.bDestytojuKonsultacijos:
			Intent dk = new Intent("lt.zalsanix.medeineapp.DESTKONS");
			startActivity(dk);
			break;
		// Last case of the switch, so it falls out without a break.
		case R.id.bKatedrosDestytojuKonsultacijos:
			Intent kdk = new Intent("lt.zalsanix.medeineapp.KATDESTKONS");
			startActivity(kdk);
	}
	}

}
