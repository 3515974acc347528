package com.cylera.common.net;

/**
 * Base64 coding of bytes as one line of text (without line breaks).
 */
public class Base64 {

    private Base64() {
    }

    public static String byteArrayToBase64N(byte[] bytes) {
        // Standard alphabet with '=' padding: 1 byte and 3 bytes both give 4 characters.
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * @throws IllegalArgumentException when the text is no Base64
     */
    public static byte[] base64NToByteArray(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
