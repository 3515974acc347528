/*
 * Translates Polish diacritic letters from their Unicode form into the Mazovia values held in
 * PolishLetters and leaves every other character unchanged. The private constructor fills a lookup
 * map once, and callers reach it only through sharedInstance(). encode(String) walks the text and
 * sends each character through encode(char), which looks it up in the map.
 */
package pl.norlato.fiscal.thermal102.util;

import java.util.HashMap;
import java.util.Map;

public class MazoviaEncoder {

	private static MazoviaEncoder sharedInstance;

	/**
	 * @return the shared instance
	 */
	public static MazoviaEncoder sharedInstance() {
		// The instance is built on the first call, and later calls return the stored object.
		if (sharedInstance == null) {
			sharedInstance = new MazoviaEncoder();
		}
		return sharedInstance;
	}

	
	/**
	 * Maps Character keys in Unicode to Character values in Mazovia, with 18 entries (9 uppercase
	 * and 9 lowercase). It is written only in the constructor, so lookups afterwards just read it.
	 */
	private Map charsetMap = new HashMap();
	
	private MazoviaEncoder() {

		charsetMap.put(new Character(PolishLetters.A), new Character(PolishLetters.A_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.C), new Character(PolishLetters.C_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.E), new Character(PolishLetters.E_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.L), new Character(PolishLetters.L_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.N), new Character(PolishLetters.N_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.O), new Character(PolishLetters.O_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.S), new Character(PolishLetters.S_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.X), new Character(PolishLetters.X_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.Z), new Character(PolishLetters.Z_MAZOVIA));
		
		charsetMap.put(new Character(PolishLetters.a), new Character(PolishLetters.a_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.c), new Character(PolishLetters.c_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.e), new Character(PolishLetters.e_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.l), new Character(PolishLetters.l_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.n), new Character(PolishLetters.n_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.o), new Character(PolishLetters.o_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.s), new Character(PolishLetters.s_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.x), new Character(PolishLetters.x_MAZOVIA));
		charsetMap.put(new Character(PolishLetters.z), new Character(PolishLetters.z_MAZOVIA));
	}
	

	public char encode(char znak) {
		// A null result means the character has no mapping. For example, PolishLetters.a (0x0105)
		// returns a_MAZOVIA, while a plain ASCII 'a' comes back as it is.
		Object t = charsetMap.get(new Character(znak));
		if (t != null) {
			return ((Character) t).charValue();
		} else
			return znak;
	}

	/**
	 * Each input character yields exactly one output character, so the result has the same length
	 * as s. An empty string gives an empty string, and a null s throws NullPointerException at
	 * s.length().
	 */
	public String encode(String s) {
		StringBuffer buff = new StringBuffer(s.length());

		for (int i = 0; i < s.length(); i++) {
			buff.append(encode(s.charAt(i)));
		}

		return buff.toString();
	}
}
