/*
 * Edits an ISmtpConfigData object through a Swing form: server, port, TLS flag, sender address, an
 * optional user and password, and, when REPORT_ENABLE is set, a report flag, report address and
 * report time. initForEdit or setSmtpConfigData stores the object and calls updateComponent, which
 * copies its values into the widgets while their change listeners are detached, then reattaches
 * them. After that, each user edit goes through one inner delegate, which writes the trimmed or
 * normalized value straight back into the shared smtpConfigData and calls fireValueObjectChanged.
 * Label texts come from the application's resource loader, or from a bundle named SMTP in this
 * package when no AppMain is given.
 */
package pl.norlato.application.gui.smtp.config;

import com.cylera.common.date.DateUtil;
import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.JSTimeChooser;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.CafePasswordField;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;

public class SmtpConfigDataPanel extends PENPanel {

	/**
	 * Read in the constructor, setEnabled and updateComponent, so its value must stay the same for
	 * the whole life of a panel: the report widgets exist only if it was true when the panel was
	 * built.
	 */
	public static boolean REPORT_ENABLE = false;

	private GridBagPanel centerPanel;

	private CafeLabel smtpServerLabel;
	private CafeTextField smtpServerTextField;

	private CafeLabel smtpPortLabel;
	private CafeNumberSpinner smtpPortNumberSpinner;

	private CafeCheckBox useTLSCheckBox;

	private CafeLabel emailLabel;
	private CafeTextField emailTextField;

	private CafeCheckBox authenticationCheckBox;

	private CafeLabel userLabel;
	private CafeTextField userTextField;

	private CafeLabel passwordLabel;
	private CafePasswordField passwordField;

	private CafeCheckBox reportCheckBox;

	private CafeLabel reportEmailLabel;
	private CafeTextField reportEmailTextField;

	private CafeLabel reportTimeLabel;
	private JSTimeChooser reportTimeChooser;

	/**
	 * The object being edited, shared by all delegates, which write into it directly. It must be
	 * set through setSmtpConfigData or initForEdit before the user can change any field.
	 */
	private ISmtpConfigData smtpConfigData;

	/**
	 * One listener instance per field, kept in fields so that updateComponent can remove and
	 * re-add the very same instance around each programmatic update.
	 */
	private SmtpServerDelegate smtpServerDelegate;
	private SmtpPortDelegate smtpPortDelegate;
	private UseTLSDelegate useTLSDelegate;
	private EmailDelegate emailDelegate;
	private UserDelegate userDelegate;
	private PasswordDelegate passwordDelegate;
	private AuthenticationDelegate authenticationDelegate;
	private ReportDelegate reportDelegate;
	private ReportEmailDelegate reportEmailDelegate;
	private ReportTimeDelegate reportTimeDelegate;

	public SmtpConfigDataPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		centerPanel = new GridBagPanel();

		smtpServerDelegate = new SmtpServerDelegate();
		smtpPortDelegate = new SmtpPortDelegate();
		useTLSDelegate = new UseTLSDelegate();
		emailDelegate = new EmailDelegate();
		userDelegate = new UserDelegate();
		passwordDelegate = new PasswordDelegate();
		authenticationDelegate = new AuthenticationDelegate();
		reportDelegate = new ReportDelegate();
		reportEmailDelegate = new ReportEmailDelegate();
		reportTimeDelegate = new ReportTimeDelegate();

		smtpServerTextField = new CafeTextField(30);
		smtpPortNumberSpinner = new CafeNumberSpinner(25.0, 0, 0.0);
		emailTextField = new CafeTextField(30);
		userTextField = new CafeTextField(30);
		passwordField = new CafePasswordField(30);
		reportEmailTextField = new CafeTextField(30);
		reportTimeChooser = new JSTimeChooser();

		// With an AppMain, the labels are tied to their fields and their texts are resolved
		// through the resource loader. Without one, the texts are read from the SMTP bundle of
		// this package instead.
		if (appMain != null) {
			smtpServerLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.smptServer.label", smtpServerTextField);
			smtpPortLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.smptPort.label", smtpPortNumberSpinner);
			useTLSCheckBox = new CafeCheckBox(getResourceLoader(), "smtpConfig.panel.useTLS.checkBox", false);
			emailLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.email.label", emailTextField);
			userLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.user.label", userTextField);
			passwordLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.password.label", passwordField);
			authenticationCheckBox = new CafeCheckBox(getResourceLoader(), "smtpConfig.panel.authentication.checkBox");

			centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("smtpConfig.panel.centerPanel.title")));

			if (REPORT_ENABLE) {
				reportCheckBox = new CafeCheckBox(getResourceLoader(), "smtpConfig.panel.report.checkBox");
				reportEmailLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.report.email.label", reportEmailTextField);
				reportTimeLabel = new CafeLabel(getResourceLoader(), "smtpConfig.panel.report.time.label", reportTimeChooser);
			}
		} else {
			ResourceBundle bundle = ResourceBundle.getBundle(getClass().getPackage().getName() + ".SMTP");

			smtpServerLabel = new CafeLabel(bundle.getString("smtpConfig.panel.smptServer.label"));
			smtpPortLabel = new CafeLabel(bundle.getString("smtpConfig.panel.smptPort.label"));
			useTLSCheckBox = new CafeCheckBox(bundle.getString("smtpConfig.panel.useTLS.checkBox"));
			emailLabel = new CafeLabel(bundle.getString("smtpConfig.panel.email.label"));
			userLabel = new CafeLabel(bundle.getString("smtpConfig.panel.user.label"));
			passwordLabel = new CafeLabel(bundle.getString("smtpConfig.panel.password.label"));
			authenticationCheckBox = new CafeCheckBox(bundle.getString("smtpConfig.panel.authentication.checkBox"));

			centerPanel.setBorder(createTitledBorder(bundle.getString("smtpConfig.panel.centerPanel.title")));
		}

		// Attached here so that the first updateComponent finds it in place. updateComponent
		// removes it before setting the check box and adds it again afterwards.
		authenticationCheckBox.addItemListener(authenticationDelegate);

		centerPanel.addComponent(smtpServerLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(smtpServerTextField, 0, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(smtpPortLabel, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(smtpPortNumberSpinner, 1, 1, 0.0, 0.0);
		centerPanel.addComponent(useTLSCheckBox, 2, 1, 0.0, 0.0);
		centerPanel.addComponent(emailLabel, 3, 0, 0.0, 0.0);
		centerPanel.addComponent(emailTextField, 3, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(authenticationCheckBox, 4, 0, 0.0, 0.0, 3, 1);
		centerPanel.addComponent(userLabel, 5, 0, 0.0, 0.0);
		centerPanel.addComponent(userTextField, 5, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(passwordLabel, 6, 0, 0.0, 0.0);
		centerPanel.addComponent(passwordField, 6, 1, 1.0, 0.0, 2, 1);

		if (REPORT_ENABLE) {
			centerPanel.addComponent(reportCheckBox, 14, 0, 0.0, 0.0, 3, 1);
			centerPanel.addComponent(reportEmailLabel, 15, 0, 0.0, 0.0);
			centerPanel.addComponent(reportEmailTextField, 15, 1, 1.0, 0.0, 2, 1);
			centerPanel.addComponent(reportTimeLabel, 16, 0, 0.0, 0.0);
			centerPanel.addComponent(reportTimeChooser, 16, 1, 1.0, 0.0);
		}

		// Set on the constraints returned by getConstraints just before centerPanel is added, so
		// that this add uses them.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
	}

	/**
	 * Casts without a check, so o must implement ISmtpConfigData. The widgets are filled from it
	 * before the superclass initForEdit runs.
	 */
	public void initForEdit(Object o) {
		ISmtpConfigData smtpConfigData = (ISmtpConfigData) o;

		setSmtpConfigData(smtpConfigData);

		super.initForEdit(o);
	}

	/**
	 * Switches every input widget together with the panel. The user and password labels are
	 * handled separately, by updateAuthentication, which follows the authentication check box.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		smtpServerTextField.setEnabled(enabled);
		smtpPortNumberSpinner.setEnabled(enabled);
		useTLSCheckBox.setEnabled(enabled);
		emailTextField.setEnabled(enabled);
		userTextField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		authenticationCheckBox.setEnabled(enabled);

		if (REPORT_ENABLE) {
			reportCheckBox.setEnabled(enabled);
			reportEmailTextField.setEnabled(enabled);
			reportTimeChooser.setEnabled(enabled);
		}
	}

	public ISmtpConfigData getSmtpConfigData() {
		return smtpConfigData;
	}

	/**
	 * Replacing the object always reloads every widget from it. The object must be non-null,
	 * because updateComponent reads every field of it.
	 */
	public void setSmtpConfigData(ISmtpConfigData smtpConfigData) {
		this.smtpConfigData = smtpConfigData;
		updateComponent();
	}

	/**
	 * Listeners are detached while values are copied in. Otherwise each setText or setSelected
	 * would run its delegate, which would write the value back into smtpConfigData and fire a
	 * change event for a load the user never made.
	 */
	public void updateComponent() {
		smtpServerTextField.getDocument().removeDocumentListener(smtpServerDelegate);
		smtpPortNumberSpinner.removeChangeListener(smtpPortDelegate);
		useTLSCheckBox.removeItemListener(useTLSDelegate);
		emailTextField.getDocument().removeDocumentListener(emailDelegate);
		userTextField.getDocument().removeDocumentListener(userDelegate);
		passwordField.getDocument().removeDocumentListener(passwordDelegate);
		authenticationCheckBox.removeItemListener(authenticationDelegate);

		smtpServerTextField.setText(smtpConfigData.getSmtpServer());

		// A null port means the default 25, matching SmtpPortDelegate, which stores 25 as null. So
		// a stored null and a stored 25 both show as 25.
		if (smtpConfigData.getSmtpPort() != null) {
			smtpPortNumberSpinner.setValue(smtpConfigData.getSmtpPort());
		} else {
			smtpPortNumberSpinner.setValue(25d);
		}

		useTLSCheckBox.setSelected(smtpConfigData.isUseTLS());
		emailTextField.setText(smtpConfigData.getEmail());
		userTextField.setText(smtpConfigData.getUser());
		passwordField.setText(smtpConfigData.getPassword());
		// Authentication has no flag of its own in the data: it counts as on exactly when a user
		// name is stored.
		authenticationCheckBox.setSelected(smtpConfigData.getUser() != null);

		// Runs while the listeners are still detached, so only editability changes here and no
		// value is written back.
		updateAuthentication();

		smtpServerTextField.getDocument().addDocumentListener(smtpServerDelegate);
		smtpPortNumberSpinner.addChangeListener(smtpPortDelegate);
		useTLSCheckBox.addItemListener(useTLSDelegate);
		emailTextField.getDocument().addDocumentListener(emailDelegate);
		userTextField.getDocument().addDocumentListener(userDelegate);
		passwordField.getDocument().addDocumentListener(passwordDelegate);
		authenticationCheckBox.addItemListener(authenticationDelegate);

		if (REPORT_ENABLE) {
			// The report widgets are reloaded in a separate block with the same detach, set and
			// reattach order. The time chooser's enabled state is refreshed from the panel on each
			// load.
			reportTimeChooser.setEnabled(isEnabled());
			reportCheckBox.removeItemListener(reportDelegate);
			reportEmailTextField.getDocument().removeDocumentListener(reportEmailDelegate);
			reportTimeChooser.removeValueObjectListener(reportTimeDelegate);

			reportCheckBox.setSelected(smtpConfigData.isReport());
			reportEmailTextField.setText(smtpConfigData.getReportEmail());

			// When no report time is stored, 64800000 ms (18 × 3600 × 1000) is added to the date
			// that withoutTime returns for now.
			if (smtpConfigData.getReportTime() != null) {
				reportTimeChooser.setDate(new Date(smtpConfigData.getReportTime().longValue()));
			} else {
				// default report time: today at 18:00
				reportTimeChooser.setDate(new Date(DateUtil.withoutTime(TM.sI().fastNewDate()).getTime() + 64800000L));
			}

			reportCheckBox.addItemListener(reportDelegate);
			reportEmailTextField.getDocument().addDocumentListener(reportEmailDelegate);
			reportTimeChooser.addValueObjectListener(reportTimeDelegate);
		}
	}

	/**
	 * The user and password fields become read-only rather than disabled, so their text stays
	 * visible and is kept while authentication is off.
	 */
	public void updateAuthentication() {
		userLabel.setEnabled(authenticationCheckBox.isSelected());
		userTextField.setEditable(authenticationCheckBox.isSelected());
		passwordLabel.setEnabled(authenticationCheckBox.isSelected());
		passwordField.setEditable(authenticationCheckBox.isSelected());
	}

	public boolean isAuthenticationSelected() {
		return authenticationCheckBox.isSelected();
	}

	/**
	 * Changes the check box only. When the state actually changes and the delegate is attached,
	 * the resulting item event runs AuthenticationDelegate, which refreshes editability and the
	 * stored user and password.
	 */
	public void setAuthenticationSelected(boolean authentication) {
		authenticationCheckBox.setSelected(authentication);
	}

	/**
	 * Stores the trimmed server name, or null when the trimmed text is empty, so blank input never
	 * reaches the data as an empty string.
	 */
	private class SmtpServerDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			if (!StringUtil.isEmpty(smtpServerTextField.getText().trim())) {
				smtpConfigData.setSmtpServer(smtpServerTextField.getText().trim());
			} else {
				smtpConfigData.setSmtpServer(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Port 25 is stored as null, so only a non-default port is saved: setting 587 stores 587, and
	 * going back to 25 stores null. intValue drops any fraction of the spinner value.
	 */
	private class SmtpPortDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (smtpPortNumberSpinner.getNumberValue().intValue() != 25) {
				smtpConfigData.setSmtpPort(smtpPortNumberSpinner.getNumberValue().intValue());
			} else {
				smtpConfigData.setSmtpPort(null);
			}
			fireValueObjectChanged();
		}
	}

	private class UseTLSDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			smtpConfigData.setUseTLS(useTLSCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	private class EmailDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			if (!StringUtil.isEmpty(emailTextField.getText().trim())) {
				smtpConfigData.setEmail(emailTextField.getText().trim());
			} else {
				smtpConfigData.setEmail(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Re-running the user and password delegates with a null event makes the data follow the check
	 * box. Unchecking stores null for both. Checking again stores whatever text the fields still
	 * hold.
	 */
	private class AuthenticationDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			updateAuthentication();
			userDelegate.changed(null);
			passwordDelegate.changed(null);
		}
	}

	/**
	 * Stores the trimmed user only while authentication is on and the text is not blank; otherwise
	 * it stores null. A null user also leaves the check box off on the next updateComponent.
	 */
	private class UserDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			if (isAuthenticationSelected() && !StringUtil.isEmpty(userTextField.getText().trim())) {
				smtpConfigData.setUser(userTextField.getText().trim());
			} else {
				smtpConfigData.setUser(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same rule as UserDelegate: the password is stored trimmed of leading and trailing spaces,
	 * and only while authentication is on; otherwise it is stored as null.
	 */
	private class PasswordDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			if (isAuthenticationSelected() && !StringUtil.isEmpty(passwordField.getText().trim())) {
				smtpConfigData.setPassword(passwordField.getText().trim());
			} else {
				smtpConfigData.setPassword(null);
			}
			fireValueObjectChanged();
		}
	}

	private class ReportDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			smtpConfigData.setReport(reportCheckBox.isSelected());
			fireValueObjectChanged();
		}
	}

	/**
	 * The report address follows the same rule as the other text fields: it is stored trimmed, or
	 * as null when blank.
	 */
	private class ReportEmailDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			if (!StringUtil.isEmpty(reportEmailTextField.getText().trim())) {
				smtpConfigData.setReportEmail(reportEmailTextField.getText().trim());
			} else {
				smtpConfigData.setReportEmail(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Stores the chosen time as the millisecond value from getSelectedTime. updateComponent turns
	 * that long back into a Date when it reloads the chooser.
	 */
	private class ReportTimeDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			smtpConfigData.setReportTime(reportTimeChooser.getSelectedTime().getTime());
			fireValueObjectChanged();
		}
	}

}
