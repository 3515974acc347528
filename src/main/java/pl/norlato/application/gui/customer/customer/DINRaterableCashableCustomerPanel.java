/*
 * Extends the rater-enabled cashable customer panel with one more key node holding a
 * CustomerDINPanel. Each lifecycle and refresh method runs the inherited behaviour first and then
 * forwards the same call to the DIN sub-panel, casting the value object to ICustomer.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

/**
 * <p>Tytu³: DINRaterableCashableCustomerPanel</p>
 * <p>Opis: Panel s³u¿y do wprowadzenia, modyfikacji, usuniêcia danych
 * kontrahenta</p>
 */
public class DINRaterableCashableCustomerPanel extends RaterableCashableCustomerPanel
{
  /**
   * Field initialisers run after the superclass constructor has returned, so getParentComponent
   * and getAppMain already hold the values passed to it.
   */
  private CustomerDINPanel customerDINPanel =
      new CustomerDINPanel(getParentComponent(), getAppMain());

  /**
   * Tworzy nowy obiekt DINRaterableCashableCustomerPanel w podanym oknie rodzicielskim i
   * na podstawie s³ownika aplikacji
   * @param parentComponent Component okno rodzicielsce
   * @param appMain AppMain s³ownik aplikacji
   */
  public DINRaterableCashableCustomerPanel(Component parentComponent, AppMain appMain)
      throws Exception
  {
    super(parentComponent, appMain);
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("customerDIN.panel.keyNode.title"), customerDINPanel), 2);
  }


  public CustomerDINPanel getCustomerDINPanel()
  {
    return customerDINPanel;
  }

  public void updateComponent()
  {
    super.updateComponent();
    // The DIN sub-panel is refreshed after the inherited panels, so it sees their updates.
    customerDINPanel.updateComponent();
  }

  protected void initForPreview(Object valueObject)
  {
    super.initForPreview(valueObject);
    // The cast throws ClassCastException if the value object is not an ICustomer, and this happens
    // after the inherited panels have already been initialised.
    customerDINPanel.initForPreview((ICustomer) valueObject);
  }

  protected void initForEdit(Object valueObject)
  {
    super.initForEdit(valueObject);
    customerDINPanel.initForEdit((ICustomer) valueObject);
  }

  protected void initForNew(Object valueObject)
  {
    super.initForNew(valueObject);
    customerDINPanel.initForNew((ICustomer) valueObject);
  }

  public void initForFind(Object valueObject)
  {
    super.initForFind(valueObject);
    customerDINPanel.initForFind((ICustomer) valueObject);
  }
}
