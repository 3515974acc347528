/*
 * A JMenuBar subclass with no members of its own.
 */
package com.cylera.swing2;

import javax.swing.JMenuBar;

public class JSMenuBar extends JMenuBar {
}
