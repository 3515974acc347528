/*
 * Lets the user paste or scan the machine-readable text of an identity card or passport into a
 * text area, and keeps that raw text in the instructor's OCR scan code. On the decode action it
 * parses the text into the instructor's name, sex, country and document number. Each mode setup
 * shows a matching information text and binds the instructor, and updateComponent copies the
 * stored code into the text area with the listener detached. decode picks decodeId or decodePass
 * by the first character; each warns and stops at the first format error, and only a full parse
 * writes fields and fires a change. The parent component must be an InstructorDialog, since both
 * the constructor and the decode action cast it.
 */
package pl.norlato.application.gui.instructor.instructor;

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

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;

public class InstructorScanPanel extends PENFPanel {

  private InformationPanel informationPanel = new InformationPanel();
  private ScanCodePanel scanCodePanel = new ScanCodePanel();
  private GridBagPanel decodeButtonPanel = new GridBagPanel();
  /**
   * Created in the constructor because it needs the resource loader; setEnabled toggles it
   * together with the panel.
   */
  private DecodeAction decodeAction;
  private EnterButton decodeButton;

  /**
   * A single listener instance, so updateComponent can remove and re-add the same object.
   */
  private ScanCodeDelegate scanCodeDelegate = new ScanCodeDelegate();

  /**
   * Edited in place by the delegate and both decoders; updateComponent and the delegate
   * dereference it without a null check.
   */
  private IInstructor instructor;

  public InstructorScanPanel(Component parentComponent, AppMain appMain)
      throws Exception
  {
    super(parentComponent, appMain);

    decodeAction = new DecodeAction(getResourceLoader());
    decodeButton = new EnterButton(decodeAction);

    // The cast is unchecked, so a parent of any other type makes construction fail with a
    // ClassCastException.
    InstructorDialog instructorDialog = (InstructorDialog)parentComponent;
    instructorDialog.getMaxSizeGroup().add(decodeButton);

    decodeButtonPanel.getConstraints().insets = new Insets(5, 5, 0, 5);
    decodeButtonPanel.addComponent
        (new JLabel(), 0, 0, 1.0, 0.0);
    decodeButtonPanel.addComponent
        (decodeButton, 0, 1, 0.0, 0.0);

    informationPanel.setBorder(createTitledBorder(getResourceLoader()
        .getText("instructorScan.panel.informationPanel.title")));
    scanCodePanel.setBorder(createTitledBorder(getResourceLoader()
        .getText("instructorScan.panel.descriptionPanel.title")));

    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);

    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(scanCodePanel, 2, 0, 1.0, 1.0);
    addComponent(decodeButtonPanel, 3, 0, 1.0, 0.0);
  }

  public void initForNew(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorScan.panel.informationPanel.new.text"));
    // The instructor is bound, and the text area filled, before the base class initialises the
    // mode.
    this.setInstructor(instructor);
    super.initForNew(instructor);
  }

  public void initForEdit(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorScan.panel.informationPanel.edit.text"));
    this.setInstructor(instructor);
    super.initForEdit(instructor);
  }

  public void initForPreview(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorScan.panel.informationPanel.preview.text"));
    this.setInstructor(instructor);
    super.initForPreview(instructor);
  }

  public void initForFind(IInstructor instructor) {
    informationPanel.setText(getResourceLoader()
       .getText("instructorScan.panel.informationPanel.find.text"));
    this.setInstructor(instructor);
    super.initForFind(instructor);
  }

  public IInstructor getInstructor() {
    return instructor;
  }

  /**
   * Rebinding always refreshes the text area from the new instructor.
   */
  public void setInstructor(IInstructor instructor) {
    this.instructor = instructor;
    updateComponent();
  }

  public void setEnabled(boolean v) {
    super.setEnabled(v);
    scanCodePanel.setEnabled(v);
    decodeAction.setEnabled(v);
  }

  public void updateComponent() {
    // The listener is detached while the stored code is written into the text area; otherwise
    // setText would fire it, write the same text back into the instructor and report a change the
    // user never made.
    scanCodePanel.removeDocumentListener(scanCodeDelegate);

    scanCodePanel.setText(instructor.getOcrScanCode());

    scanCodePanel.addDocumentListener(scanCodeDelegate);
  }

  private class ScanCodeDelegate extends AbstractDocumentListener {
    public void changed(DocumentEvent e) {
      // Every edit copies the whole text into the instructor and fires a change.
      instructor.setOcrScanCode(scanCodePanel.getText());

      fireValueObjectChanged();
    }
  }

  private class DecodeAction extends AbstractResourceAction {

    protected DecodeAction(ResourceLoader resourceLoader)
    throws Exception {
      super(resourceLoader, "instructorScan.panel.decode.action");
    }

    public void actionPerformed(ActionEvent e) {
      // decode edits the shared instructor in place, and the dialog's instructor panel is then
      // refreshed so the decoded fields show there too.
      decode(scanCodePanel.getText(), instructor);

      InstructorDialog instructorDialog = (InstructorDialog)getParentComponent();
      instructorDialog.getInstructorPanel().updateComponent();
    }
  }

  /**
   * Dispatches on the first character: 'I' goes to the identity-card parser and 'P' to the
   * passport parser. Empty text, or any other first character, only shows a warning and changes
   * nothing.
   */
  public void decode(String ocr, IInstructor ins) {
    if(StringUtil.isEmpty(ocr) ) {
      getAppMain().showWarning(
          getParentComponent(), "Kod pusty");
    }
    else if(ocr.charAt(0)=='I') {
      decodeId(ocr, ins);
    }
    else if(ocr.charAt(0)=='P') {
      decodePass(ocr, ins);
    }
    else {

      getAppMain().showWarning(
          getParentComponent(), "Nieznany typ kodu");
    }
  }

  protected void decodeId(String ocr, IInstructor ins){
    // Lines are split on '\n' only, so text with '\r\n' endings keeps a trailing '\r' on each line
    // and fails the 30-character checks.
    final String CRLF = "\n";

    // sanity checking
    String[] lines = ocr.split(CRLF);
    // Needs at least three lines of exactly 30 characters each; any extra lines are ignored.
    if(lines.length < 3) {
      getAppMain().showWarning(
          getParentComponent(), "Nieodpowiednia dlugosc kodu");
      return;
    }

    if(lines[0].length() != 30) {
      getAppMain().showWarning(
          getParentComponent(), "Nieodpowiednia dlugosc pierwszej linii");
      return;
    }

    if(lines[1].length() != 30) {
      getAppMain().showWarning(
          getParentComponent(), "Nieodpowiednia dlugosc drugiej linii");
      return;
    }

    if(lines[2].length() != 30) {
      getAppMain().showWarning(
          getParentComponent(), "Nieodpowiednia dlugosc trzeciej linii");
      return;
    }

    if(lines[0].charAt(1) != '<') {
      getAppMain().showWarning(
          getParentComponent(), "Brak znaku '<' na drugiej pozycji w pierwszej linii");
      return;
    }

    // Results are collected in locals and written to the instructor only after every check has
    // passed, so a rejected code leaves it untouched.
    String numerDowodu;
    String country;
    String birthDate;
    String expiryDate;
    char sex;

    //////////////////////////////
    // read line 1
    int index;
    {
      // Characters 2 to 4 are the country code; only a '<' after its first character triggers the
      // warning, since the test is index > 0.
      country = lines[0].substring(2, 5);
      index = country.indexOf('<');
      if(index > 0) {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format pierwszej linii: "+
           "zly kod kraju : "+country);
        return;
      }

      // The document number starts at position 5 and ends before the first '<' at or after it; a
      // '<' at 5 or 6 is rejected, and with no '<' the end is taken as 30.
      index = lines[0].indexOf('<', 5);
      if(index > 0 ) {
        if(index <= 6) {
          getAppMain().showWarning(
              getParentComponent(), "Niepoprawny format pierwszej linii znak '<' "+
             "zbyt szybko nie ma numeru dowodu");
          return;
        }
      }
      else {
        index = 30;
      }

      // The character just before the '<' is left out of the number. For example, with the first
      // '<' at 14 the number is characters 5 to 12; with no '<' it is characters 5 to 28.
      numerDowodu = lines[0].substring(5, index-1);
      lines[0].charAt(index-1);
    }

    //////////////////////////////
    // read line 2
    {
      // data urodzenia
      birthDate = lines[1].substring(0, 6);
      // Characters 0 to 5 hold the birth date; as with the country, only a '<' past the first
      // character is rejected.
      index = birthDate.indexOf('<');
      if(index > 0) {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format drugiej linii: "+
           "zly kod daty urodzenia : "+birthDate);
        return;
      }
      lines[1].charAt(6);

      // plec
      sex = lines[1].charAt(7);
      // Position 7 must be 'M', 'F' or '<'; only 'M' later maps to true.
      if(sex != 'M' && sex != 'F' && sex != '<') {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format drugiej linii: "+
           "zly kod plci : "+sex);
        return;
      }

      // data waznosci to juz do niczego
      expiryDate = lines[1].substring(8, 14);
      // The expiry date is characters 8 to 13 and is checked the same way.
      index = expiryDate.indexOf('<');
      if(index > 0) {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format drugiej linii: "+
           "zly kod daty wygasniecia : "+expiryDate);
        return;
      }
      lines[1].charAt(14);

      // co do kraju to powinno identyczne z pierwsza linia
      String country2 = lines[1].substring(15, 18);
      // Characters 15 to 17 repeat the country code and must equal the one from the first line;
      // for example "XYZ" on line one and "XYW" here stops the parse.
      index = country2.indexOf('<');
      if(index > 0) {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format drugiej linii: "+
           "zly kod kraju : "+country2);
        return;
      }

      if(!country.equals(country2)) {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format drugiej linii: "+
           "niezgodny kod kraju : "+country+" : "+country2);
        return;
      }

      // do konca linii to i tak na nic nie ma uzycia
      lines[1].charAt(29);
    }

    //////////////////////////////
    // read line 3
    String surname;
    String foreName = null;
    String secondName = null;
    {
      // The surname runs up to the first "<<" (without one, the first '<'), its single '<'
      // separators becoming spaces. A line starting with '<' (index 0) is rejected the same way
      // as a line with no '<'.
      index = lines[2].indexOf('<');
      if(index > 0) {
        int index2 = lines[2].indexOf("<<");
        if(index2 > 0) {
          index = index2;
        }
        surname = lines[2].substring(0, index).replace('<', ' ');
      }
      else {
        getAppMain().showWarning(
            getParentComponent(), "Niepoprawny format trzeciej linii: "+
           "znak '<' niewystepuje.");
        return;
      }

      // When the surname ends at 28 or 29 there is no room left for a forename, which then stays
      // null. Otherwise the next character must be '<': this holds when the surname ended at a
      // "<<", and fails when only a single '<' was found.
      if(index < 28) {
        // jest jeszcze jakies imie
        if(lines[2].charAt(index+1) == '<') {
          // The forename ends at the next '<'; with no '<' it runs to the end of the line.
          int index2 = lines[2].indexOf('<', index+2);
          if(index2 < 0) {
            index2 = 30;
          }

          // For example "DOE<<JANE<ANN<<<..." gives surname "DOE" (index 3) and forename "JANE"
          // (characters 5 to 8, index2 9); since character 10 is 'A', a second name "ANN" is read
          // from 10 to 12.
          foreName = lines[2].substring(index+2, index2);

          // A second name is read only when a character follows the forename's closing '<' and
          // that character is not another '<'.
          if(index2 < 29) {
            if(lines[2].charAt(index2+1) == '<') {
              // brak drugiego imienia
            }
            else {
              int index3 = lines[2].indexOf('<', index2+1);
              if(index3 < 0) {
                index3 = 30;
              }

              secondName = lines[2].substring(index2+1, index3);
            }
          }

        }
        else {
          getAppMain().showWarning(
              getParentComponent(), "Niepoprawny format trzeciej linii: "+
             "drugi znak '<' po nazwisku niewystepuje.");
          return;
        }
      }
    }

    // ustaw dane
    ins.setForename(foreName);
    ins.setSurname(surname);
    ins.setName(StringUtil.getConcatString(foreName, surname));
    // Any sex character other than 'M', including '<', stores FALSE.
    ins.setSex(sex == 'M' ? Boolean.TRUE : Boolean.FALSE);
    ins.setCountry(country);
    // The identity-card number goes to the ID card field, whereas decodePass stores into the
    // other-document number.
    ins.setIdCardNumber(numerDowodu);

    fireValueObjectChanged();
  }

  protected void decodePass(String ocr, IInstructor ins) {
    // Repeats the checks made in decode, so a direct call with bad text also only warns.
    if(StringUtil.isEmpty(ocr) ) {
      getAppMain().showWarning(
          getParentComponent(), "Kod pusty");
      return;
    }

    if(ocr.charAt(0)!='P') {
      getAppMain().showWarning(
          getParentComponent(),"To nie jest kod paszportu");
      return;
    }

     final String CRLF = "\n";

    // sanity checking
    String[] lines = ocr.split(CRLF);
    // Needs at least two lines of exactly 44 characters; the actual length is shown in the
    // warning.
    if(lines.length < 2) {
      getAppMain().showWarning(
          getParentComponent(), "Nieodpowiednia dlugosc kodu");
      return;
    }

    if(lines[0].length() != 44) {
      getAppMain().showWarning(
          getParentComponent(),
          "Nieodpowiednia dlugosc pierwszej linii : " + lines[0].length());
      return;
    }

    if(lines[1].length() != 44) {
      getAppMain().showWarning(
          getParentComponent(),
          "Nieodpowiednia dlugosc drugiej linii : " + lines[1].length());
      return;
    }

    int index;

    lines[0].charAt(1); // typ dokumentu
    // Unlike decodeId, the fields here have '<' turned into spaces and are trimmed, and the
    // country and names are not validated.
    String country = lines[0].substring(2,5).replace('<', ' ').trim();
    String surname;
    String foreName = null;

    // dane 1 linii
    index = lines[0].indexOf("<<", 5);
    // The surname runs from position 5 to the first "<<", and whatever follows it, if it starts
    // before 42, becomes the forename with its '<' fillers turned into spaces. For example
    // "P<XYZDOE<<JANE<ANN<<<..." gives country "XYZ", surname "DOE" and forename "JANE ANN".
    // Without "<<" the rest of the line is the surname and the forename stays null.
    if(index > 0) {
      surname = lines[0].substring(5, index).replace('<', ' ').trim();
      if(index < 42) {
        foreName = lines[0].substring(index+2).replace('<', ' ').trim();
      }
    }
    else {
      surname = lines[0].substring(5).replace('<', ' ').trim();
    }

    // The passport number is the first nine characters of the second line, with '<' fillers
    // trimmed away.
    String passportNumber = lines[1].substring(0,9).replace('<', ' ').trim();
    lines[1].charAt(9);
    String countryBirth = lines[1].substring(10,13).replace('<', ' ').trim();
    String dateOfBirth = lines[1].substring(13,19); // jejku... co z tym zrobic?
    lines[1].charAt(19);
    // Position 20 is the sex, accepted as 'M', 'F' or '<' as in decodeId.
    char sex = lines[1].charAt(20);
    if(sex != 'M' && sex != 'F' && sex != '<') {
      getAppMain().showWarning(
          getParentComponent(), "Niepoprawny format drugiej linii: "+
         "zly kod plci : "+sex);
      return;
    }
    String dateOfExpire = lines[1].substring(21,27); // jejku... co z tym zrobic?
    lines[1].charAt(27);
    String personalNumber = lines[1].substring(28,42).replace('<', ' ').trim();
    lines[1].charAt(42);
    lines[1].charAt(43);

    // Only name, sex, country and passport number are written, and only after the sex check
    // passed.
    ins.setForename(foreName);
    ins.setSurname(surname);
    ins.setName(StringUtil.getConcatString(foreName, surname));
    ins.setSex(sex == 'M' ? Boolean.TRUE : Boolean.FALSE);
    ins.setCountry(country);
    ins.setOtherDocumentNumber(passportNumber);

    fireValueObjectChanged();
  }

  private class KeyboardAction implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      getAppMain().showMessage(getParentComponent(), "Enter");
    }
  }

  public static class ScanCodePanel extends GridBagPanel {

    private JTextArea descriptionTextArea = new JTextArea();
    private JScrollPane descriptionScrollPane = new JScrollPane(descriptionTextArea);

    public ScanCodePanel() {
      descriptionScrollPane.setPreferredSize(new Dimension(200, 70));

      getConstraints().fill = GridBagConstraints.BOTH;
      getConstraints().insets = new Insets(5, 5, 0, 5);

      addComponent(descriptionScrollPane, 0, 0, 1.0, 1.0);

      FocusAdapterTextArea descriptionTextAreaAdapter = new
          FocusAdapterTextArea(descriptionTextArea);

      // A fixed-width font lines up the fixed-length code lines column by column.
      descriptionTextArea.setFont(new Font("Courier New", Font.PLAIN, 12));
      // next two lines disable page up and down
      descriptionTextArea.registerKeyboardAction(null, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_FOCUSED);
      descriptionTextArea.registerKeyboardAction(null, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_FOCUSED);

      setOpaque(false);
    }

    public String getText() {
      return descriptionTextArea.getText();
    }

    public void setText(String text) {
      descriptionTextArea.setText(text);
    }

    public void setEnabled(boolean v) {
      super.setEnabled(v);
      descriptionTextArea.setEnabled(v);
    }

    /**
     * Listeners go on the text area's document, so they fire on every insert or removal, setText
     * included.
     */
    public void addDocumentListener(DocumentListener documentListener) {
      descriptionTextArea.getDocument().addDocumentListener(documentListener);
    }

    public void removeDocumentListener(DocumentListener documentListener) {
      descriptionTextArea.getDocument().removeDocumentListener(documentListener);
    }
  }

}
