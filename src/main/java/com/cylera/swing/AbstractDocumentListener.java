package com.cylera.swing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listener dokumentu: kazda zmiana (wstawienie, usuniecie, zmiana atrybutow) trafia do jednej
 * metody {@link #changed(DocumentEvent)}.
 */
public abstract class AbstractDocumentListener implements DocumentListener {

    /**
     * Receives inserts, removals and attribute changes alike; the event's type tells them apart.
     */
    public abstract void changed(DocumentEvent e);

    public void insertUpdate(DocumentEvent e) {
        changed(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changed(e);
    }

    public void changedUpdate(DocumentEvent e) {
        changed(e);
    }
}
