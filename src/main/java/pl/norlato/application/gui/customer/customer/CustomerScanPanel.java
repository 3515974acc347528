/*
 * Holds a scanned code as text, keeps it on the customer as the OCR scan code and, on request,
 * decodes it into the customer's name, sex, country and document number. ScanCodeDelegate copies
 * each edit of the text area into the customer. updateComponent detaches that delegate while it
 * loads the stored code. DecodeAction passes the current text to decode, which picks an
 * identity-card or passport layout from the first character, fills the customer and fires a
 * change. The action then asks the owning CustomerDialog's customer panel to refresh. The parent
 * component must be a CustomerDialog, because both the constructor and the action cast it.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.EnterButton;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing.util.FocusAdapterTextArea;
import com.cylera.swing.util.StringUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;

public class CustomerScanPanel extends PENFPanel {
	private InformationPanel informationPanel;
	private ScanCodePanel scanCodePanel;
	private GridBagPanel decodeButtonPanel;
	private DecodeAction decodeAction;
	private EnterButton decodeButton;

	private ScanCodeDelegate scanCodeDelegate;

	private ICustomer customer;

	public CustomerScanPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		informationPanel = new InformationPanel();
		scanCodePanel = new ScanCodePanel();
		decodeButtonPanel = new GridBagPanel();
		scanCodeDelegate = new ScanCodeDelegate();

		decodeAction = new DecodeAction(getResourceLoader());
		decodeButton = new EnterButton(decodeAction);
		// Throws ClassCastException if the parent is not a CustomerDialog. The button joins the
		// dialog's max-size group.
		CustomerDialog customerDialog = (CustomerDialog) parentComponent;
		customerDialog.getMaxSizeGroup().add(decodeButton);

		decodeButtonPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
		// The empty label before the button takes all the horizontal weight, which pushes the
		// button to the right-hand end of its row.
		decodeButtonPanel.addComponent(new JLabel(), 0, 0, 1.0, 0.0);
		decodeButtonPanel.addComponent(decodeButton, 0, 1, 0.0, 0.0);

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerScan.panel.informationPanel.title")));
		scanCodePanel.setBorder(createTitledBorder(getResourceLoader().getText(
				"customerScan.panel.descriptionPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);

		addComponent(scanCodePanel, 2, 0, 1.0, 1.0);

		addComponent(decodeButtonPanel, 3, 0, 1.0, 0.0);
	}

	public void initForNew(ICustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerScan.panel.informationPanel.new.text"));
		setCustomer(customer);
		super.initForNew(customer);
	}

	public void initForEdit(ICustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerScan.panel.informationPanel.edit.text"));
		setCustomer(customer);
		super.initForEdit(customer);
	}

	public void initForPreview(ICustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerScan.panel.informationPanel.preview.text"));
		setCustomer(customer);
		super.initForPreview(customer);
	}

	public void initForFind(ICustomer customer) {
		informationPanel.setText(getResourceLoader().getText("customerScan.panel.informationPanel.find.text"));
		setCustomer(customer);
		super.initForFind(customer);
	}

	public ICustomer getCustomer() {
		return customer;
	}

	public void setCustomer(ICustomer customer) {
		this.customer = customer;
		updateComponent();
	}

	/**
	 * Turning the panel off also turns off the decode action, so a scan cannot be decoded while
	 * editing is blocked.
	 */
	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		scanCodePanel.setEnabled(isEnabled);
		decodeAction.setEnabled(isEnabled);
	}

	/**
	 * setText changes the text area's Document, which notifies its listeners. Detaching the
	 * delegate first stops the load from being written back and reported as an edit. The customer
	 * must not be null here.
	 */
	public void updateComponent() {
		scanCodePanel.removeDocumentListener(scanCodeDelegate);
		scanCodePanel.setText(customer.getOcrScanCode());
		scanCodePanel.addDocumentListener(scanCodeDelegate);
	}

	private class ScanCodeDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			customer.setOcrScanCode(scanCodePanel.getText());
			fireValueObjectChanged();
		}
	}

	/**
	 * Decodes the current text into the current customer, then refreshes the dialog's customer
	 * panel so the decoded fields show. The refresh also runs when decoding stopped with a
	 * warning, in which case the customer is unchanged.
	 */
	private class DecodeAction extends AbstractResourceAction {
		protected DecodeAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader, "customerScan.panel.decode.action");
		}
		public void actionPerformed(ActionEvent e) {
			decode(scanCodePanel.getText(), customer);
			CustomerDialog customerDialog = (CustomerDialog) getParentComponent();
			customerDialog.getCustomerPanel().updateComponent();
		}
	}

	/**
	 * Only the first character selects the layout: 'I' is decoded as three 30-character lines and
	 * 'P' as two 44-character lines. Any other start, or empty text, only shows a warning.
	 */
	public void decode(String str, ICustomer customer) {
		if (StringUtil.isEmpty(str)) {
			getAppMain().showWarning(getParentComponent(), "Kod pusty");
			return;
		}
		if (str.charAt(0) == 'I') {
			decodeId(str, customer);
		} else if (str.charAt(0) == 'P') {
			decodePass(str, customer);
		} else {
			getAppMain().showWarning(getParentComponent(), "Nieznany typ kodu");
		}
	}

	protected void decodeId(String str, ICustomer customer) {
		String[] slist = str.split("\n");
		int index, index2, index3;
		if (slist.length < 3) {
			getAppMain().showWarning(getParentComponent(), "Nieodpowiednia dlugosc kodu");
			return;
		}
		if (slist[0].length() != 30) {
			getAppMain().showWarning(getParentComponent(), "Nieodpowiednia dlugosc pierwszej linii");
			return;
		}
		if (slist[1].length() != 30) {
			getAppMain().showWarning(getParentComponent(), "Nieodpowiednia dlugosc drugiej linii");
			return;
		}
		if (slist[2].length() != 30) {
			getAppMain().showWarning(getParentComponent(), "Nieodpowiednia dlugosc trzeciej linii");
			return;
		}
		if (slist[0].charAt(1) != '<') {
			getAppMain()
					.showWarning(getParentComponent(), "Brak znaku '<' na drugiej pozycji w pierwszej linii");
			return;
		}
		String country = slist[0].substring(2, 5);
		index = country.indexOf('<');
		if (index > 0) {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format pierwszej linii: zly kod kraju : " + country);
			return;
		}
		// The document number starts at index 5 and ends at the first '<' at or after index 5. The
		// character just before that '<' is taken as its check character. For example, a first '<'
		// at index 14 gives the number from indices 5–12, with its check at 13. A '<' at index 5
		// or 6 is rejected. With no '<' at all, the number runs over indices 5–28 and the check is
		// at 29.
		index = slist[0].indexOf('<', 5);
		if (index > 0) {
			if (index <= 6) {
				getAppMain()
						.showWarning(getParentComponent(),
								"Niepoprawny format pierwszej linii znak '<' zbyt szybko nie ma numeru dowodu");
				return;
			}
		} else {
			index = 30;
		}
		String numerDowodu = slist[0].substring(5, index - 1);
		char ch_numerDowodu = slist[0].charAt(index - 1);

		String birthDate = slist[1].substring(0, 6);
		index = birthDate.indexOf('<');
		if (index > 0) {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format drugiej linii: zly kod daty urodzenia : " + birthDate);
			return;
		}
		char ch_birthDate = slist[1].charAt(6);
		char sex = slist[1].charAt(7);
		if (sex != 'M' && sex != 'F' && sex != '<') {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format drugiej linii: zly kod plci : " + sex);
			return;
		}
		String expiryDate = slist[1].substring(8, 14);
		index = expiryDate.indexOf('<');
		if (index > 0) {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format drugiej linii: zly kod daty wygasniecia : " + expiryDate);
			return;
		}
		char expiryDateCk = slist[1].charAt(14);
		String country2 = slist[1].substring(15, 18);
		index = country2.indexOf('<');
		if (index > 0) {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format drugiej linii: zly kod kraju : " + country2);
			return;
		}
		if (!country.equals(country2)) {
			getAppMain().showWarning(
					getParentComponent(),
					"Niepoprawny format drugiej linii: niezgodny kod kraju : " + country
							+ " : " + country2);
			return;
		}
		char lpc = slist[1].charAt(29);
		// The surname ends at the first "<<" if there is one, otherwise at the first '<', which
		// must not be at index 0. Each '<' inside the surname becomes a space. Example:
		// "DOE<ANN<<JANE<MARY<<..." gives the surname "DOE ANN".
		index = slist[2].indexOf('<');
		if (index <= 0) {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format trzeciej linii: znak '<' niewystepuje.");
			return;
		}
		index2 = slist[2].indexOf("<<");
		if (index2 > 0)
			index = index2;
		String surname = slist[2].substring(0, index).replace('<', ' ');

		String foreName = null;
		String secondName = null;
		// After the surname's end, the next character must be '<'. The forename then runs up to
		// the next '<'; in the example that is "JANE". When the surname ends at index 28 or later,
		// the forename stays null.
		if (index < 28) {
			if (slist[2].charAt(index + 1) != '<') {
				getAppMain().showWarning(getParentComponent(),
						"Niepoprawny format trzeciej linii: drugi znak '<' po nazwisku niewystepuje.");
				return;
			}
			index2 = slist[2].indexOf('<', index + 2);
			if (index2 < 0)
				index2 = 30;
			foreName = slist[2].substring(index + 2, index2);
			if (index2 < 29) {
				if (slist[2].charAt(index2 + 1) != '<') {
					index3 = slist[2].indexOf('<', index2 + 1);
					if (index3 < 0)
						index3 = 30;
					secondName = slist[2].substring(index2 + 1, index3);
				}
			}
		}
		// This point is reached only when every check has passed, because each warning returns
		// before any setter runs. Sex 'M' maps to TRUE, and both 'F' and '<' map to FALSE. The
		// country is stored untrimmed, as three characters.
		customer.setForename(foreName);
		customer.setSurname(surname);
		customer.setName(StringUtil.getConcatString(foreName, surname));
		customer.setSex(sex == 'M' ? Boolean.TRUE : Boolean.FALSE);
		customer.setCountry(country);
		customer.setIdCardNumber(numerDowodu);

		fireValueObjectChanged();
	}

	protected void decodePass(String str, ICustomer customer) {
		// Repeats the empty-text and 'P' checks so that it can also be called without going
		// through decode.
		if (StringUtil.isEmpty(str)) {
			getAppMain().showWarning(getParentComponent(), "Kod pusty");
			return;
		}
		if (str.charAt(0) != 'P') {
			getAppMain().showWarning(getParentComponent(), "To nie jest kod paszportu");
			return;
		}
		String[] slist = str.split("\n");
		int index;
		if (slist.length < 2) {
			getAppMain().showWarning(getParentComponent(), "Nieodpowiednia dlugosc kodu");
			return;
		}
		if (slist[0].length() != 44) {
			getAppMain().showWarning(getParentComponent(),
					"Nieodpowiednia dlugosc pierwszej linii : " + slist[0].length());
			return;
		}
		if (slist[1].length() != 44) {
			getAppMain().showWarning(getParentComponent(),
					"Nieodpowiednia dlugosc drugiej linii : " + slist[1].length());
			return;
		}
		char type = slist[0].charAt(1);
		// The country's '<' characters become spaces and are trimmed, so a padded code such as
		// "D<<" becomes "D".
		String country = slist[0].substring(2, 5).replace('<', ' ').trim();
		String surname = null;
		String forename = null;
		// The names start at index 5. The first "<<" splits the surname from the forename, and
		// each part has its '<' characters turned into spaces and trimmed. Example:
		// "P<XXXDOE<<ANN<MARY<<<" gives the surname "DOE" and the forename "ANN MARY". The
		// forename is read only if the "<<" starts before index 42, and with no "<<" the whole
		// rest of the line is the surname.
		index = slist[0].indexOf("<<", 5);
		if (index > 0) {
			surname = slist[0].substring(5, index).replace('<', ' ').trim();
			if (index < 42) {
				forename = slist[0].substring(index + 2).replace('<', ' ').trim();
			}
		} else {
			surname = slist[0].substring(5).replace('<', ' ').trim();
		}

		String docNumber = slist[1].substring(0, 9).replace('<', ' ').trim();
		char ch_docNumber = slist[1].charAt(9);
		String country2 = slist[1].substring(10, 13).replace('<', ' ').trim();
		String birthDate = slist[1].substring(13, 19);
		char ch_birthDate = slist[1].charAt(19);
		char sex = slist[1].charAt(20);
		if (sex != 'M' && sex != 'F' && sex != '<') {
			getAppMain().showWarning(getParentComponent(),
					"Niepoprawny format drugiej linii: zly kod plci : " + sex);
			return;
		}
		String expireDate = slist[1].substring(21, 27);
		char ch_expireDate = slist[1].charAt(27);

		String personalNumber = slist[1].substring(28, 42).replace('<', ' ').trim();
		char ch_personalNumber = slist[1].charAt(42);
		char ch_docNumber2 = slist[1].charAt(43);

		// The passport number is stored as the other-document number, not as the ID-card number
		// that decodeId fills in. The forename may be null.
		customer.setForename(forename);
		customer.setSurname(surname);
		customer.setName(StringUtil.getConcatString(forename, surname));
		customer.setSex(sex == 'M' ? Boolean.TRUE : Boolean.FALSE);
		customer.setCountry(country);
		customer.setOtherDocumentNumber(docNumber);

		fireValueObjectChanged();
	}

	private class KeyboardAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			getAppMain().showMessage(getParentComponent(), "Enter");
		}
	}

	/**
	 * Wraps a text area in a scroll pane with a preferred size of 200×70. It uses a monospaced
	 * font, so the fixed-width code lines stay in columns.
	 */
	public static class ScanCodePanel extends GridBagPanel {
		private JTextArea descriptionTextArea;
		private JScrollPane descriptionScrollPane;

		public ScanCodePanel() {
			descriptionTextArea = new JTextArea();
			descriptionScrollPane = new JScrollPane(descriptionTextArea);

			descriptionScrollPane.setPreferredSize(new Dimension(200, 70));

			getConstraints().fill = GridBagConstraints.BOTH;
			getConstraints().insets = new Insets(5, 5, 0, 5);
			addComponent(descriptionScrollPane, 0, 0, 1.0, 1.0);

			new FocusAdapterTextArea(descriptionTextArea);

			descriptionTextArea.setFont(new Font("Courier New", Font.PLAIN, 12));
			descriptionTextArea.registerKeyboardAction(null, KeyStroke.getKeyStroke(
					KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_FOCUSED);
			descriptionTextArea.registerKeyboardAction(null,
					KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_FOCUSED);

			setOpaque(false);
		}

		public String getText() {
			return descriptionTextArea.getText();
		}

		public void setText(String text) {
			descriptionTextArea.setText(text);
		}

		public void setEnabled(boolean isEnabled) {
			super.setEnabled(isEnabled);
			descriptionTextArea.setEnabled(isEnabled);
		}

		/**
		 * Listeners attach to the text area's Document, so programmatic setText calls notify them
		 * as well as typing does.
		 */
		public void addDocumentListener(DocumentListener documentListener) {
			descriptionTextArea.getDocument().addDocumentListener(documentListener);
		}

		public void removeDocumentListener(DocumentListener documentListener) {
			descriptionTextArea.getDocument().removeDocumentListener(documentListener);
		}
	}
}
