/*
 * White panel with a gray frame split into three parts: a bold caption on the left, the big
 * formatted number in the center and a small extra label on the right. The caption text is fixed
 * at construction. Callers fill in the number and the side label through the getters, and may
 * restyle the caption through getPaymentLabel. The center takes all width left over by the two
 * sides, so only the number grows when the panel is resized.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSTransparentPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import pl.norlato.application.gui.base.CafeLabel;

public class BigNumberWith2LabelPanel extends JSPanel {
    
    private CafeLabel paymentLabel;

    private JPanel paymentLabelPanel = new JPanel(new BorderLayout());
    
    private BigNumberDetailLabel numberDetailLabel = new BigNumberDetailLabel();
    private JDetailLabel numberLabel = new JDetailLabel();
    
    private JSTransparentPanel numberPanel = new JSTransparentPanel(new BorderLayout());
    
    public BigNumberWith2LabelPanel(String text){
        super(new BorderLayout(10, 10));
        
        paymentLabel = new CafeLabel(text);
        paymentLabel.setFont(paymentLabel.getFont().deriveFont(Font.BOLD));
        // SOUTH pushes the caption to the bottom of its wrapper, so it sits low beside the tall
        // number. The transparent wrapper lets the white panel show through.
        paymentLabelPanel.add(paymentLabel, BorderLayout.SOUTH);
        paymentLabelPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));
        paymentLabelPanel.setOpaque(false);
        
        // NORTH gives the small label only its preferred height, keeping it at the top edge
        // instead of stretching it down the panel.
        numberPanel.add(numberLabel, BorderLayout.NORTH);
        numberPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 0, 2));
        
        
        setBackground(Color.white);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), 
                BorderFactory.createEmptyBorder(2, 5, 2, 5)));
       
        add(paymentLabelPanel, BorderLayout.WEST);
        add(numberDetailLabel, BorderLayout.CENTER);
        add(numberPanel, BorderLayout.EAST);
    }
    
	public BigNumberDetailLabel getNumberDetailLabel() {
		return numberDetailLabel;
	}

    public CafeLabel getPaymentLabel() {
        return paymentLabel;
    }
    
	public JDetailLabel getNumberLabel(){
	    return numberLabel;
	}
}
