package melrovel.pl.norlato.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;

import melrovel.pl.norlato.data.hibernate.document.DocumentNumberConfig;

import org.junit.Test;

/**
 * The document number generator reports its failures as DAOException: the screens show the message
 * as a warning, and the detail view prints the cause chain.
 */
public class DAOExceptionChainTest {

	@Test
	public void badNumberPatternKeepsMessageForUserAndCauseForDetail() throws Exception {
		// Each test makes its own config, and the first number generated from it is 1.
		DocumentNumberConfig config = (DocumentNumberConfig) DocumentNumberConfig.createInstance("saleDocument");
		// An unmatched brace, which MessageFormat rejects with IllegalArgumentException. That
		// exception is expected as the cause.
		config.setNumberPattern("FV {");
		try {
			config.generateWithPatternOld(new Date());
			fail("a pattern MessageFormat cannot read must fail");
		} catch (DAOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Wzor numeru: FV { jest niepoprawny"));
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}
	}

	@Test
	public void earlierDateIsRefusedWithoutCauseAndWithoutUsingANumber() throws Exception {
		DocumentNumberConfig config = (DocumentNumberConfig) DocumentNumberConfig.createInstance("saleDocument");
		config.setCheckDates(true);
		Date now = new Date();
		assertEquals(1, config.generate(now));
		try {
			// Ten minutes before the last document's date. With checkDates on, this date is
			// refused.
			config.generate(new Date(now.getTime() - 10 * 60 * 1000L));
			fail("a date 10 minutes before the last document must be refused");
		} catch (DAOException e) {
			assertNull(e.getCause());
		}
		// The refused call used up no number, so the next one is 2.
		assertEquals(2, config.generate(now));
	}

	@Test
	public void monthlyNumbersGoOnForDocumentsDatedLastMonth() throws Exception {
		DocumentNumberConfig config = (DocumentNumberConfig) DocumentNumberConfig.createInstance("factureDocument");
		// entered after the month has turned, both dated the last day of the month before
		Calendar lastMonth = Calendar.getInstance();
		// Day 1 of this month minus one day is the last day of the month before.
		lastMonth.set(Calendar.DAY_OF_MONTH, 1);
		lastMonth.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(1, config.generate(lastMonth.getTime()));
		assertEquals(2, config.generate(lastMonth.getTime()));
	}
}
