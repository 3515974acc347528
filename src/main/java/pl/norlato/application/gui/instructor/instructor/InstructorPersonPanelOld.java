/*
 * Builds a form for one IInstructor's personal data (names, sex, address, phones and identifying
 * numbers) and keeps the form and the object in step both ways. The constructor fills each
 * auto-completing combo box with sorted suggestions from the DAO, lays the controls out in three
 * titled sub-panels stacked under an information panel, and creates one ItemListener delegate per
 * input. Each initFor* mode method calls setInstructor, which stores the object and runs
 * updateComponent. updateComponent copies the object's values into the controls while the
 * delegates are detached, then reattaches them. From then on each delegate writes its control's
 * trimmed value back into the shared instructor and calls fireValueObjectChanged.
 */
package pl.norlato.application.gui.instructor.instructor;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

public class InstructorPersonPanelOld extends PENFPanel {
	/*
	*	Variables
	*/
	private InformationPanel informationPanel; // Panel zawierajacy informacje o zawartości okna
	private MaxWidthGroup maxWidthGroup; // Grupa komponentow ujednolicajaca szerokosci pewnych komponentow
	// Panel zawierajacy komponenty imienia, nazwiska i plci
	private GridBagPanel centerPanel; 
	private CafeLabel forenameLabel;
	private AppAutoCompletionComboBox forenameComboBox;
	private CafeLabel surnameLabel;
	private AppAutoCompletionComboBox surnameComboBox;
	private CafeRadioButton menRadioButton;
	private CafeRadioButton womenRadioButton;
	private GridBagPanel addressPanel; // Panel zawierajacy komponenty wyboru adresu
	private CafeLabel streetLabel;
	private AppAutoCompletionComboBox streetComboBox;
	private AppAutoCompletionComboBox number1ComboBox;
	private CafeLabel numberLabel;
	private AppAutoCompletionComboBox number2ComboBox;
	private CafeLabel cityLabel;
	private AppAutoCompletionComboBox postCodeComboBox;
	private AppAutoCompletionComboBox cityComboBox;
	private CafeLabel phoneLabel;
	private AppAutoCompletionComboBox phone1ComboBox;
	private AppAutoCompletionComboBox phone2ComboBox;
	private GridBagPanel numberPanel; // Panel zawierajacy numery PESEL, NIP,...
	private CafeLabel peselLabel;
	private AppAutoCompletionComboBox peselComboBox; 
	private CafeLabel idNumberLabel;
	private AppAutoCompletionComboBox idNumberComboBox;
	private CafeLabel nipLabel;
	private AppAutoCompletionComboBox nipComboBox;
	private CafeLabel idSecondNumberLabel;
	private AppAutoCompletionComboBox idSecondNumberComboBox;
	// Delegaci listenerow
	private ForenameDelegate forenameDelegate;
	private SurnameDelegate surnameDelegate;
	private MenDelegate menDelegate;
	private WomenDelegate womenDelegate;
	private StreetDelegate streetDelegate;
	private Number1Delegate number1Delegate;
	private Number2Delegate number2Delegate;
	private PostCodeDelegate postCodeDelegate;
	private CityDelegate cityDelegate;
	private Phone1Delegate phone1Delegate;
	private Phone2Delegate phone2Delegate;
	private PeselDelegate peselDelegate;
	private NIPDelegate nipDelegate;
	private IdNumberDelegate idNumberDelegate;
	private IdSecondNumberDelegate idSecondNumberDelegate;
	
	/**
	 * Every delegate and updateComponent read this field and none checks it for null, so
	 * setInstructor or a mode method must run before any update or user input reaches the
	 * controls.
	 */
	private IInstructor instructor; // Aktualny instruktor
	
	/*
	*	Instrukcje
	*/
	public InstructorPersonPanelOld(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		
		// Inicjalizowanie elementow GUI
		informationPanel = new InformationPanel();
		maxWidthGroup = new MaxWidthGroup();
		centerPanel = new GridBagPanel();
		addressPanel = new GridBagPanel();
		numberPanel = new GridBagPanel();
		// Each suggestion list is fetched from the auto-data DAO under a string key and sorted
		// before it reaches the box. Any exception from the DAO leaves the constructor through its
		// throws clause, and no panel is built.
		forenameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.forename").toSortedArray(), false);
		surnameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.surname").toSortedArray(), false);
		streetComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.street").toSortedArray(), false);
		number1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.number1").toSortedArray(), false);
		number2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.number2").toSortedArray(), false);
		postCodeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.postCode").toSortedArray(), false);
		cityComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false);
		phone1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.phone").toSortedArray(), false);
		// Both phone boxes draw on the same global.phone key, so either number can be picked from
		// one shared list of suggestions.
		phone2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.phone").toSortedArray(), false);
		peselComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.pesel").toSortedArray(), false);
		nipComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.nip").toSortedArray(), false);
		idNumberComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.idCardNumber").toSortedArray(), false);
		idSecondNumberComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(this.getAppMain()).getAutoDataDAO().getAutoData("global.otherDocumentNumber").toSortedArray(), false);
		// Ustalamy wielkosc glownych comboBox'ow domyslnym wielkosciom
		streetComboBox.setPreferredSize(new Dimension(200, streetComboBox.getPreferredSize().height));
		number1ComboBox.setPreferredSize(new Dimension(50, number1ComboBox.getPreferredSize().height));
		number2ComboBox.setPreferredSize(new Dimension(50, number2ComboBox.getPreferredSize().height));
		postCodeComboBox.setPreferredSize(new Dimension(60, postCodeComboBox.getPreferredSize().height));
		cityComboBox.setPreferredSize(new Dimension(200, cityComboBox.getPreferredSize().height));
		// Ustawianie labeli
		forenameLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.forename.label", forenameComboBox);
		surnameLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.surname.label", surnameComboBox);
		streetLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.street.label", streetComboBox);
		// Each label is built with the box that follows it in its row. The number label goes with
		// number2ComboBox, the city label with the postcode box and the phone label with the first
		// phone box.
		numberLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.number.label", number2ComboBox);
		cityLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.city.label", postCodeComboBox);
		phoneLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.phone.label", phone1ComboBox);
		peselLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.pesel.label", peselComboBox);
		nipLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.nip.label", nipComboBox);
		idNumberLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.idNumber.label", idNumberComboBox);
		idSecondNumberLabel = new CafeLabel(this.getResourceLoader(), "instructorPerson.panel.idSecondNumber.label", idSecondNumberComboBox);
		// Ustawianie radioButtonow
		menRadioButton = new CafeRadioButton(this.getResourceLoader(), "instructorPerson.panel.sex.men.radioButton", false);
		womenRadioButton = new CafeRadioButton(this.getResourceLoader(), "instructorPerson.panel.sex.women.radioButton", false);
		// Wiaze szerokosc etykiet
		maxWidthGroup.add(forenameLabel);
		maxWidthGroup.add(surnameLabel);
		maxWidthGroup.add(cityLabel);
		maxWidthGroup.add(phoneLabel);
		maxWidthGroup.add(streetLabel);
		maxWidthGroup.add(peselLabel);
		maxWidthGroup.add(nipLabel);
		maxWidthGroup.add(idNumberLabel);
		maxWidthGroup.add(idSecondNumberLabel);
		// Ustawianie elementow GridBagPanela centerPanel
		// * (row, column, weightx, weighty, gridwidth, gridheight)
		centerPanel.addComponent(forenameLabel, 0, 0, 0, 0);
		centerPanel.addComponent(forenameComboBox, 0, 1, 1, 0, 2, 1);
		centerPanel.addComponent(surnameLabel, 1, 0, 0, 0);
		centerPanel.addComponent(surnameComboBox, 1, 1, 1, 0, 2, 1);
		centerPanel.addComponent(menRadioButton, 2, 1, 1, 0);
		centerPanel.addComponent(womenRadioButton, 2, 2, 1, 0);
		// Ustawianie elementow GridBagPanela addressPanel 
		addressPanel.addComponent(streetLabel, 0, 0, 0, 0);
		addressPanel.addComponent(streetComboBox, 0, 1, 1, 0, 3, 1);
		// Insets are changed before each of the three house-number cells and set back to 5 on
		// every side before the city row. Without that reset, the rows after this one would pick
		// up the tight spacing given to the number cells.
		addressPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		addressPanel.addComponent(number1ComboBox, 0, 4, 0, 0);
		addressPanel.getConstraints().insets = new Insets(5, 3, 5, 2);
		addressPanel.addComponent(numberLabel, 0, 5, 0, 0);
		addressPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
		addressPanel.addComponent(number2ComboBox, 0, 6, 0, 0);
		addressPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
		addressPanel.addComponent(cityLabel, 1, 0, 0, 0);
		addressPanel.addComponent(postCodeComboBox, 1, 1, 0, 0, 2, 1);
		addressPanel.addComponent(cityComboBox, 1, 3, 1, 0, 4, 1);
		addressPanel.addComponent(phoneLabel, 2, 0, 0, 0);
		// A one-row GridLayout with a 10 pixel horizontal gap gives the two phone boxes equal
		// widths. The pair is then added as a single cell spanning the rest of the phone row.
		JPanel phonePanel = new JPanel(new GridLayout(1, 2, 10, 0));
		phonePanel.add(phone1ComboBox);
		phonePanel.add(phone2ComboBox);
		addressPanel.addComponent(phonePanel, 2, 1, 1, 0, 6, 1);
		// Dodawanie elementow numberPanel
		numberPanel.addComponent(peselLabel, 0, 0, 0, 0);
		numberPanel.addComponent(peselComboBox, 0, 1, 1, 0);
		numberPanel.addComponent(nipLabel, 1, 0, 0, 0);
		numberPanel.addComponent(nipComboBox, 1, 1, 1, 0);
		numberPanel.addComponent(idNumberLabel, 2, 0, 0, 0);
		numberPanel.addComponent(idNumberComboBox, 2, 1, 0, 0);
		numberPanel.addComponent(idSecondNumberLabel, 3, 0, 0, 0);
		// The zero bottom inset is assigned after all the other cells of this panel, so it reaches
		// only the last box added.
		numberPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		numberPanel.addComponent(idSecondNumberComboBox, 3, 1, 0, 0);
		// Ustawianie borderow
		informationPanel.setBorder(this.createTitledBorder(this.getResourceLoader().getText("instructorPerson.panel.informationPanel.title")));
		centerPanel.setBorder(this.createTitledBorder(this.getResourceLoader().getText("instructorPerson.panel.centerPanel.title")));
		addressPanel.setBorder(this.createTitledBorder(this.getResourceLoader().getText("instructorPerson.panel.addressPanel.title")));
		numberPanel.setBorder(this.createTitledBorder(this.getResourceLoader().getText("instructorPerson.panel.numberPanel.title")));
		// Wlasciwie dodawanie elementow do panelu
		this.getConstraints().fill = GridBagConstraints.BOTH;
		this.getConstraints().insets = new Insets(5, 0, 0, 0);
		this.addComponent(informationPanel, 0, 0, 1, 0);
		this.addComponent(centerPanel, 1, 0, 1, 0);
		this.addComponent(addressPanel, 2, 0, 1, 0);
		this.addComponent(numberPanel, 3, 0, 1, 0);
		// Ustawianie delegatow
		forenameDelegate = new ForenameDelegate();
		surnameDelegate = new SurnameDelegate();
		menDelegate = new MenDelegate();
		womenDelegate = new WomenDelegate();
		streetDelegate = new StreetDelegate();
		number1Delegate = new Number1Delegate();
		number2Delegate = new Number2Delegate();
		postCodeDelegate = new PostCodeDelegate();
		cityDelegate = new CityDelegate();
		phone1Delegate = new Phone1Delegate();
		phone2Delegate = new Phone2Delegate();
		peselDelegate = new PeselDelegate();
		nipDelegate = new NIPDelegate();
		idNumberDelegate = new IdNumberDelegate();
		idSecondNumberDelegate = new IdSecondNumberDelegate();
	}
	
	// * Inicjalizacja panelu:
	// Odpowiada za zainicjalizowanie panelu w trybie dodawania nowego elementu do bazy danych
	public void initForNew(IInstructor instructor) {
		// Both sex buttons are made visible again because initForFind hides them and the panel may
		// be reused. setInstructor refreshes every control before the superclass handles the mode.
		informationPanel.setText(this.getResourceLoader().getText("instructorPerson.panel.informationPanel.new.text"));
		menRadioButton.setVisible(true);
		womenRadioButton.setVisible(true);
		this.setInstructor(instructor);
		
		// Wywolanie metody super
		super.initForNew(instructor);
	}
	// Odpowiada za zainicjalizowanie panelu w trybie edycji danych w bazie
	public void initForEdit(IInstructor instructor) {
		// Same sequence as initForNew; only the information text differs, and the superclass
		// receives the edit mode.
		informationPanel.setText(this.getResourceLoader().getText("instructorPerson.panel.informationPanel.edit.text"));
		menRadioButton.setVisible(true);
		womenRadioButton.setVisible(true);
		this.setInstructor(instructor);
		
		// Wywolanie metody super
		super.initForEdit(instructor);
	}
	// Odpowiada za zainicjalizowanie panelu w trybie tylko do odczytu
	public void initForPreview(IInstructor instructor) {
		// Same sequence as initForNew, with the preview text. Any read-only behaviour is left to
		// the superclass call.
		informationPanel.setText(this.getResourceLoader().getText("instructorPerson.panel.informationPanel.preview.text"));
		menRadioButton.setVisible(true);
		womenRadioButton.setVisible(true);
		this.setInstructor(instructor);
		
		// Wywolanie metody super
		super.initForPreview(instructor);
	}
	// Odpowiada za zainicjalizowanie panelu w trybie wyszukiwania elementow bazy
	public void initForFind(IInstructor instructor) {
		informationPanel.setText(this.getResourceLoader().getText("instructorPerson.panel.informationPanel.find.text"));
		// In find mode the sex buttons are hidden, and the hiding comes after the superclass call,
		// so within this method it has the final say on their visibility.
		this.setInstructor(instructor);
		
		// Wywolanie metody super
		super.initForFind(instructor);
		
		// Wylaczenie widocznosci radioButtonow menRadioButton oraz womenRadioButton
		menRadioButton.setVisible(false);
		womenRadioButton.setVisible(false);
	}
	
	/*
	*	Implementacje getterow i setterow
	*/
	public IInstructor getInstructor() {
		return instructor;
	}
	public void setInstructor(IInstructor instructor) {
		// The object must be stored before updateComponent runs, because updateComponent reads
		// every value from this field. Passing null fails there on the first getter.
		this.instructor = instructor;
		this.updateComponent();
	}
	
	/*
	*	Pozostale metody
	*/
	// Ustala wszystkim komponentom aktywnosc
	@Override
	public void setEnabled(boolean enabled) {
		// The input controls and numberLabel follow the flag. The other labels and the sub-panels
		// are not touched here.
		super.setEnabled(enabled);
		forenameComboBox.setEnabled(enabled);
		surnameComboBox.setEnabled(enabled);
		menRadioButton.setEnabled(enabled);
		womenRadioButton.setEnabled(enabled);
		streetComboBox.setEnabled(enabled);
		number1ComboBox.setEnabled(enabled);
		numberLabel.setEnabled(enabled);
		number2ComboBox.setEnabled(enabled);
		postCodeComboBox.setEnabled(enabled);
		cityComboBox.setEnabled(enabled);
		phone1ComboBox.setEnabled(enabled);
		phone2ComboBox.setEnabled(enabled);
		peselComboBox.setEnabled(enabled);
		nipComboBox.setEnabled(enabled);
		idNumberComboBox.setEnabled(enabled);
		idSecondNumberComboBox.setEnabled(enabled);
	}
	
	// Uaktualnia wartosci komponentow
	public void updateComponent() {
		// Usuwamy z komponentow listenery
		forenameComboBox.removeItemListener(forenameDelegate);
		surnameComboBox.removeItemListener(surnameDelegate);
		menRadioButton.removeItemListener(menDelegate);
		womenRadioButton.removeItemListener(womenDelegate);
		streetComboBox.removeItemListener(streetDelegate);
		number1ComboBox.removeItemListener(number1Delegate);
		number2ComboBox.removeItemListener(number2Delegate);
		postCodeComboBox.removeItemListener(postCodeDelegate);
		cityComboBox.removeItemListener(cityDelegate);
		phone1ComboBox.removeItemListener(phone1Delegate);
		phone2ComboBox.removeItemListener(phone2Delegate);
		peselComboBox.removeItemListener(peselDelegate);
		nipComboBox.removeItemListener(nipDelegate);
		idNumberComboBox.removeItemListener(idNumberDelegate);
		idSecondNumberComboBox.removeItemListener(idSecondNumberDelegate);
		// Uaktualnienie glownych komponentow panelu
		forenameComboBox.setSelectedItem(instructor.getForename());
		surnameComboBox.setSelectedItem(instructor.getSurname());
		// getSex is a nullable Boolean. Null leaves both buttons clear, true selects men and false
		// selects women. The null check comes first so a null is never unboxed.
		menRadioButton.setSelected(instructor.getSex() != null && instructor.getSex());
		womenRadioButton.setSelected(instructor.getSex() != null && !instructor.getSex());
		streetComboBox.setSelectedItem(instructor.getStreet());
		number1ComboBox.setSelectedItem(instructor.getNumber1());
		number2ComboBox.setSelectedItem(instructor.getNumber2());
		postCodeComboBox.setSelectedItem(instructor.getPostCode());
		cityComboBox.setSelectedItem(instructor.getCity());
		phone1ComboBox.setSelectedItem(instructor.getPhone1());
		phone2ComboBox.setSelectedItem(instructor.getPhone2());
		peselComboBox.setSelectedItem(instructor.getPesel());
		nipComboBox.setSelectedItem(instructor.getNIP());
		idNumberComboBox.setSelectedItem(instructor.getIdCardNumber());
		idSecondNumberComboBox.setSelectedItem(instructor.getOtherDocumentNumber());
		// Ustawianie listenerów
		forenameComboBox.addItemListener(forenameDelegate);
		surnameComboBox.addItemListener(surnameDelegate);
		menRadioButton.addItemListener(menDelegate);
		womenRadioButton.addItemListener(womenDelegate);
		streetComboBox.addItemListener(streetDelegate);
		number1ComboBox.addItemListener(number1Delegate);
		number2ComboBox.addItemListener(number2Delegate);
		postCodeComboBox.addItemListener(postCodeDelegate);
		cityComboBox.addItemListener(cityDelegate);
		phone1ComboBox.addItemListener(phone1Delegate);
		phone2ComboBox.addItemListener(phone2Delegate);
		peselComboBox.addItemListener(peselDelegate);
		nipComboBox.addItemListener(nipDelegate);
		idNumberComboBox.addItemListener(idNumberDelegate);
		idSecondNumberComboBox.addItemListener(idSecondNumberDelegate);
	}
	
	/*
	*	Klasy wewnetrzne delegaty
	*/
	// Delegat do obslugi zmiany wartosci w combo-box'ie imienia:
	private class ForenameDelegate implements ItemListener {
		/**
		 * The event is ignored and the box's current selection is read instead. A combo change
		 * raises both a deselect and a select event, and both calls store the same value and fire
		 * a notification. A selection of "  Anna " is stored as "Anna", and a null selection
		 * clears the field.
		 */
		public void itemStateChanged(ItemEvent e) {
			// Zmiana wartosci w combo-boxie imienia
			if(forenameComboBox.getSelectedItem() != null) instructor.setForename(((String)forenameComboBox.getSelectedItem()).trim());
			else instructor.setForename(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-box'ie nazwiska:
	private class SurnameDelegate implements ItemListener {
		/**
		 * Follows the forename pattern: the trimmed selection or null is written, then the change
		 * is fired for each item event received.
		 */
		public void itemStateChanged(ItemEvent e) {
			// Zmiana wartosci w combo-boxie nazwiska
			if(surnameComboBox.getSelectedItem() != null) instructor.setSurname(((String)surnameComboBox.getSelectedItem()).trim());
			else instructor.setSurname(null);
			
			fireValueObjectChanged();
		}
	}
	/* Pomocnicza metoda ustawiajaca pole "sex" w klasie instruktora. 
	 * Ustawianie wartosci tego pola nie mozna dokonywac tylko za pomoca zdarzenia przycisku wybranego, poniewaz zostanie
	 * wylaczony przycisk przeciwstawny, ale nie zostanie ustawiona wartosc "sex"
	*/
	private void updateSexData() {
		// Derives the Boolean from both buttons. Neither selected gives null, men selected gives
		// true, and women alone gives false. The delegates clear the opposite button before
		// calling this, and updateComponent never selects both, so both are never selected here.
		if(!menRadioButton.isSelected() && !womenRadioButton.isSelected()) instructor.setSex(null);
		else instructor.setSex(menRadioButton.isSelected());
	}
	// Delegat do obslugi wyboru/zaznaczenia przycisku "MEN RadioButton":
	private class MenDelegate implements ItemListener {
		/* Kiedy wybrana zostanie opcja "Men", usunie sie wybranie z przycisku "Women RadioButton".
		* W kazdym przypadku uaktualniane jest pole "sex". */
		public void itemStateChanged(ItemEvent e) {
			// The two buttons share no ButtonGroup, so this code makes them exclusive. The women
			// listener is detached while that button is cleared, so its delegate does not run and
			// fire a second change; it is reattached at once. If men is deselected instead, women
			// is already clear, and updateSexData stores null.
			if(menRadioButton.isSelected()) { // Jesli przycisk zostal wybrany
				womenRadioButton.removeItemListener(womenDelegate);
				womenRadioButton.setSelected(false);
				womenRadioButton.addItemListener(womenDelegate);
			}
			
			// Uaktualnienie pola "sex" w klasie instruktora
			updateSexData();
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi wyboru/zaznaczenia przycisku "WOMEN RadioButton":
	private class WomenDelegate implements ItemListener {
		/* Kiedy wybrana zostanie opcja "Women", usunie sie wybranie z przycisku "Men RadioButton", 
		 * poniewaz tylko jeden moze byc wybrany */
		public void itemStateChanged(ItemEvent e) {
			// Example: with men selected, selecting women clears men without running the men
			// delegate. updateSexData then sees only women selected, stores false, and a single
			// change is fired.
			if(womenRadioButton.isSelected()) { // Jesli przycisk zostal wybrany
				menRadioButton.removeItemListener(menDelegate);
				menRadioButton.setSelected(false);
				menRadioButton.addItemListener(menDelegate);
			}
			
			// Uaktualnienie pola "sex" w klasie instruktora
			updateSexData();
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-box'ie ulicy:
	private class StreetDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Example: a selected "  Long Street " is stored as "Long Street". The cast expects
			// the box's items and typed text to be Strings.
			if(streetComboBox.getSelectedItem() != null) instructor.setStreet(((String)streetComboBox.getSelectedItem()).trim());
			else instructor.setStreet(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie numeru domu:
	private class Number1Delegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Same trim-or-null rule as the other boxes, applied to number1 of the address.
			if(number1ComboBox.getSelectedItem() != null) instructor.setNumber1(((String)number1ComboBox.getSelectedItem()).trim());
			else instructor.setNumber1(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie numeru mieszkania:
	private class Number2Delegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Same trim-or-null rule as the other boxes, applied to number2, the box the number
			// label is built with.
			if(number2ComboBox.getSelectedItem() != null) instructor.setNumber2(((String)number2ComboBox.getSelectedItem()).trim());
			else instructor.setNumber2(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie kodu pocztowego:
	private class PostCodeDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The postcode is stored as typed text after trimming; nothing here checks its format.
			if(postCodeComboBox.getSelectedItem() != null) instructor.setPostCode(((String)postCodeComboBox.getSelectedItem()).trim());
			else instructor.setPostCode(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie miasta:
	private class CityDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Writes the trimmed city or null, independent of the postcode box beside it in the
			// same row.
			if(cityComboBox.getSelectedItem() != null) instructor.setCity(((String)cityComboBox.getSelectedItem()).trim());
			else instructor.setCity(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie pierwszego telefonu:
	private class Phone1Delegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Each phone box has its own delegate and field, even though both boxes share one
			// suggestion list.
			if(phone1ComboBox.getSelectedItem() != null) instructor.setPhone1(((String)phone1ComboBox.getSelectedItem()).trim());
			else instructor.setPhone1(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie drugiego telefonu:
	private class Phone2Delegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The second phone is written on its own, so clearing it leaves phone1 unchanged.
			if(phone2ComboBox.getSelectedItem() != null) instructor.setPhone2(((String)phone2ComboBox.getSelectedItem()).trim());
			else instructor.setPhone2(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie numeru PESEL:
	private class PeselDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The PESEL is kept as a trimmed string; its length and digits are not checked here.
			if(peselComboBox.getSelectedItem() != null) instructor.setPesel(((String)peselComboBox.getSelectedItem()).trim());
			else instructor.setPesel(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie numeru NIP:
	private class NIPDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The NIP follows the same rule: trimmed text or null, then a change notification.
			if(nipComboBox.getSelectedItem() != null) instructor.setNIP(((String)nipComboBox.getSelectedItem()).trim());
			else instructor.setNIP(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie numeru dowodu osobistego:
	private class IdNumberDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Writes the trimmed ID card number, or null when the box has no selection.
			if(idNumberComboBox.getSelectedItem() != null) instructor.setIdCardNumber(((String)idNumberComboBox.getSelectedItem()).trim());
			else instructor.setIdCardNumber(null);
			
			fireValueObjectChanged();
		}
	}
	// Delegat do obslugi zmiany wartosci w combo-boxie numeru innego dokumentu:
	private class IdSecondNumberDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// The last delegate: the trimmed other document number, or null, goes into the
			// instructor before listeners are notified.
			if(idSecondNumberComboBox.getSelectedItem() != null) instructor.setOtherDocumentNumber(((String)idSecondNumberComboBox.getSelectedItem()).trim());
			else instructor.setOtherDocumentNumber(null);
			
			fireValueObjectChanged();
		}
	}
}
