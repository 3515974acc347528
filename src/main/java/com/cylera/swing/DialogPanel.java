/*
 * Callback run by ButtonFrame when its window first opens.
 */
package com.cylera.swing;

public interface DialogPanel {
	public void afterFirstShown();
}
