/*
 * Gradient panel that stacks big option buttons in a single grid-bag column, one per row from row
 * 0 downwards, each stretched horizontally. A weighted empty label placed far below takes up the
 * leftover height, so the buttons stay packed at the top.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JGradientPanel;
import com.cylera.swing.action.AbstractResourceAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CafeBigOptionPanel extends JGradientPanel
{

    private int currentRow = 0;
    /**
     * Shared and mutated between adds; GridBagLayout copies the constraints on each add, so later
     * changes do not move components already added.
     */
    protected GridBagConstraints constraints = new GridBagConstraints();

    public CafeBigOptionPanel()
    {
        super(new GridBagLayout());
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.gridx = 0;
        constraints.gridy = 15; //robie tak duze co by za duzo komponenetow nie dodac
        constraints.weightx = 1;
        constraints.weighty = 1;
        add(new JLabel(), constraints); // dodaje zeby przykrywal odstepy pomiedzy komponentami
        // After the filler is added, the settings are reset for the buttons: 1-pixel insets, row 0
        // and no vertical weight.
        constraints.insets = new Insets(1, 1, 1, 1);
        constraints.gridy = 0;
        constraints.weighty = 0;
        updateUIMyComponent();
    }

    public void addCafeAction(AbstractResourceAction action, boolean hasMnemonic)
    {
        addCafeButton(new CafeBigOptionButton(action, hasMnemonic));
    }

    public void addCafeButton(CafeBigOptionButton b)
    {
        addNextComponent(b);
    }

    /**
     * Places c at the current row and advances to the next one. For example, after three buttons
     * they occupy rows 0 to 2 and the next one goes to row 3.
     */
    protected void addNextComponent(JComponent c)
    {
        add(c, constraints);
        currentRow++;
        constraints.gridy = currentRow;
    }

    public void updateUIMyComponent()
    {
        setGradientColor(MetalLookAndFeel.getControlHighlight());
        setBackground(MetalLookAndFeel.getControl());
    }

      @Override
    public void updateUI()
    {
        super.updateUI();
        // If updateUI is invoked from a superclass constructor, field initializers have not run
        // yet and constraints is still null. In that case the constructor calls
        // updateUIMyComponent itself instead.
        if (constraints != null)
        {
            updateUIMyComponent();
        }
    }
}
