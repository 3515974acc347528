/*
 * Extends the cashable customer panel with a key node holding a CustomerRaterPanel. Every
 * lifecycle and refresh method first runs the inherited behaviour and then forwards the same call
 * to the rater sub-panel, casting the value object to IRaterableCustomer, so the value object must
 * implement that interface.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.IRaterableCustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

/**
 * <p>Tytu³: RaterableCashableCustomerPanel</p>
 * <p>Opis: Panel s³u¿y do wprowadzenia, modyfikacji, usuniêcia danych
 * kontrahenta</p>
 */
public class RaterableCashableCustomerPanel extends CashableCustomerPanel
{
  /**
   * Field initialisers run after the superclass constructor returns, so the parent component and
   * AppMain passed to super are already available here.
   */
  private CustomerRaterPanel customerRaterPanel =
      new CustomerRaterPanel(getParentComponent(), getAppMain());

  /**
   * Tworzy nowy obiekt RaterableCashableCustomerPanel w podanym oknie rodzicielskim i
   * na podstawie s³ownika aplikacji
   * @param parentComponent Component okno rodzicielsce
   * @param appMain AppMain s³ownik aplikacji
   */
  public RaterableCashableCustomerPanel(Component parentComponent, AppMain appMain)
      throws Exception
  {
    super(parentComponent, appMain);
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("customerRater.panel.keyNode.title"), customerRaterPanel), 4);
  }


  public CustomerRaterPanel getCustomerRaterPanel()
  {
    return customerRaterPanel;
  }

  public void updateComponent()
  {
    super.updateComponent();
    // The rater sub-panel is refreshed after the inherited panels.
    customerRaterPanel.updateComponent();
  }

  protected void initForPreview(Object valueObject)
  {
    super.initForPreview(valueObject);
    // A value object that is not an IRaterableCustomer throws ClassCastException here, after the
    // inherited initialisation has already run.
    customerRaterPanel.initForPreview((IRaterableCustomer) valueObject);
  }

  protected void initForEdit(Object valueObject)
  {
    super.initForEdit(valueObject);
    customerRaterPanel.initForEdit((IRaterableCustomer) valueObject);
  }

  protected void initForNew(Object valueObject)
  {
    super.initForNew(valueObject);
    customerRaterPanel.initForNew((IRaterableCustomer) valueObject);
  }

  public void initForFind(Object valueObject)
  {
    super.initForFind(valueObject);
    // Find mode is forwarded the same way, so the rater sub-panel also needs an IRaterableCustomer
    // as its search template.
    customerRaterPanel.initForFind((IRaterableCustomer) valueObject);
  }
}
