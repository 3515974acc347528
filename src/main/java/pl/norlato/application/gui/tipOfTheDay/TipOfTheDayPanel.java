/*
 * Shows an icon beside a read-only, scrolling text pane. Content comes either from a URL loaded by
 * the pane itself or from an HTML string parsed into a new document.
 */
package pl.norlato.application.gui.tipOfTheDay;

import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.JAntiAliasTextPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;

public class TipOfTheDayPanel extends BaseGridBagPanel
{
  DialogWestIconPanel dialogWestIconPanel;

  private JAntiAliasTextPane textPane = new JAntiAliasTextPane();
  private JScrollPane scrollPane = new JScrollPane(textPane);

  public TipOfTheDayPanel(Component parentComponent, AppMain appMain)
  {
    super(parentComponent, appMain);

    dialogWestIconPanel = new DialogWestIconPanel(
        getResourceLoader().getIcon("tipOfTheDay.panel.icon"));

    textPane.setEditable(false);

    // Fixes the initial size of the text area; the dialog later widens itself to at least 500
    // pixels.
    scrollPane.setPreferredSize(new Dimension(400, 200));

    getConstraints().fill = GridBagConstraints.BOTH;

    addComponent(dialogWestIconPanel, 0, 0, 0.0, 1.0);
    addComponent(scrollPane, 0, 1, 1.0, 1.0);

    setBorder(BorderFactory.createEmptyBorder(5,0,5,10));
  }

  public void setTipURL(URL url) throws IOException
  {
    // An `IOException` from loading the page propagates to the dialog's actions, which display it.
    textPane.setPage(url);
  }

  public void setTipText(String text)
  {
    StringReader inReader = new StringReader(text);

    // The content type is set first so the editor kit, and therefore the new document, are for
    // HTML.
    textPane.setContentType("text/html");
    Document doc = textPane.getEditorKit().createDefaultDocument();

    try
    {
      // Read errors are only printed; the document is installed afterwards whether or not it was
      // fully read.
      textPane.getEditorKit().read(inReader, doc, 0);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (BadLocationException e)
    {
      e.printStackTrace();
    }

    textPane.setDocument(doc);
  }

  public String getTipText()
  {
    // Returns the markup as the pane writes it back out, which need not equal the string passed to
    // `setTipText`.
    return textPane.getText();
  }
}
