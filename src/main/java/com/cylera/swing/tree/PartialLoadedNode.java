/*
 * Reports whether a node's children are loaded and how many are expected.
 */
package com.cylera.swing.tree;

public interface PartialLoadedNode  {
	public boolean hasLoaded();
	public int getProbableChildCount();
}
