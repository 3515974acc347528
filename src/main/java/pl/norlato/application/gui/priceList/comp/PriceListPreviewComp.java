/*
 * Shows one line naming a price list, or a fallback text, next to a button that opens
 * PriceListDialog in preview mode. It holds an own list and a parent list; the own list is
 * previewed when set, otherwise the parent is. Every setter calls updateComponent, which picks the
 * label text and enables the preview action only when there is something to show. Both fallback
 * texts load lazily from resources and can be replaced by setters.
 */
package pl.norlato.application.gui.priceList.comp;

import com.cylera.swing.JDetailLabel;
import com.cylera.swing.ResourceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractPreviewAction;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.base.CafeOptionButton;
import pl.norlato.application.gui.priceList.priceList.PriceListDialog;

public class PriceListPreviewComp extends BaseBorderLayoutPanel {
  private JDetailLabel detailLabel;

  private PriceListPreviewAction priceListPreviewAction;
  private CafeOptionButton priceListPreviewButton;

  private String noPriceListText = null;
  private String noParentPriceListText = null;

  private IPriceList priceList;
  private IPriceList parentPriceList;

  public PriceListPreviewComp(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);

    detailLabel = new JDetailLabel();

    priceListPreviewAction = new PriceListPreviewAction(getResourceLoader());
    priceListPreviewButton = new CafeOptionButton(priceListPreviewAction);

    add(detailLabel, BorderLayout.CENTER);
    add(priceListPreviewButton, BorderLayout.EAST);

    setOpaque(false);
  }

  public IPriceList getPriceList() {
    return priceList;
  }

  public void setPriceList(IPriceList priceList) {
    this.priceList = priceList;
    updateComponent();
  }

  public IPriceList getParentPriceList() {
    return parentPriceList;
  }

  public void setParentPriceList(IPriceList parentPriceList) {
    this.parentPriceList = parentPriceList;
    updateComponent();
  }

  /**
   * For example, an own list of null with parent P gives P, and both null gives null, which is
   * also when the preview action is disabled.
   */
  public IPriceList getPriceListToPreview() {
    if (priceList != null) return priceList;
    return parentPriceList;
  }

  /**
   * Sets both lists and refreshes once, rather than once per setter.
   */
  public void initPriceList(IPriceList priceList, IPriceList parentPriceList) {
    this.priceList = priceList;
    this.parentPriceList = parentPriceList;
    updateComponent();
  }

  public String getNoPriceListText() {
    // Loaded once on first use; setting null through the setter makes the next call load the
    // resource text again.
    if (noPriceListText == null) {
      noPriceListText = getResourceLoader().getText("ratePreviewComp.panel.noPriceList.text");
    }
    return noPriceListText;
  }

  public void setNoPriceListText(String noPriceListText) {
    this.noPriceListText = noPriceListText;
  }

  public String getNoParentPriceListText() {
    if (noParentPriceListText == null) {
      noParentPriceListText = getResourceLoader().getText("ratePreviewComp.panel.noParentPriceList.text");
    }
    return noParentPriceListText;
  }

  public void setNoParentPriceListText(String noParentPriceListText) {
    this.noParentPriceListText = noParentPriceListText;
  }

  /**
   * Three cases: an own list shows its name; no own list but a parent shows the no-price-list
   * text; neither shows the no-parent text.
   */
  public void updateComponent() {
    if (getPriceList() != null) {
      detailLabel.setText(getPriceList().getName());
    } else if (getParentPriceList() != null) {
      detailLabel.setText(getNoPriceListText());
    } else {
      detailLabel.setText(getNoParentPriceListText());
    }

    priceListPreviewAction.setEnabled(getPriceListToPreview() != null);
  }

  private class PriceListPreviewAction extends AbstractPreviewAction {
    public PriceListPreviewAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader);
    }

    /**
     * updateComponent enables this action only when getPriceListToPreview is non-null; failures
     * are printed and shown over the parent component.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        PriceListDialog.createInstance(PriceListPreviewComp.this.getParentComponent(), PriceListPreviewComp.this.getAppMain()).showDialogForPreview(PriceListPreviewComp.this.getPriceListToPreview());
      } catch (Exception ex) {
        ex.printStackTrace();
        PriceListPreviewComp.this.getAppMain().showException(PriceListPreviewComp.this.getParentComponent(), ex);
      }
    }
  }
}
