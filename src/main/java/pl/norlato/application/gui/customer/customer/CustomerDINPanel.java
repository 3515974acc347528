/*
 * Builds a form for a customer's age, skill, weight, height and ski-shoe size, plus a street-shoe
 * spinner when a location flag is on, and shows a DIN value computed from the touch panels'
 * selected indices in large red text. Data flows two ways: updateComponent loads the customer into
 * the panels with the listeners detached, and the delegate listeners copy each user change back
 * into the customer, recompute the DIN and fire a value-changed notification. A code entered in
 * the code chooser is decoded character by character in rentalMaster, which pushes the decoded
 * values into the panels and the customer. The customer field is shared by all these paths and may
 * be null, in which case only the panels and the label change.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.swing.InformationPanel;
import com.cylera.swing2.JSLabel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.util.MaxWidthGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.customer.touch.AgeTouchPanel;
import pl.norlato.application.gui.customer.touch.HeightTouchPanel;
import pl.norlato.application.gui.customer.touch.ShoeTouchPanel;
import pl.norlato.application.gui.customer.touch.SkilTouchPanel;
import pl.norlato.application.gui.customer.touch.WeightTouchPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.util.DINUtil;
import pl.norlato.dao.location.LocationManager;

/**
 * Panel z informacjami o uzytkoniku i automatycznie liczonym DINie.
 */
public class CustomerDINPanel extends PENFPanel {
    /** Panel z informacja */
    private InformationPanel informationPanel = new InformationPanel();
    /** Panel wypozyczalnia Rental Master. */
    private GridBagPanel rentMasterPanel = new GridBagPanel();
    /** Pole z kodem. */
    private CodeChooser codeChooser;
    /** Delegat akcji pola z kodem. */
    private CodeDelegate codeDelegate = new CodeDelegate();
    /** Panel z komponentami podrecznymi. */
    private GridBagPanel centerPanel = new GridBagPanel();
    /** Panel z komponentami podrecznymi. */
    private GridBagPanel centerTempPanel = new GridBagPanel();
    /** Label wieku. */
    private CafeLabel ageLabel;
    /** Label umiejetnosci. */
    private CafeLabel skilLabel;
    /** Label wagi. */
    private CafeLabel weightLabel;
    /** Label wzrostu. */
    private CafeLabel heightLabel;
    /** Label butow. */
    private CafeLabel shoeLabel;
    /** Label butow. */
    private CafeLabel skiShoeLabel;
    /** Panel z wiekiem. */
    private AgeTouchPanel ageTouchPanel = new AgeTouchPanel();
    /** Panel z umiejetnosciami. */
    private SkilTouchPanel skilTouchPanel;
    /** Panel z waga. */
    private WeightTouchPanel weightTouchPanel = new WeightTouchPanel(null);
    /** Panel z wzrostem. */
    private HeightTouchPanel heightTouchPanel = new HeightTouchPanel(null);
    /** Spinner butow. */
    private CafeNumberSpinner shoeNumberSpinner;
    /** Panel z rozmiarem butow narciarskich. */
    private ShoeTouchPanel shoeTouchPanel = new ShoeTouchPanel();
    /** Panel z DINem. */
    private GridBagPanel dinPanel = new GridBagPanel();
    /** Label DINEm. */
    private JSLabel dinLabel = new JSLabel("", SwingConstants.RIGHT);
    /** Delegat wieku. */
    private AgeDelegate ageDelegate = new AgeDelegate();
    /** Delegat umiejetnosci. */
    private SkilDelegate skilDelegate = new SkilDelegate();
    /** Delegat wagi. */
    private WeightDelegate weightDelegate = new WeightDelegate();
    /** Delegat wzrostu. */
    private HeightDelegate heightDelegate = new HeightDelegate();

    /**
     * Listens to the shoe-size spinner, so it is only registered when that spinner exists.
     */
    private ShoeDelegate shoeDelegate = new ShoeDelegate();
    /** Delegat rozmiaru butow narciarskich. */
    private SkiShoeDelegate skiShoeDelegate = new SkiShoeDelegate();
    /**
     * Last value returned by DINUtil.countDin, or null when it could not compute one; countDin
     * also copies it into the customer.
     */
    private Double din;
    /** Aktualny klient. */
    private ICustomer customer;

    /**
     * Konstruktor tworzacy instancje panelu.
     * 
     * @param parentComponent komponent rodzica.
     * @param appMain aplikacja.
     * @throws Exception wyjatek nie przechwycony.
     */
    public CustomerDINPanel(Component parentComponent, AppMain appMain) throws Exception {
	// The base class is built first because the resource loader, parent component and app used
	// below come from it.
	super(parentComponent, appMain);

	// The chooser is created before the layout because its label is read for the left width group
	// and its action listener drives rentalMaster.
	codeChooser = DocumentContext.documentGUIProducer.createCodeChooser(getParentComponent(), getAppMain(), false);

	// The empty label gets all the horizontal weight, so the chooser keeps its own width and sits
	// beside the spare space; dinPanel uses the same trick for the DIN label.
	rentMasterPanel.addComponent(new JLabel(), 0, 0, 1.0, 0.0);
	rentMasterPanel.addComponent(codeChooser, 0, 1, 0.0, 0.0);
	codeChooser.addActionListener(codeDelegate);

	ageLabel = new CafeLabel(getResourceLoader(), "customerDIN.panel.age.label");
	skilLabel = new CafeLabel(getResourceLoader(), "customerDIN.panel.skil.label");
	weightLabel = new CafeLabel(getResourceLoader(), "customerDIN.panel.weight.label");
	heightLabel = new CafeLabel(getResourceLoader(), "customerDIN.panel.height.label");
	skiShoeLabel = new CafeLabel(getResourceLoader(), "customerDIN.panel.shoe.label");
	// Unlike the other touch panels, the skill panel needs the app instance and is built here in
	// the constructor.
	skilTouchPanel = new SkilTouchPanel(getAppMain());

	MaxWidthGroup leftGroup = new MaxWidthGroup();
	leftGroup.add(codeChooser.getCodeLabel()).add(ageLabel).add(skilLabel).add(weightLabel).add(heightLabel).add(
		shoeLabel);

	MaxWidthGroup rightGroup = new MaxWidthGroup();
	rightGroup.add(ageTouchPanel).add(skilTouchPanel).add(weightTouchPanel).add(heightTouchPanel).add(
		shoeTouchPanel);

	centerPanel.addComponent(ageLabel, 2, 0, 1.0, 0.0);
	centerPanel.addComponent(ageTouchPanel, 2, 1, 0.0, 0.0);
	centerPanel.addComponent(skilLabel, 3, 0, 1.0, 0.0);
	centerPanel.addComponent(skilTouchPanel, 3, 1, 0.0, 0.0);
	centerPanel.addComponent(weightLabel, 4, 0, 1.0, 0.0);
	centerPanel.addComponent(weightTouchPanel, 4, 1, 0.0, 0.0);
	centerPanel.addComponent(heightLabel, 5, 0, 1.0, 0.0);
	centerPanel.addComponent(heightTouchPanel, 5, 1, 0.0, 0.0);

	// The shoe label and spinner exist only when this location flag is on; otherwise both stay
	// null, which is why setEnabled and updateComponent check shoeNumberSpinner before using it.
	if (LocationManager.sharedInstance(getAppMain()).isLangleyEnable()) {
	    shoeLabel = new CafeLabel(getResourceLoader(), "customerDIN.panel.shoeSize.label");
	    shoeNumberSpinner = new CafeNumberSpinner(0d, 1, 0d);
	    centerPanel.addComponent(shoeLabel, 6, 0, 1.0, 0.0);
	    centerPanel.addComponent(shoeNumberSpinner, 6, 1, 0.0, 0.0);
	}
	// The ski-shoe size has its own titled section, separate from the other DIN inputs.
	centerTempPanel.addComponent(skiShoeLabel, 6, 0, 1.0, 0.0);
	centerTempPanel.addComponent(shoeTouchPanel, 6, 1, 0.0, 0.0);

	// Shows the DIN in bold 30-point red type.
	dinLabel.setFont(dinLabel.getFont().deriveFont(Font.BOLD, 30));
	dinLabel.setForeground(Color.red);

	dinPanel.addComponent(new JLabel(), 0, 0, 1.0, 0.0);
	dinPanel.addComponent(dinLabel, 0, 1, 0.0, 0.0);

	informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
		"customerDIN.panel.informationPanel.title")));
	rentMasterPanel.setBorder(createTitledBorder(getResourceLoader().getText(
		"customerDIN.panel.rentMasterPanel.title")));
	centerPanel
		.setBorder(createTitledBorder(getResourceLoader().getText("customerDIN.panel.centerPanel.title")));
	centerTempPanel.setBorder(createTitledBorder(getResourceLoader().getText(
		"customerDIN.panel.centerTempPanel.title")));
	dinPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerDIN.panel.dinPanel.title")));

	// Sections fill their cells and get a 5-pixel top gap; the insets are reset before the
	// trailing empty label, whose vertical weight 1.0 takes the leftover height so the sections
	// stay packed at the top.
	getConstraints().fill = GridBagConstraints.BOTH;
	getConstraints().insets = new Insets(5, 0, 0, 0);
	addComponent(informationPanel, 0, 0, 1.0, 0.0, 2, 1);
	addComponent(rentMasterPanel, 1, 0, 1.0, 0.0, 2, 1);
	addComponent(centerPanel, 2, 0, 1.0, 0.0, 2, 1);
	addComponent(centerTempPanel, 3, 0, 1.0, 0.0, 2, 1);
	addComponent(dinPanel, 7, 0, 1.0, 0.0, 2, 1);
	getConstraints().insets = new Insets(0, 0, 0, 0);
	addComponent(new JLabel(), 9, 0, 1.0, 1.0, 2, 1);

	// No customer is set yet, so this only fills the DIN label from the panels' initial
	// selections.
	countDin();
    }

    /**
     * Inicjuje komponent w stanie dla nowego obiektu. Wywszystkie komponenty sa
     * dla formularza odblokowywane.
     * 
     * @param customer nowo tworzony obiekt.
     */
    public void initForNew(ICustomer customer) {
	// Each init mode shows its own information text, then setCustomer loads the panels and
	// recomputes the DIN before the base class handles the mode; the other three modes follow the
	// same order.
	informationPanel.setText(getResourceLoader().getText("customerDIN.panel.informationPanel.new.text"));
	setCustomer(customer);
	super.initForNew(customer);
    }

    /**
     * Inicjuje komponent w stanie dla istniejacego obiektu. Wszystkie
     * komponenty sa dla formularza odblokowywane.
     * 
     * @param customer edytowany obiekt.
     */
    public void initForEdit(ICustomer customer) {
	informationPanel.setText(getResourceLoader().getText("customerDIN.panel.informationPanel.edit.text"));
	setCustomer(customer);
	super.initForEdit(customer);
    }

    /**
     * Inicjuje komponent w stanie dla obiektu do podgladu. Wszystkie komponenty
     * dla formularza sa blokowane.
     * 
     * @param customer podgladany obiekt.
     */
    public void initForPreview(ICustomer customer) {
	informationPanel.setText(getResourceLoader().getText("customerDIN.panel.informationPanel.preview.text"));
	setCustomer(customer);
	super.initForPreview(customer);
    }

    /**
     * Inicjuje komponent w stanie dla obiektu do wyszkiwania. Dla wszy
     * komponenty dla formularza sa odblokowywane.
     * 
     * @param customer szukany obiekt.
     */
    public void initForFind(ICustomer customer) {
	informationPanel.setText(getResourceLoader().getText("customerDIN.panel.informationPanel.find.text"));
	setCustomer(customer);
	super.initForFind(customer);
    }

    /**
     * Zwraca pobrane informacje jako obiekt domenowy.
     */
    public ICustomer getCustomer() {
	return customer;
    }

    /**
     * Przekazuje informaje jako obiekt domenowy.
     */
    public void setCustomer(ICustomer customer) {
	// Setting a customer always reloads every panel and recomputes the DIN, even when the customer
	// is null.
	this.customer = customer;
	updateComponent();
    }

    /**
     * Blokuje lub odlokowywuje komponenty do wprowadzania danych.
     */
    public void setEnabled(boolean enabled) {
	// The spinner is skipped when the location flag left it null.
	super.setEnabled(enabled);
	codeChooser.setEnabled(enabled);
	ageTouchPanel.setEnabled(enabled);
	skilTouchPanel.setEnabled(enabled);
	weightTouchPanel.setEnabled(enabled);
	heightTouchPanel.setEnabled(enabled);
	if (shoeNumberSpinner != null)
	    shoeNumberSpinner.setEnabled(enabled);
	shoeTouchPanel.setEnabled(enabled);
    }

    /**
     * Uaktualnia komponenty danymi z encji domenowej.
     */
    public void updateComponent() {
	// Listeners are removed while values are loaded so that change events raised by the setters do
	// not write back into the customer or fire a value change; removing them first also keeps each
	// listener registered once, since this method runs on every setCustomer.
	ageTouchPanel.removePropertyChangeListener("touch", ageDelegate);
	skilTouchPanel.removePropertyChangeListener("touch", skilDelegate);
	weightTouchPanel.removePropertyChangeListener("touch", weightDelegate);
	heightTouchPanel.removePropertyChangeListener("touch", heightDelegate);
	if (shoeNumberSpinner != null)
	    shoeNumberSpinner.removeChangeListener(shoeDelegate);
	shoeTouchPanel.removePropertyChangeListener("touch", skiShoeDelegate);

	if (customer != null) {
	    ageTouchPanel.setAge(customer.getAge());
	    skilTouchPanel.setSkil(customer.getSkillLevel());
	    weightTouchPanel.setWeight(customer.getWeight());
	    heightTouchPanel.setHeightValue(customer.getHeight());
	    // A null shoe size leaves the spinner at its previous value instead of clearing it.
	    if (shoeNumberSpinner != null && customer.getShoeSize() != null)
		shoeNumberSpinner.setValue(customer.getShoeSize());
	    shoeTouchPanel.setShoe(customer.getSkiShoeSize());
	}

	ageTouchPanel.addPropertyChangeListener("touch", ageDelegate);
	skilTouchPanel.addPropertyChangeListener("touch", skilDelegate);
	weightTouchPanel.addPropertyChangeListener("touch", weightDelegate);
	heightTouchPanel.addPropertyChangeListener("touch", heightDelegate);
	if (shoeNumberSpinner != null)
	    shoeNumberSpinner.addChangeListener(shoeDelegate);
	shoeTouchPanel.addPropertyChangeListener("touch", skiShoeDelegate);

	// Recomputed with the listeners back in place, so the label and the customer's DIN match the
	// loaded values.
	countDin();
    }

    /**
     * Informuje czy formularz zostal zmieniony przez uzytkonika.
     * 
     * @return <code>true</code> gdy tak.
     */
    public boolean isModified() {
	// Only the five touch panels are checked; a spinner change does not count here.
	return ageTouchPanel.isModified() || skilTouchPanel.isModified() || weightTouchPanel.isModified()
		|| heightTouchPanel.isModified() || shoeTouchPanel.isModified();
    }

    /**
     * Zwraca liczony din.
     * 
     * @return obliczony din.
     */
    public Double getDIN() {
	return din;
    }

    /**
     * Liczy Din.
     */
    private void countDin() {
	// DINUtil gets the selected indices, not the values, in the order weight, height, ski shoe,
	// skill, age.
	din = DINUtil.countDin(weightTouchPanel.getSelectedIndex(), heightTouchPanel.getSelectedIndex(),
		shoeTouchPanel.getSelectedIndex(), skilTouchPanel.getSelectedIndex(), ageTouchPanel
			.getSelectedIndex());
	// A null result is shown as "brak" and is still written into the customer as null.
	if (din == null)
	    dinLabel.setText("DIN: " + "brak");
	else
	    dinLabel.setText("DIN: " + din);
	if (customer != null)
	    customer.setDin(din);
    }

    /** Delegat wieku. */
    private class AgeDelegate implements PropertyChangeListener {
	/** Metoda propertyChange. */
	public void propertyChange(PropertyChangeEvent evt) {
	    // Writes the change into the customer first, so countDin's setDin call and the
	    // value-changed listeners see the new age; the other touch delegates follow the same
	    // order.
	    if (customer != null)
		customer.setAge(ageTouchPanel.getAge());
	    countDin();
	    fireValueObjectChanged();
	}
    }

    /** Delegat umiejetnosci. */
    private class SkilDelegate implements PropertyChangeListener {
	/** Metoda propertyChange. */
	public void propertyChange(PropertyChangeEvent evt) {
	    if (customer != null)
		customer.setSkillLevel(skilTouchPanel.getSkil());
	    countDin();
	    fireValueObjectChanged();
	}
    }

    /** Delegat wagi. */
    private class WeightDelegate implements PropertyChangeListener {
	/** Metoda propertyChange. */
	public void propertyChange(PropertyChangeEvent evt) {
	    if (customer != null)
		customer.setWeight(weightTouchPanel.getWeight());
	    countDin();
	    fireValueObjectChanged();
	}
    }

    /** Delegat wysokosci. */
    private class HeightDelegate implements PropertyChangeListener {
	/** Metoda propertyChange. */
	public void propertyChange(PropertyChangeEvent evt) {
	    if (customer != null)
		customer.setHeight(heightTouchPanel.getHeightValue());
	    countDin();
	    fireValueObjectChanged();
	}
    }

    /** Delegat rozmiaru butow. */
    private class ShoeDelegate implements ChangeListener {
	public void stateChanged(ChangeEvent e) {
	    // Shoe size is not an input to DINUtil, so this delegate stores the value and notifies
	    // without recomputing.
	    if (customer != null)
		customer.setShoeSize(shoeNumberSpinner.getNumberValue().doubleValue());
	    fireValueObjectChanged();
	}
    }

    /** Delegat rozmiaru butow narciarskich. */
    private class SkiShoeDelegate implements PropertyChangeListener {
	/** Metoda propertyChange. */
	public void propertyChange(PropertyChangeEvent evt) {
	    if (customer != null)
		customer.setSkiShoeSize(shoeTouchPanel.getShoe());
	    countDin();
	    fireValueObjectChanged();
	}
    }

    /** Delegat akcji pola z kodem Rental Master. */
    private class CodeDelegate implements ActionListener {

	/** Metoda actionPerformed. */
	public void actionPerformed(ActionEvent event) {
	    String code = codeChooser.getCode();

	    // rentalMaster reads characters up to index 10, so shorter codes would throw; these show a
	    // warning instead and the code stays in the chooser.
	    if (code.length() >= 11) {
		rentalMaster(code);
		codeChooser.clearCode();
	    } else {
		getAppMain().showWarning(getParentComponent(), getResourceLoader().getText("rentChooser.code.empty"));
	    }
	}
    }

    /**
     * Odczytuje dane klienta z kodu Rental Master i ustawia je w panelach.
     * 
     * @param code kod Rental Master.
     */
    public void rentalMaster(String code) {
	// Wzrost
	char heightChar = code.charAt(1);
	// Character 1 holds the height, 2 the weight, 5 and 6 the shell size, 7 age and type, 9 and 10
	// the DIN code; characters 0, 3, 4 and 8 are not read.
	int height = countInt(heightChar);
	System.out.println("Wzrost: " + height);
	heightTouchPanel.setFromRentalMaster(height);
	// Waga
	char weightChar = code.charAt(2);
	int weight = countInt(weightChar);
	System.out.println("Waga: " + weight);
	weightTouchPanel.setFromRentalMaster(weight);
	// Skorupa
	char skorupa1 = code.charAt(5);
	char skorupa2 = code.charAt(6);
	int skorupa = countInt(skorupa1, skorupa2);
	System.out.println("Skorupa: " + skorupa);
	shoeTouchPanel.setFromRentalMaster(skorupa);
	// Wiek i typ
	char wiekTypChar = code.charAt(7);
	int wiekTypInt = countInt(wiekTypChar);
	// One character carries two values as wiek * 6 + type; for example, the value 14 gives type 14
	// % 6 = 2 and wiek (14 - 2) / 6 = 2.
	int type = wiekTypInt % 6;
	int wiek = (wiekTypInt - type) / 6;
	System.out.println("Type: " + type);
	System.out.println("Wiek: " + wiek);
	ageTouchPanel.setFromRentalMaster(wiek);
	skilTouchPanel.setFromRentalMaster(type);
	// Kod din
	char din1 = code.charAt(9);
	char din2 = code.charAt(10);
	int dinCode = countInt(din1, din2);
	// The two-character code is rounded down to a multiple of 27 and divided by 108; for example,
	// 300 gives rest 300 % 27 = 3 and din (300 - 3) / 108 = 2.75.
	int rest = dinCode % 27;
	System.out.println("DinCode : " + dinCode);
	System.out.println("Rest : " + rest);
	double din = ((dinCode - rest) / (double) 108);
	System.out.println("Din: " + din);
	// This text lasts only until countDin below, which overwrites the label with the value DINUtil
	// computes from the panels.
	dinLabel.setText("DIN: " + din);

	// Copies the values the touch panels now hold into the customer, each guarded because the
	// customer may be null; the shoe-size spinner is not set from the code.
	if (customer != null)
	    customer.setAge(ageTouchPanel.getAge());
	if (customer != null)
	    customer.setSkillLevel(skilTouchPanel.getSkil());
	if (customer != null)
	    customer.setWeight(weightTouchPanel.getWeight());
	if (customer != null)
	    customer.setHeight(heightTouchPanel.getHeightValue());
	if (customer != null)
	    customer.setSkiShoeSize(shoeTouchPanel.getShoe());
	countDin();
	fireValueObjectChanged();
    }

    /**
     * Zamienia dwa znaki kodu Code 39 na liczbe (pierwszy znak jako cyfra
     * starsza w systemie o podstawie 36).
     */
    public int countInt(char din1, char din2) {
	// Position in this alphabet is the digit value, so '0' is 0 and 'A' is 10; for example, '1'
	// and '2' give 1 * 36 + 2 = 38, and a character not in the alphabet contributes -1.
	String code39 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
	return (code39.indexOf(din1)) * 36 + code39.indexOf(din2);
    }

    /**
     * Zamienia znak kodu Code 39 na liczbe.
     */
    public int countInt(char din1) {
	String code39 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
	// Returns -1 when the character is not in the alphabet.
	return (code39.indexOf(din1));
    }
}
