/*
 * Spells out an amount in words, as złote and grosze, from texts held in a resource bundle. One
 * shared instance loads every word once into a table keyed by number; the methods then split a
 * number by scale, each level handling its own range and passing the rest down: billions to
 * millions to thousands to hundreds to tens to single table lookups. word(double) splits an amount
 * into whole and hundredth parts and joins both with the currency words.
 */
package pl.norlato.application.util;

import com.cylera.common.number.NumberUtil;
import com.cylera.swing.ResourceLoader;

import java.util.Hashtable;

public class WordUtil {
	/**
	 * Prefix of every resource key, so the word for 5 is read from "wordUtil.piec".
	 */
	private static String LOCATION_PREFIX = "wordUtil";

	private static WordUtil sharedInstance;

	/**
	 * Number to word. It holds 0 to 20, full tens, full hundreds, and three forms each of
	 * thousand, million and billion, stored under keys 1, 2 and 5 times the scale.
	 */
	private Hashtable wordHashtable;

	private String zl;

	private String gr;

	private ResourceLoader resourceLoader;

	private WordUtil(ResourceLoader resourceLoader) {
		this.resourceLoader = resourceLoader;
		// The table is filled before zl and gr are read; both steps need resourceLoader, so it
		// must be assigned first.
		initWordHashtable();
		zl = getResourceLoader().getText(LOCATION_PREFIX + ".zl");
		gr = getResourceLoader().getText(LOCATION_PREFIX + ".gr");
	}

	/**
	 * Lazy and unsynchronized; once the instance exists, the loader passed in later calls is
	 * ignored.
	 */
	public static WordUtil sharedInstance(ResourceLoader resourceLoader) {
		if (sharedInstance == null) {
			sharedInstance = new WordUtil(resourceLoader);
		}
		return sharedInstance;
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	protected void initWordHashtable() {
		wordHashtable = new Hashtable();
		wordHashtable.put(new Long(0), getResourceLoader().getText(LOCATION_PREFIX + ".zero"));
		wordHashtable.put(new Long(1), getResourceLoader().getText(LOCATION_PREFIX + ".jeden"));
		wordHashtable.put(new Long(2), getResourceLoader().getText(LOCATION_PREFIX + ".dwa"));
		wordHashtable.put(new Long(3), getResourceLoader().getText(LOCATION_PREFIX + ".trzy"));
		wordHashtable.put(new Long(4), getResourceLoader().getText(LOCATION_PREFIX + ".cztery"));
		wordHashtable.put(new Long(5), getResourceLoader().getText(LOCATION_PREFIX + ".piec"));
		wordHashtable.put(new Long(6), getResourceLoader().getText(LOCATION_PREFIX + ".szesc"));
		wordHashtable.put(new Long(7), getResourceLoader().getText(LOCATION_PREFIX + ".siedem"));
		wordHashtable.put(new Long(8), getResourceLoader().getText(LOCATION_PREFIX + ".osiem"));
		wordHashtable.put(new Long(9), getResourceLoader().getText(LOCATION_PREFIX + ".dziewiec"));
		wordHashtable.put(new Long(10), getResourceLoader().getText(LOCATION_PREFIX + ".dziesiec"));
		wordHashtable.put(new Long(11), getResourceLoader().getText(LOCATION_PREFIX + ".jedenascie"));
		wordHashtable.put(new Long(12), getResourceLoader().getText(LOCATION_PREFIX + ".dwanascie"));
		wordHashtable.put(new Long(13), getResourceLoader().getText(LOCATION_PREFIX + ".trzynascie"));
		wordHashtable.put(new Long(14), getResourceLoader().getText(LOCATION_PREFIX + ".czternascie"));
		wordHashtable.put(new Long(15), getResourceLoader().getText(LOCATION_PREFIX + ".pietnascie"));
		wordHashtable.put(new Long(16), getResourceLoader().getText(LOCATION_PREFIX + ".szesnascie"));
		wordHashtable.put(new Long(17), getResourceLoader().getText(LOCATION_PREFIX + ".siedemnascie"));
		wordHashtable.put(new Long(18), getResourceLoader().getText(LOCATION_PREFIX + ".osiemnascie"));
		wordHashtable.put(new Long(19), getResourceLoader().getText(LOCATION_PREFIX + ".dziewietnascie"));
		wordHashtable.put(new Long(20), getResourceLoader().getText(LOCATION_PREFIX + ".dwadziescia"));
		wordHashtable.put(new Long(30), getResourceLoader().getText(LOCATION_PREFIX + ".trzydziesci"));
		wordHashtable.put(new Long(40), getResourceLoader().getText(LOCATION_PREFIX + ".czterdziesci"));
		wordHashtable.put(new Long(50), getResourceLoader().getText(LOCATION_PREFIX + ".piecdziesiat"));
		wordHashtable.put(new Long(60), getResourceLoader().getText(LOCATION_PREFIX + ".szescdziesiat"));
		wordHashtable.put(new Long(70), getResourceLoader().getText(LOCATION_PREFIX + ".siedemdziesiat"));
		wordHashtable.put(new Long(80), getResourceLoader().getText(LOCATION_PREFIX + ".osiemdziesiat"));
		wordHashtable.put(new Long(90), getResourceLoader().getText(LOCATION_PREFIX + ".dziewiecdziesiat"));
		wordHashtable.put(new Long(100), getResourceLoader().getText(LOCATION_PREFIX + ".sto"));
		wordHashtable.put(new Long(200), getResourceLoader().getText(LOCATION_PREFIX + ".dwiescie"));
		wordHashtable.put(new Long(300), getResourceLoader().getText(LOCATION_PREFIX + ".trzysta"));
		wordHashtable.put(new Long(400), getResourceLoader().getText(LOCATION_PREFIX + ".czterysta"));
		wordHashtable.put(new Long(500), getResourceLoader().getText(LOCATION_PREFIX + ".piecset"));
		wordHashtable.put(new Long(600), getResourceLoader().getText(LOCATION_PREFIX + ".szescset"));
		wordHashtable.put(new Long(700), getResourceLoader().getText(LOCATION_PREFIX + ".siedemset"));
		wordHashtable.put(new Long(800), getResourceLoader().getText(LOCATION_PREFIX + ".osiemset"));
		wordHashtable.put(new Long(900), getResourceLoader().getText(LOCATION_PREFIX + ".dziewiecset"));
		wordHashtable.put(new Long(1000), getResourceLoader().getText(LOCATION_PREFIX + ".tysiac"));
		wordHashtable.put(new Long(2000), getResourceLoader().getText(LOCATION_PREFIX + ".tysiace"));
		wordHashtable.put(new Long(5000), getResourceLoader().getText(LOCATION_PREFIX + ".tysiecy"));
		wordHashtable.put(new Long(1000000), getResourceLoader().getText(LOCATION_PREFIX + ".milion"));
		wordHashtable.put(new Long(2000000), getResourceLoader().getText(LOCATION_PREFIX + ".miliony"));
		wordHashtable.put(new Long(5000000), getResourceLoader().getText(LOCATION_PREFIX + ".milionow"));
		wordHashtable.put(new Long(1000000000), getResourceLoader().getText(LOCATION_PREFIX + ".miliard"));
		wordHashtable.put(new Long(2000000000), getResourceLoader().getText(LOCATION_PREFIX + ".miliardy"));
		// The L suffix is needed because 5,000,000,000 is out of int range.
		wordHashtable.put(new Long(5000000000L), getResourceLoader().getText(LOCATION_PREFIX + ".miliardow"));
	}

	public Hashtable getWordHashtableInstance() {
		return wordHashtable;
	}

	/**
	 * @param number
	 *            od 0 do 20 obracane jesli number = 5 zwraca string "piec"
	 */
	protected String wordTo20(long number) {
		// Any key not in the table, a negative number among them, gives null.
		Hashtable wordHashtable = getWordHashtableInstance();
		return (String) wordHashtable.get(new Long(number));
	}

	/**
	 * @param number
	 *            od 20 do 99 obracane zwraca np. "piecdziesiat piec"
	 */
	protected String wordTo100(long number) {
		// 21 is also sent to wordTo20, which holds no key for it and gives null.
		if (number < 21) {
			return wordTo20(number);
		}
		Hashtable wordHashtable = getWordHashtableInstance();
		// Splits into tens and units: 57 gives rValue 7 and dValue 50, read as the word for 50, a
		// space, and the word for 7. A whole ten such as 40 has no units word.
		long rValue = number % 10;
		long dValue = number - rValue;
		StringBuffer buffer = new StringBuffer();
		buffer.append((String) wordHashtable.get(new Long(dValue)));
		if (rValue != 0) {
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(rValue)));
		}
		return buffer.toString();
	}

	/**
	 * @param number
	 *            od 100 do 999 obracane zwraca np. "sto piecdziesiat piec"
	 */
	protected String wordTo1000(long number) {
		// 100 goes down to wordTo100, where dValue 100 finds the key for one hundred.
		if (number < 101) {
			return wordTo100(number);
		}
		Hashtable wordHashtable = getWordHashtableInstance();
		// 345 gives rValue 45 and dValue 300: the word for 300, then wordTo100(45).
		long rValue = number % 100;
		long dValue = number - rValue;
		StringBuffer buffer = new StringBuffer();
		buffer.append((String) wordHashtable.get(new Long(dValue)));
		if (rValue != 0) {
			buffer.append(" ");
			buffer.append(wordTo100(rValue));
		}
		return buffer.toString();
	}

	/**
	 * Values from 1001 up to 999,999 land here; wordToMiliard sends larger ones elsewhere.
	 */
	protected String wordToMilion(long number) {
		if (number < 1001) {
			return wordTo1000(number);
		}
		Hashtable wordHashtable = getWordHashtableInstance();
		// The count of thousands picks the form: 1 uses the key 1000 alone; 2 to 4 use the digit
		// and the 2000 form; 5 and up use wordTo1000 of the count and the 5000 form. 3,250 gives
		// the word for 3, the 2000 form, then wordTo1000(250). 22,000 takes the 5000 form, because
		// the whole count is tested and not its last digit.
		long dValue = number / 1000;
		StringBuffer buffer = new StringBuffer();
		if (dValue < 2) {
			buffer.append((String) wordHashtable.get(new Long(1000)));
		} else if (dValue < 5) {
			buffer.append((String) wordHashtable.get(new Long(dValue)));
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(2000)));
		} else {
			buffer.append(wordTo1000(dValue));
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(5000)));
		}
		long rValue = number % 1000;
		if (rValue != 0) {
			buffer.append(" ");
			buffer.append(wordTo1000(rValue));
		}
		return buffer.toString();
	}

	protected String wordToMiliard(long number) {
		if (number < 1000000) {
			return wordToMilion(number);
		}
		Hashtable wordHashtable = getWordHashtableInstance();
		// Same three-way choice as in wordToMilion, for millions with the keys 1,000,000,
		// 2,000,000 and 5,000,000.
		long dValue = number / 1000000;
		StringBuffer buffer = new StringBuffer();
		if (dValue < 2) {
			buffer.append((String) wordHashtable.get(new Long(1000000)));
		} else if (dValue < 5) {
			buffer.append((String) wordHashtable.get(new Long(dValue)));
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(2000000)));
		} else {
			buffer.append(wordTo1000(dValue));
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(5000000)));
		}
		// The rest below a million goes through wordToMilion, so 2,003,400 ends with the words for
		// 3,400.
		long rValue = number % 1000000;
		if (rValue != 0) {
			buffer.append(" ");
			buffer.append(wordToMilion(rValue));
		}
		return buffer.toString();
	}

	protected String wordOverMiliard(long number) {
		if (number < 1000000000) {
			return wordToMiliard(number);
		}
		Hashtable wordHashtable = getWordHashtableInstance();
		// Billions use the same form choice, with keys 1e9, 2e9 and 5e9; the rest is spelled by
		// wordToMiliard.
		long dValue = number / 1000000000;
		StringBuffer buffer = new StringBuffer();
		if (dValue < 2) {
			buffer.append((String) wordHashtable.get(new Long(1000000000)));
		} else if (dValue < 5) {
			buffer.append((String) wordHashtable.get(new Long(dValue)));
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(2000000000)));
		} else {
			buffer.append(wordTo1000(dValue));
			buffer.append(" ");
			buffer.append((String) wordHashtable.get(new Long(5000000000L)));
		}
		long rValue = number % 1000000000;
		if (rValue != 0) {
			buffer.append(" ");
			buffer.append(wordToMiliard(rValue));
		}
		return buffer.toString();
	}

	/**
	 * Entry point for whole numbers; wordOverMiliard routes each number down to the level that
	 * fits it.
	 */
	public String word(long number) {
		return wordOverMiliard(number);
	}

	public String word(double number) {
		// The amount is rounded first so that both parts are taken from one value.
		number = NumberUtil.round(number);
		// Whole złote: 12.29 gives 12.
		long lValue = (long) Math.floor(number);
		// grosze zaokraglane, bo np. 0.29 * 100 daje 28.999...
		long rValue = Math.round(number * 100) - lValue * 100;
		// 12.29 gives 1229 minus 1200, 29, so the result is word(12), zl, two spaces, the word for
		// 29, then gr. An amount with no grosze gives the word for zero before gr.
		return word(lValue) + " " + zl + "  " + wordTo100(rValue) + " " + gr;
	}
}
