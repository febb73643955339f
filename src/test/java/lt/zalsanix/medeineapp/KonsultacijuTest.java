/*
 * Runs the consultation searches by lecturer and by department end to end, from the form to the
 * result list. The lecturer search takes an optional date; an empty date keeps every consultation.
 * The lecturer screen puts the room in the dalykas view and the notes in the auditorija view,
 * while the department screen has its own pastabos and data views, so each expected string names
 * the ids that screen uses.
 */
package lt.zalsanix.medeineapp;

import static lt.zalsanix.medeineapp.Naudotojas.eilutes;
import static lt.zalsanix.medeineapp.Naudotojas.tekstas;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KonsultacijuTest {

	/**
	 * Passing "" as the date leaves the field empty, which keeps every consultation of the
	 * lecturer.
	 */
	private static ListActivity destytojo(String destytojas, String data) throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuKonsultacijos);
		Naudotojas.irasyti(forma, R.id.acDestytojas, destytojas);
		Naudotojas.irasyti(forma, R.id.etData, data);
		return Naudotojas.rodyti(forma);
	}

	@Test
	public void lecturerConsultations() throws Exception {
		ListActivity rez = destytojo("Petras Pavyzdinis", "");
		// Room in dalykas, notes in auditorija: the adapter's own pairing.
		assertEquals("A | 14:30-16:05 | SRL-102 |  |  | \n"
				+ "K | 10:20-11:55 | SRL-101 | Pastabos: Prieš egzaminą |  | 2026-06-04\n",
				eilutes(rez, R.id.savdiena, R.id.laikas, R.id.dalykas, R.id.auditorija, R.id.savaite, R.id.data));
		// Ona Bandomoji's only consultation has a week range and notes, and those views are filled
		// only where the consultation has them.
		assertEquals("K | Savaitė: 1-16 | Pastabos: Tik iš anksto susitarus\n",
				eilutes(destytojo("Ona Bandomoji", ""), R.id.savdiena, R.id.savaite, R.id.auditorija));
		// A date keeps that day's consultations only.
		assertEquals("A | SRL-102\n", eilutes(destytojo("Petras Pavyzdinis", "2026-06-02"), R.id.savdiena, R.id.dalykas));
	}

	/**
	 * The department search lists the consultations of all its lecturers, with the lecturer's name
	 * in the dalykas view.
	 */
	@Test
	public void departmentConsultations() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bKatedrosDestytojuKonsultacijos);
		Naudotojas.pasirinkti(forma, R.id.sKatedros, "Informatikos katedra");
		ListActivity rez = Naudotojas.rodyti(forma);
		assertEquals("Informatikos katedros dėstytojų konsultacijų tvarkaraštis", tekstas(rez, R.id.title));
		// The rows come in weekday order and then by time, so Petras Pavyzdinis' second
		// consultation comes before Ona Bandomoji's, whose weekday column is the same "K".
		assertEquals("A | Petras Pavyzdinis | 14:30-16:05 | SRL-102 |  | \n"
				+ "K | Petras Pavyzdinis | 10:20-11:55 | SRL-101 |  | Pastabos: Prieš egzaminą\n"
				+ "K | Ona Bandomoji | 16:20-17:55 | SRK-201 | Savaitė: 1-16 | Pastabos: Tik iš anksto susitarus\n",
				eilutes(rez, R.id.savdiena, R.id.dalykas, R.id.laikas, R.id.auditorija, R.id.savaite, R.id.pastabos));
		// Row 1's date is checked on its own, through the row view that eilute builds, because it
		// is not among the views joined above.
		assertEquals("2026-06-04", tekstas(Naudotojas.eilute(rez, 1), R.id.data));
	}

	/**
	 * Two ways to get an empty list: a lecturer with no consultations, and a department whose
	 * lecturers have none. Both show the same text in paskaitu_nera.
	 */
	@Test
	public void searchWithNoConsultationsSaysSo() throws Exception {
		assertEquals("Konsultacijų nerasta",
				Naudotojas.neraTekstas(destytojo("Vytas Naujokas", ""), R.id.paskaitu_nera));
		Activity forma = Naudotojas.forma(R.id.bKatedrosDestytojuKonsultacijos);
		Naudotojas.pasirinkti(forma, R.id.sKatedros, "Mechanikos katedra");
		assertEquals("Konsultacijų nerasta", Naudotojas.neraTekstas(Naudotojas.rodyti(forma), R.id.paskaitu_nera));
	}

	/**
	 * The name is the listed one in lower case, and the form still refuses it, so the comparison
	 * is case-sensitive at least for this input.
	 */
	@Test
	public void lecturerNotInTheListOpensNoResults() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuKonsultacijos);
		Naudotojas.irasyti(forma, R.id.acDestytojas, "petras pavyzdinis");
		assertEquals("Tokio dėstytojo sąraše nėra", Naudotojas.atmesta(forma, R.id.acDestytojas));
	}
}
