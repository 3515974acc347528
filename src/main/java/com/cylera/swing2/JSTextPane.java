/*
 * A text pane subclass that forwards both constructors to JTextPane unchanged.
 */
package com.cylera.swing2;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class JSTextPane extends JTextPane {

	public JSTextPane() {
		super();
	}

	public JSTextPane(StyledDocument doc) {
		super(doc);
	}

}
