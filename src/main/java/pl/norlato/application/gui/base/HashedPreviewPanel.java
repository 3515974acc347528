/*
 * Preview area that picks a sub-panel by the exact class of the selected object and shows it
 * through a CardLayout. Registered panels are kept in a Hashtable keyed by class and added as
 * cards named after that class. setSelectedObject shows a busy card and restarts a single-shot
 * Timer. When the timer fires, timerAction either hands the object to the matching panel and shows
 * its card, or shows the empty card for null; it hides the status-bar progress in both cases.
 */
package pl.norlato.application.gui.base;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSNoBorderScrollPane;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.Timer;

import org.jdesktop.swingx.JXBusyLabel;

import pl.norlato.application.base.AppMain;

public class HashedPreviewPanel extends BaseGridBagGradientPanel implements PreviewPanel {
    protected static final String PANEL_EMPTY        = "emptySelectionPanel";
    /**
     * This is the delay in milliseconds before a selection is previewed. It is read only when a
     * panel constructs its timer.
     */
    protected static int TIMER_DELAY                 = 500;
    
    private Timer timer;
    private Component emptySelectionPanel;
    
    protected WaitPanel waitPanel                    = new WaitPanel();
    /**
     * The keys are Class objects and the values are the PreviewPanel instances registered for
     * them.
     */
    protected Hashtable panelHashtable               = new Hashtable();
    protected CardLayout cardLayout                  = new CardLayout();
    protected JSPanel cardPanel                      = new JSPanel(cardLayout);
    private Object selectedObject                    = null;
    
    
    public HashedPreviewPanel(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
        cardPanel.setOpaque(false);
        cardPanel.add(waitPanel, WaitPanel.PANEL);
        
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(0,0,0,0);
        addComponent(cardPanel, 0 ,0 ,1.0, 1.0);
        
        timer = new Timer(TIMER_DELAY, new TimerHandler());
        timer.setRepeats(false);
    }
    
    public HashedPreviewPanel(Component parentComponent, AppMain appMain, AbstractPreviewPanel emptyPreviewPanel) {
        this(parentComponent, appMain);
        setEmptySelectionPanel(emptyPreviewPanel);
        cardLayout.show(cardPanel, PANEL_EMPTY);
    }
    
    public void registerPreviewPanel(Class nodeClass, PreviewPanel previewPanel) {
        Object obj= panelHashtable.get(nodeClass);
        panelHashtable.put(nodeClass, previewPanel);
        
        // Each preview component is wrapped in a transparent ScrollPane before it is added as a
        // card.
        cardPanel.add(new ScrollPane((previewPanel).getComponent()), getStringCardText(nodeClass));
    }
    
    /**
     * Card names are fully qualified class names, the same names timerAction computes to show a
     * card.
     */
    protected String getStringCardText(Class aClass) {
        return aClass.getName();
    }
    
    public Object getSelectedObject() {
        return selectedObject;
    }
    
    
    public void setSelectedObject(Object o) {
        this.selectedObject = o;
        // For example, selecting three objects 200 ms apart restarts the 500 ms timer each time.
        // Only the third object is previewed, about 500 ms after it was chosen.
        cardLayout.show(cardPanel, WaitPanel.PANEL);
        getAppMain().getAppStatusBar().showIndeterminateProgress();
        timer.restart();
    }
    
    public JComponent getComponent() {
        return this;
    }
    
    public void setSaveKey(String saveKey) {
    }
    
    public Component getEmptySelectionPanel() {
        return emptySelectionPanel;
    }
    public void setEmptySelectionPanel(Component emptySelectionPanel) {
        if(this.emptySelectionPanel!=null)
            remove(this.emptySelectionPanel);
        
        // A null argument installs a blank transparent panel, so an empty card exists after every
        // call.
        if(emptySelectionPanel==null)
            emptySelectionPanel = new BlankPreviewPanel();
        
        this.emptySelectionPanel = emptySelectionPanel;
        
        cardPanel.add(this.emptySelectionPanel, PANEL_EMPTY);
    }
    
    
    protected void timerAction() {
        if (selectedObject!=null) {
            // The lookup uses the exact runtime class, so an instance of a subclass of a
            // registered class finds no panel. In that case the wait card stays visible while the
            // progress indicator is hidden.
            Class valueClass = selectedObject.getClass();
            Object panel = panelHashtable.get(valueClass);
            if(panel!=null) {
                PreviewPanel previewPanel = (PreviewPanel)panel;
                previewPanel.setSelectedObject(selectedObject);
                cardLayout.show(cardPanel, getStringCardText(valueClass));
            }
        }
        else
        {
            // The blank panel is created on demand when no empty panel was ever set, as happens
            // with the two-argument constructor.
            if (emptySelectionPanel==null)
                setEmptySelectionPanel(null);
            cardLayout.show(cardPanel, PANEL_EMPTY);
        }
        // This runs on both branches, so the progress started by setSelectedObject is closed each
        // time the timer fires.
        getAppMain().getAppStatusBar().hideProgress();
    }
    
    protected class TimerHandler implements ActionListener {
        public void  actionPerformed(ActionEvent e) {
            timerAction();
        }
    }
    
    public static class BlankPreviewPanel extends JSPanel {
        public BlankPreviewPanel() {
            super();
            setOpaque(false);
        }
    }
    
    public static class WaitPanel extends JSPanel {
        public static final String PANEL                             = "waitPanel";
        protected JXBusyLabel busyLabel;
        protected JSPanel centerPanel                                = new JSPanel(new CenterLayout());
        
        public WaitPanel() {
            super(new BorderLayout());
            // The busy label is 200 by 200 pixels and is already animating when the wait card
            // first appears.
            busyLabel = new JXBusyLabel(new Dimension(200,200));
            busyLabel.setBusy(true);
            
            setOpaque(false);
            centerPanel.setOpaque(false);
            centerPanel.add(busyLabel);
            add(centerPanel, BorderLayout.CENTER);
        }
    }
    
    public static class ScrollPane extends JSNoBorderScrollPane {
        public ScrollPane(Component view) {
            super(view);
            setOpaque(false);
            getViewport().setOpaque(false);
            
            // Each scroll unit moves 10 pixels, and both scroll bars are narrowed to 11 pixels.
            getVerticalScrollBar().setUnitIncrement(10);
            getHorizontalScrollBar().setUnitIncrement(10);
            getVerticalScrollBar().setPreferredSize(new Dimension(11,11));
            getHorizontalScrollBar().setPreferredSize(new Dimension(11,11));
        }
    }
}
