/*
 * Non-floating toolbar used as a title bar, showing one text label with JGoodies' single header
 * style. Its colours come from the current Metal theme, and updateUI applies them again whenever
 * the look and feel refreshes.
 */
package pl.norlato.application.gui.base;

import com.jgoodies.looks.HeaderStyle;
import com.cylera.swing.JAntiAliasLabel;
import com.cylera.swing.util.ColorUtil;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class TitlePanel extends JToolBar {
    private JAntiAliasLabel label = new JAntiAliasLabel();

    public TitlePanel() {
        setLayout(new BorderLayout());
        // This client property asks the JGoodies look and feel to draw the toolbar as a single
        // header.
        putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
        setFloatable(false);
        label.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        add(label, BorderLayout.CENTER);
        // Called again here because the updateUI call made during construction skipped the colours
        // while the label was still null.
        updateUIMyComponent();
    }

    public TitlePanel(String text) {
        this();
        setText(text);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        return label.getText();
    }

    /**
     * The theme colours are read at each call, so a theme change is applied by the next updateUI.
     */
    public void updateUIMyComponent() {
        setBackground(MetalLookAndFeel.getPrimaryControlDarkShadow());
        label.setForeground(ColorUtil.createCopy(MetalLookAndFeel.getWhite()));
    }

    public void updateUI() {
        super.updateUI();
        // updateUI runs from the JToolBar constructor before the label field is initialized
        if (label != null) {
            updateUIMyComponent();
        }
    }
}
