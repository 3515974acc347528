/*
 * Holds the Polish diacritic letters as char constants, 9 lower-case and 9 upper-case. Each letter
 * has a second constant with the same name plus _MAZOVIA, given as a numeric char value.
 * MazoviaEncoder pairs each letter constant with its _MAZOVIA constant by name. The private
 * constructor stops instantiation, so the class only groups constants.
 */
package com.cylera.swing.charset;

public class PolishLetters {
    public final static char a = 'ą';
    public final static char c = 'ć';
    public final static char e = 'ę';
    public final static char l = 'ł';
    public final static char n = 'ń';
    public final static char o = 'ó';
    public final static char s = 'ś';
    /**
     * The names don't always match the letters: x holds 'ź' and z holds 'ż'. The matching _MAZOVIA
     * constants follow these same names.
     */
    public final static char x = 'ź';
    public final static char z = 'ż';
    
    public final static char A = 'Ą';
    public final static char C = 'Ć';
    public final static char E = 'Ę';
    public final static char L = 'Ł';
    public final static char N = 'Ń';
    public final static char O = 'Ó';
    public final static char S = 'Ś';
    public final static char X = 'Ź';
    public final static char Z = 'Ż';

    /**
     * These values are int literals cast to char. Across both cases they all lie between 134 and
     * 167, so each fits in one unsigned byte.
     */
    public final static char a_MAZOVIA = (char)134;
    public final static char c_MAZOVIA = (char)141;
    public final static char e_MAZOVIA = (char)145;
    public final static char l_MAZOVIA = (char)146;
    public final static char n_MAZOVIA = (char)164;
    public final static char o_MAZOVIA = (char)162;
    public final static char s_MAZOVIA = (char)158;
    public final static char x_MAZOVIA = (char)166;
    public final static char z_MAZOVIA = (char)167;

    public final static char A_MAZOVIA = (char)143;
    public final static char C_MAZOVIA = (char)149;
    public final static char E_MAZOVIA = (char)144;
    public final static char L_MAZOVIA = (char)156;
    public final static char N_MAZOVIA = (char)165;
    public final static char O_MAZOVIA = (char)163;
    public final static char S_MAZOVIA = (char)152;
    public final static char X_MAZOVIA = (char)160;
    public final static char Z_MAZOVIA = (char)161;
    
    /**
     * Being private, the constructor keeps anyone from creating an instance; the constants are
     * read statically.
     */
    private PolishLetters() {}
}
