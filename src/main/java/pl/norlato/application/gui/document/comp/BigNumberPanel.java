/*
 * White panel with a gray line border and 2/5 px inner padding that holds one big-number label.
 * The label sits in the center, so it takes the whole inner area. Callers set the value and format
 * through getNumberDetailLabel.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;

/**
 * Panel do prezentacji wielkiej liczby na formularzu pozycji dokumentu
 */

public class BigNumberPanel extends JSPanel{

    private BigNumberDetailLabel numberDetailLabel = new BigNumberDetailLabel();
    
	public BigNumberPanel() {
		super(new BorderLayout(10, 10));
        
        setBackground(Color.white);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), 
                BorderFactory.createEmptyBorder(2, 5, 2, 5)));
        add(numberDetailLabel, BorderLayout.CENTER);
	}
	
	public BigNumberDetailLabel getNumberDetailLabel() {
		return numberDetailLabel;
	}
}
