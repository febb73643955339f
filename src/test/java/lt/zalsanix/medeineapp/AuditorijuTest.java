/*
 * Runs the room occupancy and free room searches end to end, with Naudotojas acting as the user
 * and the test timetable server answering. Each test opens a form from the main menu, fills or
 * picks its fields, presses Rodyti and compares the result list or a detail screen with fixed
 * text. Naudotojas.eilutes turns each list row into one line with the chosen views joined by " |
 * ", so the field order in an expected string follows the ids passed to it. The spinner checks
 * also cover the dependent lists that a rūmai choice refills.
 */
package lt.zalsanix.medeineapp;

import static lt.zalsanix.medeineapp.Naudotojas.eilutes;
import static lt.zalsanix.medeineapp.Naudotojas.tekstas;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ListActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuditorijuTest {

	/**
	 * Picks the rūmai before the auditorija because the auditorija spinner is only filled once a
	 * rūmai is chosen (roomOccupancy shows only the placeholder before that). pasirinkti idles the
	 * main looper after each choice, so the refill happens before the next lookup, and it fails
	 * the test if the text is not in the spinner.
	 */
	private static ListActivity uzimtumas(String rumai, String auditorija) throws Exception {
		Activity forma = Naudotojas.forma(R.id.bAuditorijuUzimtumo);
		Naudotojas.pasirinkti(forma, R.id.sRumai, rumai);
		Naudotojas.pasirinkti(forma, R.id.sAuditorija, auditorija);
		return Naudotojas.rodyti(forma);
	}

	/**
	 * Same search as laisvuForma, but it presses Rodyti and waits until the results have loaded.
	 */
	private static ListActivity laisvos(String data, String nuo, String iki) throws Exception {
		return Naudotojas.rodyti(laisvuForma(data, nuo, iki));
	}

	/**
	 * Returns the filled form without pressing Rodyti, so the rotation test can press it through
	 * rodytiIrPasukti. The rūmai and korpusas are always Saulėtekio rūmai and SRL korpusas; only
	 * the date and the two time spinners vary.
	 */
	private static Activity laisvuForma(String data, String nuo, String iki) throws Exception {
		Activity forma = Naudotojas.forma(R.id.bLaisvosAuditorijos);
		Naudotojas.pasirinkti(forma, R.id.sRumai, "Saulėtekio rūmai");
		// The korpusas spinner must list exactly these two entries, in this order, once the rūmai
		// is chosen; a change to that list fails here, before any search is made.
		assertArrayEquals(new String[] { "SRL korpusas", "SRK korpusas" }, Naudotojas.elementai(forma, R.id.sKorpusas));
		Naudotojas.pasirinkti(forma, R.id.sKorpusas, "SRL korpusas");
		// The date is typed as yyyy-MM-dd text, the same form the date dialog writes into this
		// field.
		Naudotojas.irasyti(forma, R.id.etData, data);
		Naudotojas.pasirinkti(forma, R.id.sLaikasNuo, nuo);
		Naudotojas.pasirinkti(forma, R.id.sLaikasIki, iki);
		return forma;
	}

	/**
	 * Besides the result rows, this checks that the auditorija spinner holds only its placeholder
	 * until a rūmai is chosen, and then holds that rūmai's three rooms.
	 */
	@Test
	public void roomOccupancy() throws Exception {
		Activity forma = Naudotojas.forma(R.id.bAuditorijuUzimtumo);
		assertArrayEquals(new String[] { "Pasirinkite auditoriją" }, Naudotojas.elementai(forma, R.id.sAuditorija));
		Naudotojas.pasirinkti(forma, R.id.sRumai, "Saulėtekio rūmai");
		assertArrayEquals(new String[] { "SRL-101", "SRL-102", "SRK-201" }, Naudotojas.elementai(forma, R.id.sAuditorija));
		Naudotojas.pasirinkti(forma, R.id.sAuditorija, "SRL-101");
		ListActivity rez = Naudotojas.rodyti(forma);
		assertEquals("SRL-101 auditorijos užimtumo tvarkaraštis", tekstas(rez, R.id.title));
		// A weekly row has an empty last column, which is why the first line ends in " | ". The
		// Saturday row is held on one date only, so it carries that date.
		assertEquals("Pr | 08:30-10:05 | ITf-21, ITf-22 (Matematika) | Petras Pavyzdinis | Paskaita | \n"
				+ "Š | 10:20-11:55 | ITf-21 (Matematika) | Petras Pavyzdinis | Paskaita | 2026-03-14\n",
				eilutes(rez, R.id.savdiena, R.id.laikas, R.id.dalykas, R.id.destytojas, R.id.tipas, R.id.datatv));

		// Row 1 is the one-date Saturday lecture. Its detail screen puts the weekday and the date
		// in one label, shows the date label and hides the week label, because this row has no
		// week range.
		Activity info = Naudotojas.paspausti(rez, 1);
		assertEquals(AudUzimtumasInfo.class, info.getClass());
		assertEquals("Grupės (dalykas): ITf-21 (Matematika)", tekstas(info, R.id.dalykas_label));
		assertEquals("Šeštadienis 2026-03-14", tekstas(info, R.id.savdiena_label));
		assertEquals("Dėstytojas: Petras Pavyzdinis", tekstas(info, R.id.destytojas_label));
		assertEquals("Paskaitos tipas: Paskaita", tekstas(info, R.id.tipas_label));
		assertEquals(View.VISIBLE, info.findViewById(R.id.data_label).getVisibility());
		assertEquals("2026-03-14", tekstas(info, R.id.data_label));
		assertEquals(View.GONE, info.findViewById(R.id.savaite_label).getVisibility());
	}

	/**
	 * The opposite case to the one checked at the end of roomOccupancy: the first MC-201 lecture
	 * has a week range and no date, so the week label is shown and the date label is gone.
	 */
	@Test
	public void detailsShowWeekAndHideEmptyDate() throws Exception {
		Activity info = Naudotojas.paspausti(uzimtumas("Mechanikos rūmai", "MC-201"), 0);
		assertEquals(View.VISIBLE, info.findViewById(R.id.savaite_label).getVisibility());
		assertEquals("Savaitė: 2-16", tekstas(info, R.id.savaite_label));
		assertEquals(View.GONE, info.findViewById(R.id.data_label).getVisibility());
	}

	/**
	 * 2026-03-02 is a Monday. The title repeats the chosen korpusas. The rows come in time-slot
	 * order, and within one slot the rooms keep the order of the server's list, which is why
	 * SRL-102 comes before SRL-101 in neither slot.
	 */
	@Test
	public void freeRooms() throws Exception {
		ListActivity rez = laisvos("2026-03-02", "1 paskaita (08:30)", "2 paskaita (11:55)");
		assertEquals("SRL korpusas korpuso laisvos auditorijos", tekstas(rez, R.id.title));
		// SRL-101 holds a lecture in the first slot on Mondays, so it is free in the second only.
		assertEquals("Pr | 08:30-10:05 | SRL-102 | Vietos: 40 | Kompiuterių klasė\n"
				+ "Pr | 10:20-11:55 | SRL-101 | Vietos: 120 | Aktų salė\n"
				+ "Pr | 10:20-11:55 | SRL-102 | Vietos: 40 | Kompiuterių klasė\n",
				eilutes(rez, R.id.savdiena, R.id.laikas, R.id.dalykas, R.id.auditorija, R.id.savaite));
	}

	/**
	 * Both empty searches must leave the list with zero rows and the paskaitu_nera view visible;
	 * neraTekstas checks both before it returns the text.
	 */
	@Test
	public void searchWithNothingFoundSaysSo() throws Exception {
		assertEquals("Šioje auditorijoje paskaitų nėra",
				Naudotojas.neraTekstas(uzimtumas("Architektūros rūmai", "AR-101"), R.id.paskaitu_nera));
		// On this Monday the first slot of both rooms is taken, SRL-102 by a one-date lecture.
		assertEquals("Laisvų auditorijų nerasta",
				Naudotojas.neraTekstas(laisvos("2026-02-02", "1 paskaita (08:30)", "1 paskaita (10:05)"), R.id.paskaitu_nera));
	}

	/**
	 * The result screen is recreated while its loading is still held back, and the test then lets
	 * the loading finish. The recreated screen must still show the single free room of the first
	 * Monday slot, and rodytiIrPasukti also checks that the first screen's loading dialog has
	 * closed.
	 */
	@Test
	public void turningTheFreeRoomsScreenWhileItLoads() throws Exception {
		Activity forma = laisvuForma("2026-03-02", "1 paskaita (08:30)", "1 paskaita (10:05)");
		assertEquals("08:30-10:05 | SRL-102\n",
				eilutes(Naudotojas.rodytiIrPasukti(forma), R.id.laikas, R.id.dalykas));
	}
}
