/*
 * Supplies the modulus and exponent that RSAUtil.crypt uses.
 */
package com.cylera.rsa;

import java.math.BigInteger;

public interface RSAKey {
	public BigInteger getModulus();

	public BigInteger getExponent();
}
