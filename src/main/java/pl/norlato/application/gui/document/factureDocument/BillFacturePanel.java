/*
 * Content panel of the bill/facture dialog: an icon on the left and an information panel with a
 * titled etched border. Its text, title and icon all come from the resource loader under
 * "billFacture.panel" keys. The information panel gets the only nonzero weight, so it takes the
 * extra space while the icon panel keeps its preferred size.
 */
package pl.norlato.application.gui.document.factureDocument;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;

public class BillFacturePanel extends BaseGridBagPanel {
  protected DialogWestIconPanel iconPanel;
  protected InformationPanel informationPanel = new InformationPanel();

  public BillFacturePanel(Component parentComponent, AppMain appMain) {
    super(parentComponent, appMain);
    iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("billFacture.panel.icon"));
    informationPanel.setText(getResourceLoader().getText("billFacture.panel.informationPanel.text"));
    informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("billFacture.panel.informationPanel.title")));
    
    getConstraints().fill = GridBagConstraints.BOTH;

    addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 2);
    addComponent(informationPanel, 0, 1, 1.0, 0.0);
  }


}
