/*
 * Gradient panel with an etched border that stacks small option buttons vertically, one per
 * action, and recolours itself from the Metal theme on each UI reinstall.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.JGradientPanel;
import com.cylera.swing.action.AbstractResourceAction;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CafeOptionPanel extends JGradientPanel
{

    public CafeOptionPanel()
    {
        super();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEtchedBorder());
        updateUIMyComponent();
    }

    public void addCafeAction(AbstractResourceAction action)
    {
        addCafeButton(new CafeOptionButton(action));
    }

    public void addCafeButton(CafeOptionButton b)
    {
        add(b);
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
        // gradientColor is an inherited field. While it is still null, as can happen when updateUI
        // runs during superclass construction, the recolouring is skipped and the constructor
        // applies it instead.
        if(gradientColor != null)
        {
        updateUIMyComponent();
        }
    }
}
