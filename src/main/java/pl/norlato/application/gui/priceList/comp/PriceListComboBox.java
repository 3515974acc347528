/*
 * A tree combo box over a PriceListComboBoxModel that shows price lists through
 * PriceListListRenderer and has auto-completion enabled. Every constructor chains to the one
 * taking a model, creating a model with or without an accept filter when none is given. bigView is
 * passed to the renderer and switches the font to bold 16 point. Loading and selection are
 * delegated to the model, which selects by id or code.
 */
package pl.norlato.application.gui.priceList.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;
import com.cylera.swing.util.AcceptFilter;

import java.awt.Font;
import java.util.Collection;

import melrovel.pl.norlato.data.priceList.IPriceList;

import pl.norlato.application.gui.priceList.renderers.PriceListListRenderer;
import pl.norlato.application.model.priceList.PriceListComboBoxModel;

public class PriceListComboBox extends JTreeComboBox {
  private PriceListComboBoxModel priceListComboBoxModel;
  private ResourceLoader resourceLoader;

  public PriceListComboBox(ResourceLoader resourceLoader) {
    this(resourceLoader, false);
  }

  public PriceListComboBox(ResourceLoader resourceLoader, boolean bigView) {
    this(new PriceListComboBoxModel(), resourceLoader, bigView);
  }

  public PriceListComboBox(AcceptFilter acceptFilter, ResourceLoader resourceLoader) {
    this(acceptFilter, resourceLoader, false);
  }

  public PriceListComboBox(AcceptFilter acceptFilter, ResourceLoader resourceLoader, boolean bigView) {
    this(new PriceListComboBoxModel(acceptFilter), resourceLoader, bigView);
  }

  public PriceListComboBox(PriceListComboBoxModel priceListComboBoxModel, ResourceLoader resourceLoader) {
    this(priceListComboBoxModel, resourceLoader, false);
  }

  public PriceListComboBox(PriceListComboBoxModel priceListComboBoxModel, ResourceLoader resourceLoader, boolean bigView) {
    super(priceListComboBoxModel);
    this.priceListComboBoxModel = priceListComboBoxModel;
    this.resourceLoader = resourceLoader;
    getTreeComboBoxRenderer().setListCellRenderer(new PriceListListRenderer(resourceLoader, bigView));
    AutoCompletion.enable(this, true);

    if (bigView) {
      setFont(getFont().deriveFont(Font.BOLD, 16.0f));
    }

  }

  public PriceListComboBoxModel getPriceListComboBoxModel() {
    return priceListComboBoxModel;
  }

  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }

  /**
   * Replaces the model's contents with the given collection; exceptions from the model pass
   * through to the caller.
   */
  public void initData(Collection priceLists) throws Exception {
    getPriceListComboBoxModel().initData(priceLists);
  }

  public IPriceList getSelectedPriceList() {
    return getPriceListComboBoxModel().getSelectedPriceList();
  }

  /**
   * Needs a non-null list, since it reads the list's id. Selection goes through the model by id.
   * selectedItemChanged plus the repaint and revalidate calls then refresh the displayed item,
   * steps that setSelectedPriceListById skips.
   */
  public void setSelectedPriceList(IPriceList priceList) {
    System.out.println(priceList);
    IPriceList selectedPriceList = getPriceListComboBoxModel().setSelectedPriceListById(priceList.getId());
    System.out.println(selectedPriceList);
    selectedItemChanged();
    repaint();
    validate();
    revalidate();
    invalidate();
    System.out.println(getSelectedItem());
  }

  /**
   * Returns whatever the model returns for the id; PriceListChooser discards it.
   */
  public IPriceList setSelectedPriceListById(long id) {
    return getPriceListComboBoxModel().setSelectedPriceListById(id);
  }

  public IPriceList setSelectedPriceListByCode(String code) {
    return getPriceListComboBoxModel().setSelectedPriceListByCode(code);
  }
}
