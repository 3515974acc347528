/*
 * Swing form panel that edits a person-type ICustomer, covering name, sex, address, phones and
 * identity numbers. The constructor builds auto-completing combo boxes seeded from DAO suggestion
 * lists and lays them out in four titled sub-panels stacked vertically. Each initFor* mode method
 * sets the information text, stores the customer through setCustomer and then calls the same-named
 * PENFPanel method. updateComponent copies the customer's values into the widgets with every
 * listener detached, then reattaches them. From then on, each inner ItemListener writes the
 * trimmed selection, or null, straight into the shared customer and calls fireValueObjectChanged.
 */
package pl.norlato.application.gui.customer.customer;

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

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * Panel whose widgets and customer object stay in step in both directions: updateComponent copies
 * the model into the view, and the delegate listeners copy the view back into the model.
 */
public class CustomerPersonPanelOld extends PENFPanel
{
	/**
	 * Top strip whose text each initFor* method replaces with the message for new, edit, preview
	 * or find mode.
	 */
	private InformationPanel informationPanel = new InformationPanel();
	/**
	 * Collects nine of the ten labels across the three sub-panels; numberLabel is left out because
	 * it sits inline between the two house-number boxes rather than in a label column.
	 */
	private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();

	/**
	 * Name and sex section; its rows are filled in the constructor.
	 */
	private GridBagPanel centerPanel = new GridBagPanel();
	private CafeLabel forenameLabel;
	private AppAutoCompletionComboBox forenameComboBox;
	private CafeLabel surnameLabel;
	private AppAutoCompletionComboBox surnameComboBox;
	private CafeRadioButton menRadioButton;
	private CafeRadioButton womenRadioButton;

	/**
	 * Address and phone section; insets on its shared constraints are changed between adds in the
	 * constructor.
	 */
	private GridBagPanel addressPanel = new GridBagPanel();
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

	/**
	 * Identity-number section with PESEL, NIP and two document-number rows.
	 */
	private GridBagPanel numberPanel = new GridBagPanel();
	private CafeLabel peselLabel;
	private AppAutoCompletionComboBox peselComboBox;
	private CafeLabel idNumberLabel;
	private AppAutoCompletionComboBox idNumberComboBox;
	private CafeLabel nipLabel;
	private AppAutoCompletionComboBox nipComboBox;
	private CafeLabel idSecondNumberLabel;
	private AppAutoCompletionComboBox idSecondNumberComboBox;

	/**
	 * Each listener is kept in a field so that updateComponent removes and re-adds the very same
	 * instance; a fresh instance would not match removeItemListener and would pile up duplicate
	 * listeners.
	 */
	private ForenameDelegate forenameDelegate = new ForenameDelegate();
	private SurnameDelegate surnameDelegate = new SurnameDelegate();
	private MenDelegate menDelegate = new MenDelegate();
	private WomenDelegate womenDelegate = new WomenDelegate();
	private StreetDelegate streetDelegate = new StreetDelegate();
	private Number1Delegate number1Delegate = new Number1Delegate();
	private Number2Delegate number2Delegate = new Number2Delegate();
	private PostCodeDelegate postCodeDelegate = new PostCodeDelegate();
	private CityDelegate cityDelegate = new CityDelegate();
	private Phone1Delegate phone1Delegate = new Phone1Delegate();
	private Phone2Delegate phone2Delegate = new Phone2Delegate();
	private PeselDelegate peselDelegate = new PeselDelegate();
	private NIPDelegate nipDelegate = new NIPDelegate();
	private IdNumberDelegate idNumberDelegate = new IdNumberDelegate();
	private IdSecondNumberDelegate idSecondNumberDelegate = new IdSecondNumberDelegate();

	/**
	 * The one object every delegate writes into; replacing it through setCustomer redirects all
	 * later edits to the new object.
	 */
	private ICustomer customer;

	/**
	 * Declares throws Exception, so any failure in the suggestion lookups or parent setup below
	 * escapes to the caller and no panel is built.
	 */
	public CustomerPersonPanelOld(Component parentComponent, AppMain appMain) throws Exception
	{
		// Must come first; getAppMain and getResourceLoader, used throughout the rest of the
		// constructor, come from the parent.
		super(parentComponent, appMain);

		// Tworzymy komponenty
		forenameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.forename").toSortedArray(), false);
		surnameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.surname").toSortedArray(), false);
		streetComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.street").toSortedArray(), false);
		number1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.number1").toSortedArray(), false);
		number2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.number2").toSortedArray(), false);
		postCodeComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.postCode").toSortedArray(), false);
		cityComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.city").toSortedArray(), false);
		// Both phone boxes draw their suggestions from the same "global.phone" list, although they
		// write to separate customer fields.
		phone1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.phone").toSortedArray(), false);
		phone2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.phone").toSortedArray(), false);
		peselComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.pesel").toSortedArray(), false);
		nipComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.nip").toSortedArray(), false);
		idNumberComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.idCardNumber").toSortedArray(), false);
		idSecondNumberComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.otherDocumentNumber").toSortedArray(), false);

		// Only the width is forced; the height is taken from the box's own current preferred size,
		// so the row height is unchanged.
		streetComboBox.setPreferredSize(new Dimension(200, (int)streetComboBox.getPreferredSize().getHeight()));
		number1ComboBox.setPreferredSize(new Dimension(50, (int)number1ComboBox.getPreferredSize().getHeight()));
		number2ComboBox.setPreferredSize(new Dimension(50, (int)number2ComboBox.getPreferredSize().getHeight()));
		// 00-000
		postCodeComboBox.setPreferredSize(new Dimension(60, (int)postCodeComboBox.getPreferredSize().getHeight()));
		cityComboBox.setPreferredSize(new Dimension(200, (int)cityComboBox.getPreferredSize().getHeight()));

		// Each label is bound to the widget it describes; the number label is bound to the second
		// number box, the city label to the post-code box and the phone label to the first phone
		// box.
		forenameLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.forename.label", forenameComboBox);
		surnameLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.surname.label", surnameComboBox);
		streetLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.street.label", streetComboBox);
		numberLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.number.label", number2ComboBox);
		cityLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.city.label",
				postCodeComboBox);
		phoneLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.phone.label", phone1ComboBox);
		peselLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.pesel.label", peselComboBox);
		nipLabel = new CafeLabel(getResourceLoader(), "customerPerson.panel.nip.label",
				nipComboBox);
		idNumberLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.idNumber.label", idNumberComboBox);
		idSecondNumberLabel = new CafeLabel(getResourceLoader(),
				"customerPerson.panel.idSecondNumber.label", idSecondNumberComboBox);

		// The two radio buttons are not placed in a ButtonGroup. MenDelegate and WomenDelegate
		// keep them exclusive by hand, which also lets both be unselected so that sex can be null.
		menRadioButton = new CafeRadioButton(getResourceLoader(),
				"customerPerson.panel.sex.men.radioButton", false);
		womenRadioButton = new CafeRadioButton(getResourceLoader(),
				"customerPerson.panel.sex.women.radioButton", false);

		// Labels registered here are measured as one group.
		maxWidthGroup.add(forenameLabel);
		maxWidthGroup.add(surnameLabel);
		maxWidthGroup.add(cityLabel);
		maxWidthGroup.add(phoneLabel);
		maxWidthGroup.add(streetLabel);
		maxWidthGroup.add(peselLabel);
		maxWidthGroup.add(nipLabel);
		maxWidthGroup.add(idNumberLabel);
		maxWidthGroup.add(idSecondNumberLabel);

		// Robimy uklad
		centerPanel.addComponent(forenameLabel, 0, 0, 0.0, 0.0);
		// The name boxes span two cells so they cover both cells used by the men and women radio
		// buttons in the row below.
		centerPanel.addComponent(forenameComboBox, 0, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(surnameLabel, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(surnameComboBox, 1, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(menRadioButton, 2, 1, 1.0, 0.0);
		centerPanel.addComponent(womenRadioButton, 2, 2, 1.0, 0.0);

		addressPanel.addComponent(streetLabel, 0, 0, 0.0, 0.0);
		addressPanel.addComponent(streetComboBox, 0, 1, 1.0, 0.0, 3, 1);
		// The insets set here stay on the shared constraints for every later add until they are
		// changed. Number one gets no right inset, the label 3 and 2, and number two no left
		// inset, so the three sit tight together; the next change restores 5 on all sides.
		addressPanel.getConstraints().insets = new Insets(5, 5, 5, 0);
		addressPanel.addComponent(number1ComboBox, 0, 4, 0.0, 0.0);
		addressPanel.getConstraints().insets = new Insets(5, 3, 5, 2);
		addressPanel.addComponent(numberLabel, 0, 5, 0.0, 0.0);
		addressPanel.getConstraints().insets = new Insets(5, 0, 5, 5);
		addressPanel.addComponent(number2ComboBox, 0, 6, 0.0, 0.0);
		addressPanel.getConstraints().insets = new Insets(5, 5, 5, 5);
		addressPanel.addComponent(cityLabel, 1, 0, 0.0, 0.0);
		addressPanel.addComponent(postCodeComboBox, 1, 1, 0.0, 0.0, 2, 1);
		addressPanel.addComponent(cityComboBox, 1, 3, 1.0, 0.0, 4, 1);
		addressPanel.addComponent(phoneLabel, 2, 0, 0.0, 0.0);
		// One row, two columns and a 10-pixel gap, so the two phone boxes share the width equally.
		JPanel phonePanel = new JPanel(new GridLayout(1, 2, 10, 0));
		phonePanel.add(phone1ComboBox);
		phonePanel.add(phone2ComboBox);
		// The span of 6 covers columns 1 through 6, matching the street row, where street covers 1
		// to 3, number one is at 4, the label at 5 and number two at 6.
		addressPanel.addComponent(phonePanel, 2, 1, 1.0, 0.0, 6, 1);

		numberPanel.addComponent(peselLabel, 0, 0, 0.0, 0.0);
		numberPanel.addComponent(peselComboBox, 0, 1, 1.0, 0.0);
		numberPanel.addComponent(nipLabel, 1, 0, 0.0, 0.0);
		numberPanel.addComponent(nipComboBox, 1, 1, 1.0, 0.0);
		numberPanel.addComponent(idNumberLabel, 2, 0, 0.0, 0.0);
		numberPanel.addComponent(idNumberComboBox, 2, 1, 0.0, 0.0);
		numberPanel.addComponent(idSecondNumberLabel, 3, 0, 0.0, 0.0);
		// Zero bottom inset for the last row only; it is not reset, so any later add to this panel
		// would keep it.
		numberPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		numberPanel.addComponent(idSecondNumberComboBox, 3, 1, 0.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerPerson.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerPerson.panel.centerPanel.title")));
		addressPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerPerson.panel.addressPanel.title")));
		numberPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerPerson.panel.numberPanel.title")));

		// Applied to the panel's own constraints before the four sections are added, so each
		// section fills its row and sits 5 pixels below the one above.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);

		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(addressPanel, 2, 0, 1.0, 0.0);
		addComponent(numberPanel, 3, 0, 1.0, 0.0);
	}

	/**
	 * Metoda tworzy komponent. Wywoluje rodzica oraz updateComponent().
	 * 
	 * @param customer
	 *            obiekt, na podstawie ktorego uzupelniamy komponenty.
	 */
	public void initForNew(ICustomer customer)
	{
		// Radio buttons are made visible again because find mode hides them and the same panel may
		// be reused in another mode.
		informationPanel.setText(getResourceLoader().getText(
				"customerPerson.panel.informationPanel.new.text"));
		menRadioButton.setVisible(true);
		womenRadioButton.setVisible(true);
		setCustomer(customer);
		super.initForNew(customer);
	}

	/**
	 * Metoda tworzy komponent. Wywoluje rodzica oraz updateComponent().
	 * 
	 * @param customer
	 *            obiekt, na podstawie ktorego uzupelniamy komponenty.
	 */
	public void initForEdit(ICustomer customer)
	{
		// Same order as the new mode: text first, radio buttons shown, then customer stored and
		// widgets filled before the parent is called.
		informationPanel.setText(getResourceLoader().getText(
				"customerPerson.panel.informationPanel.edit.text"));
		menRadioButton.setVisible(true);
		womenRadioButton.setVisible(true);
		setCustomer(customer);
		super.initForEdit(customer);
	}

	/**
	 * Metoda tworzy komponent. Wywoluje rodzica oraz updateComponent().
	 * 
	 * @param customer
	 *            obiekt, na podstawie ktorego uzupelniamy komponenty.
	 */
	public void initForPreview(ICustomer customer)
	{
		// Preview uses the same sequence; whether the fields can be edited is left to the parent
		// call.
		informationPanel.setText(getResourceLoader().getText(
				"customerPerson.panel.informationPanel.preview.text"));
		menRadioButton.setVisible(true);
		womenRadioButton.setVisible(true);
		setCustomer(customer);
		super.initForPreview(customer);
	}

	/**
	 * Metoda tworzy komponent. Wywoluje rodzica oraz updateComponent().
	 * 
	 * @param customer
	 *            obiekt, na podstawie ktorego uzupelniamy komponenty.
	 */
	public void initForFind(ICustomer customer)
	{
		// Only mode that hides the sex buttons, and it does so after the parent call. setCustomer
		// still sets their selection from the customer's sex even though they end up hidden.
		informationPanel.setText(getResourceLoader().getText(
				"customerPerson.panel.informationPanel.find.text"));
		setCustomer(customer);
		super.initForFind(customer);
		menRadioButton.setVisible(false);
		womenRadioButton.setVisible(false);
	}

	/**
	 * Metoda zwraca klienta.
	 * 
	 * @return klient.
	 */
	public ICustomer getCustomer()
	{
		// Returns the live object the delegates edit, not a snapshot.
		return customer;
	}

	/**
	 * Metoda ustawia klienta.
	 * 
	 * @param customer
	 *            klient.
	 */
	public void setCustomer(ICustomer customer)
	{
		// A null customer makes updateComponent throw a NullPointerException on its first getter
		// call, so callers must pass a real object.
		this.customer = customer;
		updateComponent();
	}

	/**
	 * Metoda ustawia na true/false pola edycyjne.
	 * 
	 * @param bool
	 *            flaga - true/false.
	 */
	public void setEnabled(boolean bool)
	{
		// numberLabel is the only label switched with the inputs; the other labels keep their
		// state.
		super.setEnabled(bool);
		forenameComboBox.setEnabled(bool);
		surnameComboBox.setEnabled(bool);
		menRadioButton.setEnabled(bool);
		womenRadioButton.setEnabled(bool);
		streetComboBox.setEnabled(bool);
		number1ComboBox.setEnabled(bool);
		numberLabel.setEnabled(bool);
		number2ComboBox.setEnabled(bool);
		postCodeComboBox.setEnabled(bool);
		cityComboBox.setEnabled(bool);
		phone1ComboBox.setEnabled(bool);
		phone2ComboBox.setEnabled(bool);
		peselComboBox.setEnabled(bool);
		nipComboBox.setEnabled(bool);
		idNumberComboBox.setEnabled(bool);
		idSecondNumberComboBox.setEnabled(bool);
	}

	/**
	 * Metoda aktualizuje komponent. Wartosciami komponentow sa dane z obiektu klienta.
	 */
	public void updateComponent()
	{
		// Listeners are detached before values are pushed in, so setSelectedItem and setSelected
		// below do not run the delegates, write the values back or fire change events. On the very
		// first call nothing is registered yet; removing an unregistered listener is a no-op in
		// Swing.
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

		forenameComboBox.setSelectedItem(customer.getForename());
		surnameComboBox.setSelectedItem(customer.getSurname());

		// getSex is a three-state Boolean: true selects men only, false selects women only, and
		// null leaves both unselected. The null check prevents unboxing a null.
		menRadioButton.setSelected(customer.getSex() != null && customer.getSex());
		womenRadioButton.setSelected(customer.getSex() != null && !customer.getSex());

		streetComboBox.setSelectedItem(customer.getStreet());
		number1ComboBox.setSelectedItem(customer.getNumber1());
		number2ComboBox.setSelectedItem(customer.getNumber2());
		postCodeComboBox.setSelectedItem(customer.getPostCode());
		cityComboBox.setSelectedItem(customer.getCity());
		phone1ComboBox.setSelectedItem(customer.getPhone1());
		phone2ComboBox.setSelectedItem(customer.getPhone2());
		peselComboBox.setSelectedItem(customer.getPesel());
		nipComboBox.setSelectedItem(customer.getNIP());
		idNumberComboBox.setSelectedItem(customer.getIdCardNumber());
		idSecondNumberComboBox.setSelectedItem(customer.getOtherDocumentNumber());

		// Re-adding here leaves exactly one registration of each delegate per widget, whatever
		// number of times updateComponent has run.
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

	/**
	 * The event is not inspected; the current selection is read each time. A value such as "  Anna
	 * " is stored as "Anna", and a null selection clears the forename. The cast assumes the box
	 * holds Strings.
	 */
	private class ForenameDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (forenameComboBox.getSelectedItem() != null)
				customer.setForename(((String)forenameComboBox.getSelectedItem()).trim());
			else
				customer.setForename(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Same pattern as the forename: the trimmed selection or null goes to the surname, then a
	 * change is fired.
	 */
	private class SurnameDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (surnameComboBox.getSelectedItem() != null)
				customer.setSurname(((String)surnameComboBox.getSelectedItem()).trim());
			else
				customer.setSurname(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Derives the Boolean sex from the two buttons: neither selected gives null, men selected
	 * gives true, and women selected alone gives false.
	 */
	private void updateSexData()
	{
		if (!menRadioButton.isSelected() && !womenRadioButton.isSelected())
			customer.setSex(null);
		else
			customer.setSex(menRadioButton.isSelected());
	}

	/**
	 * When men becomes selected, women is cleared with its listener detached so WomenDelegate does
	 * not run in the middle of this one. Deselecting men clears nothing else, so both can end
	 * unselected and sex becomes null.
	 */
	private class MenDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (menRadioButton.isSelected())
			{
				womenRadioButton.removeItemListener(womenDelegate);
				womenRadioButton.setSelected(false);
				womenRadioButton.addItemListener(womenDelegate);
			}
			updateSexData();
			fireValueObjectChanged();
		}
	}

	/**
	 * Mirror of MenDelegate. Selecting women clears men without triggering MenDelegate, and
	 * updateSexData then stores false.
	 */
	private class WomenDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (womenRadioButton.isSelected())
			{
				menRadioButton.removeItemListener(menDelegate);
				menRadioButton.setSelected(false);
				menRadioButton.addItemListener(menDelegate);
			}
			updateSexData();
			fireValueObjectChanged();
		}
	}

	/**
	 * Street follows the same rule: trimmed text, or null when nothing is selected, followed by a
	 * change notification.
	 */
	private class StreetDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (streetComboBox.getSelectedItem() != null)
				customer.setStreet(((String)streetComboBox.getSelectedItem()).trim());
			else
				customer.setStreet(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Writes the first house-number box to number1.
	 */
	private class Number1Delegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (number1ComboBox.getSelectedItem() != null)
				customer.setNumber1(((String)number1ComboBox.getSelectedItem()).trim());
			else
				customer.setNumber1(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Writes the second house-number box, the one after numberLabel, to number2.
	 */
	private class Number2Delegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (number2ComboBox.getSelectedItem() != null)
				customer.setNumber2(((String)number2ComboBox.getSelectedItem()).trim());
			else
				customer.setNumber2(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * The post code is trimmed but not checked against the layout noted in the constructor; any
	 * text is stored.
	 */
	private class PostCodeDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (postCodeComboBox.getSelectedItem() != null)
				customer.setPostCode(((String)postCodeComboBox.getSelectedItem()).trim());
			else
				customer.setPostCode(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * City is stored trimmed or null, independently of the post code beside it.
	 */
	private class CityDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (cityComboBox.getSelectedItem() != null)
				customer.setCity(((String)cityComboBox.getSelectedItem()).trim());
			else
				customer.setCity(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * First phone box only; it writes phone1 even though its suggestions come from the list shared
	 * with phone2.
	 */
	private class Phone1Delegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (phone1ComboBox.getSelectedItem() != null)
				customer.setPhone1(((String)phone1ComboBox.getSelectedItem()).trim());
			else
				customer.setPhone1(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Second phone box; it writes phone2 and never touches phone1.
	 */
	private class Phone2Delegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (phone2ComboBox.getSelectedItem() != null)
				customer.setPhone2(((String)phone2ComboBox.getSelectedItem()).trim());
			else
				customer.setPhone2(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * The PESEL text is stored after trimming; this panel performs no format or checksum test.
	 */
	private class PeselDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (peselComboBox.getSelectedItem() != null)
				customer.setPesel(((String)peselComboBox.getSelectedItem()).trim());
			else
				customer.setPesel(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Writes the NIP box to the customer's NIP field, trimmed or null.
	 */
	private class NIPDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (nipComboBox.getSelectedItem() != null)
				customer.setNIP(((String)nipComboBox.getSelectedItem()).trim());
			else
				customer.setNIP(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Writes the ID-number box to the customer's idCardNumber field.
	 */
	private class IdNumberDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (idNumberComboBox.getSelectedItem() != null)
				customer.setIdCardNumber(((String)idNumberComboBox.getSelectedItem()).trim());
			else
				customer.setIdCardNumber(null);
			fireValueObjectChanged();
		}
	}

	/**
	 * Writes the second-number box to otherDocumentNumber, matching the
	 * "global.otherDocumentNumber" suggestion list it was built from.
	 */
	private class IdSecondNumberDelegate implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (idSecondNumberComboBox.getSelectedItem() != null)
				customer.setOtherDocumentNumber(((String)idSecondNumberComboBox
						.getSelectedItem()).trim());
			else
				customer.setOtherDocumentNumber(null);
			fireValueObjectChanged();
		}
	}
}
