/*
 * Shows a number with exactly two decimals while the field is unfocused and accepts a looser
 * format while it is being edited. Every dot typed is replaced by the default locale's decimal
 * separator before it reaches the document. Each insertion that changes the committed value
 * notifies the registered change listeners. The field's own document is wrapped in DotDocument,
 * which forwards all calls to that document and changes only inserts and removals.
 * DocumentDelegate listens to the same underlying document, commits after each insert and fires
 * fireStateChanged when the value differs from the last one it saw.
 */
package com.cylera.swing;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.NumberFormatter;
import javax.swing.text.Position;
import javax.swing.text.Segment;

/**
 * Formatted field for two-decimal numbers: it shows a fixed two-decimal format when not focused,
 * edits through a looser format, and turns every typed dot into the locale's decimal separator
 * before the text reaches the document.
 */
public class JNumberTextField extends JFormattedTextField {

	// Listeners
	protected EventListenerList listenerList = new EventListenerList();

	// Events
	protected ChangeEvent changeEvent = null;

	/**
	 * Used while the field is unfocused: exactly two fraction digits and at most 15 integer
	 * digits.
	 */
	NumberFormat numberFormat; 
	/**
	 * Used while the field has focus: it keeps NumberFormat's default fraction digits and allows
	 * at most 15 integer digits.
	 */
	NumberFormat editFormat;

	public JNumberTextField() {
		this(null);
	}

	public JNumberTextField(Object value) {
		super(value);

		numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMaximumIntegerDigits(15);
		
		editFormat = NumberFormat.getNumberInstance();
		editFormat.setMaximumIntegerDigits(15);

		final NumberFormatter displayFormatter = new NumberFormatter(numberFormat);
		// With invalid input disallowed, an edit whose text the format cannot parse is rejected
		// instead of being shown.
		displayFormatter.setAllowsInvalid(false);

		final NumberFormatter editFormatter = new NumberFormatter(editFormat);
		editFormatter.setAllowsInvalid(false);

		// DefaultFormatterFactory takes its arguments as default, display and edit formatter, so
		// the two-decimal formatter is used whenever the field is unfocused and the looser one
		// while it has focus.
		setFormatterFactory(new DefaultFormatterFactory(displayFormatter, displayFormatter, editFormatter));

		setHorizontalAlignment(SwingConstants.RIGHT);
		// PERSIST keeps the typed text on focus loss without committing or reverting it, so the
		// value updates only through commitEdit, for example in DocumentDelegate or getMyValue.
		setFocusLostBehavior(JFormattedTextField.PERSIST);

		// Registered on the original document before it is wrapped, so it sees the inserts that
		// DotDocument forwards to it.
		getDocument().addDocumentListener(new DocumentDelegate());

		setDocument(new DotDocument(getDocument()));
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Send the ChangeEvent to all subscribed ChangeListeners.
	 */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();

		// The listener list stores class and listener in alternating slots, so the loop steps back
		// two slots at a time, and one ChangeEvent is created lazily and reused for every
		// listener.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	/**
	 * Commits pending edits before returning the current value of the field.
	 */
	public Number getMyValue() {
		try {
			// If the text does not parse, the exception is ignored and the last committed value is
			// returned, which is null for a field built without a value.
			this.commitEdit();
		} catch (ParseException e) {
		}
		return (Number) super.getValue();
	}

	/**
	 * 
	 * Fires a change event when an insertion changes the committed value.
	 * 
	 * 
	 */
	private class DocumentDelegate implements DocumentListener {

		/**
		 * Starting at Double 0.0 means the first committed value that equals Double 0.0 fires no
		 * event. Number.equals also compares the type, so a Long 0 would count as a change.
		 */
		private Object oldValue = new Double(0.0);

		/**
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
		public void insertUpdate(DocumentEvent e) {
			try {
				JNumberTextField.this.commitEdit();
				Object newValue = JNumberTextField.this.getValue();
				// An unparsable text throws from commitEdit, so no event is fired and oldValue is
				// kept.
				if (!oldValue.equals(newValue)) {
					oldValue = newValue;
					JNumberTextField.this.fireStateChanged();
				}
			} catch (ParseException e1) {
			}
		}

		/**
		 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
		 */
		public void removeUpdate(DocumentEvent e) {
		}

		/**
		 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
		 */
		public void changedUpdate(DocumentEvent e) {
		}

	}

	/**
	 * 
	 * This document translate all dots to the locale's decimal separator.
	 * 
	 * 
	 */
	private class DotDocument implements Document {

		private Document superDocument = null;

		public DotDocument(Document superDocument) {
			this.superDocument = superDocument;
		}

		public int getLength() {
			return superDocument.getLength();
		}

		public void addDocumentListener(DocumentListener listener) {
			superDocument.addDocumentListener(listener);
		}

		public void removeDocumentListener(DocumentListener listener) {
			superDocument.removeDocumentListener(listener);
		}

		public void addUndoableEditListener(UndoableEditListener listener) {
			superDocument.addUndoableEditListener(listener);
		}

		public void removeUndoableEditListener(UndoableEditListener listener) {
			superDocument.removeUndoableEditListener(listener);
		}

		public Object getProperty(Object key) {
			return superDocument.getProperty(key);
		}

		public void putProperty(Object key, Object value) {
			superDocument.putProperty(key, value);
		}

		public void remove(int offs, int len) throws BadLocationException {
			// The full text and proposedResult are computed but do not affect what is removed.
			String currentText = getText(0, getLength());
			String beforeOffset = currentText.substring(0, offs);
			String afterOffset = currentText.substring(len + offs, currentText.length());
			String proposedResult = beforeOffset + afterOffset;

			String removeText = getText(offs, len);
			// Only the first literal comma in the removed range counts, and it is kept. With
			// "12,50", offs 1 and len 3 ("2,5"), dotIndex is 1. The first call removes one
			// character at offset 3 ("5"), which gives "12,0". The second removes one character at
			// offset 1 ("2"), which gives "1,0". The right side is removed first so that offs and
			// dotIndex still point at the left side.
			int dotIndex = removeText.indexOf(',');
			if (dotIndex >= 0) {
				// si es una coma borra a la derecha;
				superDocument.remove(offs + dotIndex + 1, len - dotIndex - 1);
				// y luego borra a la izquierda;
				superDocument.remove(offs, dotIndex);
			} else {
				superDocument.remove(offs, len);
			}
		}

		public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
			// A dot is always inserted as the decimal separator of the default locale, which the
			// formats of this field also use.
			text = text.replace('.', new DecimalFormatSymbols().getDecimalSeparator());
			// For example, in a locale whose separator is a comma, typing "3.5" inserts "3,5".
			superDocument.insertString(offset, text, attributes);
		}

		public String getText(int offset, int length) throws BadLocationException {
			return superDocument.getText(offset, length);
		}

		public void getText(int offset, int length, Segment txt) throws BadLocationException {
			superDocument.getText(offset, length, txt);
		}

		public Position getStartPosition() {
			return superDocument.getStartPosition();
		}

		public Position getEndPosition() {
			return superDocument.getEndPosition();
		}

		public Position createPosition(int offs) throws BadLocationException {
			return superDocument.createPosition(offs);
		}

		public Element[] getRootElements() {
			return superDocument.getRootElements();
		}

		public Element getDefaultRootElement() {
			return superDocument.getDefaultRootElement();
		}

		public void render(Runnable r) {
			superDocument.render(r);
		}

	}

}
