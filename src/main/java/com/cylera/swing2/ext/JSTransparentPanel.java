/*
 * Panel that makes itself non-opaque whenever its UI is installed or reinstalled. It stays
 * transparent across look-and-feel changes; the constructors just delegate to JSPanel.
 */
package com.cylera.swing2.ext;

import com.cylera.swing2.JSPanel;

import java.awt.LayoutManager;

/**
 * UI変更に関わらず透明化するJSPanel。
 * @see JSPanel
 */
public class JSTransparentPanel extends JSPanel 
{
    /** コンストラクタ */
    public JSTransparentPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }
    
    /** コンストラクタ */
    public JSTransparentPanel(LayoutManager layout)
    {
        super(layout);
    }
    
    /** コンストラクタ */
    public JSTransparentPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }
    
    /** コンストラクタ */
    public JSTransparentPanel()
    {
        super();
    }
    
    /**
     * UI更新時に透明化
     */
    public void updateUI()
    {
        super.updateUI();
        // Applied after super.updateUI because the UI delegate can reset opacity during
        // installation.
        setOpaque(false);
    }
}
