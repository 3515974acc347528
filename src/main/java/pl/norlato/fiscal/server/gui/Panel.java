/*
 * Provides the application panel that shows messages the server receives. buildPanel creates the
 * inner ReceivePanel, and postCreated hands it to addPanel, so it exists before it is attached.
 * appendMessage passes text through to that inner panel and needs buildPanel to have run first.
 */
package pl.norlato.fiscal.server.gui;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSTextArea;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JComponent;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.base.AppCloseableCenterPanel;
import pl.norlato.application.base.AppPanel;

public class Panel
    extends AppPanel {

  ReceivePanel receivePanel;

  public Panel(AppCenterPanel centerPanel) throws Exception {
    super(centerPanel);
  }

  public void buildPanel() throws Exception {
    super.buildPanel();
    // Only constructed here. It is registered with addPanel later, in postCreated.
    receivePanel = new ReceivePanel();
  }

  public void postCreated() {
    super.postCreated();
    addPanel(receivePanel);
  }

  public void appendMessage(String message) {
    receivePanel.appendMessage(message);
  }

  /**
   * A read-only log view wrapped in a scroll pane. It reports itself as not closeable, with no
   * icon and no close prompt.
   */
  private class ReceivePanel
      extends JSPanel
      implements AppCloseableCenterPanel {

    JSTextArea textArea = new JSTextArea();
    JSScrollPane scrollPane;

    public ReceivePanel() {
      super(new BorderLayout());

      textArea.setEditable(false);
      scrollPane = new JSScrollPane(textArea);
      add(scrollPane, BorderLayout.CENTER);
    }

    public void appendMessage(String message) {
      // The whole text is rebuilt on each call as the old text plus a new line. For example,
      // message "ok" appends the current Date's toString, then " : ok" and a newline.
      textArea.setText(textArea.getText() + new Date() + " : " + message + "\n");
    }

    public String getTitle() {
      return "Odebrane";
    }

    public Icon getIcon() {
      return null;
    }

    public JComponent getComponent() {
      return this;
    }

    public void beforeClosing() {

    }

    public boolean askBeforeClosing() {
      return false;
    }

    public boolean isCloseable() {
      return false;
    }

    public void afterFirstShown() {
    }

  }

}
