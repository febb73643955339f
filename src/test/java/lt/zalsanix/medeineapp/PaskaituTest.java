/*
 * Runs the lecture searches by student group, lecturer and module end to end, from the form to the
 * result list and the detail screen. The student search always picks the 2025-2026 study year and
 * can narrow by lecture kind and by date. The expected rows come in weekday order and then by
 * time, and a row shows a week range or a date only where the lecture has one. Further tests cover
 * empty results, names the form refuses, a group name with a non-ASCII letter and a rotation
 * during loading.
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
public class PaskaituTest {

	/**
	 * The study year is always 2025-2026; the group, kind and date vary. An empty date keeps
	 * lectures of every day.
	 */
	private static ListActivity studentoPaieska(String grupe, String rusis, String data) throws Exception {
		Activity forma = Naudotojas.forma(R.id.bStudentuPaskaitu);
		Naudotojas.irasyti(forma, R.id.acGrupe, grupe);
		Naudotojas.pasirinkti(forma, R.id.sMmetai, "2025-2026");
		Naudotojas.pasirinkti(forma, R.id.sRusis, rusis);
		Naudotojas.irasyti(forma, R.id.etData, data);
		return Naudotojas.rodyti(forma);
	}

	/**
	 * Four lectures of ITf-21: only the second row has a week range, and only the Saturday row has
	 * a date, so the other rows end in empty columns.
	 */
	@Test
	public void studentLectures() throws Exception {
		ListActivity rez = studentoPaieska("ITf-21", "Visos paskaitos", "");
		assertEquals("ITf-21 grupės paskaitų tvarkaraštis", tekstas(rez, R.id.title));
		assertEquals("Pr | 08:30-10:05 | Matematika | SRL-101 |  | \n"
				+ "Pr | 12:10-13:45 | Programavimas | SRK-201 | Savaitė: 1-8 | \n"
				+ "T | 10:20-11:55 | Programavimas | SRL-102 |  | \n"
				+ "Š | 10:20-11:55 | Matematika | SRL-101 |  | 2026-03-14\n",
				eilutes(rez, R.id.savdiena, R.id.laikas, R.id.dalykas, R.id.auditorija, R.id.savaite, R.id.data));

		// Row 1 is the laboratory work Programavimas lecture, whose detail screen also shows its
		// module code and pogrupis.
		Activity info = Naudotojas.paspausti(rez, 1);
		assertEquals(StudPaskaitosInfo.class, info.getClass());
		assertEquals("Programavimas", tekstas(info, R.id.dalykas_label));
		assertEquals("Pirmadienis", tekstas(info, R.id.savdiena_label));
		assertEquals("12:10-13:45", tekstas(info, R.id.laikas_label));
		assertEquals("Savaitė: 1-8", tekstas(info, R.id.savaite_label));
		assertEquals("Auditorija: SRK-201", tekstas(info, R.id.auditorija_label));
		assertEquals("Dėstytojas: Ona Bandomoji", tekstas(info, R.id.destytojas_label));
		assertEquals("Modulio kodas: PRG201", tekstas(info, R.id.modulis_label));
		assertEquals("Paskaitos tipas: Laboratoriniai darbai", tekstas(info, R.id.tipas_label));
		assertEquals("Pogrūpis: 1", tekstas(info, R.id.pogrupis_label));
	}

	/**
	 * On this screen the destytojas view holds the group. The one-date row of 2026-02-02 is first
	 * among the Monday rows because its 08:30 start is the earliest.
	 */
	@Test
	public void lecturerLectures() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuPaskaitu);
		Naudotojas.irasyti(forma, R.id.acDestytojas, "Ona Bandomoji");
		ListActivity rez = Naudotojas.rodyti(forma);
		assertEquals("Dėstytojo (-os) Ona Bandomoji paskaitų tvarkaraštis", tekstas(rez, R.id.title));
		assertEquals("Pr | 08:30-10:05 | Programavimas | ITf-22 | 2026-02-02\n"
				+ "Pr | 12:10-13:45 | Programavimas | ITf-21 | \n"
				+ "T | 10:20-11:55 | Programavimas | ITf-21 | \n",
				eilutes(rez, R.id.savdiena, R.id.laikas, R.id.dalykas, R.id.destytojas, R.id.data));

		// Row 0 is that one-date row, so the weekday label also carries its date.
		Activity info = Naudotojas.paspausti(rez, 0);
		assertEquals(DestPaskaituInfo.class, info.getClass());
		assertEquals("Pirmadienis 2026-02-02", tekstas(info, R.id.savdiena_label));
		assertEquals("Grupė: ITf-22", tekstas(info, R.id.grupe_label));
		assertEquals("Auditorija: SRL-102", tekstas(info, R.id.auditorija_label));
		assertEquals("Paskaitos tipas: Įvadinė paskaita", tekstas(info, R.id.tipas_label));
	}

	/**
	 * The module is typed as the name followed by its code in brackets, the form the title
	 * repeats.
	 */
	@Test
	public void moduleLectures() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bModulioPaskaitu);
		Naudotojas.irasyti(forma, R.id.acDalykoModulis, "Fizika (FIZ120)");
		ListActivity rez = Naudotojas.rodyti(forma);
		assertEquals("Fizika (FIZ120) paskaitų tvarkaraštis", tekstas(rez, R.id.title));
		assertEquals("K | 14:30-16:05 | Fizika | MC-201 | ELf-21 | Rūta Sugalvotoji | Savaitė: 2-16\n",
				eilutes(rez, R.id.savdiena, R.id.laikas, R.id.dalykas, R.id.auditorija, R.id.grupe,
						R.id.destytojas, R.id.savaite));

		// The module lecture's weekday label has no date, as the lecture has only a week range.
		Activity info = Naudotojas.paspausti(rez, 0);
		assertEquals(ModPaskaituInfo.class, info.getClass());
		assertEquals("Ketvirtadienis", tekstas(info, R.id.savdiena_label));
		assertEquals("Grupė: ELf-21", tekstas(info, R.id.grupe_label));
		assertEquals("Dėstytojas: Rūta Sugalvotoji", tekstas(info, R.id.destytojas_label));
		assertEquals("Modulio kodas: FIZ120", tekstas(info, R.id.modulis_label));
	}

	/**
	 * Each of the three screens has its own empty text, taken here from the string resources
	 * rather than written out, but all show it in the paskaitu_nera view.
	 */
	@Test
	public void searchWithNoLecturesSaysSo() throws Exception {
		assertEquals("Paskaitų nerasta",
				Naudotojas.neraTekstas(studentoPaieska("MTf-22", "Visos paskaitos", ""), R.id.paskaitu_nera));

		Activity dest = Naudotojas.forma(R.id.bDestytojuPaskaitu);
		Naudotojas.irasyti(dest, R.id.acDestytojas, "Vytas Naujokas");
		assertEquals(dest.getString(R.string.paskaitu_nera_dest),
				Naudotojas.neraTekstas(Naudotojas.rodyti(dest), R.id.paskaitu_nera));

		Activity mod = Naudotojas.forma(R.id.bModulioPaskaitu);
		Naudotojas.irasyti(mod, R.id.acDalykoModulis, "Chemija (CHM130)");
		assertEquals(mod.getString(R.string.paskaitu_nera_mod),
				Naudotojas.neraTekstas(Naudotojas.rodyti(mod), R.id.paskaitu_nera));
	}

	@Test
	public void dateKindAndSemesterNarrowTheLectures() throws Exception {
		// A Monday keeps the weekly Monday lectures only.
		assertEquals("Pr | Matematika\nPr | Programavimas\n",
				eilutes(studentoPaieska("ITf-21", "Visos paskaitos", "2026-03-02"), R.id.savdiena, R.id.dalykas));
		// The Saturday of the one-date lecture keeps just that lecture.
		assertEquals("Š | 2026-03-14\n",
				eilutes(studentoPaieska("ITf-21", "Visos paskaitos", "2026-03-14"), R.id.savdiena, R.id.data));
		// Choosing the Šeštadieninės kind without a date keeps the same single lecture as the
		// Saturday date does.
		assertEquals("Š | 2026-03-14\n",
				eilutes(studentoPaieska("ITf-21", "Šeštadieninės paskaitos", ""), R.id.savdiena, R.id.data));
		// For ITf-22 the Įvadinės kind keeps one Monday Programavimas row, the lecture that
		// lecturerLectures shows as an Įvadinė paskaita.
		assertEquals("Pr | Programavimas\n",
				eilutes(studentoPaieska("ITf-22", "Įvadinės paskaitos", ""), R.id.savdiena, R.id.dalykas));

		// Only the semester spinner is changed here, and the study year is left as the form sets
		// it; the autumn semester has a single ITf-21 lecture.
		Activity ruduo = Naudotojas.forma(R.id.bStudentuPaskaitu);
		Naudotojas.irasyti(ruduo, R.id.acGrupe, "ITf-21");
		Naudotojas.pasirinkti(ruduo, R.id.sSemestras, "Rudens semestras");
		assertEquals("P | Matematika\n", eilutes(Naudotojas.rodyti(ruduo), R.id.savdiena, R.id.dalykas));
	}

	/**
	 * The group name starts with a non-ASCII letter, and the search must still reach the server
	 * and find its one lecture.
	 */
	@Test
	public void groupWithLithuanianLetterFindsItsLectures() throws Exception {
		assertEquals("A | Elektrotechnika\n",
				eilutes(studentoPaieska("ŠEf-23", "Visos paskaitos", ""), R.id.savdiena, R.id.dalykas));
	}

	/**
	 * A name cut short is refused on both forms, each with its own error on its field.
	 */
	@Test
	public void nameNotInTheListOpensNoResults() throws Exception {
		Activity dest = Naudotojas.forma(R.id.bDestytojuPaskaitu);
		Naudotojas.irasyti(dest, R.id.acDestytojas, "Ona Bandom");
		assertEquals("Tokio dėstytojo sąraše nėra", Naudotojas.atmesta(dest, R.id.acDestytojas));

		Activity mod = Naudotojas.forma(R.id.bModulioPaskaitu);
		Naudotojas.irasyti(mod, R.id.acDalykoModulis, "Fizika");
		assertEquals("Tokio modulio sąraše nėra", Naudotojas.atmesta(mod, R.id.acDalykoModulis));
	}

	/**
	 * Rūta Sugalvotoji has one lecture, so the recreated result screen must end with that single
	 * row.
	 */
	@Test
	public void turningTheLecturerScreenWhileItLoads() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bDestytojuPaskaitu);
		Naudotojas.irasyti(forma, R.id.acDestytojas, "Rūta Sugalvotoji");
		assertEquals("K | Fizika\n", eilutes(Naudotojas.rodytiIrPasukti(forma), R.id.savdiena, R.id.dalykas));
	}
}
