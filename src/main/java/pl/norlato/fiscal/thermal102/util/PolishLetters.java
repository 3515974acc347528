/*
 * Constants that pair each Polish diacritic letter in Unicode with its Mazovia value.
 * MazoviaEncoder maps each plain constant to the _MAZOVIA constant with the same letter name. The
 * private constructor stops anyone from creating an instance.
 */
package pl.norlato.fiscal.thermal102.util;

public class PolishLetters {

	private PolishLetters() {

	}

	/**
	 * These are Unicode values. All of them lie above 0x00FF except o and O (0x00F3 and 0x00D3).
	 */
	public final static char a = 0x0105;

	public final static char c = 0x0107;

	public final static char e = 0x0119;

	public final static char l = 0x0142;

	public final static char n = 0x0144;

	public final static char o = 0x00F3;

	public final static char s = 0x015B;

	/**
	 * x and z hold two different letters, 0x017A and 0x017C, and X and Z differ in the same way.
	 */
	public final static char x = 0x017A;

	public final static char z = 0x017C;

	public final static char A = 0x0104;

	public final static char C = 0x0106;

	public final static char E = 0x0118;

	public final static char L = 0x0141;

	public final static char N = 0x0143;

	public final static char O = 0x00D3;

	public final static char S = 0x015A;

	public final static char X = 0x0179;

	public final static char Z = 0x017B;
	
	/**
	 * Every Mazovia value lies between 0x0086 and 0x00A7, so each fits in a single byte.
	 */
	public final static char a_MAZOVIA = 0x0086;

	public final static char c_MAZOVIA = 0x008D;

	public final static char e_MAZOVIA = 0x0091;

	public final static char l_MAZOVIA = 0x0092;

	public final static char n_MAZOVIA = 0x00A4;

	public final static char o_MAZOVIA = 0x00A2;

	public final static char s_MAZOVIA = 0x009E;

	public final static char x_MAZOVIA = 0x00A6;

	public final static char z_MAZOVIA = 0x00A7;

	public final static char A_MAZOVIA = 0x008F;

	public final static char C_MAZOVIA = 0x0095;

	public final static char E_MAZOVIA = 0x0090;

	public final static char L_MAZOVIA = 0x009C;

	public final static char N_MAZOVIA = 0x00A5;

	public final static char O_MAZOVIA = 0x00A3;

	public final static char S_MAZOVIA = 0x0098;

	public final static char X_MAZOVIA = 0x00A0;

	public final static char Z_MAZOVIA = 0x00A1;
}
