/*
 * Builds the body of the error dialog: an error icon and message on top and, below them, either a
 * panel holding only a show-details button or a detail panel with a hide-details button and a
 * read-only stack-trace area. The two inner actions swap these panels in the center slot and
 * re-pack the enclosing AppExceptionDialog. setException and setSimpleException fill the message
 * and the trace text, formatted like Throwable.printStackTrace with each cause's shared frames
 * collapsed.
 */
package pl.norlato.application.base;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseBorderLayoutPanel;
import pl.norlato.application.gui.dialog.MessagePanel;

public class AppExceptionPanel extends BaseBorderLayoutPanel{

	protected MessagePanel messagePanel;
	protected JSPanel buttonPanel1 = new JSPanel(new BorderLayout());
	protected JSPanel buttonPanel2 = new JSPanel(new BorderLayout());
	
	protected ShowDetailAction showDetailAction;
	protected HideDetailAction hideDetailAction;	
	
	protected JSButton showDetailButton;
	protected JSButton hideDetailButton;	

	/**
	 * Only one of showDetailPanel and detailPanel sits in the center at a time.
	 */
	protected JSPanel showDetailPanel = new JSPanel(new BorderLayout());
	protected JSPanel detailPanel = new JSPanel(new BorderLayout(10,10));	
	protected JSTextArea textArea = new JSTextArea();
	protected JSScrollPane scrollPane = new JSScrollPane(textArea);
	
	public AppExceptionPanel(Component parentComponent, AppMain appMain) throws Exception{
		super(parentComponent, appMain);
		
		Icon icon = UIManager.getIcon("OptionPane.errorIcon");
		// The resource text is kept as a MessageFormat pattern that setException later fills with
		// the exception.
		messagePanel = new MessagePanel(icon, getResourceLoader().getText("exception.panel.message"));
		
		messagePanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 20));	
		
		showDetailAction = new ShowDetailAction(getResourceLoader());
		showDetailButton = new JSButton(showDetailAction);
		
		hideDetailAction = new HideDetailAction(getResourceLoader());
		hideDetailButton = new JSButton(hideDetailAction);
		
		buttonPanel1.add(showDetailButton, BorderLayout.EAST);
		buttonPanel2.add(hideDetailButton, BorderLayout.EAST);
		
		showDetailPanel.add(buttonPanel1, BorderLayout.SOUTH);
		showDetailPanel.add(new JLabel(), BorderLayout.CENTER);
		
		detailPanel.add(scrollPane, BorderLayout.CENTER);
		detailPanel.add(buttonPanel2, BorderLayout.NORTH);
		
		showDetailPanel.setBorder(BorderFactory.createEmptyBorder(0,15,10,15));
		detailPanel.setBorder(BorderFactory.createEmptyBorder(0,15,10,15));
		
		add(messagePanel, BorderLayout.NORTH);
		add(showDetailPanel, BorderLayout.CENTER);
		
		textArea.setEditable(false);
		textArea.setBackground(MetalLookAndFeel.getWhite());
		
		scrollPane.setPreferredSize(new Dimension(400,200));
		
	}	
	
	public JSButton getShowDetailButton(){
		return showDetailButton;
	}
	
	public JSButton getHideDetailButton(){
		return hideDetailButton;
	}
	
	public void setException(Exception exc){
		
		// The pattern is read back from the label itself, so a second call formats the already
		// filled-in text rather than the resource pattern.
		String text = messagePanel.getMessageLabel().getText();
		
		messagePanel.getMessageLabel().setText(MessageFormat.format(text, exc));
		
		// Writes the exception's toString, then one "\tat" line per frame, then the cause chain.
		StringBuffer strBuf = new StringBuffer();
        synchronized (strBuf) {
            strBuf.append(exc);
            strBuf.append("\n");
            StackTraceElement[] trace = exc.getStackTrace();
            for (int i=0; i < trace.length; i++){
                strBuf.append("\tat ").append(trace[i]).append("\n");
                
            }
            Throwable ourCause = exc.getCause();
            if(ourCause != null)
                printStackTraceAsCause(ourCause, strBuf, trace);
        }
        
		textArea.setText(strBuf.toString());
	}
	
	/**
	 * Uses its own resource pattern, with {0} the exception's class name and {1} its message. It
	 * hides the show-details panel, so the trace text is filled but no show-details button is
	 * visible.
	 */
	public void setSimpleException(Exception exc){
				
		messagePanel.setOpaque(true);		
		messagePanel.setBackground(Color.white);
		
		String text = getResourceLoader().getText("exception.simple.panel.message");
		
		messagePanel.getMessageLabel().setText(MessageFormat.format(text, exc.getClass().getName(), exc.getMessage()));
		
		StringBuffer strBuf = new StringBuffer();
        synchronized (strBuf) {
            strBuf.append(exc);
            strBuf.append("\n");
            StackTraceElement[] trace = exc.getStackTrace();
            for (int i=0; i < trace.length; i++){
                strBuf.append("\tat ").append(trace[i]).append("\n");
                
            }
            Throwable ourCause = exc.getCause();
            if(ourCause != null)
                printStackTraceAsCause(ourCause, strBuf, trace);
        }
        
		textArea.setText(strBuf.toString());
		
		showDetailPanel.setVisible(false);
	}
	
	/**
	 * Walks both traces from their last frame while frames match, counting frames shared with the
	 * enclosing trace. Example: 5 frames here, 7 in causedTrace, last 3 equal: m drops from 4 to 1
	 * and framesInCommon = 5 - 1 - 1 = 3, so frames 0 and 1 are printed, then "... 3 more".
	 */
	private void printStackTraceAsCause(Throwable throwable, StringBuffer s, StackTraceElement[] causedTrace){
		StackTraceElement[] trace = throwable.getStackTrace();

		int m = trace.length-1, n = causedTrace.length-1;
		while (m >= 0 && n >=0 && trace[m].equals(causedTrace[n])) {
			m--; n--;
		}
		int framesInCommon = trace.length - 1 - m;

		s.append("Caused by: ").append(throwable).append("\n");
		for (int i=0; i <= m; i++){
			s.append("\tat ").append(trace[i]).append("\n");
		}
		
		if (framesInCommon != 0){
			s.append("\t... ").append(framesInCommon).append(" more").append("\n");
		}
		
		// Recurses with this cause's own trace, so each level is compared with the one that wraps
		// it.
		Throwable ourCause = throwable.getCause();
		if(ourCause != null){
			printStackTraceAsCause(ourCause, s, trace);
		}
	}
	
	
	protected class ShowDetailAction extends AbstractAppAction{
		
		public ShowDetailAction(ResourceLoader resourceLoader) throws Exception{
			super(resourceLoader, "error.panel.detail.action");
		}
		
		/**
		 * remove and add act on the enclosing panel. pack resizes the dialog to fit the detail
		 * view, and focus moves to the hide button.
		 */
		public void actionPerformed(ActionEvent e) {
			remove(showDetailPanel);
			add(detailPanel, BorderLayout.CENTER);
			// Scrolls the text area to its top-left corner so the trace shows from its first line.
			textArea.scrollRectToVisible(new Rectangle(0,0,1,1));
			hideDetailButton.requestFocus();
			
			if(getParentComponent() instanceof AppExceptionDialog){
				AppExceptionDialog exceptionDialog = (AppExceptionDialog)getParentComponent();
				exceptionDialog.pack();
			}
		}	
	}
	
	protected class HideDetailAction extends AbstractAppAction{
		
		public HideDetailAction(ResourceLoader resourceLoader) throws Exception{
			super(resourceLoader, "error.panel.hide.action");
		}
		
		/**
		 * Reverses ShowDetailAction, restoring the compact panel and re-packing the dialog so it
		 * shrinks again.
		 */
		public void actionPerformed(ActionEvent e) {
			remove(detailPanel);
			add(showDetailPanel, BorderLayout.CENTER);
			showDetailButton.requestFocus();
			
			if(getParentComponent() instanceof AppExceptionDialog){
				AppExceptionDialog exceptionDialog = (AppExceptionDialog)getParentComponent();
				exceptionDialog.pack();
			}			
		}	
	}	
}
