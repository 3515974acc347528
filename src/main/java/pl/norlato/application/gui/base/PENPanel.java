/*
 * Base dialog panel with hooks for preview, edit and new modes; preview disables the panel, while
 * edit, new and afterFirstShown do nothing here.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing.DialogPanel;
import com.cylera.swing2.border.SBorderFactory;

import java.awt.Component;

import javax.swing.border.Border;

import pl.norlato.application.base.AppMain;

public class PENPanel extends BaseValueObjectGridPanel implements DialogPanel {

  public PENPanel(Component parentComponent, AppMain appMain) {
    super(parentComponent, appMain);
  }

  protected void initForPreview(Object object) {
    setEnabled(false);
  }

  protected void initForEdit(Object object) {
  }

  protected void initForNew(Object object) {
  }

  @Override
  public void afterFirstShown() {
  }

  /**
   * Section titles use SBorderFactory's blank titled style.
   */
  protected Border createTitledBorder(String title) {
    return SBorderFactory.createTitledBlankBorder(title);
  }
}
