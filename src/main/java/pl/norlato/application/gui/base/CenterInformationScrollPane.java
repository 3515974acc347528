/*
 * Scroll pane that shows a CenterInformationPanel over a gradient background. The gradient panel
 * is the viewport's view, and the transparent information panel fills its centre. The two getters
 * reach down to the inner panels.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.JGradientPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class CenterInformationScrollPane extends JScrollPane {
    private JGradientPanel gradientPanel = new JGradientPanel(new BorderLayout());
    private CenterInformationPanel centerInformationPanel;
    
    public CenterInformationScrollPane() {
        centerInformationPanel = new CenterInformationPanel();
        initInformationPanel();
    }
    
    public CenterInformationScrollPane(String text) {
        centerInformationPanel = new CenterInformationPanel(text);
        initInformationPanel();
    }
    
    private void initInformationPanel() {
        gradientPanel.add(centerInformationPanel, BorderLayout.CENTER);
        // Adding to the viewport makes the gradient panel the scrolled view, replacing any view
        // that was there before.
        getViewport().add(gradientPanel);
    }
    
    public CenterInformationPanel getCenterInformationPanel() {
        return centerInformationPanel;
    }
    
    public InformationPanel getInformationPanel() {
        return getCenterInformationPanel().getInformationPanel();
    }
    
}
