/*
 * Swaps each of the 18 Polish letters in PolishLetters for its paired _MAZOVIA char and leaves
 * every other char unchanged, for one char or a whole string. One instance is shared through
 * sharedInstance(), which creates it lazily. The private constructor fills the lookup map exactly
 * once, on that first call, and encode(String) reuses encode(char) for each position.
 */
package com.cylera.swing.charset;

import java.util.HashMap;
import java.util.Map;

/**
 * Polish characters encoder to Mazovia font.
 */
public class MazoviaEncoder implements Encoder {
    /**
     * Stays null until sharedInstance() is first called and after that holds the one instance
     * every caller receives.
     */
    private static MazoviaEncoder sharedInstance;
    
    /**
     * The first call builds the instance, and with it the lookup table; each later call returns
     * that same object.
     */
    public static MazoviaEncoder sharedInstance() {
        if(sharedInstance == null) sharedInstance = new MazoviaEncoder();
        return sharedInstance;
    }

    /**
     * Raw map from boxed Character to boxed Character. Its keys are the 9 upper-case and 9
     * lower-case letters, and each value is the matching _MAZOVIA constant.
     */
    private Map charsetMap = new HashMap();

    private MazoviaEncoder() {
        // Boxing each key with new Character works for lookups because Character.equals and
        // hashCode compare only the char value, so the fresh Character built in encode(char) finds
        // the same entry.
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

    /**
     * Looks the char up in the map. For example, PolishLetters.a returns a_MAZOVIA, while 'q' is
     * not a key, so it comes back unchanged.
     */
    public char encode(char c) {
        Object value = charsetMap.get(new Character(c));
        if (value != null) {
            Character ch = (Character)value;
            return ch.charValue();
        } else {
            return c;
        }
    }

    public String encode(String s) {
        // Each char maps to exactly one char, so the output has the input's length and the buffer
        // is sized for that. An empty string yields an empty string, and a null string throws
        // NullPointerException at s.length().
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            buf.append(encode(s.charAt(i)));
        }
        return buf.toString();
    }
}
