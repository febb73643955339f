/*
 * Runs the student and lecturer exam searches end to end, from the main menu through the form and
 * result list to the detail screen. The expected strings are the values the test timetable server
 * holds, joined by Naudotojas.eilutes one row per line. The lecturer screen fills the same view
 * ids with other data than the student screen: kreditai shows the module code and destytojas shows
 * the groups. The tests also cover the pakopa filter, empty results, a lecturer name that the form
 * refuses, and a rotation during loading.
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
public class EgzaminuTest {

	/**
	 * The semester is typed as a number into a text field ("2" or "1" here), not picked from a
	 * spinner.
	 */
	private static ListActivity studentoPaieska(String grupe, String semestras) throws Exception {
		Activity forma = Naudotojas.forma(R.id.bStudentuEgzaminu);
		Naudotojas.irasyti(forma, R.id.acGrupe, grupe);
		Naudotojas.irasyti(forma, R.id.etSemestras, semestras);
		return Naudotojas.rodyti(forma);
	}

	/**
	 * The lecturer name must match an entry of the form's list exactly; a partial name makes the
	 * form refuse the search (see lecturerNotInTheListOpensNoResults). pasirinkti fails the test
	 * if the pakopa text is not one of the spinner's items.
	 */
	private static ListActivity destytojoPaieska(String destytojas, String pakopa) throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuEgzaminu);
		Naudotojas.irasyti(forma, R.id.acDestytojas, destytojas);
		Naudotojas.pasirinkti(forma, R.id.sPakopa, pakopa);
		return Naudotojas.rodyti(forma);
	}

	/**
	 * The rows come in date order, so the 2026-06-08 exam comes before the 2026-06-12 one.
	 */
	@Test
	public void studentExams() throws Exception {
		ListActivity rez = studentoPaieska("ITf-21", "2");
		assertEquals("ITf-21 grupės egzaminų tvarkaraštis", tekstas(rez, R.id.title));
		assertEquals("2026-06-08 | 09:00 | Matematika | Egzaminas | Kreditai: 6 | Egzamino vieta: SRL-101 | Petras Pavyzdinis\n"
				+ "2026-06-12 | 10:20 | Programavimas | Kursinis | Kreditai: 3 | Egzamino vieta: SRK-201 | Ona Bandomoji\n",
				eilutes(rez, R.id.data, R.id.laikas, R.id.dalykas, R.id.tipas, R.id.kreditai, R.id.auditorija,
						R.id.destytojas));

		// Row 1 is the Programavimas course work. Its detail screen adds what the list leaves out:
		// the lpm value ("Ne") and the consultation date, time and place, which here fall on the
		// day before the exam at the same time and place.
		Activity info = Naudotojas.paspausti(rez, 1);
		assertEquals(StudEgzaminaiInfo.class, info.getClass());
		assertEquals("Programavimas", tekstas(info, R.id.dalykas_label));
		assertEquals("Tipas: Kursinis", tekstas(info, R.id.tipas_label));
		assertEquals("Laisvai pasirenkamas modulis: Ne", tekstas(info, R.id.lpm_label));
		assertEquals("Kreditai: 3", tekstas(info, R.id.kreditai_label));
		assertEquals("Dėstytojas: Ona Bandomoji", tekstas(info, R.id.destytojas_label));
		assertEquals("Egzamino data: 2026-06-12", tekstas(info, R.id.data_label));
		assertEquals("Egzamino laikas: 10:20", tekstas(info, R.id.laikas_label));
		assertEquals("Egzamino vieta: SRK-201", tekstas(info, R.id.vieta_label));
		assertEquals("Konsultacijos data: 2026-06-11", tekstas(info, R.id.kondata_label));
		assertEquals("Konsultacijos laikas: 10:20", tekstas(info, R.id.konlaikas_label));
		assertEquals("Konsultacijos vieta: SRK-201", tekstas(info, R.id.konvieta_label));
	}

	/**
	 * On this screen the list's kreditai view holds "Modulio kodas: …" and its destytojas view
	 * holds the groups, so this expected text is read from views whose ids name other data. "Visos
	 * pakopos" keeps the exams of both pakopos.
	 */
	@Test
	public void lecturerExams() throws Exception {
		ListActivity rez = destytojoPaieska("Petras Pavyzdinis", "Visos pakopos");
		assertEquals("Dėstytojo (-os) Petras Pavyzdinis egzaminų tvarkaraštis", tekstas(rez, R.id.title));
		assertEquals("2026-06-08 | Matematika | Egzaminas | Modulio kodas: MAT101 | ITf-21, ITf-22\n"
				+ "2026-06-15 | Taikomoji matematika | Egzaminas | Modulio kodas: MAT501 | ITmu-25\n",
				eilutes(rez, R.id.data, R.id.dalykas, R.id.tipas, R.id.kreditai, R.id.destytojas));

		// The detail screen reuses the ids in the same way: kreditai_label shows the module code
		// and destytojas_label shows the group.
		Activity info = Naudotojas.paspausti(rez, 1);
		assertEquals(DestEgzaminaiInfo.class, info.getClass());
		assertEquals("Taikomoji matematika", tekstas(info, R.id.dalykas_label));
		assertEquals("Modulio kodas: MAT501", tekstas(info, R.id.kreditai_label));
		assertEquals("Grupė: ITmu-25", tekstas(info, R.id.destytojas_label));
		assertEquals("Egzamino data: 2026-06-15", tekstas(info, R.id.data_label));
		assertEquals("Egzamino vieta: SRL-102", tekstas(info, R.id.vieta_label));
		assertEquals("Konsultacijos data: 2026-06-12", tekstas(info, R.id.kondata_label));
	}

	/**
	 * With the same lecturer, each pakopa keeps one of the two exams seen in lecturerExams, and
	 * neither keeps both.
	 */
	@Test
	public void levelKeepsOnlyThatLevelsExams() throws Exception {
		assertEquals("Taikomoji matematika\n",
				eilutes(destytojoPaieska("Petras Pavyzdinis", "Antrosios pakopos"), R.id.dalykas));
		assertEquals("Matematika\n",
				eilutes(destytojoPaieska("Petras Pavyzdinis", "Pirmosios pakopos"), R.id.dalykas));
	}

	/**
	 * The two screens show their empty text in different views: the student screen in
	 * paskaitu_nera and the lecturer screen in egzaminu_nera.
	 */
	@Test
	public void searchWithNoExamsSaysSo() throws Exception {
		assertEquals("Egzaminų nerasta", Naudotojas.neraTekstas(studentoPaieska("ITf-21", "1"), R.id.paskaitu_nera));
		assertEquals("Egzaminų nerasta",
				Naudotojas.neraTekstas(destytojoPaieska("Vytas Naujokas", "Visos pakopos"), R.id.egzaminu_nera));
	}

	/**
	 * atmesta presses Rodyti, asserts that no screen was started and returns the error set on the
	 * field.
	 */
	@Test
	public void lecturerNotInTheListOpensNoResults() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuEgzaminu);
		Naudotojas.irasyti(forma, R.id.acDestytojas, "Petras");
		assertEquals("Tokio dėstytojo sąraše nėra", Naudotojas.atmesta(forma, R.id.acDestytojas));
	}

	/**
	 * Ona Bandomoji has one exam, so the recreated result screen must end with that single row.
	 */
	@Test
	public void turningTheLecturerScreenWhileItLoads() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuEgzaminu);
		Naudotojas.irasyti(forma, R.id.acDestytojas, "Ona Bandomoji");
		assertEquals("Programavimas\n", eilutes(Naudotojas.rodytiIrPasukti(forma), R.id.dalykas));
	}
}
