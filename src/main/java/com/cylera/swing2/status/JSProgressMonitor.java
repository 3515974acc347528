/*
 * Status-bar panel holding one transparent, borderless, indeterminate progress bar with no text,
 * which signals that work is running; callers reach the bar through getProgressBar to change it.
 */
package com.cylera.swing2.status;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSProgressBar;

import java.awt.BorderLayout;

public class JSProgressMonitor extends JSPanel {
    
	private JSProgressBar progressBar;
    
	public JSProgressMonitor() {
		super( new BorderLayout() );
		
		progressBar = new JSProgressBar();
		progressBar.setStringPainted( false );
		progressBar.setBorderPainted( false );
		progressBar.setIndeterminate( true );
		this.setOpaque(false);
		this.progressBar.setOpaque(false);
		add( progressBar, BorderLayout.CENTER );
	}
	
	public JSProgressBar getProgressBar() {
		return progressBar;
	}
	
}
