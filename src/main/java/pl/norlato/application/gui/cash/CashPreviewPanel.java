/*
 * Preview of a single cash position: the constructor loads texts through the resource loader and
 * lays out an information box, a grid of caption and value labels, and a description panel.
 * Handing a cash position to setSelectedObject or setCashPosition stores it and at once refreshes
 * the date, type, amount and description shown. Both the date-time and currency formats use the
 * default locale.
 */
package pl.norlato.application.gui.cash;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DescriptionPanel;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JDetailLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.NumberFormat;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.AbstractPreviewPanel;
import pl.norlato.application.gui.base.CafeLabel;

public class CashPreviewPanel extends AbstractPreviewPanel
{
  private InformationPanel informationPanel=new InformationPanel();
  private GridBagPanel centerPanel=new GridBagPanel();
  private CafeLabel dateLabel;
  private JDetailLabel dateDetailLabel = new JDetailLabel();
  private CafeLabel typeLabel;
  private JDetailLabel typeDetailLabel = new JDetailLabel();
  private CafeLabel cashLabel;
  private JDetailLabel cashDetailLabel = new JDetailLabel();
  private DescriptionPanel descriptionPanel=new DescriptionPanel();

  private ICashPosition cashPosition;
  private DateFormat dateFormat= DateFormat.getDateTimeInstance();
  /**
   * Currency format that the constructor pins to exactly two fraction digits, so 12.5 shows as
   * 12.50 and 3.456 rounds to 3.46 in the locale's currency style.
   */
  private NumberFormat numberFormat=NumberFormat.getCurrencyInstance();
  private String customerPlus;
  private String customerMinus;
  private String customerSessionPlus;
  private String customerSessionMinus;

  public CashPreviewPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain); numberFormat.setMinimumFractionDigits(2); numberFormat.setMaximumFractionDigits(2);
    customerPlus=getResourceLoader().getText("cash.type.customerPlus");
    customerMinus=getResourceLoader().getText("cash.type.customerMinus");
    customerSessionPlus=getResourceLoader().getText("cash.type.customerSessionPlus");
    customerSessionMinus=getResourceLoader().getText("cash.type.customerSessionMinus");

    informationPanel.setText(getResourceLoader().getText("cashPreview.panel.informationPanel.text"));
    dateLabel=new CafeLabel(getResourceLoader(), "cashPreview.panel.date.label");
    typeLabel=new CafeLabel(getResourceLoader(), "cashPreview.panel.type.label");
    cashLabel=new CafeLabel(getResourceLoader(), "cashPreview.panel.cash.label");

    // Grid rows 0, 1 and 3 are used, and the detail labels get weight 1.0 while the caption labels
    // get 0.0, so the value labels take the spare space.
    centerPanel.addComponent(dateLabel, 0, 0, 0.0, 0.0);
    centerPanel.addComponent(dateDetailLabel, 0, 1, 1.0, 0.0);
    centerPanel.addComponent(typeLabel, 1, 0, 0.0, 0.0);
    centerPanel.addComponent(typeDetailLabel, 1, 1, 1.0, 0.0);
    centerPanel.addComponent(cashLabel, 3, 0, 0.0, 0.0);
    centerPanel.addComponent(cashDetailLabel, 3, 1, 1.0, 0.0);

    informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("cashPreview.panel.informationPanel.title")));
    centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("cashPreview.panel.centerPanel.title")));
    descriptionPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("cashPreview.panel.descriptionPanel.title")));

    centerPanel.setOpaque(false); setOpaque(false);
    // Fill and insets are set on the shared constraints before the three panels are added, so each
    // one stretches both ways with 5 pixels above and below and 10 at the sides.
    getConstraints().fill=GridBagConstraints.BOTH; getConstraints().insets=new Insets(5, 10, 5, 10);
    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(centerPanel, 1, 0, 1.0, 0.0);
    // The description panel is the only one given a non-zero last weight, so it takes the
    // remaining space.
    addComponent(descriptionPanel, 2, 0, 1.0, 1.0);
    descriptionPanel.setEnabled(false);
  }

  public ICashPosition getCashPosition()
  {
    return cashPosition;
  }

  public void setCashPosition(ICashPosition cashPosition)
  {
    // Storing and refreshing in one step keeps the labels in line with the held position; a null
    // position fails inside updateComponent.
    this.cashPosition=cashPosition; updateComponent();
  }

  /**
   * Returns the same fixed text for every position, whatever is passed in, and that text fills the
   * type row.
   */
  public String getTyp(ICashPosition cashPosition)
  {
    return "<Unknown>";
  }

  /**
   * Requires a non-null cashPosition; each call overwrites all four shown values, formatting the
   * create date with the date-time format and the normalized cash with the two-digit currency
   * format.
   */
  public void updateComponent()
  {
    dateDetailLabel.setText(dateFormat.format(cashPosition.getCreateDate()));
    typeDetailLabel.setText(getTyp(cashPosition));
    cashDetailLabel.setText(numberFormat.format(cashPosition.getCashNormalized()));
    descriptionPanel.setText(cashPosition.getDescription());
  }

  @Override
  public void setSelectedObject(Object o)
  {
    // Null and objects of any other type are ignored, so the position shown before stays on
    // screen.
    if(o instanceof ICashPosition)
    {
      setCashPosition((ICashPosition)o);
    }
  }

}
