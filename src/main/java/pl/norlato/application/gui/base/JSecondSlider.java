/*
 * Horizontal Swing slider for seconds 0 to 59, built the same way as the minute slider: ticks
 * every second and every five, labels at multiples of 5, and the end value labelled. The value
 * constructor sets up the slider first and then sets its value.
 */
package pl.norlato.application.gui.base;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;

public class JSecondSlider extends JSlider {
				
	public JSecondSlider() {
		super(0, 59, 0);
		putClientProperty( "JSlider.isFilled", Boolean.TRUE );
		setPaintTicks( true );
		setMajorTickSpacing( 5 );
		setMinorTickSpacing( 1 );
		setPaintLabels( true );
		setSnapToTicks( true );
		
		Hashtable labelTable = new Hashtable();
		for( int i = 0; i < 60; i +=5 ){
			labelTable.put( new Integer( i ), new JLabel( new Integer( i ).toString(), JLabel.CENTER ) );
		}
		// 59 is added by hand because the step-5 loop stops at 55.
		labelTable.put( new Integer( 59 ), new JLabel( new Integer( 59 ).toString(), JLabel.CENTER ) );
		this.setLabelTable( labelTable );
	}
	
	public JSecondSlider( int value ){
		this();
		this.setValue( value );
	}
}
