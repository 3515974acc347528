/*
 * Bold caption on the left and the big number in the center of a white panel framed in gray. The
 * caption keeps its preferred width, and the number gets all remaining space. The value and format
 * are set on the label returned by getNumberDetailLabel.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import pl.norlato.application.gui.base.CafeLabel;

/**
 * Panel do prezentacji wielkiej liczby na formularzu pozycji dokumentu
 * Do liczby dodana jest etykieta
 */

public class BigNumberWithLabelPanel extends JSPanel {
    
    private CafeLabel paymentLabel;

    private JPanel paymentLabelPanel = new JPanel(new BorderLayout());
    
    private BigNumberDetailLabel numberDetailLabel = new BigNumberDetailLabel();
    
    public BigNumberWithLabelPanel(String text){
        super(new BorderLayout(10, 10));
        
        paymentLabel = new CafeLabel(text);
        paymentLabel.setFont(paymentLabel.getFont().deriveFont(Font.BOLD));
        // SOUTH keeps the caption at the bottom of its wrapper, 3 px above the edge. The
        // non-opaque wrapper lets the white background show.
        paymentLabelPanel.add(paymentLabel, BorderLayout.SOUTH);
        paymentLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
        paymentLabelPanel.setOpaque(false);
        
        
        setBackground(Color.white);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), 
                BorderFactory.createEmptyBorder(2, 5, 2, 5)));
       
        add(paymentLabelPanel, BorderLayout.WEST);
        add(numberDetailLabel, BorderLayout.CENTER);
    }
    
	public BigNumberDetailLabel getNumberDetailLabel() {
		return numberDetailLabel;
	}

    public CafeLabel getPaymentLabel() {
        return paymentLabel;
    }
    
}
