/*
 * Shows one SMS configuration object and writes each edit straight back into it. setSMSConfigData
 * fills the fields through updateComponent, which detaches the field listeners while loading. Each
 * listener normalises its field to trimmed text or null, and the password to an MD5 hex string. It
 * then calls updateEnable and fireValueObjectChanged, so the owning dialog can re-check validity.
 * The lower section uses the current object either to query the account balance through the SOAP
 * client or to send a message through the DAO.
 */
package pl.norlato.application.sms;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.StringUtil;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.sms.ISMSConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafePasswordField;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

import valsato.Client;
import valsato.PointsResult;
import valsato.SMSResult;
import valsato.Smsapi_PortType;
import valsato.Smsapi_Service;
import valsato.Smsapi_ServiceLocator;

public class SMSConfigDataPanel extends PENPanel
{
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel smsServerLabel;
	private CafeTextField smsServerTextField = new CafeTextField(30);
	private CafeLabel userLabel;
	private CafeTextField userTextField = new CafeTextField(30);
	private CafeLabel passwordLabel;
	private CafePasswordField passwordField = new CafePasswordField(30);
	private ButtonGroup typeButtonGroup = new ButtonGroup();
	private CafeLabel typeLabel;
	private CafeRadioButton ecoRadioButton;
	private CafeRadioButton proRadioButton;
	private CafeLabel senderLabel;
	private CafeTextField senderTextField = new CafeTextField(30);
	
	protected TestAction testAction;
	protected SendAction sendAction;
		
	protected GridBagPanel sendPanel = new GridBagPanel();

	private CafeLabel messageLabel;
	private DescriptionPanel messagePanel;
	private CafeLabel phoneNumberLabel;
	private CafeTextField phoneNumberTextField = new CafeTextField(15);
	private CafeCheckBox testOnlyCheckBox;
	
	protected EnterButton testButton;
	protected EnterButton sendButton;
	
	/**
	 * The object under edit; the delegates mutate it in place, so getSMSConfigData returns this
	 * same instance with the edits applied.
	 */
	private ISMSConfigData smsConfigData;
	/**
	 * A single listener instance per field, so updateComponent can remove and re-add exactly the
	 * same objects.
	 */
	private SMSServerDelegate smsServerDelegate = new SMSServerDelegate();
	private UserDelegate userDelegate = new UserDelegate();
	private PasswordDelegate passwordDelegate = new PasswordDelegate();
	private TypeDelegate typeDelegate = new TypeDelegate();
	private SenderDelegate senderDelegate = new SenderDelegate();
	
	public SMSConfigDataPanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		smsServerLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.smsServer.label", smsServerTextField);
		userLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.user.label", userTextField);
		passwordLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.password.label", passwordField);
		typeLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.type.label", ecoRadioButton);
		ecoRadioButton = new CafeRadioButton(getResourceLoader(), "smsConfig.panel.eco.radio",true);
		proRadioButton = new CafeRadioButton(getResourceLoader(), "smsConfig.panel.pro.radio",false);
		typeButtonGroup.add(ecoRadioButton);
		typeButtonGroup.add(proRadioButton);
		senderLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.sender.label", senderTextField);
		
		messageLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.message.label", messagePanel);
		phoneNumberLabel = new CafeLabel(getResourceLoader(), "smsConfig.panel.phoneNumber.label", phoneNumberTextField);
		testOnlyCheckBox = new CafeCheckBox(getResourceLoader(), "smsConfig.panel.testOnly.checkBox", false);
		
		testAction = new TestAction(getResourceLoader());
		sendAction = new SendAction(getResourceLoader());
		
		testButton = new EnterButton(testAction);
		sendButton = new EnterButton(sendAction);		
		
		new MaxWidthGroup().add(testButton).add(sendButton);
		new MaxWidthGroup().add(smsServerLabel).add(userLabel).add(senderLabel).add(passwordLabel).add(phoneNumberLabel);
		
		messagePanel = new DescriptionPanel(getResourceLoader());
		
		centerPanel.addComponent(smsServerLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(smsServerTextField, 0, 1, 1.0, 0.0, 3, 1);
		centerPanel.addComponent(userLabel, 3, 0, 0.0, 0.0);
		centerPanel.addComponent(userTextField, 3, 1, 1.0, 0.0, 3, 1);
		centerPanel.addComponent(passwordLabel, 4, 0, 0.0, 0.0);
		centerPanel.addComponent(passwordField, 4, 1, 1.0, 0.0, 3, 1);
		centerPanel.addComponent(typeLabel, 5, 0, 0.0, 0.0);
		centerPanel.addComponent(ecoRadioButton, 5, 1, 0.0, 0.0);
		centerPanel.addComponent(proRadioButton, 5, 2, 1.0, 0.0);		
		centerPanel.addComponent(senderLabel, 6, 0, 0.0, 0.0);
		centerPanel.addComponent(senderTextField, 6, 1, 1.0, 0.0, 2, 1);
		centerPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
		centerPanel.addComponent(testButton, 5, 3, 0.0, 0.0, 1, 2);
		
		sendPanel.addComponent(messageLabel, 0, 0, 0.0, 0.0);
		
		sendPanel.addComponent(phoneNumberLabel, 1, 0, 0.0, 0.0);
		sendPanel.addComponent(phoneNumberTextField, 1, 1, 1.0, 0.0, 2, 1);
		sendPanel.addComponent(testOnlyCheckBox, 2, 1, 1.0, 0.0);
		sendPanel.addComponent(sendButton, 2, 2, 0.0, 0.0);
		sendPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
		sendPanel.addComponent(messagePanel, 0, 1, 1.0, 1.0, 2, 1);
		
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("smsConfig.panel.centerPanel.title")));
		sendPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("smsConfig.panel.sendPanel.title")));
		
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(sendPanel, 2, 0, 1.0, 0.0);
		
		// The cast means this panel can only be built with an SMSConfigDataDialog as its parent;
		// any other parent throws ClassCastException here.
		SMSConfigDataDialog dialog = (SMSConfigDataDialog)getParentComponent();
		dialog.getMaxSizeGroup().add(testButton).add(sendButton);
		
		// The server address is display-only; setEnabled also keeps it disabled whatever flag it
		// gets.
		smsServerTextField.setEditable(false);
	}
	
	/**
	 * Fills the fields from the object first, then lets PENPanel run its own edit setup.
	 */
	public void initForEdit(Object valueObject)
	{
		ISMSConfigData smsConfigData = (ISMSConfigData)valueObject;
		setSMSConfigData(smsConfigData);
		super.initForEdit(valueObject);
	}
	
	/**
	 * The send-section controls are not touched here; updateEnable manages them.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		smsServerTextField.setEnabled(false);
		userTextField.setEnabled(enabled);
		passwordField.setEnabled(enabled);
		ecoRadioButton.setEnabled(enabled);
		proRadioButton.setEnabled(enabled);
		senderTextField.setEnabled(enabled);
	}
	
	public ISMSConfigData getSMSConfigData()
	{	
		return smsConfigData;
	}
	
	public void setSMSConfigData(ISMSConfigData smsConfigData)
	{
		this.smsConfigData = smsConfigData;
		updateComponent();
	}
	
	/**
	 * The listeners are removed because setText and setSelected fire document and item events.
	 * Otherwise loading would re-run the delegates, and PasswordDelegate would replace the stored
	 * password with the MD5 of that stored hash. They are re-added at the end so that later user
	 * edits are tracked. smsConfigData must be non-null.
	 */
	public void updateComponent()
	{
		smsServerTextField.getDocument().removeDocumentListener(smsServerDelegate);
		userTextField.getDocument().removeDocumentListener(userDelegate);
		passwordField.getDocument().removeDocumentListener(passwordDelegate);
		ecoRadioButton.removeItemListener(typeDelegate);
		proRadioButton.removeItemListener(typeDelegate);
		senderTextField.getDocument().removeDocumentListener(senderDelegate);
		
		smsServerTextField.setText(smsConfigData.getSMSServer());
		userTextField.setText(smsConfigData.getUser());
		passwordField.setText(smsConfigData.getPassword());
		ecoRadioButton.setSelected(smsConfigData.isEco());
		proRadioButton.setSelected(smsConfigData.isPro());
		passwordField.setText(smsConfigData.getPassword());
		senderTextField.setText(smsConfigData.getSender());
		updateEnable();
				
		smsServerTextField.getDocument().addDocumentListener(smsServerDelegate);
		userTextField.getDocument().addDocumentListener(userDelegate);
		passwordField.getDocument().addDocumentListener(passwordDelegate);
		ecoRadioButton.addItemListener(typeDelegate);
		proRadioButton.addItemListener(typeDelegate);
		senderTextField.getDocument().addDocumentListener(senderDelegate);
	}
	
	/**
	 * Does nothing while the panel is disabled. Sender input is usable only for the pro type. The
	 * test, message, number and send controls are usable only while the object reports itself
	 * valid.
	 */
	public void updateEnable()
	{
		if(isEnabled())
		{
			senderLabel.setEnabled(proRadioButton.isSelected());
			senderTextField.setEnabled(proRadioButton.isSelected());
			testAction.setEnabled(getSMSConfigData().isValid());
			messagePanel.setEnabled(getSMSConfigData().isValid());
			phoneNumberTextField.setEnabled(getSMSConfigData().isValid());
			sendAction.setEnabled(getSMSConfigData().isValid());
		}
	}
	
	private class SMSServerDelegate extends AbstractDocumentListener
	{
		public void changed(DocumentEvent e)
		{
			// Blank or whitespace-only text is stored as null, not as an empty string; the user
			// and sender delegates follow the same rule.
			if(!StringUtil.isEmpty(smsServerTextField.getText().trim()))
				smsConfigData.setSMSServer(smsServerTextField.getText().trim());
			else
				smsConfigData.setSMSServer(null);
			updateEnable();
			fireValueObjectChanged();
		}
	}
	
	private class UserDelegate extends AbstractDocumentListener
	{
		public void changed(DocumentEvent e)
		{
			if(!StringUtil.isEmpty(userTextField.getText().trim()))
				smsConfigData.setUser(userTextField.getText().trim());
			else
				smsConfigData.setUser(null);
			updateEnable();
			fireValueObjectChanged();
		}
	}
	
	private class PasswordDelegate extends AbstractDocumentListener
	{
		public void changed(DocumentEvent e)
		{
			// The typed text is never stored. Its trimmed bytes, in the platform default charset,
			// are MD5-hashed and kept as lowercase hex. BigInteger with signum 1 reads the 16
			// digest bytes as a non-negative number whose hex form drops leading zeros. For
			// example, a digest whose first byte is zero gives 30 digits, and the loop pads that
			// back to 32.
			if(!StringUtil.isEmpty(passwordField.getText().trim()))
			{
				try
				{
					MessageDigest md = MessageDigest.getInstance("MD5");
					md.reset();
					md.update(passwordField.getText().trim().getBytes());
					byte[] digest = md.digest();
					BigInteger bigInt = new BigInteger(1,digest);	
					String hashtext = bigInt.toString(16);	
			        // zerowanie hashtext do 32 cyfr hex
				    while(hashtext.length() < 32 ){
				      hashtext = "0"+hashtext;
				    }
				    smsConfigData.setPassword(hashtext);
				} 
			    catch (NoSuchAlgorithmException e1)
			    {
					e1.printStackTrace();
				}
			}
			else
				smsConfigData.setPassword(null);
			
			updateEnable();
			fireValueObjectChanged();
		}
	}
	
	private class TypeDelegate implements ItemListener
	{
		/**
		 * On a switch, each button fires an event. Since this reads the current selection rather
		 * than the event, both calls set the same type.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if(ecoRadioButton.isSelected())
			{
				getSMSConfigData().setEco();
			} 
			else if(proRadioButton.isSelected())
			{
				getSMSConfigData().setPro();
			}
			updateEnable();
			fireValueObjectChanged();
		}
	}
	
	private class SenderDelegate extends AbstractDocumentListener
	{
		public void changed(DocumentEvent e)
		{
			// Sender text is written only for the pro type; under eco the object is left
			// unchanged, but the enable state and listeners are still refreshed.
			if(getSMSConfigData().isPro())
			{
				if(!StringUtil.isEmpty(senderTextField.getText().trim()))
					smsConfigData.setSender(senderTextField.getText().trim());
				else
					smsConfigData.setSender(null);
			}
			updateEnable();
			fireValueObjectChanged();
		}
	}
	
	private class TestAction extends AbstractAppAction
	{
		public TestAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "smsConfig.panel.test.action");
		}

		/**
		 * Asks the SOAP service for the account's point balance, using the user name and the
		 * stored MD5 hex password, and shows it in an HTML message. An invalid object does
		 * nothing. Any exception is printed and shown through AppMain.
		 */
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				ISMSConfigData smsConfigData = getSMSConfigData();
				if(smsConfigData.isValid())
				{
					// A new locator and port are created on every click; nothing is kept between
					// tests.
					Smsapi_Service smsapi_service = new Smsapi_ServiceLocator();
					Smsapi_PortType smsapi_portType = smsapi_service.getsmsapi();
					Client client = new Client(smsConfigData.getUser(), smsConfigData.getPassword()); 
					PointsResult pointsResult = smsapi_portType.get_points(client);
					System.out.println("Stan konta: " + pointsResult.getPoints());
					SMSConfigDataPanel.this.getAppMain().showMessage(SMSConfigDataPanel.this.getParentComponent(), "<html><b>Stan konta: " + pointsResult.getPoints() + "</b></html>");
				}	
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
				SMSConfigDataPanel.this.getAppMain().showException(SMSConfigDataPanel.this.getParentComponent(), exc);
			}

		}
	}
	
	private class SendAction extends AbstractAppAction
	{
		public SendAction(ResourceLoader resourceLoader) throws Exception
		{
			super(resourceLoader, "smsConfig.panel.send.action");
		}

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// Sends through the DAO with the current object, the test-only flag, and the
				// trimmed number and message. The result, description and points fill placeholders
				// {0}, {1} and {2} of the resource text. A null result shows nothing.
				SMSResult result = DAOManager.sharedInstance(SMSConfigDataPanel.this.getAppMain()).getSMSConfigDAO().sendSMS(getSMSConfigData(), testOnlyCheckBox.isSelected(), phoneNumberTextField.getText().trim(), messagePanel.getText().trim());
				if(result != null)
				{
					SMSConfigDataPanel.this.getAppMain().showMessage(SMSConfigDataPanel.this.getParentComponent(), new MessageFormat(SMSConfigDataPanel.this.getResourceLoader().getText("sendSMS.panel.send.message")).format(new Object[] { result.getResult(), result.getDescription(), result.getPoints() }));
				}
			}
			catch(Exception exc)
			{
				exc.printStackTrace();
				SMSConfigDataPanel.this.getAppMain().showException(SMSConfigDataPanel.this.getParentComponent(), exc);
			}
		}
	}
}
