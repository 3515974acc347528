/*
 * Builds the form for writing an SMS to an instructor: an information box above a section holding
 * an instructor chooser, a recipient number field and a message area. The number field is filled
 * either by setInstructor or, when the user picks someone in the chooser, by InstructorDelegate.
 * InstructorDelegate reloads that instructor by id from the instructor DAO and copies its phone1
 * into the field. The owning dialog reads the trimmed number and the message back through
 * getToNumber and getMessage.
 */
package pl.norlato.application.sms;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.instructor.comp.InstructorChooser;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

public class SendSMSInstructorPanel extends PENPanel {
	
	private InformationPanel informationPanel = new InformationPanel();
	
	private GridBagPanel centerPanel = new GridBagPanel();
	private InstructorChooser instructorChooser;

	private CafeLabel numberLabel;
	private CafeTextField numberTextField = new CafeTextField(50);
	
	private CafeLabel messageLabel;
	private DescriptionPanel messagePanel;
	
	/**
	 * Listens to the chooser; it is registered only as the constructor's last step.
	 */
	private InstructorDelegate instructorDelegate = new InstructorDelegate();
	
	public SendSMSInstructorPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		instructorChooser = new InstructorChooser(getParentComponent(), getAppMain());
		
		numberLabel = new CafeLabel(getResourceLoader(), "sendSMS.panel.to.label", numberTextField);
		messageLabel = new CafeLabel(getResourceLoader(), "sendSMS.panel.message.label", messagePanel);
		
		MaxWidthGroup mwg = new MaxWidthGroup();
		mwg.add(numberLabel).add(messageLabel).add(instructorChooser.getCodeChooser().getCodeLabel());
		
		messagePanel = new DescriptionPanel(getResourceLoader());
		
		// ypos stays 0 throughout, so every position passed below is effectively a literal.
		int ypos = 0;
		centerPanel.addComponent(numberLabel, 1, ypos, 0.0, 0.0);
		centerPanel.addComponent(messageLabel, 2, ypos, 0.0, 0.0);

		// The insets on the shared constraints are reassigned before each following add: plain
		// padding for the number field, a negative left inset for the message panel, and 5,0,5,0
		// for the chooser added after.
		centerPanel.getConstraints().insets = new Insets(5,0,5,5);
		centerPanel.addComponent(numberTextField, 1, ypos, 1, 0);
		centerPanel.getConstraints().insets = new Insets(5,-5,5,0);
		centerPanel.addComponent(messagePanel, 2, ypos, 1, 0, 2, 1);
		centerPanel.getConstraints().insets = new Insets(5,0,5,0);
		
		centerPanel.addComponent(instructorChooser, 0, 0 , 1, 0, 2, 1);
		
		informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("sendSMS.panel.informationPanel.title")));
		centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("sendSMS.panel.centerPanel.title")));
		
		// fill BOTH is set before the two outer sections are added, so the information box and the
		// center section stretch in their cells.
		getConstraints().fill = GridBagConstraints.BOTH;
		addComponent(informationPanel, 0, 0, 1, 0);
		addComponent(centerPanel, 1, 0, 1, 0);
		
		informationPanel.setText(getResourceLoader().getText("sendSMS.panel.information.text"));
		
		// updateComponent has an empty body, so this call changes nothing unless a subclass
		// overrides it.
		updateComponent();
		
		// Added after all layout work, so nothing done to the chooser during construction reaches
		// the delegate.
		instructorChooser.addValueObjectListener(instructorDelegate);
	}
	
	/**
	 * After the chooser is updated, the number is written straight from the given instructor's
	 * phone1. Any chooser event handled by the delegate writes phone1 of the reloaded record into
	 * the same field.
	 */
	public void setInstructor(IInstructor instructor) {
		instructorChooser.setInstructor(instructor);
		setToNumber(instructor.getPhone1());
	}
	
	/**
	 * trim() removes surrounding whitespace, so a field holding only spaces comes back as an empty
	 * string.
	 */
	public String getToNumber() {
		return numberTextField.getText().trim();
	}
	
	public void setToNumber(String toNumber) {
		numberTextField.setText(toNumber);
	}
	
	
	
	public String getMessage() {
		return messagePanel.getText();
	}
	
	public void setMessage(String message) {
		messagePanel.setText(message);
	}
	
	public void updateComponent() {
	}
	
	private class InstructorDelegate implements ValueObjectListener {
		/**
		 * A null selection leaves the number field as it was. Otherwise the instructor is fetched
		 * again by id from the DAO looked up by its interface class, and that record's phone1
		 * replaces the field. Any exception from the lookup or from reading the record is printed,
		 * and the field keeps its old value.
		 */
		public void objectChanged(ValueObjectEvent e) {
			IInstructor instructor = instructorChooser.getSelectedInstructor();
			System.out.println("Instructor changed! : " + instructor + " : " + (instructor != null ? instructor.getMail() : null));
			
			if(instructor != null) {
			
				try {
					IInstructorDAO instructorDAO = (IInstructorDAO)DAOManager.sharedInstance(getAppMain()).getDAO(IInstructorDAO.class);
					IInstructor i = instructorDAO.getInstructorByID(instructor.getId());
					numberTextField.setText(i.getPhone1());
				} catch (Exception e1) {
					
					e1.printStackTrace();
				}
				
			}
		}
	}

}
