package com.cylera.swing.charset;

/**
 * Declares decoding of single chars, whole strings, single bytes and byte arrays.
 */
public interface Decoder {
    public char decode(char c);

    public String decode(String text);

    public byte decode(byte b);

    public byte[] decode(byte[] bytes);
}
