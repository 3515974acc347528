/*
 * Raises the value to the key's exponent modulo its modulus via BigInteger.modPow.
 */
package com.cylera.rsa;

import java.math.BigInteger;

public class RSAUtil {
	public static BigInteger crypt(RSAKey key, BigInteger cipher) {
		return cipher.modPow(key.getExponent(), key.getModulus());
	}
}
