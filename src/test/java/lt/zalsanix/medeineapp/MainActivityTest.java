/*
 * Checks the main menu and the date dialog shared by the search forms. One test presses each menu
 * button in turn and starts the activity that the manifest resolves for the intent the button
 * sent, then checks its class and that it has a field of its own and a Rodyti button. The other
 * fills a form's date field through its date dialog.
 */
package lt.zalsanix.medeineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachMenuButtonOpensItsSearchForm() throws Exception {
		// Each row gives a menu button id, the activity class it must open, and a view that only
		// that form is expected to have.
		Object[][] mygtukai = {
				{ R.id.bStudentuPaskaitu, StudPaskaitu.class, R.id.acGrupe },
				{ R.id.bDestytojuPaskaitu, DestPaskaitu.class, R.id.acDestytojas },
				{ R.id.bStudentuEgzaminu, StudEgzaminu.class, R.id.etSemestras },
				{ R.id.bDestytojuEgzaminu, DestEgzaminu.class, R.id.sPakopa },
				{ R.id.bModulioPaskaitu, ModPaskaitu.class, R.id.acDalykoModulis },
				{ R.id.bAuditorijuUzimtumo, AudUzimtumas.class, R.id.sAuditorija },
				{ R.id.bLaisvosAuditorijos, AudLaisvos.class, R.id.sKorpusas },
				{ R.id.bDestytojuKonsultacijos, DestKonsultaciju.class, R.id.acDestytojas },
				{ R.id.bKatedrosDestytojuKonsultacijos, KatedrosDestKonsultaciju.class, R.id.sKatedros } };
		Activity meniu = Naudotojas.meniu();
		assertEquals(MainActivity.class, meniu.getClass());
		for (Object[] m : mygtukai) {
			meniu.findViewById((Integer) m[0]).performClick();
			Intent intent = shadowOf(meniu).getNextStartedActivity();
			Activity forma = Naudotojas.pradeti(intent);
			// The intent's action is the assertion message, so a failing row names the intent it
			// sent.
			assertEquals(intent.getAction(), m[1], forma.getClass());
			assertNotNull(forma.findViewById((Integer) m[2]));
			assertNotNull(forma.findViewById(R.id.bRodyti));
		}
	}

	/**
	 * DatePicker.updateDate takes a zero-based month, so month 2 is March and the field must read
	 * 2026-03-05. Pressing OK must also close the dialog.
	 */
	@Test
	public void dateChosenInTheDialogFillsTheDateField() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuKonsultacijos);
		forma.findViewById(R.id.bPasirinktiData).performClick();
		Dialog dialogas = ShadowDialog.getLatestDialog();
		((DatePicker) dialogas.findViewById(R.id.datosPicker)).updateDate(2026, 2, 5);
		dialogas.findViewById(R.id.bDataOK).performClick();
		assertEquals("2026-03-05", Naudotojas.tekstas(forma, R.id.etData));
		assertFalse(dialogas.isShowing());
	}
}
