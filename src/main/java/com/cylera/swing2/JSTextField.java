/*
 * A text field whose constructors all end with init. Unlike JSTextArea, init installs only a
 * context menu through ContextMenuUtil, without an undo manager.
 */
package com.cylera.swing2;

import com.cylera.swing2.contextMenu.ContextMenuUtil;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class JSTextField extends JTextField {

	public JSTextField() {
		init();
	}

	public JSTextField(String text) {
		super(text);
		init();
	}

	public JSTextField(int columns) {
		super(columns);
		init();
	}

	public JSTextField(String text, int columns) {
		super(text, columns);
		init();
	}

	public JSTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
		init();
	}

	protected void init(){
	    ContextMenuUtil.installContextMenu(this);
	}
}
