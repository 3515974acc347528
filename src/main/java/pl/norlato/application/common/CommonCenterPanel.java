package pl.norlato.application.common;

import pl.norlato.application.login.LCenterPanel;

/**
 * Application's Center Panel
 */
public final class CommonCenterPanel extends LCenterPanel
{
  /**
   * Creates new instance
   * @param main CommonMain instance
   * @throws Exception
   */
  public CommonCenterPanel(CommonMain main) throws Exception
  {
    // The main instance is stored by the superclass and read back through getLMain.
    super(main);
  }

  /**
   * Returns CommonMain instance
   * @return LMain instance as CommonMain instance
   */
  public CommonMain getCommonMain()
  {
    // The cast holds because the constructor only accepts a CommonMain.
    return(CommonMain)getLMain();
  }

  /** Sets a new CommonPanel as the center panel */
  public void buildPanel() throws Exception
  {
    // Any previous center panel is replaced by a new one built around this instance.
    setCenterPanel(new CommonPanel(this));
  }

  /** Returns the center panel as CommonPanel */
  public CommonPanel getPanel()
  {
    // The cast holds only while buildPanel is the only place that sets the center panel.
    return(CommonPanel)super.getCPanel();
  }
}
