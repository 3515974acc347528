/*
 * Edits one person record through a form of auto-completing combo boxes and a pair of sex radio
 * buttons. The form is stacked in four sections: an information banner, personal details, an
 * embedded address panel and identity numbers. Each init method sets the banner text and calls
 * setPerson, which copies every field of the person into the controls. It then hands the same
 * person to the superclass and the address panel. From then on, one item listener per control
 * writes each edit back into that shared person and calls fireValueObjectChanged. Listeners are
 * detached while fields are loaded, so loading never writes back or fires change events.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import melrovel.pl.norlato.data.base.IPerson;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeRadioButton;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.dao.DAOManager;

/**
 * Holds a single mutable person, which the init methods or setPerson replace. The inner delegate
 * classes read and write that person through the enclosing instance.
 */
public class PersonPENFPanel extends PENFPanel {
  private InformationPanel informationPanel = new InformationPanel();
  private GridBagPanel centerPanel = new GridBagPanel();
  private CafeLabel forenameLabel;
  private AppAutoCompletionComboBox forenameComboBox;
  private CafeLabel surnameLabel;
  private AppAutoCompletionComboBox surnameComboBox;
  private CafeRadioButton menRadioButton;
  private CafeRadioButton womenRadioButton;
  private CafeLabel phoneLabel;
  private AppAutoCompletionComboBox phone1ComboBox;
  private AppAutoCompletionComboBox phone2ComboBox;
  private CafeLabel mailLabel;
  private AppAutoCompletionComboBox mailComboBox;
  private AddressPanel addressPanel;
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
   * The delegates are kept as fields so that updateComponent can remove and re-add the very same
   * instances; removeItemListener matches by identity, so a fresh instance would not remove the
   * registered one.
   */
  private ForenameDelegate forenameDelegate = new ForenameDelegate();
  private SurnameDelegate surnameDelegate = new SurnameDelegate();
  private MenDelegate menDelegate = new MenDelegate();
  private WomenDelegate womenDelegate = new WomenDelegate();
  private Phone1Delegate phone1Delegate = new Phone1Delegate();
  private Phone2Delegate phone2Delegate = new Phone2Delegate();
  private MailDelegate mailDelegate = new MailDelegate();
  private PeselDelegate peselDelegate = new PeselDelegate();
  private NIPDelegate nipDelegate = new NIPDelegate();
  private IdNumberDelegate idNumberDelegate = new IdNumberDelegate();
  private IdSecondNumberDelegate idSecondNumberDelegate = new IdSecondNumberDelegate();
  /**
   * Target of every delegate write. It must be set through setPerson or an init method before
   * updateComponent or any listener runs, because both dereference it and a null value would throw
   * NullPointerException.
   */
  private IPerson person;

  /**
   * Each combo box gets its suggestion list from the auto-data DAO under its own key, sorted
   * through toSortedArray. Both phone boxes use the same phone list. Any failure in these lookups
   * propagates out as the declared Exception.
   */
  public PersonPENFPanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);
    addressPanel = new AddressPanel(parentComponent, appMain);
    forenameComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
        getAppMain()).getAutoDataDAO().getAutoData("global.forename")
        .toSortedArray(), false);
    surnameComboBox = new AppAutoCompletionComboBox(DAOManager
        .sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
            "global.surname").toSortedArray(), false);
    phone1ComboBox = new AppAutoCompletionComboBox(DAOManager
        .sharedInstance(getAppMain()).getAutoDataDAO()
        .getAutoData("global.phone").toSortedArray(), false);
    phone2ComboBox = new AppAutoCompletionComboBox(DAOManager
        .sharedInstance(getAppMain()).getAutoDataDAO()
        .getAutoData("global.phone").toSortedArray(), false);
    mailComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
        getAppMain()).getAutoDataDAO().getAutoData("global.mail")
        .toSortedArray(), false);
    peselComboBox = new AppAutoCompletionComboBox(DAOManager
        .sharedInstance(getAppMain()).getAutoDataDAO()
        .getAutoData("global.pesel").toSortedArray(), false);
    nipComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
        getAppMain()).getAutoDataDAO().getAutoData("global.nip")
        .toSortedArray(), false);
    idNumberComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
        getAppMain()).getAutoDataDAO().getAutoData("global.idCardNumber")
        .toSortedArray(), false);
    idSecondNumberComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
        getAppMain()).getAutoDataDAO().getAutoData("global.otherDocumentNumber")
        .toSortedArray(), false);
    // Each label takes its text from a resource key and is bound to the combo box it describes.
    forenameLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.forename.label", forenameComboBox);
    surnameLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.surname.label", surnameComboBox);
    phoneLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.phone.label", phone1ComboBox);
    mailLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.mail.label", mailComboBox);
    peselLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.pesel.label", peselComboBox);
    nipLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.nip.label", nipComboBox);
    idNumberLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.idNumber.label", idNumberComboBox);
    idSecondNumberLabel = new CafeLabel(getResourceLoader(),
        "customerPerson.panel.idSecondNumber.label", idSecondNumberComboBox);
    menRadioButton = new CafeRadioButton(getResourceLoader(),
        "customerPerson.panel.sex.men.radioButton", false);
    womenRadioButton = new CafeRadioButton(getResourceLoader(),
        "customerPerson.panel.sex.women.radioButton", false);
    // Registers all eight labels in the address panel's max-width group. Each add returns the
    // group, which allows the chain.
    addressPanel.getMaxWidthGroup().add(forenameLabel).add(surnameLabel)
        .add(phoneLabel).add(mailLabel).add(peselLabel).add(nipLabel).add(
            idNumberLabel).add(idSecondNumberLabel);
    // Labels sit in column 0 and editors start at column 1. The two radio buttons share row 2 in
    // columns 1 and 2, so the name and mail boxes span two columns to line up with them.
    centerPanel.addComponent(forenameLabel, 0, 0, 0.0, 0.0);
    centerPanel.addComponent(forenameComboBox, 0, 1, 1.0, 0.0, 2, 1);
    centerPanel.addComponent(surnameLabel, 1, 0, 0.0, 0.0);
    centerPanel.addComponent(surnameComboBox, 1, 1, 1.0, 0.0, 2, 1);
    centerPanel.addComponent(menRadioButton, 2, 1, 1.0, 0.0);
    centerPanel.addComponent(womenRadioButton, 2, 2, 1.0, 0.0);
    centerPanel.addComponent(phoneLabel, 3, 0, 0.0, 0.0);
    // One row, two equal columns with a 10-pixel horizontal gap, so the two phone boxes split the
    // row evenly.
    JPanel phonePanel=new JPanel(new GridLayout(1,2,10,0));
    phonePanel.add(phone1ComboBox);
    phonePanel.add(phone2ComboBox);
    centerPanel.addComponent(phonePanel, 3, 1, 1.0, 0.0, 6, 1);
    centerPanel.addComponent(mailLabel, 4, 0, 0.0, 0.0);
    centerPanel.addComponent(mailComboBox, 4, 1, 1.0, 0.0, 2, 1);
    numberPanel.addComponent(peselLabel, 0, 0, 0.0, 0.0);
    numberPanel.addComponent(peselComboBox, 0, 1, 1.0, 0.0);
    numberPanel.addComponent(nipLabel, 1, 0, 0.0, 0.0);
    numberPanel.addComponent(nipComboBox, 1, 1, 1.0, 0.0);
    numberPanel.addComponent(idNumberLabel, 2, 0, 0.0, 0.0);
    numberPanel.addComponent(idNumberComboBox, 2, 1, 0.0, 0.0);
    numberPanel.addComponent(idSecondNumberLabel, 3, 0, 0.0, 0.0);
    // Insets here are top 5, left 5, bottom 0, right 5, and only the component added after this
    // line gets them.
    numberPanel.getConstraints().insets=new Insets(5,5,0,5);
    numberPanel.addComponent(idSecondNumberComboBox, 3, 1, 0.0, 0.0);
    informationPanel.setBorder(this.createTitledBorder(getResourceLoader()
        .getText("customerPerson.panel.informationPanel.title")));
    centerPanel.setBorder(this.createTitledBorder(getResourceLoader()
        .getText("customerPerson.panel.centerPanel.title")));
    numberPanel.setBorder(this.createTitledBorder(getResourceLoader()
        .getText("customerPerson.panel.numberPanel.title")));
    // Sections fill their cells, get a 5-pixel top inset, stack in column 0 rows 0 to 3, and
    // stretch horizontally but not vertically.
    this.getConstraints().fill = GridBagConstraints.BOTH;
    this.getConstraints().insets=new Insets(5,0,0,0);
    this.addComponent(informationPanel, 0, 0, 1.0, 0.0);
    this.addComponent(centerPanel, 1, 0, 1.0, 0.0);
    this.addComponent(addressPanel, 2, 0, 1.0, 0.0);
    this.addComponent(numberPanel, 3, 0, 1.0, 0.0);
  }

  /**
   * The radio buttons are made visible again because initForFind hides them. setPerson runs before
   * the superclass init, so the controls already show the person when the base panel initialises.
   */
  public void initForNew(IPerson person) {
    informationPanel.setText(getResourceLoader().getText(
        "customerPerson.panel.informationPanel.new.text"));
    menRadioButton.setVisible(true);
    womenRadioButton.setVisible(true);
    setPerson(person);
    super.initForNew(person);
    addressPanel.initForNew(person);
  }

  public void initForEdit(IPerson person) {
    informationPanel.setText(getResourceLoader().getText(
        "customerPerson.panel.informationPanel.edit.text"));
    menRadioButton.setVisible(true);
    womenRadioButton.setVisible(true);
    setPerson(person);
    super.initForEdit(person);
    // Edit mode sets up the address panel through its edit initialisation.
    addressPanel.initForEdit(person);
  }

  /**
   * Preview follows the same order as new and edit, differing only in banner text and the init
   * variant called.
   */
  public void initForPreview(IPerson person) {
    informationPanel.setText(getResourceLoader().getText(
        "customerPerson.panel.informationPanel.preview.text"));
    menRadioButton.setVisible(true);
    womenRadioButton.setVisible(true);
    setPerson(person);
    super.initForPreview(person);
    addressPanel.initForPreview(person);
  }

  /**
   * Find mode hides both sex buttons, after the address panel is initialised. The other three init
   * methods make them visible again.
   */
  public void initForFind(IPerson person) {
    informationPanel.setText(getResourceLoader().getText(
        "customerPerson.panel.informationPanel.find.text"));
    setPerson(person);
    super.initForFind(person);
    addressPanel.initForFind(person);
    menRadioButton.setVisible(false);
    womenRadioButton.setVisible(false);
  }

  public IPerson getPerson() {
    return person;
  }

  /**
   * Replaces the edited object and reloads every control from it. The address panel receives a
   * person only through the init methods, not here.
   */
  public void setPerson(IPerson person) {
    this.person = person;
    updateComponent();
  }

  /**
   * Passes the flag to each editor individually, because disabling a Swing container does not
   * disable the components inside it.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    forenameComboBox.setEnabled(enabled);
    surnameComboBox.setEnabled(enabled);
    menRadioButton.setEnabled(enabled);
    womenRadioButton.setEnabled(enabled);
    phone1ComboBox.setEnabled(enabled);
    phone2ComboBox.setEnabled(enabled);
    mailComboBox.setEnabled(enabled);
    peselComboBox.setEnabled(enabled);
    nipComboBox.setEnabled(enabled);
    idNumberComboBox.setEnabled(enabled);
    idSecondNumberComboBox.setEnabled(enabled);
  }

  /**
   * Listeners come off before any value is set, because setSelectedItem and setSelected fire item
   * events. Those events would run the delegates, trimming and writing the values back and firing
   * change notifications during a plain load. Removing before adding also keeps exactly one
   * registration per control across repeated calls.
   */
  public void updateComponent() {
    forenameComboBox.removeItemListener(forenameDelegate);
    surnameComboBox.removeItemListener(surnameDelegate);
    menRadioButton.removeItemListener(menDelegate);
    womenRadioButton.removeItemListener(womenDelegate);
    phone1ComboBox.removeItemListener(phone1Delegate);
    phone2ComboBox.removeItemListener(phone2Delegate);
    mailComboBox.removeItemListener(mailDelegate);
    peselComboBox.removeItemListener(peselDelegate);
    nipComboBox.removeItemListener(nipDelegate);
    idNumberComboBox.removeItemListener(idNumberDelegate);
    idSecondNumberComboBox.removeItemListener(idSecondNumberDelegate);
    forenameComboBox.setSelectedItem(person.getForename());
    surnameComboBox.setSelectedItem(person.getSurname());
    // The null check comes first because comparing a null Boolean with true would unbox and throw.
    // A null sex leaves both buttons cleared. True selects men and false selects women.
    menRadioButton
        .setSelected(person.getSex() != null && person.getSex() == true);
    womenRadioButton
        .setSelected(person.getSex() != null && person.getSex() == false);
    phone1ComboBox.setSelectedItem(person.getPhone1());
    phone2ComboBox.setSelectedItem(person.getPhone2());
    mailComboBox.setSelectedItem(person.getMail());
    peselComboBox.setSelectedItem(person.getPesel());
    nipComboBox.setSelectedItem(person.getNIP());
    idNumberComboBox.setSelectedItem(person.getIdCardNumber());
    idSecondNumberComboBox.setSelectedItem(person.getOtherDocumentNumber());
    forenameComboBox.addItemListener(forenameDelegate);
    surnameComboBox.addItemListener(surnameDelegate);
    menRadioButton.addItemListener(menDelegate);
    womenRadioButton.addItemListener(womenDelegate);
    phone1ComboBox.addItemListener(phone1Delegate);
    phone2ComboBox.addItemListener(phone2Delegate);
    mailComboBox.addItemListener(mailDelegate);
    peselComboBox.addItemListener(peselDelegate);
    nipComboBox.addItemListener(nipDelegate);
    idNumberComboBox.addItemListener(idNumberDelegate);
    idSecondNumberComboBox.addItemListener(idSecondNumberDelegate);
  }

  /**
   * JComboBox fires one event for the deselected item and one for the selected item. This handler
   * can therefore run twice per change, each time reading the current selection. A selection of "
   * Anna " is stored as "Anna". A non-String item would fail the cast.
   */
  private class ForenameDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (forenameComboBox.getSelectedItem() != null) {
        person.setForename(((String) forenameComboBox.getSelectedItem())
            .trim());
      } else {
        person.setForename(null);
      }
      fireValueObjectChanged();
    }
  }

  private class SurnameDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (surnameComboBox.getSelectedItem() != null) {
        person.setSurname(((String) surnameComboBox.getSelectedItem()).trim());
      } else {
        person.setSurname(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Maps the two buttons to a tri-state value. Neither selected gives null. Otherwise the men
   * button decides: men selected gives true, and women alone gives false.
   */
  private void updateSexData() {
    if (!menRadioButton.isSelected() && !womenRadioButton.isSelected()) {
      person.setSex(null);
    } else {
      person.setSex(menRadioButton.isSelected());
    }
  }

  /**
   * No button group links the two radio buttons, so exclusivity is enforced here. Selecting men
   * clears women with WomenDelegate detached, so that delegate does not run for the programmatic
   * change. Deselecting men leaves both clear, and updateSexData then stores null.
   */
  private class MenDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (menRadioButton.isSelected()) {
        womenRadioButton.removeItemListener(womenDelegate);
        womenRadioButton.setSelected(false);
        womenRadioButton.addItemListener(womenDelegate);
      }
      updateSexData();
      fireValueObjectChanged();
    }
  }

  /**
   * Mirror of MenDelegate. Selecting women clears men without triggering MenDelegate, and the
   * resulting sex is false.
   */
  private class WomenDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (womenRadioButton.isSelected()) {
        menRadioButton.removeItemListener(menDelegate);
        menRadioButton.setSelected(false);
        menRadioButton.addItemListener(menDelegate);
      }
      updateSexData();
      fireValueObjectChanged();
    }
  }

  /**
   * Same pattern as the name fields: a trimmed string, or null when nothing is selected, followed
   * by a change notification.
   */
  private class Phone1Delegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (phone1ComboBox.getSelectedItem() != null) {
        person.setPhone1(((String) phone1ComboBox.getSelectedItem()).trim());
      } else {
        person.setPhone1(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Shares the phone suggestion list with the first phone box but writes only the second phone
   * field.
   */
  private class Phone2Delegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (phone2ComboBox.getSelectedItem() != null) {
        person.setPhone2(((String) phone2ComboBox.getSelectedItem()).trim());
      } else {
        person.setPhone2(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Writes the mail field. An empty selection stores null rather than an empty string.
   */
  private class MailDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (mailComboBox.getSelectedItem() != null) {
        person.setMail(((String) mailComboBox.getSelectedItem()).trim());
      } else {
        person.setMail(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * The identity-number delegates, from here to the end, apply the same trim-or-null rule, each to
   * its own field of the person.
   */
  private class PeselDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (peselComboBox.getSelectedItem() != null) {
        person.setPesel(((String) peselComboBox.getSelectedItem()).trim());
      } else {
        person.setPesel(null);
      }
      fireValueObjectChanged();
    }
  }

  private class NIPDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (nipComboBox.getSelectedItem() != null) {
        person.setNIP(((String) nipComboBox.getSelectedItem()).trim());
      } else {
        person.setNIP(null);
      }
      fireValueObjectChanged();
    }
  }

  private class IdNumberDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (idNumberComboBox.getSelectedItem() != null) {
        person.setIdCardNumber(((String) idNumberComboBox.getSelectedItem())
            .trim());
      } else {
        person.setIdCardNumber(null);
      }
      fireValueObjectChanged();
    }
  }

  /**
   * Writes the other-document number field, then notifies listeners like every other delegate.
   */
  private class IdSecondNumberDelegate implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      if (idSecondNumberComboBox.getSelectedItem() != null) {
        person
            .setOtherDocumentNumber(((String) idSecondNumberComboBox
                .getSelectedItem()).trim());
      } else {
        person.setOtherDocumentNumber(null);
      }
      fireValueObjectChanged();
    }
  }
}
