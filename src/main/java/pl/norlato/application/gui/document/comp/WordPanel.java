/*
 * Shows a document's totals in one row: a quantity panel on the left, a line with the amount
 * written out in words in the centre, and the amount as a red number on the right.
 * setPositionDocument is the main entry point. It sums the position quantities and sends the sum
 * to setQuantity. It sets the position-count label, then reads the gross sum and passes it to
 * setValue, which fills both the word line and the payment number.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.common.format.FormatUtil;
import com.cylera.common.number.NumberUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.document.IPosition;
import melrovel.pl.norlato.data.document.IPositionDocument;
import melrovel.pl.norlato.data.facture.IFacturePosition;
import melrovel.pl.norlato.data.facture.IQuantityPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.util.WordUtil;

/**
 * Panel for word representation.
 * 
 */
public class WordPanel extends BaseBorderLayoutPanel
{
  /**
   * Left-hand panel. Its number detail label shows the summed quantity, and its number label shows
   * the position count as "/ n".
   */
  private BigNumberWith2LabelPanel quanityPanel;

  /**
   * White row with a gray border that pairs the caption label with the amount written out in
   * words.
   */
  private JSPanel wordSubPanel = new JSPanel(new BorderLayout(5, 5));

  private CafeLabel wordLabel;

  private JDetailLabel wordDetailLabel = new JDetailLabel();

  private BigNumberWithLabelPanel paymentPanel;

  /**
   * Builds the full layout, with the word row and the payment panel both present.
   */
  public WordPanel(Component parentComponent, AppMain appMain)
      throws Exception
  {
    this(parentComponent, appMain, false);
  }

  /**
   * When onlyQuantity is true, only the quantity panel stays visible. Otherwise the payment panel
   * shows, and the word row shows only when the application reports a Polish local code.
   */
  public WordPanel(Component parentComponent, AppMain appMain,
      boolean onlyQuantity) throws Exception
  {
    super(parentComponent, appMain);
    setLayout(new BorderLayout(5, 5));
    quanityPanel = new BigNumberWith2LabelPanel(getResourceLoader().getText("word.panel.quantity.label"));
    quanityPanel.getNumberDetailLabel().setNumberFormat(
        FormatUtil.getQuantityFormat());
    wordLabel = new CafeLabel(getResourceLoader(), "word.panel.word.label");
    wordSubPanel.add(wordLabel, BorderLayout.WEST);
    wordSubPanel.add(wordDetailLabel, BorderLayout.CENTER);
    wordSubPanel.setBackground(Color.white);
    wordSubPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(Color.gray), BorderFactory
            .createEmptyBorder(2, 5, 2, 5)));
    paymentPanel = new BigNumberWithLabelPanel(getResourceLoader().getText("word.panel.payment.label"));
    paymentPanel.getNumberDetailLabel().setForeground(Color.red);
    add(quanityPanel, BorderLayout.WEST);
    add(wordSubPanel, BorderLayout.CENTER);
    add(paymentPanel, BorderLayout.EAST);
    // The onlyQuantity check below runs after this line and can only hide more, never show the
    // word row again.
    wordSubPanel.setVisible(getAppMain().isPolishLocalCode());
    if (onlyQuantity)
    {
      wordSubPanel.setVisible(false);
      paymentPanel.setVisible(false);
    }
  }

  /**
   * Writes the same amount twice: the shared WordUtil instance spells it out into the word row,
   * and the payment panel shows it as a number. Both labels are updated even when they are hidden.
   */
  public void setValue(double value)
  {
    wordDetailLabel.setText(WordUtil.sharedInstance(getResourceLoader()).word(
        value));
    paymentPanel.getNumberDetailLabel().setNumber(value);
  }

  public void setQuantity(double value)
  {
    quanityPanel.getNumberDetailLabel().setNumber(value);
  }

  public void setPositionDocument(IPositionDocument positionDocument)
  {
    // The sum starts at 0, so a null document shows quantity 0, an empty count label and payment
    // 0.
    double quantity = 0;
    if (positionDocument != null)
    {
      // clearSumList is called before the loop and before getSum is read further down.
      positionDocument.clearSumList();
      for (int i = 0; i < positionDocument.getPositionCount(); i++)
      {
        IPosition position = positionDocument.getPositionAt(i);
        // IQuantityPosition is checked first, so a position that is also an IFacturePosition is
        // counted once, through the first branch. A position of neither type counts as 1. Example:
        // quantities 1.5 and 2 plus one other position give 4.5, shown next to "/ 3".
        if (position instanceof IQuantityPosition)
        {
          IQuantityPosition quantityPosition = (IQuantityPosition)position;
          quantity += quantityPosition.getQuantity();
        }
        else if (position instanceof IFacturePosition)
        {
          IFacturePosition facturePosition = (IFacturePosition)position;
          quantity += facturePosition.getQuantity();
        }
        else
        {
          quantity += 1;
        }
      }
    }
    setQuantity(NumberUtil.round3(quantity));
    if (positionDocument != null)
    {
      // The count is the number of positions, not their summed quantity, and it is formatted as an
      // integer.
      getQuanityPanel().getNumberLabel().setText(
          "/ "
              + FormatUtil.getIntegerFormat().format(
                  positionDocument.getPositionCount()));
    }
    else
    {
      getQuanityPanel().getNumberLabel().setText("");
    }
    double brutto = 0;
    if (positionDocument != null)
    {
      // The payment amount is the document's gross sum.
      brutto = positionDocument.getSum().getBrutto();
    }
    setValue(brutto);
  }

  public BigNumberWith2LabelPanel getQuanityPanel()
  {
    return quanityPanel;
  }

  public CafeLabel getWordLabel()
  {
    return wordLabel;
  }

  public BigNumberWithLabelPanel getPaymentPanel()
  {
    return paymentPanel;
  }
}
