/*
 * Text pane that is read-only when built empty but stays editable when given a document.
 */
package com.cylera.swing2.html;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class JSHTMLPanel extends JTextPane {
	public JSHTMLPanel() {
		setEditable(false);
	}

	public JSHTMLPanel(StyledDocument doc) {
		super(doc);
	}
}
