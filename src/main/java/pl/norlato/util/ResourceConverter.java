/*
 * Builds a Swing window with four text areas in a two-by-two grid and a File menu whose three
 * items form a chain. Konwertuj runs the input area through ResourceUtil.saveConvert into the
 * bottom-left area, Konwertuj 2 passes that result through loadConvert into the top-right area,
 * and Konwertuj 3 passes that into removeKeysToTranslate for the bottom-right area. Each step
 * reads the previous step's output, so the items must be run in menu order.
 */
package pl.norlato.util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class ResourceConverter implements ActionListener {

	JFrame frame = new JFrame("Konwertowanie na utf properties.");
	/**
	 * Two rows by two columns with 10-pixel gaps; cells fill left to right, top to bottom, so the
	 * add order below decides where each area appears.
	 */
	JPanel panel = new JPanel(new GridLayout(2,2,10,10));
	
	JTextArea textAreaIn = new JTextArea();	
	JScrollPane scrollPaneIn = new JScrollPane(textAreaIn);
	
	JTextArea textAreaOut = new JTextArea();	
	JScrollPane scrollPaneOut = new JScrollPane(textAreaOut);

	JTextArea textAreaOut2 = new JTextArea();	
	JScrollPane scrollPaneOut2 = new JScrollPane(textAreaOut2);
	
	JTextArea textAreaOut3 = new JTextArea();	
	JScrollPane scrollPaneOut3 = new JScrollPane(textAreaOut3);

	
	public ResourceConverter(){
		// Only two areas get a preferred size, but GridLayout makes every cell as large as the
		// largest preferred size, so pack sizes all four cells from these.
		scrollPaneIn.setPreferredSize(new Dimension(600,300));
		scrollPaneOut.setPreferredSize(new Dimension(600,300));
		// Resulting layout: input top-left, second output top-right, first output bottom-left,
		// third output bottom-right.
		panel.add(scrollPaneIn);
		panel.add(scrollPaneOut2);
		panel.add(scrollPaneOut);
		panel.add(scrollPaneOut3);
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("Plik");
		menuBar.add(fileMenu);
		JMenuItem convertMenuItem=new JMenuItem("Konwertuj");
		fileMenu.add(convertMenuItem);
		convertMenuItem.addActionListener(this);
		convertMenuItem.setAccelerator(KeyStroke.getKeyStroke("alt ENTER"));
		
		JMenuItem convertMenuItem2=new JMenuItem("Konwertuj 2");
		fileMenu.add(convertMenuItem2);
		convertMenuItem2.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the first conversion's output, not the input area, so Konwertuj must have
				// run first.
				textAreaOut2.setText(convert2(textAreaOut.getText()));
			}
		});
		convertMenuItem2.setAccelerator(KeyStroke.getKeyStroke("alt ctrl ENTER"));
		
		JMenuItem convertMenuItem3=new JMenuItem("Konwertuj 3");
		fileMenu.add(convertMenuItem3);
		convertMenuItem3.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the second conversion's output, so Konwertuj 2 must have run first.
				textAreaOut3.setText(convert3(textAreaOut2.getText()));
			}
		});
		convertMenuItem3.setAccelerator(KeyStroke.getKeyStroke("alt shift ENTER"));
		
		
		frame.setJMenuBar(menuBar);
		
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	public String convert(String in){
		  return ResourceUtil.saveConvert(in,false,true);
	}
	
	public String convert2(String in){
		// Passes the whole string from offset 0, with a fresh 10000-character work buffer on each
		// call.
		return ResourceUtil.loadConvert(in.toCharArray(),0,in.length(),new char[10000]);
	}	

	public String convert3(String in){
		return ResourceUtil.removeKeysToTranslate(in);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Converts the input, then selects and copies the result to the system clipboard. Focus
		// then returns to the input with all its text selected, so pasting new text replaces the
		// old input.
		textAreaOut.setText(convert(this.textAreaIn.getText()));
		this.textAreaOut.requestFocus();
		this.textAreaOut.selectAll();
		this.textAreaOut.copy();
		this.textAreaIn.requestFocus();
		this.textAreaIn.selectAll();
	}

	public static void main(String[] args) {
		// The constructor builds and shows the frame itself, so no reference is kept.
		new ResourceConverter();
	}
}
