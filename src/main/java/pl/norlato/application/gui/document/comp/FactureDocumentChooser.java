/*
 * Lets the user pick one facture document from a touch combo box filled with every
 * IFactureDocument the report DAO returns, and announces picks as value-object changes. The
 * constructor lays out a label and the combo panel, loads the documents through initData, and only
 * then attaches the item listener, so the initial load fires no change. setFactureDocument
 * detaches that listener while it selects, so selections made through it reach no
 * fireValueObjectChanged call.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.dao.DAOManager;

public class FactureDocumentChooser extends BaseValueObjectGridPanel {
	private CafeLabel factureDocumentLabel;
	private JSTouchComboBoxPanel factureDocumentComboBoxPanel;
	private FactureDocumentDelegate factureDocumentDelegate = new FactureDocumentDelegate();
	private boolean isApproved = false;

	public FactureDocumentChooser(Component parentComponent, AppMain main) throws Exception {
		super(parentComponent, main);
		factureDocumentComboBoxPanel = new JSTouchComboBoxPanel(new FactureDocumentComboBox(getResourceLoader()), getResourceLoader());
		// Width is fixed at 150 px while the combo keeps its own preferred height.
		factureDocumentComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, factureDocumentComboBoxPanel.getComboBox().getPreferredSize().height));
		factureDocumentLabel = new CafeLabel(getResourceLoader(), "roleChooser.combo.label", factureDocumentComboBoxPanel.getComboBox());
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 5, 5, 0);
		addComponent(factureDocumentLabel, 0, 3, 0., 0.);
		getConstraints().insets = new Insets(5, 5, 5, 0);
		// The label has zero weights while the combo panel takes a horizontal weight of 1.0, so
		// only the combo stretches when the panel widens.
		addComponent(factureDocumentComboBoxPanel, 0, 4, 1., 0.);
		getConstraints().insets = new Insets(5, 5, 5, 5);
		// Must run before the listener below is attached, or filling the model would be reported
		// as a user change.
		initData();
		factureDocumentComboBoxPanel.getComboBox().addItemListener(factureDocumentDelegate);
	}

	public FactureDocumentComboBox getFactureDocumentComboBox() {
		return (FactureDocumentComboBox) factureDocumentComboBoxPanel.getComboBox();
	}

	public CafeLabel getFactureDocumentLabel() {
		return factureDocumentLabel;
	}

	public JSTouchComboBoxPanel getFactureDocumentComboBoxPanel() {
		return factureDocumentComboBoxPanel;
	}

	public void initData() {
		try {
			Collection factureDocumentCollection = DAOManager.sharedInstance(getAppMain()).getReportDAO().getAllDocuments(IFactureDocument.class);
			getFactureDocumentComboBox().initData(factureDocumentCollection);
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(getParentComponent(), e);
		}
	}

	public IFactureDocument getSelectedFactureDocument() {
		return getFactureDocumentComboBox().getSelectedFactureDocument();
	}

	public void setFactureDocument(IFactureDocument factureDocument) {
		// The delegate is detached for the whole selection step and reattached after it; a null
		// argument clears the selection.
		getFactureDocumentComboBox().removeItemListener(factureDocumentDelegate);
		if (factureDocument != null) {
			getFactureDocumentComboBox().setSelectedFactureDocument(factureDocument);
		} else {
			getFactureDocumentComboBox().setSelectedItem(null);
		}
		getFactureDocumentComboBox().addItemListener(factureDocumentDelegate);
	}

	public void setFactureDocumentById(long id) {
		// The delegate stays attached here, unlike in setFactureDocument.
		getFactureDocumentComboBox().setSelectedFactureDocumentById(id);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		factureDocumentLabel.setEnabled(b);
		factureDocumentComboBoxPanel.setEnabled(b);
	}

	public boolean isApproved() {
		return isApproved;
	}

	public synchronized void clearApproved() {
		isApproved = false;
	}

	private class FactureDocumentDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent itemEvent) {
			// Every item event is forwarded, so one selection change can notify once for
			// deselecting the old item and once for selecting the new one.
			fireValueObjectChanged();
		}
	}

}
