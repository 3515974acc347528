/*
 * Horizontal Swing slider for picking an hour from 0 to 23, snapping to whole hours, with a filled
 * track and hand-built labels. The second constructor runs the shared setup first and then sets
 * the starting value, which the slider's model keeps within the 0 to 23 range.
 */
package pl.norlato.application.gui.base;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;

public class JHourSlider extends JSlider {
				
	public JHourSlider() {
		super(0, 23, 0);
		putClientProperty( "JSlider.isFilled", Boolean.TRUE );
		setPaintTicks( true );
		setMajorTickSpacing( 1 );
		setPaintLabels( true );
		setSnapToTicks( true );
		
		// Every hour from 0 to 9 gets a label, then only 10, 15 and 20 from the step-5 loop. The
		// loop stops at 20, so 23 is labelled separately to mark the top end.
		Hashtable labelTable = new Hashtable();
		for( int i = 0; i < 10; i ++ ){
			labelTable.put( new Integer( i ), new JLabel( new Integer( i ).toString(), JLabel.CENTER ) );
		}
		for( int i = 10; i < 24; i +=5 ){
			labelTable.put( new Integer( i ), new JLabel( new Integer( i ).toString(), JLabel.CENTER ) );
		}
		labelTable.put( new Integer( 23 ), new JLabel( new Integer( 23 ).toString(), JLabel.CENTER ) );
		this.setLabelTable( labelTable );
	}
	
	public JHourSlider( int value ){
		this();
		this.setValue( value );
	}
}
