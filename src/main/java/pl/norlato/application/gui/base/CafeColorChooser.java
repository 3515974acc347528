/*
 * Compact colour-pair editor made of a preview label with sample text, one button for the
 * background colour and one for the foreground colour. The preview label itself holds the selected
 * colours, and each setter also tints the matching button and fires a value-object change.
 * Clicking a button opens a colour dialog seeded with the current colour and applies the result
 * only if one came back. Failures are reported through AppMain against the parent component.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;

public class CafeColorChooser extends BaseValueObjectGridPanel
{

    /**
     * Static, so one dialog is shared by every chooser. It is created lazily on the first click,
     * with the AppMain of whichever chooser was clicked first.
     */
    private static CafeColorDialog colorDialog = null;
    private JLabel previewLabel = new JLabel("", SwingConstants.CENTER);
    private ChangeBackgroundColorAction changeBackgroundColorAction;
    private ChangeForegroundColorAction changeForegroundColorAction;
    private EnterButton changeBackgroundColorButton;
    private EnterButton changeForegroundColorButton;

    public CafeColorChooser(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);

        // Runs after super has set appMain, because getResourceLoader goes through it; the actions
        // below depend on the same loader.
        previewLabel.setText(getResourceLoader().getText("cafeColorChooser.test.text"));
        changeBackgroundColorAction = new ChangeBackgroundColorAction(getResourceLoader());
        changeForegroundColorAction = new ChangeForegroundColorAction(getResourceLoader());

        changeBackgroundColorButton = new EnterButton(changeBackgroundColorAction);
        changeForegroundColorButton = new EnterButton(changeForegroundColorAction);

        changeBackgroundColorButton.setMargin(new Insets(0, 0, 0, 0));
        changeForegroundColorButton.setMargin(new Insets(0, 0, 0, 0));
        // JLabel is not opaque by default, so without this its background colour would not be
        // painted.
        previewLabel.setOpaque(true);
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0, 5, 0, 5);
        // The preview gets weight 1.0 in both given weights while the buttons get 0.0 in the
        // first, so spare space in that direction goes to the preview.
        addComponent(previewLabel, 0, 0, 1.0, 1.0);
        addComponent(changeBackgroundColorButton, 0, 1, 0.0, 1.0);
        addComponent(changeForegroundColorButton, 0, 2, 0.0, 1.0);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Disabling the actions also disables both buttons, because Swing buttons built from an
        // action follow the action's enabled state.
        super.setEnabled(enabled);
        changeBackgroundColorAction.setEnabled(enabled);
        changeForegroundColorAction.setEnabled(enabled);
    }

    /**
     * Until a colour is set, this returns whatever background the look and feel gave the label.
     */
    public Color getSelectedBackgroundColor()
    {
        return previewLabel.getBackground();
    }

    public Color getSelectedForegroundColor()
    {
        return previewLabel.getForeground();
    }

    /**
     * The actions never pass null here, because a dialog closed without OK returns null and that
     * result is skipped.
     */
    public void setSelectedBackgroundColor(Color backgroundColor)
    {
        previewLabel.setBackground(backgroundColor);
        changeBackgroundColorButton.setBackground(backgroundColor);
        fireValueObjectChanged();
    }

    public void setSelectedForegroundColor(Color foregroundColor)
    {
        previewLabel.setForeground(foregroundColor);
        changeForegroundColorButton.setBackground(foregroundColor);
        fireValueObjectChanged();
    }

    private class ChangeBackgroundColorAction extends AbstractAppAction
    {

        public ChangeBackgroundColorAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "changeBackgroundColor.action");
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                if (colorDialog == null)
                {
                    colorDialog = new CafeColorDialog(CafeColorChooser.this.getAppMain());
                }

                // A null result means OK was not pressed, so the current colour is kept.
                Color color = colorDialog.showDialog(CafeColorChooser.this.getSelectedBackgroundColor());
                if (color != null)
                {
                    CafeColorChooser.this.setSelectedBackgroundColor(color);
                }
            }
            catch (Exception exception)
            {
                CafeColorChooser.this.getAppMain().showException(CafeColorChooser.this.getParentComponent(), exception);
            }
        }
    }

    private class ChangeForegroundColorAction extends AbstractAppAction
    {

        public ChangeForegroundColorAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader, "changeForegroundColor.action");
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                if (colorDialog == null)
                {
                    // Same lazy creation as in the background action; whichever action runs first
                    // creates the shared dialog.
                    colorDialog = new CafeColorDialog(CafeColorChooser.this.getAppMain());
                }

                Color color = colorDialog.showDialog(CafeColorChooser.this.getSelectedForegroundColor());
                if (color != null)
                {
                    CafeColorChooser.this.setSelectedForegroundColor(color);
                }
            }
            catch (Exception exception)
            {
                CafeColorChooser.this.getAppMain().showException(CafeColorChooser.this.getParentComponent(), exception);
            }
        }
    }
}
