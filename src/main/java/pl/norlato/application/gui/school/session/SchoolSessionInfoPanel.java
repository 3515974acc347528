/*
 * Swing form that edits one school session value object: instructor, rater, customer, type,
 * colour, meeting place, time period with whole hours, price and description. setSessionInfo
 * stores the object and calls updateComponent, which detaches every listener, copies the object
 * into the widgets and then reattaches the listeners, so that filling the form writes nothing
 * back. After that, each delegate copies its widget's change into the shared sessionInfo, usually
 * recomputes the price and the instructor commission, and ends with fireValueObjectChanged. The
 * period panel and the hour panel drive each other: changing the hours rebuilds the period from
 * the start time, and changing the period recomputes the hours while the hour listener is
 * detached.
 */
package pl.norlato.application.gui.school.session;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import melrovel.com.solu.common.date.DefaultTimePeriod;
import melrovel.pl.norlato.data.instructor.IInstructor;
import melrovel.pl.norlato.data.rater.IRater;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.comp.TimePeriodPanel;
import pl.norlato.application.gui.customer.comp.CustomerChooser;
import pl.norlato.application.gui.document.comp.CashBigDetailLabel;
import pl.norlato.application.gui.instructor.comp.InstructorChooser;
import pl.norlato.application.gui.rater.comp.RaterChooser;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IRaterDAO;

public class SchoolSessionInfoPanel extends PENPanel {

	private InformationPanel informationPanel = new InformationPanel();

	private GridBagPanel instructorPanel = new GridBagPanel();

	private InstructorChooser instructorChooser;

	private RaterChooser raterChooser;

	private JLabel instructorBlankLabel = new JLabel();

	private GridBagPanel customerPanel = new GridBagPanel();

	private CustomerChooser customerChooser;

	private JLabel customerBlankLabel = new JLabel();

	private CafeLabel typeLabel;

	private SchoolTypeComboBox typeComboBox;

	private CafeCheckBox specialColorCheckBox;

	private JSButton specialColorButton;

	private SpecialColorAction specialColorAction;

	private SchoolCafeColorDialog colorDialog;

	private CafeLabel placeLabel;

	private AppAutoCompletionComboBox placeComboBox;

	private GridBagPanel centerPanel = new GridBagPanel();

	private JHourChoosePanel hourChoosePanel;

	private TimePeriodPanel timePeriodPanel;

	private CafeCheckBox activeCheckBox;

	private CafeLabel multiplierLabel;

	/**
	 * Disabled in the constructor and never re-enabled by setEnabled; both the constructor and
	 * updateComponent set it to 1.0, so it only displays a value.
	 */
	private JSNumberSpinner multiplierSpinner = new JSNumberSpinner(2.00,
			3, 1.00, 100.);

	private CafeLabel priceLabel;

	/**
	 * Read-only price display: it stays disabled and is written only from sessionInfo.getBrutto(),
	 * in updateComponent and updateComponentPrice.
	 */
	private JSNumberSpinner priceNumberSpinner = new JSNumberSpinner(1.00,
			2, 0., 10000000.0000);

	private GridBagPanel cashPanel = new GridBagPanel();

	private CafeCheckBox cashCheckBox;

	private CashBigDetailLabel cashBigDetailLabel = new CashBigDetailLabel();

	private DescriptionPanel descriptionPanel = new DescriptionPanel();

	/**
	 * State shared by every delegate; it must be non-null before updateComponent runs, because
	 * that method dereferences it without a check.
	 */
	private ISchoolSessionInfo sessionInfo;

	/**
	 * The delegates are kept in fields so that updateComponent and TimePeriodDelegate can remove
	 * and re-add the very same listener instances.
	 */
	private InstructorDelegate instructorDelegate = new InstructorDelegate();

	private RaterDelegate raterDelegate = new RaterDelegate();

	private CustomerDelegate customerDelegate = new CustomerDelegate();

	private TypeDelegate typeDelegate = new TypeDelegate();

	private SpecialColorDelegate specialColorDelegate = new SpecialColorDelegate();

	private PlaceDelegate placeDelegate = new PlaceDelegate();

	private TimePeriodDelegate timePeriodDelegate = new TimePeriodDelegate();

	private TimeDelegate timeDelegate = new TimeDelegate();

	private ActiveDelegate activeDelegate = new ActiveDelegate();

	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	/**
	 * Builds the layout only; no session object exists yet, so no listeners are attached until the
	 * first setSessionInfo call.
	 */
	public SchoolSessionInfoPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);

		instructorChooser = new InstructorChooser(getParentComponent(),
				getAppMain());
		raterChooser = new RaterChooser(getParentComponent(), getAppMain());
		// GridBagPanel reuses one constraints object, so an insets value set here applies to every
		// later addComponent call on the same panel until it is changed again.
		instructorPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		instructorPanel.addComponent(instructorChooser, 0, 0, 1.0, 1.0);
		instructorPanel.addComponent(instructorBlankLabel, 0, 1, 0.0, 0.0);

		customerChooser = new CustomerChooser(getParentComponent(), getAppMain());

		customerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		customerPanel.addComponent(customerChooser, 0, 0, 1.0, 1.0, 6, 1);
		customerPanel.addComponent(customerBlankLabel, 0, 2, 0.0, 0.0);

		typeLabel = new CafeLabel(getResourceLoader(), "");
		typeLabel = new CafeLabel("Typ:");
		typeComboBox = new SchoolTypeComboBox(getAppMain());

		specialColorCheckBox = new CafeCheckBox("Inny Kolor:");
		specialColorCheckBox.setSelected(false);
		specialColorAction = new SpecialColorAction(getResourceLoader());
		specialColorButton = new JSButton(specialColorAction);

		placeLabel = new CafeLabel(getResourceLoader(), "");
		placeLabel = new CafeLabel("Miejsce Spotkania:");
		// The place list is loaded and sorted once, from the auto-data entry "param.school.place";
		// entries added later are not seen by this panel.
		placeComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"param.school.place").toSortedArray(), false);

		// Type, colour and place fill the second row of the customer panel, under the customer
		// chooser that spans six columns in the first row.
		customerPanel.getConstraints().insets = new Insets(5, 5, 0, 0);
		customerPanel.addComponent(typeLabel, 1, 0, 0.0, 0.0);
		customerPanel.addComponent(typeComboBox, 1, 1, 0.0, 0.0);
		customerPanel.getConstraints().insets = new Insets(5, 10, 0, 0);
		customerPanel.addComponent(specialColorCheckBox, 1, 2, 0.0, 0.0);
		customerPanel.getConstraints().insets = new Insets(5, 5, 0, 0);
		customerPanel.addComponent(specialColorButton, 1, 3, 0.0, 0.0);
		customerPanel.addComponent(placeLabel, 1, 4, 1.0, 0.0);
		customerPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		customerPanel.addComponent(placeComboBox, 1, 5, 0.0, 0.0);

		// MaxWidthGroup makes the grouped components equally wide, so labels and fields line up in
		// columns across the separate titled panels.
		new MaxWidthGroup().add(customerChooser.getCustomerComboBoxPanel())
				.add(placeComboBox);
		specialColorButton.setPreferredSize(new Dimension(100, 20));
		hourChoosePanel = new JHourChoosePanel(getParentComponent(), getAppMain());
		timePeriodPanel = new TimePeriodPanel(getParentComponent(),
				getAppMain(), true);

		new MaxWidthGroup().add(typeLabel).add(
				timePeriodPanel.getFromDateTimeLabel());
		new MaxWidthGroup().add(typeComboBox).add( instructorChooser.getCodeChooser().getCodePanel() );
		new MaxWidthGroup().add(specialColorCheckBox).add(instructorChooser.getInstructorLabel());

		hourChoosePanel.getConstraints().fill = GridBagConstraints.BOTH;
		hourChoosePanel.getConstraints().anchor = GridBagConstraints.WEST;

		timePeriodPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		// An empty label with horizontal weight 1.0 at column 10 takes the spare width, so the
		// date fields stay at their preferred size on the left.
		timePeriodPanel.addComponent(new JLabel(), 0, 10, 1.0, 0.0);
		hourChoosePanel.addComponent(timePeriodPanel, 0, 0, 1.0, 0.0, 3, 1);

		activeCheckBox = new CafeCheckBox(getResourceLoader(),
				"organizerData.panel.active.checkBox");

		priceLabel = new CafeLabel("Cena:");
		multiplierLabel = new CafeLabel("Mnoznik:");
		
		cashCheckBox = new CafeCheckBox("Rozlicz");
		cashCheckBox.setSelected(false);

		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		centerPanel.addComponent(multiplierLabel, 3, 2, 0.0, 0.0);
		centerPanel.addComponent(priceLabel, 5, 2, 0.0, 0.0);
		
		centerPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
		centerPanel.addComponent( multiplierSpinner, 3, 3, 1.0, 0.0 );
		centerPanel.getConstraints().fill = GridBagConstraints.BOTH;

		// The price spinner spans two grid cells, and it gets fill BOTH from the line above.
		centerPanel.addComponent(priceNumberSpinner, 4, 3, 1.0, 0.0, 1, 2);

		// Red bold 20-point text makes the computed price stand out; cashBigDetailLabel gets the
		// same red at the end of the constructor.
		priceNumberSpinner.getFormattedTextField().setForeground(Color.red);
		priceNumberSpinner.getFormattedTextField().setFont(
				priceNumberSpinner.getFormattedTextField().getFont().deriveFont(Font.BOLD, 20f));
		
		cashPanel.addComponent(cashCheckBox, 1, 0, 1.0, 1.0);
		cashPanel.addComponent(cashBigDetailLabel, 1, 2, 0.0, 1.0);
		
		cashPanel.getConstraints().insets = new Insets(0, 0, 5, 0);
		cashPanel.addComponent(raterChooser, 0, 0, 0.0, 0.0, 3, 1);

		descriptionPanel.setPreferredSize(new Dimension(700, 180));

		new MaxWidthGroup().add(timePeriodPanel.getFromDateTimeLabel()).add(
				customerChooser.getCodeChooser().getCodeLabel()).add(
				cashCheckBox)
				.add(hourChoosePanel.getHourLabel()).add(raterChooser.getRaterLabel()).add(
						instructorChooser.getCodeChooser().getCodeLabel());
		new MaxWidthGroup().add(instructorChooser.getInstructorLabel()).add(
				customerChooser.getCustomerLabel()).add(priceLabel).add(
				multiplierLabel);

		informationPanel.setBorder(SBorderFactory
				.createTitledBlankBorder(getResourceLoader().getText(
						"organizerData.panel.informationPanel.title")));
		centerPanel.setBorder(SBorderFactory.createTitledBlankBorder(
				  getResourceLoader().getText(
				    "organizerData.panel.centerPanel.title")));
		hourChoosePanel.setBorder(SBorderFactory.createTitledBlankBorder(
		  getResourceLoader().getText(
		    "session.panel.hourPanel.title")));
		cashPanel.setBorder(SBorderFactory.createTitledBlankBorder(
		  		  getResourceLoader().getText(
		  		    "session.panel.cashPanel.title")));
		descriptionPanel.setBorder(SBorderFactory
				.createTitledBlankBorder(getResourceLoader()
						.getText("organizerData.panel.descriptionPanel.title")));
		instructorPanel.setBorder(SBorderFactory.createTitledBlankBorder(
		  getResourceLoader().getText(
		    "session.panel.instructorPanel.title")));
		customerPanel.setBorder(SBorderFactory.createTitledBlankBorder(
		  getResourceLoader().getText(
		    "positionList.panel.customerPanel.title")));

		// The main panel uses rows 1, 2, 4, 5 and 6; only the description row has vertical weight,
		// so it alone grows when the panel is resized.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(instructorPanel, 1, 0, 1.0, 0.0);
		addComponent(customerPanel, 2, 0, 1.0, 0.0);
		addComponent(hourChoosePanel, 4, 0, 1.0, 0.0);
		addComponent(cashPanel, 5, 0, 1.0, 0.0);
		addComponent(descriptionPanel, 6, 0, 1.0, 1.0);

		// Both spinners only show values computed by code, so users cannot type into them.
		multiplierSpinner.setEnabled(false);
		priceNumberSpinner.setEnabled(false);
		
		multiplierSpinner.setValue(1.0);
		priceNumberSpinner.setValue(0.0);
		cashBigDetailLabel.setForeground( Color.red );
	}

	/**
	 * The session is set before the superclass call, so the widgets already hold its values when
	 * the base class applies preview mode.
	 */
	protected void initForPreview(Object vo) {
		setSessionInfo((ISchoolSessionInfo) vo);
		super.initForPreview(vo);
	}

	protected void initForEdit(Object vo) {
		setSessionInfo((ISchoolSessionInfo) vo);
		super.initForEdit(vo);
	}

	/**
	 * For a new session the instructor commission is also computed. A failure is reported to the
	 * user instead of thrown, so the form still opens.
	 */
	protected void initForNew(Object vo) {
		setSessionInfo((ISchoolSessionInfo) vo);
		
		try {
			setProperInstructorPrice();
		} catch (Exception e) {
			e.printStackTrace();
			getAppMain().showException(null, e);
		}

		super.initForNew(vo);
	}

	public ISchoolSessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public void setSessionInfo(ISchoolSessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
		updateComponent();
	}

	/**
	 * The colour button's action is enabled only when the panel is enabled and "Inny Kolor" is
	 * ticked; the two spinners are left out and stay disabled.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		instructorChooser.setEnabled(enabled);
		raterChooser.setEnabled(enabled);
		customerChooser.setEnabled(enabled);
		typeComboBox.setEnabled(enabled);
		specialColorCheckBox.setEnabled(enabled);
		specialColorAction.setEnabled(enabled && specialColorCheckBox.isSelected());
		placeComboBox.setEnabled(enabled);
		timePeriodPanel.setEnabled(enabled);
		hourChoosePanel.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
		cashCheckBox.setEnabled(enabled);
	}

	/**
	 * Listeners are removed first because the setters below would otherwise fire the delegates and
	 * write the values straight back into sessionInfo, recomputing prices along the way.
	 */
	public void updateComponent() {
		instructorChooser.removeValueObjectListener(instructorDelegate);
		raterChooser.removeValueObjectListener(raterDelegate);
		customerChooser.removeValueObjectListener(customerDelegate);
		typeComboBox.removeItemListener(typeDelegate);
		specialColorCheckBox.removeItemListener(specialColorDelegate);
		placeComboBox.removeItemListener(placeDelegate);
		timePeriodPanel.removeValueObjectListener(timePeriodDelegate);
		hourChoosePanel.removeChangeListener(timeDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		customerChooser.removeValueObjectListener(customerDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		instructorChooser.setInstructor(sessionInfo.getInstructor());
		raterChooser.setRater(sessionInfo.getRater());
		customerChooser.setCustomer(sessionInfo.getCustomer());
		typeComboBox.setSelectedType(sessionInfo.getType());
		placeComboBox.setSelectedItem(sessionInfo.getPlace());
		// A non-null special colour ticks the box and paints the button with it. The button only
		// becomes usable if the panel itself is enabled.
		if (sessionInfo.getSpecialColorC() != null) {
			specialColorCheckBox.setSelected(true);
			specialColorAction.setEnabled(isEnabled());
			specialColorButton.setBackground(sessionInfo.getSpecialColorC());
		} else {
			specialColorCheckBox.setSelected(false);
			specialColorAction.setEnabled(false);
		}

		// The hour count is truncated: a session of 5400000 ms (90 minutes) gives 5400000 /
		// 3600000 = 1 hour.
		if (sessionInfo.getEndDate() != null) {
			timePeriodPanel.setTimePeriod(new DefaultTimePeriod(sessionInfo
					.getBeginDate(), sessionInfo.getEndDate()));
			hourChoosePanel.setHour((int) (sessionInfo.getSessionTime()/3600000L));
		} else {
			// With no end date, the period defaults to one hour after the begin date, which must
			// then be non-null.
			timePeriodPanel.setTimePeriod(new DefaultTimePeriod(sessionInfo
					.getBeginDate(), new Date(sessionInfo.getBeginDate().getTime() + 3600000L)));
			hourChoosePanel.setHour(1);
		}

		descriptionPanel.setText(sessionInfo.getDescription());

		// The cash box is ticked on every load, whatever the session holds.
		cashCheckBox.setSelected(true);
		
		// Zablokowanie
		if (isEnabled() && sessionInfo.isStatusClosed() ) {
			customerChooser.setEnabled(false);
			raterChooser.setEnabled(false);
			hourChoosePanel.setEnabled(false);
			cashCheckBox.setEnabled(false);
			
			timePeriodPanel.setEnabledOnlyFrom();
		}

		instructorChooser.addValueObjectListener(instructorDelegate);
		raterChooser.addValueObjectListener(raterDelegate);
		customerChooser.addValueObjectListener(customerDelegate);
		typeComboBox.addItemListener(typeDelegate);
		specialColorCheckBox.addItemListener(specialColorDelegate);
		placeComboBox.addItemListener(placeDelegate);
		timePeriodPanel.addValueObjectListener(timePeriodDelegate);
		hourChoosePanel.addChangeListener(timeDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		customerChooser.addValueObjectListener(customerDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);

		// The price fields show the stored gross value as it is, without calling countAll.
		multiplierSpinner.setValue(1.0);
		priceNumberSpinner.setValue(sessionInfo.getBrutto());
		cashBigDetailLabel.setValue(sessionInfo.getBrutto());
	}
	
	public CafeCheckBox getCashCheckBox() {
		return cashCheckBox;
	}

	/**
	 * countAll recomputes the session totals, and both price displays are then refreshed from the
	 * new gross value.
	 */
	protected void updateComponentPrice() {
		sessionInfo.countAll();

		priceNumberSpinner.setValue(sessionInfo.getBrutto());
		cashBigDetailLabel.setValue(sessionInfo.getBrutto());
	}
	
	/**
	 * Nothing is computed until both an instructor and a rater are set. For type 4, the commission
	 * rate card is found by name: rater "Standard" gives "IxStandard". If it exists, a fixed
	 * instructor price comes from the start time and session length and the percentage is cleared;
	 * if not, the user is warned and the default percentage is used. Other types use
	 * setProperInstructorPercent.
	 */
	private void setProperInstructorPrice() throws Exception {
		if( sessionInfo.getInstructor() == null ) return;
		if( sessionInfo.getRater() == null ) return;
		
		if( sessionInfo.getType() == 4 ) {
			
			IRater rater = sessionInfo.getRater();
			IRaterDAO raterDAO = DAOManager.sharedInstance(getAppMain()).getRaterDAO();
			IRater instructorRater = raterDAO.getRaterByName( "Ix" + rater.getName() );
			if( instructorRater != null ) {
				double instructorPrice = instructorRater.countPrice(sessionInfo.getStartTime(), sessionInfo.getSessionTime());
				System.out.println("Prowizja instruktora");
				sessionInfo.setInstructorPercent(null);
				sessionInfo.setInstructorPrice(instructorPrice);
			} else {
				getAppMain().showWarning(getParentComponent(),
						"<html><b>Nie znaleziono cennika prowizji instruktora:<br> \"Ix"+rater.getName()+"\"</b></html>" );
				
				sessionInfo.setInstructorPercent( IInstructor.DEFAULT_INSTRUCTOR_PERCENT );
			}
		} else {
			sessionInfo.setProperInstructorPercent();
		}
	}

	/**
	 * Runs in a fixed order: it stores the instructor, may reselect the rater, reprices, applies
	 * the instructor's default type and only then computes the commission, so that the type 4
	 * check sees the final type.
	 */
	private class InstructorDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			IInstructor instructor = instructorChooser.getSelectedInstructor();
			instructorChooser.clearApproved();
			sessionInfo.setInstructor(instructor);

			// The rater is reselected only while its chooser is enabled; for a closed session,
			// where updateComponent has locked it, the stored rater is kept.
			if (raterChooser.isEnabled()) {
				sessionInfo.setProperRater();
				raterChooser.setRater(sessionInfo.getRater());
			}

			updateComponentPrice();

			if (instructor != null && instructor.getDefaultType() != null) {
				typeComboBox.setSelectedType(instructor.getProperDefaultType());
			}

			try {
				setProperInstructorPrice();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(null, e1);
			}

			fireValueObjectChanged();
		}
	}

	/**
	 * A new rater changes both the session price and the commission, so both are recomputed before
	 * listeners are notified.
	 */
	private class RaterDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			raterChooser.clearApproved();
			sessionInfo.setRater(raterChooser.getSelectedRater());
			updateComponentPrice();
			
			try {
				setProperInstructorPrice();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(null, e1);
			}

			fireValueObjectChanged();
		}
	}

	/**
	 * Unlike the instructor change, a customer change always reselects the rater and pushes it
	 * back into the rater chooser before repricing.
	 */
	private class CustomerDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			customerChooser.clearApproved();
			sessionInfo.setCustomer(customerChooser.getSelectedCustomer());
			sessionInfo.setProperRater();
			raterChooser.setRater(sessionInfo.getRater());

			updateComponentPrice();

			try {
				setProperInstructorPrice();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(null, e1);
			}
			
			fireValueObjectChanged();
		}
	}

	/**
	 * A type change does not call countAll; it only recomputes the commission, which depends on
	 * type 4.
	 */
	private class TypeDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			sessionInfo.setType(typeComboBox.getSelectedType());
			
			try {
				setProperInstructorPrice();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(null, e1);
			}
			
			fireValueObjectChanged();
		}
	}

	/**
	 * Ticking the box stores the button's current background as the colour; unticking it sets the
	 * colour to null, which updateComponent reads as "no special colour".
	 */
	private class SpecialColorDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			specialColorAction.setEnabled(specialColorCheckBox.isSelected());

			if (specialColorCheckBox.isSelected()) {
				sessionInfo.setSpecialColorC(specialColorButton.getBackground());
			} else {
				sessionInfo.setSpecialColorC(null);
			}

			fireValueObjectChanged();
		}
	}

	/**
	 * Stores the selected place with surrounding spaces trimmed.
	 */
	private class PlaceDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			sessionInfo.setPlace(((String) placeComboBox.getSelectedItem()).trim());
			fireValueObjectChanged();
		}
	}

	/**
	 * Copies the period into the session, reprices and derives whole hours from the session
	 * length. The hour listener is detached while the hours are set, because TimeDelegate would
	 * otherwise rebuild the period and call back into this handler.
	 */
	public class TimePeriodDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			sessionInfo.setBeginDate(timePeriodPanel.getTimePeriod().getFromDate());
			sessionInfo.setEndDate(timePeriodPanel.getTimePeriod().getToDate());

			updateComponentPrice();
			
			hourChoosePanel.removeChangeListener(timeDelegate);
			hourChoosePanel.setHour( (int)(sessionInfo.getSessionTime() / 3600000L) );
			hourChoosePanel.addChangeListener(timeDelegate);
			
			try {
				setProperInstructorPrice();
			} catch (Exception e1) {
				e1.printStackTrace();
				getAppMain().showException(null, e1);
			}
			
			fireValueObjectChanged();
		}
	}
	
	/**
	 * Rebuilds the period as start plus hours times 3600000 ms; for example, 3 hours adds 10800000
	 * ms. It then calls the period handler directly with a null event, so the new end date reaches
	 * sessionInfo, the price and the commission.
	 */
	public class TimeDelegate implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			timePeriodPanel.setTimePeriod(
					 new DefaultTimePeriod( new Date( sessionInfo.getStartTime() ),
							 new Date( sessionInfo.getStartTime() +
									 hourChoosePanel.getHour() * 60 * 60 * 1000 )
							 ) );
			timePeriodDelegate.objectChanged(null);
		}
	}

	/**
	 * The active box changes nothing on the session directly; it only triggers a recomputed price
	 * and a change notification.
	 */
	private class ActiveDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			updateComponentPrice();
			fireValueObjectChanged();
		}
	}

	/**
	 * Every document edit stores the trimmed text and notifies listeners, so the session always
	 * matches what is typed.
	 */
	private class DescriptionDelegate extends AbstractDocumentListener {

		public void changed(DocumentEvent e) {
			sessionInfo.setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}

	/**
	 * The colour dialog is created on first use and then reused. A null result from showDialog
	 * changes nothing, and any exception is shown relative to the parent component.
	 */
	private class SpecialColorAction extends AbstractAppAction {

		public SpecialColorAction(ResourceLoader resourceLoader)
				throws Exception {
			super(resourceLoader, "specialColor.action");
		}

		public void actionPerformed(ActionEvent e) {
			try {
				if (colorDialog == null) {
					colorDialog = new SchoolCafeColorDialog(getAppMain());
				}

				Color color = colorDialog.showDialog(specialColorButton.getBackground());

				if (color != null) {
					specialColorButton.setBackground(color);
					sessionInfo.setSpecialColorC(color);
					fireValueObjectChanged();
				}
			} catch (Exception e1) {
				getAppMain().showException(getParentComponent(), e1);
			}
		}
	}
}
