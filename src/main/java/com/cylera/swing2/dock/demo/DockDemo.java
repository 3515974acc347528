/*
 * Demo application that opens a window with a tabbed pane whose first tab nests two closeable
 * split panels. The inner split holds a table in a previewable titled panel, with six sample
 * actions in its action panel and a preview form to the east. The outer split adds a message panel
 * to the south. Both splits and the action panel get save keys. The menu can clear the saved
 * layout, exit, or reopen either closeable side. The constructor builds everything after
 * installing the look and feel and shows the frame last.
 */
package com.cylera.swing2.dock.demo;

import com.jgoodies.looks.plastic.PlasticTheme;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.ExperienceBlue;
import com.nilo.plaf.nimrod.NimRODLookAndFeel;
import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.JSTabbedPane;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.border.SBorderFactory;
import com.cylera.swing2.dock.JSActionPanel;
import com.cylera.swing2.dock.JSCloseableSplitPanel;
import com.cylera.swing2.dock.JSTitledCloseablePanel;
import com.cylera.swing2.dock.JSTitledPreviewPanel;
import com.cylera.swing2.dock.JSTitledPreviewablePanel;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.ext.JSNoBorderScrollPane;
import com.cylera.swing2.mdi.JSMDIMenuBar;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.util.UIUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;

import resources.soluSwing2.SoluSwing2Res;

public class DockDemo {
	private JFrame frame;
	private JSTabbedPane tabbedPane;
	/**
	 * Kept as fields because the View menu listeners reopen their closeable sides.
	 */
	private JSCloseableSplitPanel insideCloseableSplitPanel;
	private JSCloseableSplitPanel outsideCloseableSplitPanel;

	public DockDemo() throws UnsupportedLookAndFeelException {
		// Must run before any component is created, because Swing components take their UI
		// delegates from the look and feel that is active when they are built.
		initUI();
		frame = createFrame();

		insideCloseableSplitPanel = new JSCloseableSplitPanel();

		JSTitledPreviewablePanel titledPanel = new JSTitledPreviewablePanel("Center");
		JXTable table = new JXTable(100, 5);
		// With auto-resize off each column keeps its own width, so the five columns can be wider
		// than the view and scroll horizontally.
		table.setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
		JSNoBorderScrollPane scrollPane = new JSNoBorderScrollPane(table);
		// Prints the scroll pane's border to standard output for inspection.
		System.out.println("Border : " + scrollPane.getBorder());
		titledPanel.getCenterPanel().add(scrollPane, BorderLayout.CENTER);

		// The first call creates the action panel on the left of the table's content panel.
		JSActionPanel actionPanel = titledPanel.getActionPanel();
		actionPanel.addAction(new ExampleAction("1"));
		actionPanel.addAction(new ExampleAction("2"));
		actionPanel.addAction(new ExampleAction("3"));
		actionPanel.addAction(new ExampleAction("4"));
		actionPanel.addAction(new ExampleAction("5"));
		actionPanel.addAction(new ExampleAction("6"));
		// The same key string is given to the inner split panel further down.
		actionPanel.setSaveKey("dockDemo/inside");

		JSTitledPreviewPanel titledPreviewPanel = new JSTitledPreviewPanel("Preview");

		GridBagPanel previewPanel = new GridBagPanel();
		titledPreviewPanel.getCenterPanel().add(previewPanel);

		InformationPanel informationPanel = new InformationPanel("This is information for users.");
		DescriptionPanel descriptionPanel = new DescriptionPanel(null);
		GridBagPanel centerPanel = new GridBagPanel();
		centerPanel.setOpaque(false);
		centerPanel.addComponent(new JLabel("Label : "), 0, 0, 0.0, 0.0);
		JTextField textField = new JTextField("Disabled", 10);
		// One disabled field and one read-only field show how the look and feel renders each
		// state.
		textField.setEnabled(false);
		centerPanel.addComponent(textField, 0, 1, 1.0, 0.0);
		JTextField textField2 = new JTextField("Not editable", 10);
		textField2.setEditable(false);
		centerPanel.addComponent(textField2, 1, 1, 1.0, 0.0);
		centerPanel.addComponent(new JButton("Test Button"), 2, 1, 1.0, 0.0);
		JSNumberSpinner numberSpinner = new JSNumberSpinner();
		centerPanel.addComponent(numberSpinner, 3, 1, 1.0, 0.0);
		JXDatePicker datePicker = new JXDatePicker();
		centerPanel.addComponent(datePicker, 4, 1, 1.0, 0.0);

		informationPanel.setBorder(SBorderFactory.createTitledEtchedBorder("Information"));
		centerPanel.setBorder(SBorderFactory.createTitledEtchedBorder("Center"));
		descriptionPanel.setBorder(SBorderFactory.createTitledEtchedBorder("Description"));

		// Set before the three panels are added; of their last weight arguments only the
		// description panel's is 1.0, so it is the one that can take spare room.
		previewPanel.getConstraints().fill = GridBagConstraints.BOTH;
		previewPanel.addComponent(informationPanel, 0, 0, 1.0, 0.0);
		previewPanel.addComponent(centerPanel, 1, 0, 1.0, 0.0);
		previewPanel.addComponent(descriptionPanel, 2, 0, 1.0, 1.0);

		// Preview placed EAST of the table panel and visible at start (true).
		insideCloseableSplitPanel.initSplitPane(titledPanel, titledPreviewPanel,
				SwingConstants.EAST, true);

		// Set after initSplitPane, once both sides are in place.
		insideCloseableSplitPanel.setSaveKey("dockDemo/inside");

		// Outside
		outsideCloseableSplitPanel = new JSCloseableSplitPanel();

		JSTitledCloseablePanel messagePanel = new JSTitledCloseablePanel("Messages");
		JSNoBorderScrollPane scrollPane2 = new JSNoBorderScrollPane(new JTextArea());
		messagePanel.getCenterPanel().add(scrollPane2);

		// Initial divider position of 300, set before the split is initialized.
		outsideCloseableSplitPanel.setInitialDividerLocation(300);
		// The whole inner split becomes the main side, so the message panel sits below both the
		// table and the preview.
		outsideCloseableSplitPanel.initSplitPane(insideCloseableSplitPanel, messagePanel,
				SwingConstants.SOUTH, true);

		outsideCloseableSplitPanel.setSaveKey("dockDemo/outside");
		outsideCloseableSplitPanel
				.setBorder(BorderFactory.createEmptyBorder(7, 7, 3, 3));

		tabbedPane = JSTabbedPane.createTabbedPane(2);
		tabbedPane.add("Tab Panel 1", outsideCloseableSplitPanel);
		tabbedPane.add("Tab Panel 2", new JLabel("Tab Panel 2"));
		tabbedPane.add("Tab Panel 3", new JLabel("Tab Panel 3"));
		tabbedPane.add("Tab Panel 4", new JLabel("Tab Panel 4"));
		tabbedPane.add("Tab Panel 5", new JLabel("Tab Panel 5"));
		tabbedPane.add("Tab Panel 6", new JLabel("Tab Panel 6"));
		tabbedPane.add("Tab Panel 7", new JLabel("Tab Panel 7"));
		tabbedPane.add("Tab Panel 8", new JLabel("Tab Panel 8"));
		tabbedPane.add("Tab Panel 9", new JLabel("Tab Panel 9"));
		tabbedPane.add("Tab Panel 10", new JLabel("Tab Panel 10"));
		tabbedPane.add("Tab Panel 11", new JLabel("Tab Panel 11"));

		// Index 1 is the second tab, "Tab Panel 2".
		tabbedPane.setIconAt(1, new ImageIcon(SoluSwing2Res.class
				.getResource("hide8.png")));

		JSMDIMenuBar menuBar = createMenuBar();
		menuBar.setCloseablePane(tabbedPane);
		// Called only after createMenuBar has already added the File and View menus.
		menuBar.afterAddingMenues();

		frame.setJMenuBar(menuBar);

		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);
		// Shown last, once the menu bar and content are in place.
		frame.setVisible(true);
	}

	private void initUI() throws UnsupportedLookAndFeelException {
		UIUtil.initSwingResource();
		UIManager.setLookAndFeel(new NimRODLookAndFeel());
	}

	/**
	 * Alternative setup: empty borders for the split pane and its divider are put into UIManager
	 * before a Plastic XP look and feel with a blue theme is installed.
	 */
	private void initUI2() throws UnsupportedLookAndFeelException {
		UIUtil.initSwingResource();

		UIManager.put("SplitPaneDivider.border", BorderFactory.createEmptyBorder());
		UIManager.put("SplitPane.border", BorderFactory.createEmptyBorder());

		PlasticTheme myTheme = new ExperienceBlue();
		PlasticXPLookAndFeel.setPlasticTheme(myTheme);

		UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
	}

	private JFrame createFrame() {
		JFrame frame = new JFrame("Test");
		frame.setSize(700, 500);
		// Passing null centres the frame on the screen.
		frame.setLocationRelativeTo(null);
		// Closing the window ends the program, the same as the Exit item.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return frame;
	}

	private class ExampleAction extends AbstractAction {
		public ExampleAction(String sufix) {
			// The icon is resolved next to DockDemo's class, e.g. suffix "3" gives
			// example3_24.png.
			super("Example Action " + sufix, new ImageIcon(DockDemo.class.getResource("example"
					+ sufix + "_24.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}

	private JSMDIMenuBar createMenuBar() {
		JSMDIMenuBar menuBar = new JSMDIMenuBar();

		JMenu fileMenu = new JMenu("File");
		JMenuItem menuItem3 = new JMenuItem("Clear GUI");
		menuItem3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the state held by the shared save manager.
				SaveGUIManager.sharedInstance().clear();
			}
		});
		fileMenu.add(menuItem3);
		fileMenu.addSeparator();

		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		fileMenu.add(exitItem);

		JMenu viewMenu = new JMenu("View");
		JMenuItem menuItem = new JMenuItem("Show Closeable");
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Asks the inner split to show its preview side.
				insideCloseableSplitPanel.showCloseablePanel();
			}
		});
		viewMenu.add(menuItem);

		JMenuItem menuItem2 = new JMenuItem("Show Messages");
		menuItem2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Asks the outer split to show its message panel.
				outsideCloseableSplitPanel.showCloseablePanel();
			}
		});
		viewMenu.add(menuItem2);

		menuBar.add(fileMenu);
		menuBar.add(viewMenu);

		return menuBar;
	}

	public static void main(String[] args) throws UnsupportedLookAndFeelException {
		// The constructor builds and shows everything; no reference to the demo is kept.
		new DockDemo();
	}
}
