/*
 * Transparent BorderLayout wrapper that holds an InformationPanel with its text label centred
 * horizontally. Both constructors create the inner panel first and then run one shared setup step.
 * getInformationPanel exposes the inner panel for further changes.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.InformationPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CenterInformationPanel extends JPanel {
    private InformationPanel informationPanel;
    
    public CenterInformationPanel() {
        super(new BorderLayout());
        informationPanel = new InformationPanel();
        initInformationPanel();
    }
    
    public CenterInformationPanel(String text) {
        super(new BorderLayout());
        informationPanel = new InformationPanel(text);
        initInformationPanel();
    }
    
    private void initInformationPanel() {
        informationPanel.getInfoTextLabel().setHorizontalAlignment(SwingConstants.CENTER);
        add(informationPanel, BorderLayout.CENTER);
        // Because the wrapper is not opaque, whatever lies behind it, such as a gradient
        // background, shows through.
        setOpaque(false);
    }
    
    public InformationPanel getInformationPanel() {
        return informationPanel;
    }
    
}
