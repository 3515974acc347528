/*
 * Shows the selected object's images in a JSImagesViewPanel scaled with FIT_BOTH, with a no-image
 * text and icon when the list is empty. A left-button double-click on the image label runs
 * PreviewAction, which opens the images from the current index. They open as a panel in the
 * application's app panel when the parent is a Frame, and in an ImagePreviewDialog otherwise. The
 * content pane gets a border drawn on three sides plus inner padding. The setters hand image lists
 * straight to the view panel.
 */
package pl.norlato.application.gui.preview;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing2.image.JSImagesViewPanel;
import com.cylera.swing2.util.ImageUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.image.ImagePreviewDialog;
import pl.norlato.application.gui.image.ImagePreviewPanel;

public class ImagesTaskPane extends PreviewTaskPane {
    
    protected JSImagesViewPanel imagesPanel = new JSImagesViewPanel(ImageUtil.FIT_BOTH);
    private PreviewAction previewAction;
    
    public ImagesTaskPane(Component parentComponent, AppMain appMain) {
        super(parentComponent, appMain);
        // Zero insets around the images panel; the padding comes from the content pane border
        // instead.
        this.centerPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
        this.getCenterPanel().addComponent(this.imagesPanel, 0, 0, 1, 1);
        
        ((JComponent) this.getContentPane()).setBorder(this.createContentPaneBorder());
        
        this.imagesPanel.setOpaque(false);
        this.imagesPanel.setBorder(null);
        // The preferred size of 220 by 220 is what layout managers get from this panel, whichever
        // image it shows.
        this.imagesPanel.setPreferredSize(new Dimension(220, 220));
        this.imagesPanel.setNullText(this.getResourceLoader().getText("imagePanel.noImage.text"));
        this.imagesPanel.setNullImageIcon(this.getResourceLoader().getIcon("imagePanel.noImage.icon"));
        this.setTitle(this.getResourceLoader().getText("imageTaskPane.title"));
        
        // PreviewAction is built from resources and may throw. If it does, the exception is
        // printed and the mouse listener below is never attached, so double-click preview stays
        // off.
        try {
            this.previewAction = new PreviewAction(this.getResourceLoader());

            this.imagesPanel.getImageLabel().addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    super.mousePressed(e);
                    
                    // Only a left-button press with a click count of 2 counts, and only while the
                    // action is enabled. The action is called with a null event, which
                    // actionPerformed never reads.
                    if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2) && (previewAction.isEnabled())) {
                        previewAction.actionPerformed(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A darker shade of the look and feel's control colour, wrapped around an empty border of 10
     * pixels at the top, left and right and 0 at the bottom.
     */
    protected Border createContentPaneBorder() {
        Color borderColor = UIManager.getColor("control").darker();
        return (new CompoundBorder(new ContentPaneBorder(borderColor), BorderFactory.createEmptyBorder(10, 10, 0, 10)));
    }

    /**
     * Draws a one-pixel line on the left, bottom and right edges and none on top; its insets of 0,
     * 1, 1, 1 match those edges.
     */
    protected static class ContentPaneBorder implements Border {
        
        Color color;
        
        public ContentPaneBorder(Color color) {
            this.color = color;
        }
        
        public Insets getBorderInsets(Component c) {
            return (new Insets(0, 1, 1, 1));
        }
        
        public boolean isBorderOpaque() {
            return true;
        }
        
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            g.setColor(this.color);
            
            // Example: x=0, y=0, w=100, h=50 draws the left line at x=0 from y 0 to 49, the bottom
            // line at y=49 from x 0 to 99, and the right line at x=99. The minus one keeps each
            // line inside the given area.
            g.drawLine(x, y, x, y + h - 1);
            g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
            g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        }
    }
    
    public void setImagesData(List imagesData) {
        this.imagesPanel.setImagesData(imagesData);
    }
    
    public void setImagesDataSer(List imagesDataSer) {
        this.imagesPanel.setImagesDataSer(imagesDataSer);
    }
    
    public void removeAllImagesData() {
        this.imagesPanel.removeAllImagesData();
    }
    
    private class PreviewAction extends AbstractResourceAction {
        
        public PreviewAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "imagePanel.preview.action");
        }
        
        /**
         * Does nothing when there are no images; any failure is printed and shown to the user
         * through AppMain.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                if (imagesPanel.getImagesCount() > 0) {
                    // A Frame parent gets the preview as a panel added to the app panel; any other
                    // parent is cast to Dialog, and a preview dialog is opened over it.
                    if (getParentComponent() instanceof Frame) {
                        ImagePreviewPanel imagePreviewPanel = new ImagePreviewPanel(getParentComponent(), getAppMain());
                        imagePreviewPanel.setImageIcons(imagesPanel.getImageIcons(), imagesPanel.getActualIndex());
                        getAppMain().getAppCenterPanel().getAppPanel().addPanel(imagePreviewPanel);
                    } else {
                        new ImagePreviewDialog((Dialog) getParentComponent(), getAppMain()).showPreviewDialog(imagesPanel.getImageIcons(),
                         imagesPanel.getActualIndex());
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                getAppMain().showException(getParentComponent(), e1);
            }
        }
    }
}
