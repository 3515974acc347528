package com.cylera.swing.rtf;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;

/**
 * Standalone viewer that loads one RTF document from a URL into a frame.
 */
public class RTFTest {
  private JFrame frame = new JFrame("RTF Test");

  public RTFTest() {
    // The page is loaded in the JEditorPane constructor, so a failed load throws IOException and
    // the frame is never shown.
    try {
      // The address is a setting (system property rtftest.url), so a run can point it at a local
      // file.
      JEditorPane editorPane = new JEditorPane(
          System.getProperty("rtftest.url", "http://files.example/docs/test2.rtf")
          );

      frame.getContentPane().add(editorPane);

      frame.setSize(800, 600);
      frame.validate();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);

    } catch (IOException e) {
      e.printStackTrace();
    }

  }

  public static void main(String args[]) {
    new RTFTest();
  }

}
