package pl.norlato.application.common;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.gui.fast.FastButtonPanel;

/**
 * Panel for fast buttons.
 */
public class CommonFastPanel extends BaseTitledPanel
{
  /** Panel identifier */
  public static final String PANEL = "fastPanel";
  /** Fast buttons panel */
  protected FastButtonPanel fastButtonPanel;
  /** Title 2 icon: default */
  private ImageIcon title2Icon;

  /**
   * Creates new panel
   * @param parentComponent Parent component
   * @param main AppMain instance
   * @param rows Fast Button Panel rows
   * @param columns Fast Button Panel columns
   * @throws Exception
   */
  public CommonFastPanel(Component parentComponent, AppMain main, int rows, int columns) throws Exception
  {
    super(parentComponent, main);
    // Must exist before initBasePanel, which receives it as the panel content.
    fastButtonPanel = new FastButtonPanel(parentComponent, main, rows, columns);
    initBasePanel(getResourceLoader().getText("fast.panel.title"), getResourceLoader().getIcon("fast.panel.small.icon"), fastButtonPanel, null);
    title2Icon = getResourceLoader().getIcon("fast.panel.icon");
    // Hook for subclasses; it runs after base init, so fastButtonPanel and resources are already
    // set.
    buildFastPanel();
    // Adds a 5 pixel margin on every side around the content.
    getContainerPanel().setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
  }

  /** Builds actual fast panel */
  protected void buildFastPanel()
  {
    // Empty by default; subclasses add their buttons here.
    ;
  }

  /**
   * Returns panel icon
   * @return Panel icon
   */
  public Icon getIcon()
  {
    return title2Icon;
  }

  /**
   * Check whether panel is closeable or not: fast panel <code>can't</code> be closed
   * @return <code>false</code> to indicate that panel is <code>not</code> closeable
   */
  public boolean isCloseable()
  {
    // This panel is fixed and always stays open.
    return false;
  }

  /** Request for fast button panel focus */
  public void afterFirstShown()
  {
    super.afterFirstShown();
    // Deferred so focus is requested after the current event finishes and the panel is laid out.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        // The null check guards against a subclass clearing the field.
        if(fastButtonPanel != null) fastButtonPanel.requestFocus();
      }
    });
  }
}
