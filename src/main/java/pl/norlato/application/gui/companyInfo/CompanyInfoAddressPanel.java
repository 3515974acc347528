/*
 * Builds a Swing form for a company's address, phone, registration numbers, bank, mail and web
 * fields, and keeps it in step with an ICompanyInfo object. The constructor fills each
 * auto-completion combo box with sorted suggestion values loaded through DAOManager, then lays the
 * boxes out in an address grid and a numbers grid below an information panel. One of initForNew,
 * initForEdit or initForPreview sets the banner text and the model, and setCompanyInfo pushes the
 * model's values into the boxes through updateComponent. After that, one item listener per box
 * writes trimmed edits back into the shared companyInfo and calls fireValueObjectChanged.
 */
package pl.norlato.application.gui.companyInfo;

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

import javax.swing.JLabel;
import javax.swing.JPanel;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AppAutoCompletionComboBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public class CompanyInfoAddressPanel extends PENPanel {

	/**
	 * Shows the mode-specific message that each init method sets before loading the model.
	 */
	private InformationPanel informationPanel = new InformationPanel();
	private MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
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
	private GridBagPanel numberPanel = new GridBagPanel();
	private CafeLabel nipLabel;
	private AppAutoCompletionComboBox nipComboBox;
	private CafeLabel regonLabel;
	private AppAutoCompletionComboBox regonComboBox;
	private CafeLabel krsLabel;
	private AppAutoCompletionComboBox krsComboBox;
	private CafeLabel bankLabel;
	private AppAutoCompletionComboBox bankComboBox;
	private CafeLabel mailLabel;
	private AppAutoCompletionComboBox mailComboBox;
	private CafeLabel wwwLabel;
	private AppAutoCompletionComboBox wwwComboBox;

	/**
	 * One listener instance per box is kept in a field so updateComponent can remove and re-add
	 * that exact instance; removeItemListener only detaches the object that was added.
	 */
	private StreetDelegate streetDelegate = new StreetDelegate();
	private Number1Delegate number1Delegate = new Number1Delegate();
	private Number2Delegate number2Delegate = new Number2Delegate();
	private PostCodeDelegate postCodeDelegate = new PostCodeDelegate();
	private CityDelegate cityDelegate = new CityDelegate();
	private Phone1Delegate phone1Delegate = new Phone1Delegate();
	private Phone2Delegate phone2Delegate = new Phone2Delegate();
	private NIPDelegate nipDelegate = new NIPDelegate();
	private REGONDelegate regonDelegate = new REGONDelegate();
	private KRSDelegate krsDelegate = new KRSDelegate();
	private BankDelegate bankDelegate = new BankDelegate();
	private MailDelegate mailDelegate = new MailDelegate();
	private WWWDelegate wwwDelegate = new WWWDelegate();

	/**
	 * Read by updateComponent and written by every delegate; it stays null until setCompanyInfo or
	 * an init method runs, and the constructor attaches no listeners, so no delegate can touch it
	 * earlier.
	 */
	private ICompanyInfo companyInfo;

	public CompanyInfoAddressPanel(Component parentComponent, AppMain appMain)
			throws Exception {

		super(parentComponent, appMain);

		// Each box's suggestions come from the auto-data store under a "global." key matching its
		// field; phone1 and phone2 both read "global.phone", so they offer the same list.
		streetComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"global.street").toSortedArray(), false);
		number1ComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"global.number1").toSortedArray(), false);
		number2ComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"global.number2").toSortedArray(), false);
		postCodeComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"global.postCode").toSortedArray(), false);
		cityComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.city")
				.toSortedArray(), false);
		phone1ComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"global.phone").toSortedArray(), false);
		phone2ComboBox = new AppAutoCompletionComboBox(DAOManager
				.sharedInstance(getAppMain()).getAutoDataDAO().getAutoData(
						"global.phone").toSortedArray(), false);
		nipComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.nip")
				.toSortedArray(), false);
		regonComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.regon")
				.toSortedArray(), false);
		krsComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.krs")
				.toSortedArray(), false);
		bankComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.bank")
				.toSortedArray(), false);
		mailComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.mail")
				.toSortedArray(), false);
		wwwComboBox = new AppAutoCompletionComboBox(DAOManager.sharedInstance(
				getAppMain()).getAutoDataDAO().getAutoData("global.www")
				.toSortedArray(), false);

		// Only the width is fixed, and the height is kept from the box's own preferred size:
		// street and city get 200, both number boxes 50, and the post code 60.
		streetComboBox.setPreferredSize(new Dimension(200, streetComboBox
				.getPreferredSize().height));
		number1ComboBox.setPreferredSize(new Dimension(50, number1ComboBox
				.getPreferredSize().height));
		number2ComboBox.setPreferredSize(new Dimension(50, number2ComboBox
				.getPreferredSize().height));
		postCodeComboBox.setPreferredSize(new Dimension(60, postCodeComboBox
				.getPreferredSize().height));
		cityComboBox.setPreferredSize(new Dimension(200, cityComboBox
				.getPreferredSize().height));

		// Each label takes a resource key for its text plus the box it belongs to; numberLabel is
		// paired with number2ComboBox because it sits between the two number boxes on row 0.
		streetLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.street.label", streetComboBox);
		numberLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.number.label", number2ComboBox);
		cityLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.city.label", cityComboBox);
		phoneLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.phone.label", phone1ComboBox);
		nipLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.nip.label", nipComboBox);
		regonLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.regon.label", regonComboBox);
		krsLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.krs.label", krsComboBox);
		bankLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.bank.label", bankComboBox);
		mailLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.mail.label", mailComboBox);
		wwwLabel = new CafeLabel(getResourceLoader(),
				"companyInfoAddress.panel.www.label", wwwComboBox);

		maxWidthGroup.add(cityLabel);
		maxWidthGroup.add(phoneLabel);
		maxWidthGroup.add(streetLabel);
		maxWidthGroup.add(nipLabel);
		maxWidthGroup.add(regonLabel);
		maxWidthGroup.add(krsLabel);
		maxWidthGroup.add(bankLabel);

		// Arguments read as row, column, x weight, y weight, then optional column and row spans,
		// so the address grid is seven columns wide: row 0 puts street in columns 1 to 3, number1
		// in 4, the label in 5 and number2 in 6; row 1 puts the post code in 1 to 2 and the city
		// in 3 to 6; row 2 spans the phones over 1 to 6.
		addressPanel.addComponent(streetLabel, 0, 0, 0.0, 0.0);

		addressPanel.addComponent(streetComboBox, 0, 1, 1.0, 0.0, 3, 1);
		// Insets are set on the panel's shared constraints and apply to every later addComponent
		// until changed; the zero right inset here, the small ones around numberLabel and the zero
		// left inset on number2 pull the number group tight, and the reset below restores 5 on all
		// sides for rows 1 and 2.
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

		// Both phone boxes share one cell through a single-row GridLayout, which gives each half
		// the width with a 10 pixel gap between them.
		JPanel phonePanel = new JPanel(new java.awt.GridLayout(1, 2, 10, 0));
		phonePanel.add(phone1ComboBox);
		phonePanel.add(phone2ComboBox);
		addressPanel.addComponent(phonePanel, 2, 1, 1.0, 0.0, 6, 1);

		// In the numbers grid only the NIP box is given x weight 1.0; the other boxes in column 1
		// are added with zero weight.
		numberPanel.addComponent(nipLabel, 0, 0, 0.0, 0.0);
		numberPanel.addComponent(nipComboBox, 0, 1, 1.0, 0.0);

		numberPanel.addComponent(regonLabel, 1, 0, 0.0, 0.0);
		numberPanel.addComponent(regonComboBox, 1, 1, 0.0, 0.0);

		numberPanel.addComponent(krsLabel, 2, 0, 0.0, 0.0);
		numberPanel.addComponent(krsComboBox, 2, 1, 0.0, 0.0);

		numberPanel.addComponent(bankLabel, 3, 0, 0.0, 0.0);
		numberPanel.addComponent(bankComboBox, 3, 1, 0.0, 0.0);

		numberPanel.addComponent(mailLabel, 4, 0, 0.0, 0.0);
		numberPanel.addComponent(mailComboBox, 4, 1, 0.0, 0.0);

		// The bottom inset is dropped to zero for the last row only, so the www row sits against
		// the panel's border.
		numberPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		numberPanel.addComponent(wwwLabel, 5, 0, 0.0, 0.0);
		numberPanel.addComponent(wwwComboBox, 5, 1, 0.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader()
				.getText("companyInfoAddress.panel.informationPanel.title")));
		addressPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"companyInfoAddress.panel.addressPanel.title")));
		numberPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"companyInfoAddress.panel.numberPanel.title")));

		// Fill BOTH with x weight 1.0 below makes each sub-panel stretch across the full width of
		// this panel.
		getConstraints().fill = GridBagConstraints.BOTH;

		getConstraints().insets = new Insets(5, 0, 0, 0);
		// The sub-panels go in rows 0, 2 and 3, and no component uses row 1.
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(addressPanel, 2, 0, 1.0, 0.0);
		addComponent(numberPanel, 3, 0, 1.0, 0.0);

		// The empty label in row 4 is the only cell with y weight 1.0, so it takes all spare
		// height and keeps the three panels at the top.
		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(new JLabel(), 4, 0, 1.0, 1.0);

	}

	/**
	 * The model is loaded into the boxes before the base-class init runs.
	 */
	public void initForNew(ICompanyInfo companyInfo) {
		informationPanel.setText(getResourceLoader().getText(
				"companyInfoAddress.panel.informationPanel.new.text"));
		setCompanyInfo(companyInfo);
		super.initForNew(companyInfo);
	}

	/**
	 * Same order as initForNew, with the edit banner text.
	 */
	public void initForEdit(ICompanyInfo companyInfo) {
		informationPanel.setText(getResourceLoader().getText(
				"companyInfoAddress.panel.informationPanel.edit.text"));
		setCompanyInfo(companyInfo);
		super.initForEdit(companyInfo);
	}

	/**
	 * Same order as initForNew, with the preview banner text.
	 */
	public void initForPreview(ICompanyInfo companyInfo) {
		informationPanel.setText(getResourceLoader().getText(
				"companyInfoAddress.panel.informationPanel.preview.text"));
		setCompanyInfo(companyInfo);
		super.initForPreview(companyInfo);
	}

	public ICompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	/**
	 * updateComponent reads the model at once, so companyInfo must be non-null here or the first
	 * getter call throws NullPointerException.
	 */
	public void setCompanyInfo(ICompanyInfo companyInfo) {
		this.companyInfo = companyInfo;
		updateComponent();
	}

	/**
	 * numberLabel is the only label toggled here; the other labels are left as they are.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		streetComboBox.setEnabled(enabled);
		number1ComboBox.setEnabled(enabled);
		numberLabel.setEnabled(enabled);
		number2ComboBox.setEnabled(enabled);
		postCodeComboBox.setEnabled(enabled);
		cityComboBox.setEnabled(enabled);
		phone1ComboBox.setEnabled(enabled);
		phone2ComboBox.setEnabled(enabled);
		nipComboBox.setEnabled(enabled);
		regonComboBox.setEnabled(enabled);
		krsComboBox.setEnabled(enabled);
		bankComboBox.setEnabled(enabled);
		mailComboBox.setEnabled(enabled);
		wwwComboBox.setEnabled(enabled);
	}

	/**
	 * Listeners are detached first because setSelectedItem fires item events; without this,
	 * loading a street value would run StreetDelegate, write the value back into the model and
	 * call fireValueObjectChanged although the user changed nothing. Removing before adding also
	 * means repeated calls never leave a box with two copies of its listener.
	 */
	public void updateComponent() {
		streetComboBox.removeItemListener(streetDelegate);
		number1ComboBox.removeItemListener(number1Delegate);
		number2ComboBox.removeItemListener(number2Delegate);
		postCodeComboBox.removeItemListener(postCodeDelegate);
		cityComboBox.removeItemListener(cityDelegate);
		phone1ComboBox.removeItemListener(phone1Delegate);
		phone2ComboBox.removeItemListener(phone2Delegate);
		nipComboBox.removeItemListener(nipDelegate);
		regonComboBox.removeItemListener(regonDelegate);
		krsComboBox.removeItemListener(krsDelegate);
		bankComboBox.removeItemListener(bankDelegate);
		mailComboBox.removeItemListener(mailDelegate);
		wwwComboBox.removeItemListener(wwwDelegate);

		streetComboBox.setSelectedItem(companyInfo.getStreet());
		number1ComboBox.setSelectedItem(companyInfo.getNumber1());
		number2ComboBox.setSelectedItem(companyInfo.getNumber2());
		postCodeComboBox.setSelectedItem(companyInfo.getPostCode());
		cityComboBox.setSelectedItem(companyInfo.getCity());
		phone1ComboBox.setSelectedItem(companyInfo.getPhone1());
		phone2ComboBox.setSelectedItem(companyInfo.getPhone2());
		nipComboBox.setSelectedItem(companyInfo.getNIP());
		regonComboBox.setSelectedItem(companyInfo.getREGON());
		krsComboBox.setSelectedItem(companyInfo.getKRS());
		bankComboBox.setSelectedItem(companyInfo.getBank());
		mailComboBox.setSelectedItem(companyInfo.getMail());
		wwwComboBox.setSelectedItem(companyInfo.getWww());

		// Listeners are re-attached only after every box holds the model's value, so only user
		// edits from here on reach the model.
		streetComboBox.addItemListener(streetDelegate);
		number1ComboBox.addItemListener(number1Delegate);
		number2ComboBox.addItemListener(number2Delegate);
		postCodeComboBox.addItemListener(postCodeDelegate);
		cityComboBox.addItemListener(cityDelegate);
		phone1ComboBox.addItemListener(phone1Delegate);
		phone2ComboBox.addItemListener(phone2Delegate);
		nipComboBox.addItemListener(nipDelegate);
		regonComboBox.addItemListener(regonDelegate);
		krsComboBox.addItemListener(krsDelegate);
		bankComboBox.addItemListener(bankDelegate);
		mailComboBox.addItemListener(mailDelegate);
		wwwComboBox.addItemListener(wwwDelegate);
	}

	/**
	 * Copies the street box's current selection into the model, trimmed, so "  Main St " is stored
	 * as "Main St"; a null selection stores null. The selection is cast to String, so the box must
	 * hold String items. The event type is not checked, so the deselect and select events of a
	 * single change both run this; each pass reads the same current selection, and
	 * fireValueObjectChanged is called once per event.
	 */
	private class StreetDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (streetComboBox.getSelectedItem() != null) {
				companyInfo.setStreet(((String) streetComboBox
						.getSelectedItem()).trim());
			} else {
				companyInfo.setStreet(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the model's first number field.
	 */
	private class Number1Delegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (number1ComboBox.getSelectedItem() != null) {
				companyInfo.setNumber1(((String) number1ComboBox
						.getSelectedItem()).trim());
			} else {
				companyInfo.setNumber1(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the second number field that follows numberLabel.
	 */
	private class Number2Delegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (number2ComboBox.getSelectedItem() != null) {
				companyInfo.setNumber2(((String) number2ComboBox
						.getSelectedItem()).trim());
			} else {
				companyInfo.setNumber2(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the post code.
	 */
	private class PostCodeDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (postCodeComboBox.getSelectedItem() != null) {
				companyInfo.setPostCode(((String) postCodeComboBox
						.getSelectedItem()).trim());
			} else {
				companyInfo.setPostCode(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the city.
	 */
	private class CityDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (cityComboBox.getSelectedItem() != null) {
				companyInfo.setCity(((String) cityComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setCity(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the first phone; the second phone box has its own
	 * delegate below.
	 */
	private class Phone1Delegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (phone1ComboBox.getSelectedItem() != null) {
				companyInfo.setPhone1(((String) phone1ComboBox
						.getSelectedItem()).trim());
			} else {
				companyInfo.setPhone1(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the second phone.
	 */
	private class Phone2Delegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (phone2ComboBox.getSelectedItem() != null) {
				companyInfo.setPhone2(((String) phone2ComboBox
						.getSelectedItem()).trim());
			} else {
				companyInfo.setPhone2(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the NIP value.
	 */
	private class NIPDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (nipComboBox.getSelectedItem() != null) {
				companyInfo.setNIP(((String) nipComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setNIP(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the REGON value.
	 */
	private class REGONDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (regonComboBox.getSelectedItem() != null) {
				companyInfo.setREGON(((String) regonComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setREGON(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the KRS value.
	 */
	private class KRSDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (krsComboBox.getSelectedItem() != null) {
				companyInfo.setKRS(((String) krsComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setKRS(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the bank value.
	 */
	private class BankDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (bankComboBox.getSelectedItem() != null) {
				companyInfo.setBank(((String) bankComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setBank(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the mail value.
	 */
	private class MailDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (mailComboBox.getSelectedItem() != null) {
				companyInfo.setMail(((String) mailComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setMail(null);
			}
			fireValueObjectChanged();
		}
	}

	/**
	 * Same write-back as StreetDelegate, into the www value.
	 */
	private class WWWDelegate implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (wwwComboBox.getSelectedItem() != null) {
				companyInfo.setWww(((String) wwwComboBox.getSelectedItem())
						.trim());
			} else {
				companyInfo.setWww(null);
			}
			// The change notice is sent whether a trimmed value or null was stored.
			fireValueObjectChanged();
		}
	}
}
