/*
 * Provides a labelled quantity field built from a touch spinner panel around a number spinner that
 * starts at 1.0. It is flanked by left and right arrow buttons that step the value down and up
 * through the spinner's accessible actions. Callers read and write the value as a double, can
 * register an action for Enter typed in the text field, and can request a larger view with a bold
 * font and wider buttons.
 */
package pl.norlato.application.gui.comp;

import com.cylera.swing.util.FocusAdapterSpinner;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchSpinnerPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;

import resources.soluSwing2.SoluSwing2Res;

public class QuantityChooser extends BaseValueObjectGridPanel {

  private CafeLabel label;
  /**
   * Created as a field initialiser, so the spinner already exists when the constructor body and
   * the action classes use it.
   */
  private JSTouchSpinnerPanel quantitySpinnerPanel = new JSTouchSpinnerPanel(
      new JSNumberSpinner(1.0, 3, 0.001, Double.MAX_VALUE),
      this.getResourceLoader());
  
  private IncrementAction incrementAction;
  private DecrementAction decrementAction;
  private JSSmallIconButton incrementButton;
  private JSSmallIconButton decrementButton;

  private class IncrementAction extends AbstractAction {

    public IncrementAction() throws Exception {
      super("", new ImageIcon(SoluSwing2Res.class
          .getResource("rightArrow16.png")));
    }

    /**
     * Any exception from the accessible action is printed and swallowed, so it does not propagate
     * out of the button's event handling.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        // accessible action 0 increments the spinner value
        quantitySpinnerPanel.getSpinner().getAccessibleContext()
            .getAccessibleAction().doAccessibleAction(0);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }
  
  private class DecrementAction extends AbstractAction {

    public DecrementAction() throws Exception {
      super("", new ImageIcon(SoluSwing2Res.class
          .getResource("leftArrow16.png")));
    }

    /**
     * Same handling as the increment action, with index 1.
     */
    public void actionPerformed(ActionEvent e) {
      try {
        // accessible action 1 decrements the spinner value
        quantitySpinnerPanel.getSpinner().getAccessibleContext()
            .getAccessibleAction().doAccessibleAction(1);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }
  
  public QuantityChooser(Component parentComponent, AppMain appMain)
      throws Exception {
    this(parentComponent, appMain, false);
  }


  public QuantityChooser(Component parentComponent, AppMain appMain,
      boolean bigView) throws Exception {
    super(parentComponent, appMain);
    new FocusAdapterSpinner(quantitySpinnerPanel.getSpinner());
    label = new CafeLabel(getResourceLoader(),
        "positionList.panel.quantity.label", quantitySpinnerPanel.getSpinner(),
        false);
    incrementAction=new IncrementAction();
    decrementAction=new DecrementAction();
    incrementButton=new JSSmallIconButton(incrementAction);
    decrementButton=new JSSmallIconButton(decrementAction);
    // Non-focusable buttons do not take keyboard focus when clicked, so the focused component
    // stays focused.
    incrementButton.setFocusable(false);
    decrementButton.setFocusable(false);
    this.getConstraints().fill = GridBagConstraints.BOTH;
    // Row 0 holds the label, decrement button, spinner and increment button in columns 0 to 3.
    // Only the label keeps a 5-pixel right gap, and only the spinner gets horizontal weight.
    this.getConstraints().insets=new Insets(0,0,0,5);
    this.addComponent(label, 0, 0, 0.0, 1.0);
    this.getConstraints().insets=new Insets(0,0,0,0);
    this.addComponent(decrementButton, 0, 1, 0.0, 1.0);
    this.addComponent(quantitySpinnerPanel, 0, 2, 1.0, 1.0);
    this.addComponent(incrementButton, 0, 3, 0.0, 1.0);
    // The big view uses a bold 16-point font and 50-pixel-wide buttons that keep their preferred
    // height.
    if (bigView) {
      quantitySpinnerPanel.getSpinner().setFont(
          quantitySpinnerPanel.getSpinner().getFont().deriveFont(Font.BOLD,
              16.0f));
      incrementButton.setPreferredSize(new Dimension(50,incrementButton.getPreferredSize().height));
      decrementButton.setPreferredSize(new Dimension(50,decrementButton.getPreferredSize().height));
    }
  }

  /**
   * Reads through Number, so any numeric value type in the spinner converts to double.
   */
  public double getQuantity() {
    return ((Number) quantitySpinnerPanel.getSpinner().getValue())
        .doubleValue();
  }

  public void setQuantity(double quantity) {
    quantitySpinnerPanel.getSpinner().setValue(new Double(quantity));
  }

  public CafeLabel getLabel() {
    return label;
  }

  public JSTouchSpinnerPanel getQuantitySpinnerPanel() {
    return quantitySpinnerPanel;
  }

  /**
   * Disabling the actions also disables the buttons built from them, because Swing buttons follow
   * their action's enabled state.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    quantitySpinnerPanel.setEnabled(enabled);
    incrementAction.setEnabled(enabled);
    decrementAction.setEnabled(enabled);
  }

  /**
   * An Enter key typed in the spinner's text field arrives as the character '\n'. The listener
   * receives a null event, so it must not read one. Each call adds one more key listener, so
   * registered actions accumulate.
   */
  public void setEnterActionListener(final ActionListener actionListener) {
    ((JSNumberSpinner) quantitySpinnerPanel.getSpinner())
        .getFormattedTextField().addKeyListener(new KeyAdapter() {

          @Override
          public void keyTyped(KeyEvent e) {
            if (e.getKeyChar() == '\n') {
              actionListener.actionPerformed(null);
            }
          }
        });
  }

}
