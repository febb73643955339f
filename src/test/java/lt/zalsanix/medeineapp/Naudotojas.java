package lt.zalsanix.medeineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tvarkarastis.TvarkarascioServeris;

/** Does what a user does on the app's screens, with the timetable server's replacement running. */
final class Naudotojas {

	private Naudotojas() {
	}

	/** Starts the activity that the manifest names for an intent, as the system does. */
	static Activity pradeti(Intent intent) throws Exception {
		return paleisti(intent).get();
	}

	private static ActivityController<? extends Activity> paleisti(Intent intent) throws Exception {
		// Runs before every launch so the server and its proxy settings are in place before the
		// app's first request; repeated calls do nothing.
		TvarkarascioServeris.start();
		// Resolving through the package manager means an activity or filter the manifest lacks
		// fails here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		Class<? extends Activity> klase = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible, as a real launch
		// does.
		return Robolectric.buildActivity(klase, intent).setup();
	}

	/** Starts the app as the launcher does, through the manifest's MAIN/LAUNCHER filter. */
	static Activity meniu() throws Exception {
		return pradeti(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("lt.zalsanix.medeineapp"));
	}

	/** Opens a search form from the main menu, by its button. */
	static Activity forma(int mygtukas) throws Exception {
		Activity meniu = meniu();
		meniu.findViewById(mygtukas).performClick();
		// The click only records the intent; it is popped here and started.
		return pradeti(shadowOf(meniu).getNextStartedActivity());
	}

	static void irasyti(Activity a, int id, String tekstas) {
		((TextView) a.findViewById(id)).setText(tekstas);
	}

	/** Selects the spinner item that shows the given text, and lets the screen react to it. */
	static void pasirinkti(Activity a, int id, String tekstas) {
		Spinner s = (Spinner) a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			// Matched by the item's toString, so the text must be exact.
			if (s.getItemAtPosition(i).toString().equals(tekstas)) {
				s.setSelection(i);
				// Idling runs the selection listener now, so spinners that depend on this one are
				// refilled before the next pick.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// A missing item fails the test rather than leaving the old selection.
		fail(tekstas + " is not in the spinner");
	}

	static String[] elementai(Activity a, int id) {
		Spinner s = (Spinner) a.findViewById(id);
		String[] elementai = new String[s.getCount()];
		for (int i = 0; i < elementai.length; i++) {
			elementai[i] = s.getItemAtPosition(i).toString();
		}
		return elementai;
	}

	/** Clicks Rodyti and opens the result screen it asks for, once its loading has finished. */
	static ListActivity rodyti(Activity forma) throws Exception {
		forma.findViewById(R.id.bRodyti).performClick();
		ListActivity rez = (ListActivity) pradeti(shadowOf(forma).getNextStartedActivity());
		// Loading runs off the main thread. The loop sleeps 10 ms, then idles the main looper to
		// deliver the result, and gives up after 20 s.
		long iki = System.currentTimeMillis() + 20000;
		while (rez.getListAdapter() == null) {
			if (System.currentTimeMillis() > iki) {
				fail("the results did not load");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return rez;
	}

	/**
	 * Clicks Rodyti and turns the result screen while it still loads, as a rotation does. Checks that
	 * the old screen's loading dialog closes, and returns the new screen once it has loaded.
	 */
	static ListActivity rodytiIrPasukti(Activity forma) throws Exception {
		// A paused executor holds the loading task until runAll, so the screen can be recreated
		// while it is still loading.
		PausedExecutorService fonas = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(fonas);
		forma.findViewById(R.id.bRodyti).performClick();
		ActivityController<? extends Activity> rez = paleisti(shadowOf(forma).getNextStartedActivity());
		// The latest dialog is the loading dialog shown by the new result screen.
		Dialog kraunama = ShadowDialog.getLatestDialog();
		assertTrue(kraunama.isShowing());
		rez.recreate();
		assertFalse("the old screen's loading dialog stays open", kraunama.isShowing());
		// runAll runs the held background work, and the idle delivers its result to the recreated
		// screen.
		fonas.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListActivity) rez.get();
	}

	/** Clicks Rodyti on a form that should refuse it: no screen opens; returns the field's error. */
	static String atmesta(Activity forma, int laukas) {
		forma.findViewById(R.id.bRodyti).performClick();
		// The form must start no activity at all.
		assertNull(shadowOf(forma).getNextStartedActivity());
		// String.valueOf turns a field with no error into "null", which fails the comparison
		// instead of throwing.
		return String.valueOf(((TextView) forma.findViewById(laukas)).getError());
	}

	static View eilute(ListActivity rez, int pozicija) {
		ListView lv = rez.getListView();
		// A null convertView builds a fresh row on each call, so rows can be read without the list
		// having been laid out.
		return rez.getListAdapter().getView(pozicija, null, lv);
	}

	/** The texts of the given views in each row, a row a line, views split by " | ". */
	static String eilutes(ListActivity rez, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rez.getListAdapter().getCount(); i++) {
			View v = eilute(rez, i);
			for (int j = 0; j < ids.length; j++) {
				// The first view gets no separator; an empty text leaves two separators with
				// nothing between, as "|  |".
				sb.append(j == 0 ? "" : " | ").append(tekstas(v, ids[j]));
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	static String tekstas(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String tekstas(Activity a, int id) {
		// Searches the whole window, not just the content view.
		return tekstas(a.getWindow().getDecorView(), id);
	}

	/** Taps a result row and opens the detail screen it asks for. */
	static Activity paspausti(ListActivity rez, int pozicija) throws Exception {
		ListView lv = rez.getListView();
		// The row's id is passed as its position.
		lv.performItemClick(eilute(rez, pozicija), pozicija, pozicija);
		return pradeti(shadowOf(rez).getNextStartedActivity());
	}

	/** The "none found" text, when the screen shows it. */
	static String neraTekstas(ListActivity rez, int id) {
		TextView nera = (TextView) rez.findViewById(id);
		// Checks that the list is empty as well as that the text shows.
		assertEquals(0, rez.getListAdapter().getCount());
		assertEquals(View.VISIBLE, nera.getVisibility());
		return nera.getText().toString();
	}
}
