/*
 * Form panel that binds one ISchoolReservationInfo to choosers for instructor, rater and customer,
 * a time-period and hour selector, read-only price displays and a description field. Each init
 * hook calls setReservationInfo, which stores the object; updateComponent then copies its values
 * into the widgets while the listeners are detached. Each delegate writes its widget's change
 * straight into the same object, recomputes prices through countAll where relevant and fires a
 * value-object change, which the dialog uses to enable OK. The held object is changed in place, so
 * a caller that wants to keep an original has to pass a copy.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.comp.TimePeriodPanel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.comp.CashBigDetailLabel;
import pl.norlato.application.gui.instructor.comp.InstructorChooser;
import pl.norlato.application.gui.rater.comp.RaterChooser;

public class SchoolReservationInfoPanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel( );

	private GridBagPanel instructorPanel = new GridBagPanel( );

	private InstructorChooser instructorChooser;
	
	private RaterChooser raterChooser;

	private JLabel instructorBlankLabel = new JLabel( );

	private GridBagPanel customerPanel = new GridBagPanel( );

	private CustomerChooser customerChooser;

	private JLabel customerBlankLabel = new JLabel( );

	private GridBagPanel centerPanel = new GridBagPanel( );

	private JHourChoosePanel hourChoosePanel;

	private TimePeriodPanel timePeriodPanel;

	private CafeCheckBox activeCheckBox;

	private CafeLabel multiplierLabel;
	
	private JSNumberSpinner multiplierSpinner = new JSNumberSpinner(2.0, 3, 1.0, 100.0);

	private CafeLabel priceLabel;

	private JSNumberSpinner priceNumberSpinner = new JSNumberSpinner(1.0, 2, 0.0, 1e7);

	private GridBagPanel cashPanel = new GridBagPanel( );

	private CafeCheckBox cashCheckBox;

	private CashBigDetailLabel cashBigDetailLabel = new CashBigDetailLabel( );

	private DescriptionPanel descriptionPanel = new DescriptionPanel( );

	/**
	 * Null until setReservationInfo; updateComponent and every delegate dereference it, so an init
	 * hook has to run before any user input.
	 */
	private ISchoolReservationInfo reservationInfo;

	/**
	 * The delegates are kept as fields so that updateComponent can remove and re-add the very same
	 * listener instances.
	 */
	private InstructorDelegate instructorDelegate = new InstructorDelegate( );
	
	private RaterDelegate raterDelegate = new RaterDelegate( );

	private CustomerDelegate customerDelegate = new CustomerDelegate( );

	private TimePeriodDelegate timePeriodDelegate = new TimePeriodDelegate( );

	private TimeDelegate timeDelegate = new TimeDelegate( );

	private ActiveDelegate activeDelegate = new ActiveDelegate( );

	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate( );

	/**
	 * Builds the whole layout once. The multiplier and price spinners and the cash checkbox start
	 * disabled, and the multiplier stays at 1.0.
	 */
	public SchoolReservationInfoPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		instructorChooser = new InstructorChooser(getParentComponent( ), getAppMain( ));
		raterChooser = new RaterChooser(getParentComponent( ), getAppMain( ));
		instructorPanel.getConstraints( ).insets = new Insets(0, 0, 0, 0);
		instructorPanel.addComponent(instructorChooser, 0, 0, 1, 1.0);
		instructorPanel.addComponent(instructorBlankLabel, 0, 1, 0, 0.0);
		customerChooser = new CustomerChooser(getParentComponent( ), getAppMain( ));
		customerPanel.getConstraints( ).insets = new Insets(0, 0, 0, 0);
		customerPanel.addComponent(customerChooser, 0, 0, 1, 1.0);
		customerPanel.addComponent(customerBlankLabel, 0, 1, 0, 0.0);
		hourChoosePanel = new JHourChoosePanel(getParentComponent( ), getAppMain( ));
		timePeriodPanel = new TimePeriodPanel(getParentComponent( ), getAppMain( ), true);
		hourChoosePanel.getConstraints( ).fill = GridBagConstraints.BOTH;
		hourChoosePanel.getConstraints( ).anchor = GridBagConstraints.WEST;
		timePeriodPanel.getConstraints( ).insets = new Insets(0, 0, 0, 0);
		timePeriodPanel.addComponent(new JLabel( ), 0, 10, 1.0, 0.0);
		// The time-period panel is nested inside the hour panel, so enabling or bordering the hour
		// panel also frames the period fields.
		hourChoosePanel.addComponent(timePeriodPanel, 0, 0, 1, 0.0, 3, 1);
		activeCheckBox = new CafeCheckBox(getResourceLoader( ), "organizerData.panel.active.checkBox");
		priceLabel = new CafeLabel("Cena:");
		multiplierLabel = new CafeLabel("Mnoznik:");
		cashCheckBox = new CafeCheckBox("Rozlicz");
		cashCheckBox.setSelected(false);
		centerPanel.getConstraints( ).insets = new Insets(5, 5, 5, 0);
		centerPanel.addComponent(multiplierLabel, 3, 2, 0.0, 0.0);
		centerPanel.addComponent(priceLabel, 5, 2, 0.0, 0.0);
		centerPanel.getConstraints( ).insets = new Insets(5, 5, 5, 5);
		centerPanel.addComponent(multiplierSpinner, 3, 3, 1.0, 0.0);
		centerPanel.getConstraints( ).fill = GridBagConstraints.BOTH;
		centerPanel.addComponent(priceNumberSpinner, 4, 3, 1.0, 0.0, 1, 2);
		// The price is shown in large bold red; it is for display only, since the value comes from
		// countAll.
		priceNumberSpinner.getFormattedTextField( ).setForeground(Color.red);
		priceNumberSpinner.getFormattedTextField( ).setFont(
				priceNumberSpinner.getFormattedTextField( ).getFont( ).deriveFont(Font.BOLD, 20.0f));
		cashPanel.addComponent(cashCheckBox, 1, 0, 1.0, 1.0);
		cashPanel.addComponent(cashBigDetailLabel, 1, 2, 0, 1.0);
		cashPanel.getConstraints( ).insets = new Insets(0, 0, 5, 0);
		cashPanel.addComponent(raterChooser, 0, 0, 0.0, 0.0,3,1);
		descriptionPanel.setPreferredSize(new Dimension(700, 180));
		new MaxWidthGroup( ).add(timePeriodPanel.getFromDateTimeLabel( )).add(
				customerChooser.getCodeChooser( ).getCodeLabel( )).add(cashCheckBox).add(
				hourChoosePanel.getHourLabel( )).add(raterChooser.getRaterLabel()).add(
				instructorChooser.getCodeChooser( ).getCodeLabel( ));;
		new MaxWidthGroup( ).add(instructorChooser.getInstructorLabel( )).add(
				customerChooser.getCustomerLabel( )).add(priceLabel).add(multiplierLabel);
		informationPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"organizerData.panel.informationPanel.title")));
		centerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"organizerData.panel.centerPanel.title")));
		hourChoosePanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"session.panel.hourPanel.title")));
		cashPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"session.panel.cashPanel.title")));
		descriptionPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"organizerData.panel.descriptionPanel.title")));
		instructorPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"session.panel.instructorPanel.title")));
		customerPanel.setBorder(SBorderFactory.createTitledBlankBorder(getResourceLoader( ).getText(
				"positionList.panel.customerPanel.title")));
		getConstraints( ).fill = GridBagConstraints.BOTH;
		getConstraints( ).insets = new Insets(5, 0, 0, 0);
		addComponent(instructorPanel, 1, 0, 1, 0.0);
		addComponent(customerPanel, 2, 0, 1, 0.0);
		addComponent(hourChoosePanel, 4, 0, 1, 0.0);
		addComponent(cashPanel, 5, 0, 1, 0.0);
		addComponent(descriptionPanel, 6, 0, 1, 1.0);
		// The spinners are never enabled again in this class: setEnabled leaves them alone.
		multiplierSpinner.setEnabled(false);
		priceNumberSpinner.setEnabled(false);
		multiplierSpinner.setValue(1.0);
		priceNumberSpinner.setValue(0.0);
		cashBigDetailLabel.setForeground(Color.red);
		cashCheckBox.setEnabled(false);
	}

	/**
	 * Each init hook stores the object and fills the widgets before the base class handles the
	 * mode.
	 */
	@Override
	protected void initForPreview(Object object) {
		setReservationInfo((ISchoolReservationInfo) object);
		super.initForPreview(object);
	}

	@Override
	protected void initForEdit(Object object) {
		setReservationInfo((ISchoolReservationInfo) object);
		super.initForEdit(object);
	}

	@Override
	protected void initForNew(Object object) {
		setReservationInfo((ISchoolReservationInfo) object);
		super.initForNew(object);
	}

	public ISchoolReservationInfo getReservationInfo( ) {
		return reservationInfo;
	}

	public void setReservationInfo(ISchoolReservationInfo reservationInfo) {
		this.reservationInfo = reservationInfo;
		updateComponent( );
	}

	/**
	 * The cash checkbox stays disabled whatever the flag is. The multiplier and price spinners are
	 * not touched, so they keep their disabled state.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		instructorChooser.setEnabled(enabled);
		raterChooser.setEnabled(enabled);
		customerChooser.setEnabled(enabled);
		timePeriodPanel.setEnabled(enabled);
		hourChoosePanel.setEnabled(enabled);
		customerChooser.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
		cashCheckBox.setEnabled(false);
	}

	/**
	 * Listeners are removed first, so any events raised while the widgets are filled reach no
	 * delegate. Otherwise they would write back into the object and fire changes while it is only
	 * being loaded.
	 */
	public void updateComponent( ) {
		instructorChooser.removeValueObjectListener(instructorDelegate);
		raterChooser.removeValueObjectListener(raterDelegate);
		customerChooser.removeValueObjectListener(customerDelegate);
		timePeriodPanel.removeValueObjectListener(timePeriodDelegate);
		hourChoosePanel.removeChangeListener(timeDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		customerChooser.removeValueObjectListener(customerDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		instructorChooser.setInstructor(reservationInfo.getInstructor( ));
		raterChooser.setRater(reservationInfo.getRater());
		customerChooser.setCustomer(reservationInfo.getCustomer( ));
		// With an end date, the hour field shows the session in whole hours, truncated: 5400000 ms
		// / 3600000 gives 1. Without one, the period runs one hour from the begin date and the
		// hour field is set to 1.
		if(reservationInfo.getEndDate( )!=null) {
			timePeriodPanel.setTimePeriod(new DefaultTimePeriod(reservationInfo.getBeginDate( ), reservationInfo.getEndDate( )));
			hourChoosePanel.setHour((int) (reservationInfo.getSessionTime( )/(60l*60l*1000l)));
		}else {
			timePeriodPanel.setTimePeriod(new DefaultTimePeriod(reservationInfo.getBeginDate( ), new Date(reservationInfo.getBeginDate( ).getTime( )+60l*60l*1000l)));
			hourChoosePanel.setHour(1);
		}
		descriptionPanel.setText(reservationInfo.getDescription( ));
		
		cashCheckBox.setSelected(false);
		instructorChooser.addValueObjectListener(instructorDelegate);
		raterChooser.addValueObjectListener(raterDelegate);
		customerChooser.addValueObjectListener(customerDelegate);
		timePeriodPanel.addValueObjectListener(timePeriodDelegate);
		hourChoosePanel.addChangeListener(timeDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		customerChooser.addValueObjectListener(customerDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
		// This shows the stored brutto as it is, without recounting; recounting happens only in
		// updateComponentPrice, after user changes.
		multiplierSpinner.setValue(1.0);
		priceNumberSpinner.setValue(reservationInfo.getBrutto( ));
		cashBigDetailLabel.setValue(reservationInfo.getBrutto( ));
	}

	public CafeCheckBox getCashCheckBox( ) {
		return cashCheckBox;
	}
	
	/**
	 * Recomputes the object's totals, then refreshes both the price spinner and the big cash label
	 * from the same brutto.
	 */
	protected void updateComponentPrice() {
		reservationInfo.countAll( );
		priceNumberSpinner.setValue(reservationInfo.getBrutto( ));
		cashBigDetailLabel.setValue(reservationInfo.getBrutto( ));
	}

	/**
	 * A new instructor resets the rater to the one setProperRater picks, and shows it in the rater
	 * chooser before the price is recomputed.
	 */
	private class InstructorDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			instructorChooser.clearApproved( );
			reservationInfo.setInstructor(instructorChooser.getSelectedInstructor( ));
			reservationInfo.setProperRater();
			raterChooser.setRater(reservationInfo.getRater());
			updateComponentPrice();
			fireValueObjectChanged( );;
		}

	}

	/**
	 * A rater picked by hand holds until the instructor or customer changes next, since both of
	 * those call setProperRater.
	 */
	private class RaterDelegate implements ValueObjectListener {
		
		public void objectChanged(ValueObjectEvent e) {
			raterChooser.clearApproved( );
			reservationInfo.setRater(raterChooser.getSelectedRater( )); 
			updateComponentPrice();
			fireValueObjectChanged( );;
		}
		
	}
	
	/**
	 * Like the instructor change, a customer change picks the rater again before recounting.
	 */
	private class CustomerDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			customerChooser.clearApproved( );
			reservationInfo.setCustomer(customerChooser.getSelectedCustomer( ));
			reservationInfo.setProperRater();
			raterChooser.setRater(reservationInfo.getRater());
			updateComponentPrice();
			fireValueObjectChanged( );;
		}

	}

	/**
	 * Writes both ends of the period into the object, recounts, then reads the session time back
	 * to update the hour field. The hour listener is detached during that update so TimeDelegate,
	 * which calls this delegate, does not run again.
	 */
	public class TimePeriodDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			reservationInfo.setBeginDate(timePeriodPanel.getTimePeriod( ).getFromDate( ));
			reservationInfo.setEndDate(timePeriodPanel.getTimePeriod( ).getToDate( ));
			updateComponentPrice();
			hourChoosePanel.removeChangeListener(timeDelegate);
			hourChoosePanel.setHour((int) (reservationInfo.getSessionTime( )/(60l*60l*1000l)));
			hourChoosePanel.addChangeListener(timeDelegate);
			fireValueObjectChanged( );;

		}

	}

	/**
	 * Rebuilds the period from the stored start plus the chosen hours; start 10:05 and 2 hours
	 * give 10:05–12:05. It then calls the period delegate directly, which ignores its event
	 * argument.
	 */
	public class TimeDelegate implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			timePeriodPanel.setTimePeriod(new DefaultTimePeriod(new Date(reservationInfo.getStartTime( )), new Date(reservationInfo.getStartTime( )+hourChoosePanel.getHour()*60*60*1000)));
			timePeriodDelegate.objectChanged(null);
		}

	}


	/**
	 * Only recounts and fires a change; the checkbox state is not written to the object.
	 */
	private class ActiveDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			updateComponentPrice();
			fireValueObjectChanged( );;
		}

	}

	/**
	 * Runs on every document change and stores the text trimmed, so leading and trailing blanks
	 * never reach the object.
	 */
	private class DescriptionDelegate extends AbstractDocumentListener {

		public void changed(DocumentEvent e) {
			reservationInfo.setDescription(descriptionPanel.getText( ).trim( ));
			fireValueObjectChanged( );;
		}

	}

}
