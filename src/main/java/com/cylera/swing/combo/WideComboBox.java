package com.cylera.swing.combo;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Lista wyboru, ktorej rozwijana lista jest tak szeroka jak najszerszy element (co najmniej tak
 * szeroka jak sama lista wyboru).
 */
public class WideComboBox extends JComboBox {

    private boolean layingOut = false;

    public WideComboBox() {
        super();
    }

    public WideComboBox(ComboBoxModel aModel) {
        super(aModel);
    }

    public WideComboBox(Object[] items) {
        super(items);
    }

    public WideComboBox(Vector items) {
        super(items);
    }

    public void doLayout() {
        try {
            layingOut = true;
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * Poza ukladaniem komponentu zwraca szerokosc nie mniejsza niz preferowana, z ktorej
     * rozwijana lista bierze swoja szerokosc.
     */
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (!layingOut) {
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }
}
