/*
 * Form with an information panel above a labelled text field, used as the body of the value
 * dialog. Each document change calls fireValueObjectChanged, which the owning dialog uses to
 * re-check whether OK may be enabled. getValue returns the trimmed text, so callers never see
 * leading or trailing spaces. initForNew sets the information text and the field before the base
 * initialisation runs.
 */
package pl.norlato.application.gui.autoCompletion;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.event.DocumentEvent;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;

public class AutoDataValuePanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeLabel valueLabel;

	private CafeTextField valueTextField = new CafeTextField(20);

	private ValueDelegate valueDelegate = new ValueDelegate();

	public AutoDataValuePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		valueLabel = new CafeLabel(getResourceLoader(), "autoDataValue.panel.value.label", valueTextField, true);

		centerPanel.addComponent(valueLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(valueTextField, 0, 1, 1.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("autoDataValue.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("autoDataValue.panel.centerPanel.title")));

		// Set before the addComponent calls so both sub-panels stretch to fill their cells.
		getConstraints().fill = GridBagConstraints.BOTH;

		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		// A vertical weight of 1.0 gives the value panel all extra height, while the information
		// panel keeps its preferred height.
		addComponent(centerPanel, 2, 0, 1.0, 1.0);

		valueTextField.getDocument().addDocumentListener(valueDelegate);
	}

	@Override
	public void initForNew(Object initialValue) {
		informationPanel.setText(getResourceLoader().getText("autoDataValue.panel.informationPanel.new.text"));
		// initialValue must be a String or null; JTextComponent treats null as clearing the field,
		// and setting the text fires the document listener below.
		setValue((String) initialValue);

		super.initForNew(initialValue);
	}

	public String getValue() {
		// Trimming makes whitespace-only input count as empty in the dialog's OK check.
		return valueTextField.getText().trim();
	}

	public void setValue(String value) {
		valueTextField.setText(value);
	}

	private class ValueDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			fireValueObjectChanged();
		}
	}
}
