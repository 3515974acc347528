/*
 * OK/Cancel dialog wrapping a JColorChooser, with a separate large swatch that follows the
 * chooser's selection live. showDialog resets the result, seeds the chooser and shows the dialog.
 * OK copies the chooser's colour into selectedColor and disposes; any other way out leaves the
 * result null. The instance can be reused, since each showDialog clears the earlier result.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.GridBagPanel;
import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class CafeColorDialog extends OKCancelDialog
{

    protected ColorPanel colorPanel;
    protected Color selectedColor = null;

    public CafeColorDialog(AppMain appMain) throws Exception
    {
        super(appMain, "cafeColor.dialog");
        colorPanel = new ColorPanel(getResourceLoader());
        colorPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The colour panel must be built before the superclass sets up the dialog with it.
        super.initOKCancelDialog(colorPanel);
    }

    /**
     * Ignored while the OK action is disabled. The colour is stored before dispose so the result
     * is ready when showDialog returns; an error is shown over this dialog and leaves it open.
     */
    protected void okAction() throws Exception
    {
        if (okAction.isEnabled())
        {
            try
            {
                selectedColor = colorPanel.getColor();
                dispose();
            }
            catch (Exception exc)
            {
                getAppMain().showException(this, exc);
            }
        }
    }

    /**
     * Seeds the chooser with the current colour. Returns null if OK was not pressed during this
     * call; otherwise the colour confirmed with OK.
     */
    public Color showDialog(Color oldColor)
    {
        // Clearing first keeps a colour confirmed in an earlier showing from being returned after
        // a cancel.
        selectedColor = null;
        colorPanel.setColor(oldColor);
        super.showDialog();
        return selectedColor;
    }

    /**
     * The top section holds the chooser and the bottom section holds the swatch. Both fill their
     * cells, and the bottom row gets no vertical weight, so extra height goes to the chooser.
     */
    private static class ColorPanel extends GridBagPanel
    {

        private GridBagPanel topPanel = new GridBagPanel();
        private GridBagPanel bottomPanel = new GridBagPanel();
        private JColorChooser colorChooser = new JColorChooser();
        /**
         * Field initializers run in textual order and PreviewPanel's constructor reads
         * colorChooser, so this field must stay declared after colorChooser.
         */
        private PreviewPanel previewPanel = new PreviewPanel(this);

        public ColorPanel(ResourceLoader resourceLoader)
        {
            colorChooser.setPreviewPanel(previewPanel);
            topPanel.getConstraints().fill = GridBagConstraints.BOTH;
            topPanel.addComponent(colorChooser, 0, 0, 1.0, 1.0);
            bottomPanel.getConstraints().fill = GridBagConstraints.BOTH;
            bottomPanel.addComponent(previewPanel, 0, 0, 1.0, 1.0);
            topPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(resourceLoader.getText("cafeColor.panel.topPanel.title")));
            bottomPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(resourceLoader.getText("cafeColor.panel.bottomPanel.title")));
            getConstraints().fill = GridBagConstraints.BOTH;
            addComponent(topPanel, 0, 0, 1.0, 1.0);
            addComponent(bottomPanel, 1, 0, 1.0, 0.0);
        }

        public void setColor(Color initialColor)
        {
            colorChooser.setColor(initialColor);
        }

        public Color getColor()
        {
            return colorChooser.getColor();
        }
    }

    /**
     * Swatch that listens to the chooser's selection model and repaints its background with each
     * newly selected colour.
     */
    private static class PreviewPanel extends JPanel implements ChangeListener
    {

        private ColorPanel colorPanel;

        public PreviewPanel(ColorPanel colorPanel)
        {

            this.colorPanel = colorPanel;
            colorPanel.colorChooser.getSelectionModel().addChangeListener(this);

            setBorder(BorderFactory.createEtchedBorder());
            // Starts with the chooser's current colour so the swatch is correct before the first
            // change event.
            setBackground(colorPanel.getColor());
            setPreferredSize(new Dimension(50, 50));
        }

        public void stateChanged(ChangeEvent e)
        {
            setBackground(colorPanel.getColor());
        }
    }
}
