package com.cylera.swing.search.incremental;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import java.util.regex.PatternSyntaxException;

/**
 * Performs a find operation when activated. Supports incremental searching.
 * Used like a normal <code>Action</code>
 */
public abstract class FindAction extends AbstractAction implements DocumentListener, KeyListener {
  public static String FIND_TEXT_LABEL = "Wyszukaj:";
  /**
   * Panel containing the text field with a label
   */
  public JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  /**
   * Label before the text field
   */
  public JLabel label;
  /**
   * Field with the entered text to find
   */
  protected JTextComponent searchField =  new JTextArea();
  /**
   * PopUp containing panel with the text field
   */
  JPopupMenu popup = new JPopupMenu();

  /**
   * Creates a find action which supports the incremental searching.
   */
  public FindAction() {
    super("Incremental Search");
    searchPanel.setBackground(UIManager.getColor("ToolTip.background"));

    searchField.setOpaque(false);
    label = new JLabel(FIND_TEXT_LABEL);
    label.setFont(new Font("DialogInput", Font.BOLD, 12));
    searchPanel.add(label);
    searchPanel.add(searchField);
    searchField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

    searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

    popup.setBorder(BorderFactory.createLineBorder(Color.black));
    popup.add(searchPanel);

    searchField.setFont(new Font("DialogInput", Font.PLAIN, 12));
    searchField.registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        popup.setVisible(false);
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);

  }
  /**
   * Variant that uses a single-line text field; the flag value is not used.
   */
  public FindAction( boolean iNetServis) {
    super("Incremental Search");

    searchField =  new JTextField(20);

    label = new JLabel("Wyszukaj:");
    searchPanel.add(label);
    searchPanel.add(searchField);
    label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

    searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

    popup.setBorder(BorderFactory.createLineBorder(Color.black));
    popup.add(searchPanel);

    searchField.registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        popup.setVisible(false);
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);


  }

  /**
   * The component to be searched in
   */
  protected JComponent comp = null;
  /**
   * <code>true</code>, if the search should be case insensitive
   */
  protected boolean ignoreCase;

  /**
   * Activates the popup.
   */
  public void actionPerformed(ActionEvent ae) {
    // Enter in the search field reaches this action through the keyboard binding and closes the
    // popup instead of reopening it.
    if (ae.getSource() ==  searchField)
      popup.setVisible(false);
    else{
      comp = (JComponent) ae.getSource();
      ignoreCase = true;

      // Listeners are removed before initSearch clears the text, so clearing does not start a
      // search, and re-adding them afterwards prevents duplicates across activations.
      searchField.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      searchField.removeKeyListener(this);
      searchField.getDocument().removeDocumentListener(this);

      initSearch(ae);

      searchField.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
      searchField.addKeyListener(this);
      searchField.getDocument().addDocumentListener(this);

      Rectangle rect = comp.getVisibleRect();
      // Places the popup just above the visible area of the searched component, offset by the
      // border.
      popup.show(comp, rect.x-1, rect.y - popup.getPreferredSize().height-3);
      searchField.requestFocus();
    }
  }
 /**
  * Sets up the field for a searched component without showing a popup, laying out the label and
  * field in the panel itself. Needs the constructor that creates a JTextField, or the cast fails.
  */
 public void actionPerformedForInet(JComponent c) {
     comp = c;
     ignoreCase = true;
     ((JTextField) searchField).setColumns(20);
     searchPanel.removeAll();
     searchPanel.setLayout(new BorderLayout());
     searchPanel.add(label,BorderLayout.WEST);
     searchPanel.add(searchField,BorderLayout.CENTER);
     searchPanel.setOpaque(false);
     searchField.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
     searchField.removeKeyListener(this);
     searchField.getDocument().removeDocumentListener(this);

     searchField.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
     searchField.addKeyListener(this);
     searchField.getDocument().addDocumentListener(this);

     comp.getVisibleRect();

 }
  /**
   * Initializes the search field (removes the entered text)
   */
  protected void initSearch(ActionEvent ae) {
    searchField.setText("");
    searchField.setForeground(Color.black);
  }

  /**
   * Updates the UI of the popup and performs the text search
   */
  private void changed(Position.Bias bias) {
    // Hiding and reshowing the popup makes it repack to the field's current size; focus is then
    // returned to the field. A popup never shown (the actionPerformedForInet setup) stays hidden.
    if (popup.getInvoker() != null) {
      popup.setVisible(false);
      popup.setVisible(true);
      searchField.requestFocus();
    }
    // The field turns red when the subclass reports no match and black when it does.
    boolean found;
    try {
      found = changed(comp, preparePrefix(searchField.getText()), bias);
    } catch (PatternSyntaxException e) {
      found = false;
    }
    searchField.setForeground(found ? Color.black : Color.red);
  }

  /**
   * Prepares the entered text for find operation. You can use <code>ignoreCase</code>
   * attribute here.
   */
  protected String preparePrefix(String prefix) {
    // Upper-casing here must agree with matches(), which upper-cases the text under the same flag.
    if (ignoreCase)
      prefix = prefix.toUpperCase();
    // Wildcards become regex: "*" matches any run and "?" one character, so "a*c" gives "a.*c.*".
    // Other regex metacharacters pass through unchanged.
    prefix = prefix.replaceAll("\\*", ".*");
    prefix = prefix.replaceAll("\\?", ".");
    // The trailing ".*" turns the pattern into a prefix match, because String.matches must cover
    // the whole text.
    prefix = prefix + ".*";
    return prefix;
  }

  /**
   * Checks whether the text matches the prepared prefix pattern
   */
  protected boolean matches(String prefix, String text) {
    // A null text never matches.
    if (text == null)
      return false;

    if (ignoreCase)
      text = text.toUpperCase();
    return text.matches(prefix);
  }

  /**
   * Finds the given text
   * @param c - component to be searched
   * @param prefix - prefix, the result from <code>preparePrefix</code>
   * @param bias - direction of the search
   * @return <code>true</code>, if the text was found
   */
  protected abstract boolean changed(JComponent c, String prefix, Position.Bias bias);

  public void insertUpdate(DocumentEvent e) {
    // Every edit repeats the search with no bias.
    changed(null);
  }

  public void removeUpdate(DocumentEvent e) {
    changed(null);
  }


  /**
   * Attribute changes do not alter the text, so they start no search.
   */
  public void changedUpdate(DocumentEvent e) {
  }

  /**
   * If started pressing the shift key (while in the FindField)
   */
  protected boolean shiftDown = false;
  /**
   * If started pressing the control key (while in the FindField)
   */
  protected boolean controlDown = false;

  /**
   * Up searches backwards and Down forwards from the current match.
   */
  public void keyPressed(KeyEvent ke) {
    shiftDown = ke.isShiftDown();
    controlDown = ke.isControlDown();
    switch (ke.getKeyCode()) {
      case KeyEvent.VK_UP:
        changed(Position.Bias.Backward);
        break;
      case KeyEvent.VK_DOWN:
        changed(Position.Bias.Forward);
        break;
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  /**
   * Adds the key listener to the given component
   */
  public void install(JComponent comp) {
    // Ctrl+F on the component opens the search popup.
    comp.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK), JComponent.WHEN_FOCUSED);
  }

  /**
   * Installs the key listener for not editable components
   */
  public IncrementalSearchKeyListener installNonEditable(JComponent comp) {
    IncrementalSearchKeyListener keyListener = new IncrementalSearchKeyListener(this);
    comp.addKeyListener(keyListener);
    return keyListener;
  }

}
