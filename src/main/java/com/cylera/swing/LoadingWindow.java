/*
 * Shows a borderless splash window centred on the screen: an optional title logo at the top, the
 * splash image in the middle, and an optional progress strip with a text line at the bottom. The
 * constructor builds the window, packs it, centres it and shows or hides it. setProgressString and
 * setProgressValue then update the strip while loading goes on.
 */
package com.cylera.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class LoadingWindow
    extends JWindow {

  private TitlePanel titlePanel;
  private JPanel progressPanel;

  private JProgressBar progressBar;

  private JAntiAliasLabel progressLabel;

  public LoadingWindow(ImageIcon splash,
                       ImageIcon titleLogo,
                       boolean progressVisible,
                       boolean initialVisibility,
                       int progressMax) {
    super();
    JPanel contentPanel = (JPanel) getContentPane();
    // With a null logo, no title panel is made and the NORTH region stays empty.
    if (titleLogo != null) {
      titlePanel = new TitlePanel(titleLogo);
      contentPanel.add(titlePanel, BorderLayout.NORTH);
    }
    JLabel l = new JLabel(splash);
    contentPanel.add(l, BorderLayout.CENTER);
    
    // The progress fields are created only here. setProgressString and setProgressValue need
    // progressVisible to have been true, or those fields are still null.
    if (progressVisible) {
      progressPanel = new JPanel(new BorderLayout());
      progressBar = new JProgressBar(0, progressMax);
      progressBar.setBorderPainted(false);
      // BorderLayout's NORTH region stretches the bar to the full width and keeps this 4px height,
      // giving a thin strip.
      progressBar.setPreferredSize(new Dimension(4, 4));
      progressBar.setForeground(Color.orange);
      progressBar.setBackground(Color.white);
      progressBar.setBorder(BorderFactory.createEmptyBorder());

      progressLabel = new JAntiAliasLabel();
      progressLabel.setHorizontalAlignment(SwingConstants.CENTER);
      progressLabel.setOpaque(true);
      progressLabel.setBackground(Color.white);

      progressLabel.setFont(progressLabel.getFont().deriveFont(10f));
      // A single space gives the label one line of text height when pack measures it, so later
      // messages have room.
      progressLabel.setText(" ");

      progressPanel.add(progressBar, BorderLayout.NORTH);
      progressPanel.add(progressLabel, BorderLayout.CENTER);

      contentPanel.add(progressPanel, BorderLayout.SOUTH);
      
      progressBar.setValue(1);
    }

    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension thisSize = getSize();
    // Centres the packed size. For example, a 1920x1080 screen and a 400x300 window give (760,
    // 390).
    setLocation(screenSize.width / 2 - thisSize.width / 2,
                screenSize.height / 2 - thisSize.height / 2);
    contentPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    setVisible(initialVisibility);
  }

  public LoadingWindow(URL imageURL,
                       ImageIcon titleLogo,
                       boolean progressVisible,
                       boolean initialVisibility,
                       int progressMax) {
    this(new ImageIcon(imageURL), titleLogo, progressVisible, initialVisibility, progressMax);
  }

  public void setProgressString(String text) {
    progressLabel.setText(text);
  }

  public void setProgressValue(int value) {
    progressBar.setValue(value);
  }

}
