/*
 * Shows the activation dialog: ActivatePanel displays the register code and this machine's id, the
 * user types an activation code, and OK checks it against the expected program, version, type and
 * id codes and this machine's hash. showDialogForNew returns the ActivateInfo that OKAction stores
 * on success, or null if none was accepted. The window's close button does nothing; the Close
 * button and escape ask for confirmation and then end the whole process.
 */
package pl.norlato.application.register;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.WindowConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCloseAction;
import pl.norlato.application.base.action.AbstractOKAction;
import pl.norlato.application.gui.dialog.AppButtonDialog;

public class ActivateDialog extends AppButtonDialog
{
	private ActivatePanel activatePanel;
	private OKAction okAction;
	private CloseAction closeAction;
	private JButtonDialog okButton;
	private JButtonDialog closeButton;
	/**
	 * Set only by OKAction after a code passes isValid.
	 */
	private ActivateInfo activateInfo;
	private String registerCode;
	/**
	 * Expected values handed to ActivateInfo, which an entered code must match.
	 */
	private int correctProgramCode;
	private int correctVersionCode;
	private int correctTypeCode;
	private int correctID;

	public ActivateDialog(AppMain appMain, String registerCode, int correctProgramCode, int correctVersionCode, int correctTypeCode, int correctID) throws Exception
	{
		super(appMain.getFrame(), appMain, "activate.dialog");
		this.registerCode = registerCode;
		this.correctProgramCode = correctProgramCode;
		this.correctVersionCode = correctVersionCode;
		this.correctTypeCode = correctTypeCode;
		this.correctID = correctID;
		okAction = new OKAction(getResourceLoader());
		closeAction = new CloseAction(getResourceLoader());
		okButton = new JButtonDialog(okAction);
		closeButton = new JButtonDialog(closeAction);
		activatePanel = new ActivatePanel(getResourceLoader());
		initAppButtonDialog(activatePanel);
		activatePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		activatePanel.setRegisterCode(registerCode);
		rightButtonPanel.add(okButton);
		rightButtonPanel.add(closeButton);
		// Enter triggers the OK action.
		getRootPane().setDefaultButton(okButton);
		registerEscapeAction(closeAction);
		getMaxSizeGroup().add(okButton).add(closeButton);
		// Ignoring the window close button leaves a valid code or the confirmed exit as the only
		// ways out.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	public ActivateInfo showDialogForNew()
	{
		try
		{
			okAction.setEnabled(true);
			pack();
			// After pack the width is raised to at least 400 pixels while the packed height is
			// kept.
			if (getWidth() < 400)
				setSize(400, getSize().height);
			setResizable(false);
			setLocationRelativeTo(getAppMain().getFrame());
			setVisible(true);
		}
		catch (Exception e)
		{
			getAppMain().showException(null, e);
		}

		return activateInfo;
	}

	private class OKAction extends AbstractOKAction
	{
		public OKAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			// The returned text is discarded; the machine hash compared below comes from
			// MachineUtil.
			activatePanel.getMachineHashcode();
			String code = activatePanel.getCode();
			int correctMachineHashcode = MachineUtil.getMachineHashcode();
			try
			{
				// Parse or decode failures and a code that fails isValid both end in the same
				// incorrect-code warning in the outer catch.
				ActivateInfo activateInfo = ActivateInfo.buildActivateInfo(correctProgramCode, correctVersionCode, correctTypeCode, correctID, correctMachineHashcode, code);
				if (!activateInfo.isValid())
					throw new Exception("Invalid code");
				ActivateDialog.this.activateInfo = activateInfo;
				try
				{
					// A storage failure only warns; the activation is still kept for this dialog
					// and the success message follows.
					Activator.storeActivateInfo(activateInfo);
				}
				catch (Exception exc) 
				{
					ActivateDialog.this.getAppMain().showWarning(ActivateDialog.this, ActivateDialog.this.getResourceLoader().getText("activate.dialog.save.exception"));
				}
				ActivateDialog.this.getAppMain().showMessage(ActivateDialog.this, ActivateDialog.this.getResourceLoader().getText("activate.dialog.registerOK"));
				ActivateDialog.this.dispose();
			}
			catch (Exception exc)
			{
				ActivateDialog.this.getAppMain().showWarning(ActivateDialog.this, ActivateDialog.this.getResourceLoader().getText("activate.dialog.incorrectCode"));
			}
		}
	}

	private class CloseAction extends AbstractCloseAction
	{
		public CloseAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "exitItem.action");
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e)
		{
			if (ActivateDialog.this.getAppMain().showConfirm(ActivateDialog.this, ActivateDialog.this.getResourceLoader().getText("activate.dialog.confirmExit")))
				System.exit(-10);
		}
	}
}
