/*
 * Declares a document numbering setup: a key, a text pattern, one numbering type chosen from five
 * int constants, a date-check flag, and the last issued id with its generation time. generate
 * returns a numeric id for a date, generateWithPattern returns a formatted string,
 * generateTestWithPattern formats a given id, and returnNumber takes a number back; all four
 * declare Exception. createCopy and update move settings between instances.
 */
package melrovel.pl.norlato.data.document;

import java.util.Date;
import java.util.regex.PatternSyntaxException;

public interface IDocumentNumberConfig {
	
	/**
	 * The type codes run from 0 to 4, and getNumberType returns a single int, so only one of these
	 * codes is current at a time.
	 */
	public static final int TYPE_MONTH_NUMERABLE = 0;
	public static final int TYPE_YEAR_NUMERABLE = 1;
	public static final int TYPE_CONTINUOUS_NUMERABLE = 2;
	public static final int TYPE_FREE_NUMERABLE = 3;
	public static final int TYPE_DAY_NUMERABLE = 4;
	
	public IDocumentNumberConfig createCopy();
	public void update(IDocumentNumberConfig obj);
	
	public String getKey();
	public void setKey(String key);
	
	public String getNumberPattern();
	/**
	 * Declares PatternSyntaxException, so a caller must expect a pattern to be rejected when it is
	 * set.
	 */
	public void setNumberPattern(String pattern) throws PatternSyntaxException;
	
	public int getNumberType();
	public void setNumberType(int type);
	public boolean isDayNumerable();
	public void setDayNumerable();
	
	public boolean isMonthNumerable();
	public void setMonthNumerable();

	public boolean isYearNumerable();
	public void setYearNumerable();
	
	public boolean isContinuousNumerable();
	public void setContinuousNumerable();

	public boolean isFreeNumerable();
	public void setFreeNumerable();
	
	public boolean isCheckDates();
	public void setCheckDates(boolean checkDate);
	
	public long getLastID();
	public void setLastID(long lastID);
	public Date getLastGenerated();
	public Date getLastGeneratedTime();

	public long generate(Date date) throws Exception;
	public String generateWithPattern(Date date) throws Exception;

	public String generateTestWithPattern(Date date, long id) throws Exception;
	
	public boolean returnNumber(String number, Date date) throws Exception;

}
