package com.cylera.swing.charset;

/**
 * Declares conversion of one char, or a whole string, to its encoded form.
 */
public interface Encoder {
    public char encode(char c);

    public String encode(String text);
}
