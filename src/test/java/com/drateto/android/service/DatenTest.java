/*
 * Unit tests on the data classes alone, with no screen: a result written and read back by its
 * converter, the joined list of a lawyer's Rechtsgebiete, and when an adviser result counts as
 * empty.
 */
package com.drateto.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateto.mobile.jsonFactory.ErgebnisAnwaltssucheConverter;
import com.drateto.mobiledata.AnwaltBean;
import com.drateto.mobiledata.ErgebnisAnwaltssuche;
import com.drateto.mobiledata.ErgebnisVesVps;
import com.drateto.mobiledata.JsonHeader;
import com.drateto.mobiledata.VPBean;

import org.junit.Test;

/** The rules of the search results that the result screens rest on. */
public class DatenTest {

	@Test
	public void aWrittenHeaderReadsBackItsRequestFieldsAndItsError() throws Exception {
		ErgebnisAnwaltssuche ergebnis = new ErgebnisAnwaltssuche();
		ergebnis.jsonHeader = new JsonHeader();
		ergebnis.jsonHeader.hCase = "anwaelte";
		ergebnis.jsonHeader.query = "40211";
		ergebnis.jsonHeader.error = "Dienst nicht erreichbar";
		ergebnis.jsonData = new AnwaltBean[] { new AnwaltBean() };
		ErgebnisAnwaltssucheConverter converter = new ErgebnisAnwaltssucheConverter();

		// The object goes to JSON and straight back, so only what the converter both writes and
		// reads survives.
		ErgebnisAnwaltssuche gelesen = converter.convertJSONObjectToObject(converter.convertObjectToJSONObject(ergebnis));
		assertEquals("anwaelte", gelesen.jsonHeader.hCase);
		assertEquals("40211", gelesen.jsonHeader.query);
		// With the error set, the read-back result must be invalid and empty even though one
		// lawyer was written.
		assertFalse(gelesen.isValid());
		assertTrue(gelesen.isEmpty());
	}

	@Test
	public void rechtsgebieteSkipAFieldSetToNull() {
		AnwaltBean anwalt = new AnwaltBean();
		anwalt.setFg1("Zivilrecht");
		// A null in the middle leaves no empty entry or doubled comma: fg1 and fg3 give
		// "Zivilrecht, Mietrecht".
		anwalt.setFg2(null);
		anwalt.setFg3("Mietrecht");
		assertEquals("Zivilrecht, Mietrecht", anwalt.getFgAlle());
	}

	@Test
	public void adviserResultWithoutOneOfItsListsIsEmptyOnlyWithoutAdvisers() {
		ErgebnisVesVps ergebnis = new ErgebnisVesVps();
		assertTrue(ergebnis.isEmpty());
		ergebnis.jsonData.vps = new VPBean[] { new VPBean() };
		assertFalse(ergebnis.isEmpty());
	}
}
