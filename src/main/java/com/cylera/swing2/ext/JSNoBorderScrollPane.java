/*
 * Scroll pane whose border is cleared every time its UI is installed or reinstalled. This keeps it
 * borderless after look-and-feel changes; the constructors just delegate to JSScrollPane.
 */
package com.cylera.swing2.ext;

import com.cylera.swing2.JSScrollPane;

import java.awt.Component;

/**
 * UI変更に関わらずボーダーなしにするJSScrollPane。
 * @see JSScrollPane
 */
public class JSNoBorderScrollPane extends JSScrollPane 
{
    /** コンストラクタ */
    public JSNoBorderScrollPane(Component view, int vsbPolicy, int hsbPolicy)
    {
        super(view, vsbPolicy, hsbPolicy);
    }
    
    /** コンストラクタ */
    public JSNoBorderScrollPane(Component view)
    {
        super(view);
    }
    
    /** コンストラクタ */
    public JSNoBorderScrollPane(int vsbPolicy, int hsbPolicy)
    {
        super(vsbPolicy, hsbPolicy);
    }
    
    /** コンストラクタ */
    public JSNoBorderScrollPane()
    {
        super();
    }
    
    /**
     * UI更新時にボーダーをnullへ
     */
    public void updateUI()
    {
        super.updateUI();
        // Cleared after super.updateUI because installing the UI delegate sets a new border; done
        // the other way round, the border would reappear.
        setBorder(null);
    }
}
