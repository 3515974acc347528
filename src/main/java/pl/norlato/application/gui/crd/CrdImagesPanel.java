/*
 * Shows four scanned images in a two-by-two grid with groups of buttons between them, each button
 * moving an image from one slot to a neighbouring or diagonal slot. Slots are numbered 1 to 4,
 * with first and third on the top row and second and fourth on the bottom. The buttons for each
 * pair of slots sit in the group between them: top, left, right and bottom for the sides and
 * center for the diagonals. getImageViewPanel maps a slot number to its panel, and MoveImageAction
 * uses it to hand the image on and empty the source.
 */
package pl.norlato.application.gui.crd;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.image.ImageUtil;
import com.cylera.swing.image.ImageViewPanel;
import com.cylera.swing2.JSButton;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.layout.CenterLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.jdesktop.swingx.VerticalLayout;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseGridBagPanel;

public class CrdImagesPanel extends BaseGridBagPanel {
    private ImageViewPanel firstImagePanel;
    private ImageViewPanel secondImagePanel;
    private ImageViewPanel thirdImagePanel;
    private ImageViewPanel fourthImagePanel;
    private ActionPanel leftActionPanel = new ActionPanel(new FlowLayout(FlowLayout.LEFT, 3, 3), 5);
    private ActionPanel rightActionPanel = new ActionPanel(new FlowLayout(FlowLayout.LEFT, 3, 3), 5);
    private ActionPanel topActionPanel = new ActionPanel(new VerticalLayout(3), 4);
    private ActionPanel bottonActionPanel = new ActionPanel(new VerticalLayout(3), 4);
    private ActionPanel centerActionPanel = new ActionPanel(new GridLayout(2, 2, 1, 1), 0);
    
    /**
     * Indexed [from][to] by slot number 1 to 4; row and column 0 and the diagonal stay null,
     * leaving 12 actions.
     */
    private MoveImageAction[][] moveImageActions = new MoveImageAction[5][5];
    
    public CrdImagesPanel(Component parentComponent, AppMain appMain, int imageWidth, int imageHeight) throws Exception {
       super(parentComponent, appMain);
       firstImagePanel = new ImageViewPanel(ImageUtil.FIT_BOTH);
       secondImagePanel = new ImageViewPanel(ImageUtil.FIT_BOTH);
       thirdImagePanel = new ImageViewPanel(ImageUtil.FIT_BOTH);
       fourthImagePanel = new ImageViewPanel(ImageUtil.FIT_BOTH);
       
       firstImagePanel.setPreferredSize(new Dimension(imageWidth, imageHeight));
       secondImagePanel.setPreferredSize(new Dimension(imageWidth, imageHeight));
       thirdImagePanel.setPreferredSize(new Dimension(imageWidth, imageHeight));
       fourthImagePanel.setPreferredSize(new Dimension(imageWidth, imageHeight));

       // The loops start at 1 to match slot numbers and skip i == j, so no action moves an image
       // onto itself.
       for (int i = 1; i < moveImageActions.length; i++) {
           for (int j = 1; j < moveImageActions[i].length; j++) {
               if (j != i) {
                   moveImageActions[i][j] = new MoveImageAction(getResourceLoader(), i, j);
               }
           }
       }
      
       // Each group holds both directions between two slots; for example leftActionPanel moves 1
       // to 2 and 2 to 1, and the center group covers the two diagonal pairs.
       leftActionPanel.addAction(moveImageActions[1][2]);
       leftActionPanel.addAction(moveImageActions[2][1]);
       rightActionPanel.addAction(moveImageActions[3][4]);
       rightActionPanel.addAction(moveImageActions[4][3]);
       topActionPanel.addAction(moveImageActions[1][3]);
       topActionPanel.addAction(moveImageActions[3][1]);
       bottonActionPanel.addAction(moveImageActions[2][4]);
       bottonActionPanel.addAction(moveImageActions[4][2]);
       centerActionPanel.addAction(moveImageActions[1][4]);
       centerActionPanel.addAction(moveImageActions[3][2]);
       centerActionPanel.addAction(moveImageActions[2][3]);
       centerActionPanel.addAction(moveImageActions[4][1]);
       
       getConstraints().fill = GridBagConstraints.BOTH;
       getConstraints().insets = new Insets(0, 0, 0, 0);
       // The images fill the four corner cells of a three-by-three grid, with the button groups in
       // the edge cells and the center cell between them.
       addComponent(firstImagePanel, 0, 0, 1, 1);
       addComponent(topActionPanel, 0, 1, 0, 1);
       addComponent(thirdImagePanel, 0, 2, 1, 1);
       addComponent(leftActionPanel, 1, 0, 1, 0);
       addComponent(centerActionPanel, 1, 1, 0, 0);
       addComponent(rightActionPanel, 1, 2, 1, 0);
       addComponent(secondImagePanel, 2, 0, 1, 1);
       addComponent(bottonActionPanel, 2, 1, 0, 1);
       addComponent(fourthImagePanel, 2, 2, 1, 1);
    }
    

    public ImageViewPanel getFirstImagePanel() {
        return firstImagePanel;
    }

    public ImageViewPanel getSecondImagePanel() {
        return secondImagePanel;
    }
    
    public ImageViewPanel getThirdImagePanel() {
        return thirdImagePanel;
    }
    
    public ImageViewPanel getFourthImagePanel() {
        return fourthImagePanel;
    }
    
    /**
     * Returns null for any number outside 1 to 4; actions are only built for 1 to 4.
     */
    public ImageViewPanel getImageViewPanel(int index) {
        switch (index) {
            case 1: return firstImagePanel;
            case 2: return secondImagePanel;
            case 3: return thirdImagePanel;
            case 4: return fourthImagePanel;
            default: return null;
        }
    }
    
    /**
     * Puts the buttons in an inner panel centred by CenterLayout, so the given layout arranges
     * them while the group stays centred in its cell; every button gets the same margin on all
     * four sides.
     */
    private class ActionPanel extends JSPanel {
        private JSPanel centerPanel = new JSPanel();
        private int buttonMargin;
        private ActionPanel(LayoutManager layoutManager, int buttonMargin) {
           super(new CenterLayout());
           this.buttonMargin = buttonMargin;
           centerPanel.setLayout(layoutManager);
           add(centerPanel);
        }
        
        public void addAction(Action action) {
            centerPanel.add(new ActionButton(action, buttonMargin));
        }
    }
    
    private class ActionButton extends JSButton {
        private ActionButton(Action action, int buttonMargin) {
            super(action); 
            setMargin(new Insets(buttonMargin, buttonMargin, buttonMargin, buttonMargin));
        }
    }
    
    public class MoveImageAction extends AbstractAppAction {
        int from, to;
         
        public MoveImageAction(ResourceLoader resourceLoader,int from, int to) throws Exception{
            // The resource key joins both slot numbers, so the move from slot 1 to slot 2 uses
            // crdImages.panel.moveImage.12.action.
            super(resourceLoader, "crdImages.panel.moveImage." 
                    + Integer.toString(from) + Integer.toString(to) + ".action");         
            this.from = from; 
            this.to = to;
        }
 
        /**
         * Moves rather than copies, since the source is emptied afterwards. If the source holds no
         * image, the target is cleared as well, so after the action the target holds whatever the
         * source held.
         */
        public void actionPerformed(ActionEvent e) {    
            ImageViewPanel fromImageViewPanel;
            ImageViewPanel toImageViewPanel;
            fromImageViewPanel = getImageViewPanel(from);
            toImageViewPanel = getImageViewPanel(to);
            if (fromImageViewPanel.getImageData() != null) {
                toImageViewPanel.setImageData(fromImageViewPanel.getImageData());
                fromImageViewPanel.setImageData(null);
            } else {
                toImageViewPanel.setImageData(null);
            }
        }   
    }
}
