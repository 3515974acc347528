/*
 * A form panel that edits one instructor's name, code, active flag, NIP, two phone numbers, mail,
 * address and description. The constructor fills the name, NIP, phone and mail combo boxes with
 * sorted suggestions from the DAO's auto-data under fixed keys. It then lays labels and fields out
 * in a grid and stacks the information, field, address and description sections vertically. Each
 * initFor method shows a mode message, binds the instructor through setInstructor, then forwards
 * to the superclass and the address panel. updateComponent copies the instructor into the widgets
 * with all listeners detached; after that, every user edit is written straight back into the same
 * instructor object and reported with fireValueObjectChanged.
 */
package pl.norlato.application.gui.instructor.instructor;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeTextField;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.comp.AddressPanel;
import pl.norlato.dao.DAOManager;

public class InstructorOneStdPanel extends PENFPanel {
	// deklaracje zmiennych

	private InformationPanel informationPanel = new InformationPanel();
	/**
	 * Holds the name-to-mail fields, placed at grid positions 0 to 5 in the constructor.
	 */
	private GridBagPanel centerPanel = new GridBagPanel();

	private CafeLabel nameLabel;
	private AppAutoCompletionComboBox nameComboBox;
	private CafeLabel codeLabel;
	private CafeTextField codeTextField = new CafeTextField(15);
	private CafeCheckBox activeCheckBox;
	private CafeLabel nipLabel;
	private AppAutoCompletionComboBox nipComboBox;
	private CafeLabel phoneLabel;
	private AppAutoCompletionComboBox phone1ComboBox;
	private AppAutoCompletionComboBox phone2ComboBox;
	private CafeLabel mailLabel;
	private AppAutoCompletionComboBox mailComboBox;
	private AddressPanel addressPanel;
	private DescriptionPanel descriptionPanel = new DescriptionPanel();

	/**
	 * One listener instance per field, kept in fields so that updateComponent can remove and
	 * re-add exactly the same object; creating a new instance on each refresh would leave the old
	 * one attached, and every edit would then be written and fired twice.
	 */
	private NameDelegate nameDelegate = new NameDelegate();
	private CodeDelegate codeDelegate = new CodeDelegate();
	private ActiveDelegate activeDelegate = new ActiveDelegate();
	private NIPDelegate nipDelegate = new NIPDelegate();
	private Phone1Delegate phone1Delegate = new Phone1Delegate();
	private Phone2Delegate phone2Delegate = new Phone2Delegate();
	private MailDelegate mailDelegate = new MailDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();

	/**
	 * Target of every delegate below and source for updateComponent; both dereference it without a
	 * null check, so it has to be non-null whenever setInstructor is called or a listener fires.
	 */
	private IInstructor instructor;

	// konstruktor

	public InstructorOneStdPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addressPanel = new AddressPanel(parentComponent, appMain, true);

		// Each combo box offers the sorted entries stored under one auto-data key; phone1 and
		// phone2 both read "global.phone", so they offer the same suggestions.
		nameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
				.getAutoData("instructor.name").toSortedArray(), false);
		nipComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
				.getAutoData("global.nip").toSortedArray(), false);
		phone1ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
				.getAutoData("global.phone").toSortedArray(), false);
		phone2ComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
				.getAutoData("global.phone").toSortedArray(), false);
		mailComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(getAppMain()).getAutoDataDAO()
				.getAutoData("global.mail").toSortedArray(), false);

		// Each label is bound to the widget it describes; the active check box takes its text from
		// its own resource key.
		nameLabel = new CafeLabel(getResourceLoader(), "instructorStd.panel.name.label", nameComboBox, true);
		codeLabel = new CafeLabel(getResourceLoader(), "instructorStd.panel.code.label", codeTextField);
		activeCheckBox = new CafeCheckBox(getResourceLoader(), "instructorStd.panel.active.checkBox");
		nipLabel = new CafeLabel(getResourceLoader(), "instructorPerson.panel.nip.label", nipComboBox);
		phoneLabel = new CafeLabel(getResourceLoader(), "instructorPerson.panel.phone.label", phone1ComboBox);
		mailLabel = new CafeLabel(getResourceLoader(), "instructorPerson.panel.mail.label", mailComboBox);

		// Puts the five labels of this section in the address panel's max-width group, so they
		// share that group with the address section's labels.
		addressPanel.getMaxWidthGroup().add(nameLabel).add(codeLabel).add(nipLabel).add(phoneLabel).add(mailLabel);

		// Labels go in column 0 and their widgets in column 1 of rows 0 to 5; only the fields
		// meant to stretch get a non-zero first weight and a span greater than 1.
		centerPanel.addComponent(nameLabel, 0, 0, 0.0, 0.0);
		centerPanel.addComponent(nameComboBox, 0, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(codeLabel, 1, 0, 0.0, 0.0);
		centerPanel.addComponent(codeTextField, 1, 1, 0.0, 0.0);
		// The active check box has no label of its own and sits under the code field in column 1.
		centerPanel.addComponent(activeCheckBox, 2, 1, 0.0, 0.0);
		centerPanel.addComponent(nipLabel, 3, 0, 0.0, 0.0);
		centerPanel.addComponent(nipComboBox, 3, 1, 1.0, 0.0, 2, 1);
		centerPanel.addComponent(phoneLabel, 4, 0, 0.0, 0.0);

		// One row and two equal columns with a 10-pixel gap, so the two phone boxes split the
		// width evenly; the pair spans 6 columns, wider than the other fields' span of 2.
		JPanel phonePanel = new JPanel(new GridLayout(1, 2, 10, 0));
		phonePanel.add(phone1ComboBox);
		phonePanel.add(phone2ComboBox);
		centerPanel.addComponent(phonePanel, 4, 1, 1.0, 0.0, 6, 1);
		centerPanel.addComponent(mailLabel, 5, 0, 0.0, 0.0);
		centerPanel.addComponent(mailComboBox, 5, 1, 1.0, 0.0, 2, 1);

		// Section titles come from resource keys, so their wording can be changed without touching
		// this code.
		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("instructorStd.panel.informationPanel.title")));
		centerPanel.setBorder(createTitledBorder(getResourceLoader().getText("instructorStd.panel.centerPanel.title")));
		descriptionPanel
				.setBorder(createTitledBorder(getResourceLoader().getText("instructorStd.panel.descriptionPanel.title")));

		// These constraint settings are made before the four sections are added: each section
		// fills its cell both ways and has 5 pixels of space above it.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(centerPanel, 1, 0, 1.0, 0.0);
		addComponent(addressPanel, 2, 0, 1.0, 0.0);
		// Only the description section gets a non-zero second weight, unlike the three sections
		// above it.
		addComponent(descriptionPanel, 3, 0, 1.0, 1.0);
	}

	// metody

	public void initForNew(IInstructor instructor) {
		// Order: mode message, then setInstructor, which loads the widgets, then the superclass
		// and the address panel receive the same instructor.
		informationPanel.setText(getResourceLoader().getText("instructorStd.panel.informationPanel.new.text"));

		setInstructor(instructor);
		super.initForNew(instructor);
		addressPanel.initForNew(instructor);
	}

	public void initForEdit(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorStd.panel.informationPanel.edit.text"));

		setInstructor(instructor);
		super.initForEdit(instructor);
		addressPanel.initForEdit(instructor);
	}

	public void initForPreview(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorStd.panel.informationPanel.preview.text"));

		setInstructor(instructor);
		super.initForPreview(instructor);
		addressPanel.initForPreview(instructor);
	}

	public void initForFind(IInstructor instructor) {
		informationPanel.setText(getResourceLoader().getText("instructorStd.panel.informationPanel.find.text"));

		setInstructor(instructor);
		super.initForFind(instructor);
		addressPanel.initForFind(instructor);
		// Find mode hides the active check box; none of the other init methods in this class call
		// setVisible on it.
		activeCheckBox.setVisible(false);
	}

	// akcesory

	public IInstructor getInstructor() {
		return instructor;
	}

	public void setInstructor(IInstructor instructor) {
		this.instructor = instructor;
		updateComponent();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Each field widget is toggled one by one, in addition to the superclass call.
		super.setEnabled(enabled);
		nameComboBox.setEnabled(enabled);
		codeTextField.setEnabled(enabled);
		activeCheckBox.setEnabled(enabled);
		nipComboBox.setEnabled(enabled);
		phone1ComboBox.setEnabled(enabled);
		phone2ComboBox.setEnabled(enabled);
		mailComboBox.setEnabled(enabled);
		descriptionPanel.setEnabled(enabled);
	}

	/**
	 * Loading values into the widgets fires item and document events; the listeners are detached
	 * first, so loading does not write the values back into the instructor or call
	 * fireValueObjectChanged.
	 */
	public void updateComponent() {
		nameComboBox.removeItemListener(nameDelegate);
		codeTextField.getDocument().removeDocumentListener(codeDelegate);
		activeCheckBox.removeItemListener(activeDelegate);
		nipComboBox.removeItemListener(nipDelegate);
		phone1ComboBox.removeItemListener(phone1Delegate);
		phone2ComboBox.removeItemListener(phone2Delegate);
		mailComboBox.removeItemListener(mailDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);

		// The values come from whichever instructor setInstructor stored last.
		nameComboBox.setSelectedItem(instructor.getName());
		codeTextField.setText(instructor.getCode());
		activeCheckBox.setSelected(instructor.isActive());
		nipComboBox.setSelectedItem(instructor.getNIP());
		phone1ComboBox.setSelectedItem(instructor.getPhone1());
		phone2ComboBox.setSelectedItem(instructor.getPhone2());
		mailComboBox.setSelectedItem(instructor.getMail());
		descriptionPanel.setText(instructor.getDescription());

		// Listeners are re-attached only after every widget holds the new values, so only later
		// user edits reach the instructor.
		nameComboBox.addItemListener(nameDelegate);
		codeTextField.getDocument().addDocumentListener(codeDelegate);
		activeCheckBox.addItemListener(activeDelegate);
		nipComboBox.addItemListener(nipDelegate);
		phone1ComboBox.addItemListener(phone1Delegate);
		phone2ComboBox.addItemListener(phone2Delegate);
		mailComboBox.addItemListener(mailDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	// klasy wewnetrzne

	private class NameDelegate implements ItemListener {
		/**
		 * A null selection stores null; otherwise the text is trimmed, so " abc " becomes "abc"
		 * and a blank entry becomes an empty string rather than null.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (nameComboBox.getSelectedItem() != null) {
				instructor.setName(((String) nameComboBox.getSelectedItem()).trim());
			} else {
				instructor.setName(null);
			}

			fireValueObjectChanged();
		}
	}

	private class CodeDelegate extends AbstractDocumentListener {
		/**
		 * Empty or whitespace-only text stores null, unlike the combo delegates: "   " gives null,
		 * while " K7 " gives "K7".
		 */
		public void changed(DocumentEvent e) {
			if (!StringUtil.isEmpty(codeTextField.getText().trim())) {
				instructor.setCode(codeTextField.getText().trim());
			} else {
				instructor.setCode(null);
			}

			fireValueObjectChanged();
		}
	}

	private class ActiveDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Copies the check box state on both select and deselect events.
			instructor.setActive(activeCheckBox.isSelected());

			fireValueObjectChanged();
		}
	}

	private class NIPDelegate implements ItemListener {
		/**
		 * Same rule as the name field: null stays null and any other value is stored trimmed.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (nipComboBox.getSelectedItem() != null) {
				instructor.setNIP(((String) nipComboBox.getSelectedItem()).trim());
			} else {
				instructor.setNIP(null);
			}

			fireValueObjectChanged();
		}
	}

	private class Phone1Delegate implements ItemListener {
		/**
		 * First phone number, trimmed; a null selection stores null.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (phone1ComboBox.getSelectedItem() != null) {
				instructor.setPhone1(((String) phone1ComboBox.getSelectedItem()).trim());
			} else {
				instructor.setPhone1(null);
			}

			fireValueObjectChanged();
		}
	}

	private class Phone2Delegate implements ItemListener {
		/**
		 * Second phone number, kept separate from the first even though both boxes offer the same
		 * suggestions.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (phone2ComboBox.getSelectedItem() != null) {
				instructor.setPhone2(((String) phone2ComboBox.getSelectedItem()).trim());
			} else {
				instructor.setPhone2(null);
			}

			fireValueObjectChanged();
		}
	}

	private class MailDelegate implements ItemListener {
		/**
		 * Mail address, trimmed; a null selection stores null.
		 */
		public void itemStateChanged(ItemEvent e) {
			if (mailComboBox.getSelectedItem() != null) {
				instructor.setMail(((String) mailComboBox.getSelectedItem()).trim());
			} else {
				instructor.setMail(null);
			}

			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener {
		/**
		 * The text is always stored trimmed, so whitespace-only input gives an empty string, never
		 * null as in CodeDelegate.
		 */
		public void changed(DocumentEvent e) {
			instructor.setDescription(descriptionPanel.getText().trim());

			fireValueObjectChanged();
		}
	}

}
