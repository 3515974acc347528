package com.cylera.rsa;

import java.math.BigInteger;

/**
 * RSA public key: the modulus and the public exponent given by its creator.
 */
public class PublicKey implements RSAKey {
	private final BigInteger modulus;
	private final BigInteger exponent;

	public PublicKey(BigInteger modulus, BigInteger exponent) {
		// Stored as given, without checking that the values form a usable key.
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public BigInteger getModulus() {
		return modulus;
	}

	public BigInteger getExponent() {
		return exponent;
	}
}
