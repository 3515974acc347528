/*
 * Provides the print-configuration page where the user edits the regulations text of a document
 * print configuration and previews a printout of a test document. The constructor builds the
 * layout: an information panel on top and, below it, the regulations editor with a preview button.
 * initForEdit fills in the information text and stores the configuration object, which loads its
 * regulations into the editor through updateComponent. From then on each edit is written straight
 * back into that same object by RegulationsDelegate, which also fires a value-changed
 * notification. The preview builds a test document for documentClass and prints it with the
 * current, possibly unsaved, configuration.
 */
package pl.norlato.application.gui.document.config.print;

import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.util.MaxSizeGroup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;

import pl.norlato.application.action.base.AbstractPrintPreviewAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.dao.DAOManager;

public class DocumentPrintConfigRegulationsPanel extends PENPanel
{
  private InformationPanel informationPanel;

  private DescriptionPanel regulationsPanel;

  private PrintPreviewAction printPreviewAction;

  private EnterButton printPreviewButton;

  private Class documentClass;

  private String suffix;

  /**
   * The configuration object being edited; other pages may hold the same instance, so edits
   * written here are visible to them.
   */
  private IDocumentPrintConfigData documentPrintConfigData;

  private RegulationsDelegate regulationsDelegate = new RegulationsDelegate();

  /**
   * documentClass selects which kind of test document the preview creates, and suffix is only
   * stored and returned by getSuffix.
   */
  public DocumentPrintConfigRegulationsPanel(Component parentComponent, AppMain appMain, Class documentClass, String suffix) throws Exception
  {
    super(parentComponent, appMain);
    this.informationPanel = new InformationPanel();
    this.documentClass = documentClass;
    this.suffix = suffix;
    regulationsPanel = new DescriptionPanel(getResourceLoader());
    printPreviewAction = new PrintPreviewAction(getResourceLoader());
    printPreviewButton = new EnterButton(printPreviewAction);
    // The 15-pixel top inset is set before the two additions below so it separates the button row
    // from the text above it.
    regulationsPanel.getConstraints().insets = new Insets(15, 5, 5, 5);
    // The empty label is weighted 1.0 horizontally and absorbs the spare width, so the button in
    // the next column keeps its own size.
    regulationsPanel.addComponent(new JLabel(), 1, 0, 1.0, 0.0);
    regulationsPanel.addComponent(printPreviewButton, 1, 1, 0.0, 0.0);
    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfigRegulations.panel.informationPanel.title")));
    regulationsPanel.setBorder(createTitledBorder(getResourceLoader().getText("documentPrintConfigRegulations.panel.centerPanel.title")));
    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);
    // The information panel has zero vertical weight while the regulations panel has 1.0, so any
    // extra height goes to the editor.
    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(regulationsPanel, 1, 0, 1.0, 1.0);
  }

  public void initForEdit(IDocumentPrintConfigData documentPrintConfigData)
  {
    informationPanel.setText(getResourceLoader().getText("documentPrintConfigRegulations.panel.informationPanel.text"));
    // Storing the data must come before the superclass call because it also loads the regulations
    // text, and updateComponent fails on a null configuration.
    setDocumentPrintConfigData(documentPrintConfigData);
    super.initForEdit(documentPrintConfigData);
    // Only when hosted by a list dialog are its OK button and the preview button grouped to the
    // same size.
    if ((getParentComponent() instanceof PENFListDialog))
    {
      PENFListDialog dialog = (PENFListDialog)getParentComponent();
      new MaxSizeGroup().add(dialog.getOkButton()).add(this.printPreviewButton);
    }
  }

  public Class getAClass()
  {
    return documentClass;
  }

  public String getSuffix()
  {
    return suffix;
  }

  public IDocumentPrintConfigData getDocumentPrintConfigData()
  {
    return documentPrintConfigData;
  }

  public void setDocumentPrintConfigData(IDocumentPrintConfigData documentPrintConfigData)
  {
    this.documentPrintConfigData = documentPrintConfigData;
    updateComponent();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    regulationsPanel.setEnabled(enabled);
  }

  /**
   * The listener is detached while the text is loaded so that setting the text does not count as a
   * user edit, which would write the text back and fire a change notification.
   */
  public void updateComponent()
  {
    regulationsPanel.removeDocumentListener(regulationsDelegate);
    regulationsPanel.setText(getDocumentPrintConfigData().getRegulations());
    regulationsPanel.addDocumentListener(regulationsDelegate);
  }

  /**
   * Copies the whole editor text into the configuration on every document change, then notifies
   * listeners that the value changed.
   */
  private class RegulationsDelegate extends AbstractDocumentListener
  {
    public void changed(DocumentEvent e)
    {
      documentPrintConfigData.setRegulations(regulationsPanel.getText());
      fireValueObjectChanged();
    }
  }

  private class PrintPreviewAction extends AbstractPrintPreviewAction
  {

    protected PrintPreviewAction(ResourceLoader resourceLoader) throws Exception
    {
      super(resourceLoader);
    }

    public void actionPerformed(ActionEvent e)
    {
      try
      {
        // The preview uses the configuration held in memory, so unsaved edits appear in the
        // printout; any failure is printed and shown to the user instead of being thrown.
        IDocument document = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().createTestDocument(DocumentPrintConfigRegulationsPanel.this.getAClass());
        DocumentContext.documentGUI.documentPrintAction(getParentComponent(), getAppMain(), document, documentPrintConfigData, false);
      }
      catch (Exception e1)
      {
        e1.printStackTrace();
        getAppMain().showException(getParentComponent(), e1);
      }
    }
  }
}
