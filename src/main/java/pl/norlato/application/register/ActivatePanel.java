/*
 * Lays out the activation dialog's content: an icon down the left, an information text, and a
 * titled panel with the register code, this machine's id and an editable field for the activation
 * code. Both the register and machine fields are read-only; the machine id is filled from
 * MachineUtil.getMachineId at construction and the register code later through setRegisterCode.
 * The getters return trimmed field text.
 */
package pl.norlato.application.register;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;

public class ActivatePanel extends GridBagPanel
{
	private DialogWestIconPanel iconPanel;
	private InformationPanel informationPanel = new InformationPanel();
	private GridBagPanel codePanel = new GridBagPanel();

	private CafeLabel registerLabel;
	private CafeTextField registerTextField = new CafeTextField(30);

	private CafeLabel machineHashcodeLabel;
	private CafeTextField machineHashcodeTextField = new CafeTextField(15);

	private CafeLabel codeLabel;
	private CafeTextField codeTextField = new CafeTextField(30);

	private ResourceLoader resourceLoader;

	public ActivatePanel(ResourceLoader resourceLoader) throws Exception
	{
		this.resourceLoader = resourceLoader;
		// resourceLoader is assigned first because every lookup below goes through
		// getResourceLoader.
		iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("activate.panel.icon"));
		informationPanel.setText(getResourceLoader().getText("activate.panel.info.text"));
		registerLabel = new CafeLabel(getResourceLoader(), "activate.panel.register.label", registerTextField);
		machineHashcodeLabel = new CafeLabel(getResourceLoader(), "activate.panel.company.label", machineHashcodeTextField);
		codeLabel = new CafeLabel(getResourceLoader(), "activate.panel.code.label", codeTextField);
		// Arguments read as row, column, horizontal and vertical weight, then optional column and
		// row span; the register field spans columns 1 and 2.
		codePanel.addComponent(registerLabel, 0, 0, 0.0, 0.0);
		codePanel.addComponent(registerTextField, 0, 1, 0.0, 0.0, 2, 1);
		codePanel.addComponent(machineHashcodeLabel, 1, 0, 0.0, 0.0);
		codePanel.addComponent(machineHashcodeTextField, 1, 1, 0.0, 0.0);
		// An empty label with horizontal weight 1.0 in column 2 takes the spare width, so the
		// shorter machine field keeps its size.
		codePanel.addComponent(new JLabel(), 1, 2, 1.0, 0.0);
		// Constraint changes affect only components added afterwards, so only the code row gets
		// these insets.
		codePanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		codePanel.addComponent(codeLabel, 2, 0, 0.0, 0.0);
		codePanel.addComponent(codeTextField, 2, 1, 0.0, 0.0, 2, 1);
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("activate.panel.informationPanel.title")));
		codePanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("activate.panel.codePanel.title")));
		getConstraints().fill = GridBagConstraints.BOTH;
		// The icon spans three rows, beside the information panel, the code panel and the filler.
		addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
		addComponent(informationPanel, 0, 1, 1.0, 0.0);
		getConstraints().insets = new Insets(5, 5, 0, 5);
		addComponent(codePanel, 1, 1, 1.0, 0.0);
		getConstraints().insets = new Insets(0, 0, 0, 0);
		// A filler with both weights 1.0 absorbs extra space and keeps the panels at the top.
		addComponent(new JLabel(), 2, 1, 1.0, 1.0);
		// Only the activation code field stays editable.
		registerTextField.setEditable(false);
		machineHashcodeTextField.setEditable(false);
		machineHashcodeTextField.setText(MachineUtil.getMachineId());
	}

	public ResourceLoader getResourceLoader()
	{
		return resourceLoader;
	}

	public void setRegisterCode(String registerCode)
	{
		registerTextField.setText(registerCode);
	}

	public String getMachineHashcode()
	{
		return machineHashcodeTextField.getText().trim();
	}

	public String getCode()
	{
		return codeTextField.getText().trim();
	}
}
