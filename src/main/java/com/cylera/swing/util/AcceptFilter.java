/*
 * Single-method predicate that the AND and OR filters in this package compose.
 */
package com.cylera.swing.util;

public interface AcceptFilter {
	boolean accept(Object reference);
}
