package com.cylera.swing2.image;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.JSPanel;
import com.cylera.swing2.dock.JSTitleButton;
import com.cylera.swing2.dock.JSTitleToggleButton;
import com.cylera.swing2.icon.JSArrowIcon;
import com.cylera.swing2.icon.JSFLArrowIcon;
import com.cylera.swing2.util.ImageUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import melrovel.com.solu.swing2.image.ImageDataSer;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Panel for display and navigate between images.
 */
public class JSImagesViewPanel extends JSPanel {

  //==========================================================================
  // Fields
  //==========================================================================

  /**
   * Type of scaling presenting image: 0 actual size, 1 fit both, 2 fit width, 3 fit height.
   */
  protected int scaledType = ImageUtil.ACTUAL_SIZE;

  /**
   * Image icons for presentation.
   */
  protected List imageIcons;

  /**
   * Serializable data of images.
   */
  protected List imagesDataSer;

  /**
   * Byte array data of images.
   */
  protected List imagesData;

  /**
   * Index of actual presented image.
   */
  protected int actualIndex = -1;

  /**
   * Scaled image icon by {@link JSImagesViewPanel#scaledType scaledType}.
   */
  protected ImageIcon scaledImageIcon;


  /**
   * Main label with image.
   */
  protected ImageLabel imageLabel = new ImageLabel();


  /**
   * Scroll pane with image label.
   */
  protected JSImageSmallScrollPane imageScrollPane = new JSImageSmallScrollPane(imageLabel);


  /**
   * Image icon presented when there is no image to show.
   */
  protected ImageIcon nullImageIcon = null;

  /**
   * Text shown when there are no images.
   */
  protected String nullText = "";

  /**
   * Text shown with the image when there are images.
   */
  protected String text = "";


  /**
   * Panel holding action panel and index panel.
   */
  protected JSPanel southPanel = new JSPanel(new BorderLayout());

  /**
   * Panel with actions for image presentation.
   */
  protected JSPanel actionPanel = new JSPanel(new GridLayout(1, 4));
  protected ActualSizeAction actualSizeAction;
  protected JSTitleToggleButton actualSizeButton;
  protected FitBothAction fitBothAction;
  protected JSTitleToggleButton fitBothButton;
  protected FitWidthAction fitWidthAction;
  protected JSTitleToggleButton fitWidthButton;
  protected FitHeightAction fitHeightAction;
  protected JSTitleToggleButton fitHeightButton;

  /**
   * Panel with actions for navigation.
   */
  protected JSPanel indexPanel = new JSPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  protected FirstAction firstAction;
  protected JSTitleButton firstButton;
  protected PreviousAction previousAction;
  protected JSTitleButton previousButton;
  protected NextAction nextAction;
  protected JSTitleButton nextButton;
  protected LastAction lastAction;
  protected JSTitleButton lastButton;
  protected JSLabel actualIndexLabel = new JSLabel();


  //==========================================================================
  // Constructors
  //==========================================================================

  /**
   * Creates panel with border layout.
   */
  public JSImagesViewPanel() {
    // The layout is set before initImageViewPanel adds components with BorderLayout constraints.
    super(new BorderLayout());
    initImageViewPanel();
  }

  public JSImagesViewPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
    // The boolean constructor of the superclass does not take a layout, so BorderLayout is set
    // here before components are added.
    setLayout(new BorderLayout());
    initImageViewPanel();
  }

  /**
   * The constructor to initialize the type of scaled image.
   * @param scaledType type of scaling
   * @see JSImagesViewPanel#JSImagesViewPanel()
   */
  public JSImagesViewPanel(int scaledType) {
    this();
    setScaledType(scaledType);
  }

  /**
   * The constructor to initialize source images for presentation.
   */
  public JSImagesViewPanel(List imageIcons) {
    this();
    setImageIcons(imageIcons);
  }

  /**
   * The constructor with type of scaling and set of icons.
   * @param scaledType type of scaling
   * @param imageIcons source images for presentation
   */
  public JSImagesViewPanel(int scaledType, List imageIcons) {
    this();
    setScaledType(scaledType);
    setImageIcons(imageIcons);
  }

  /**
   * Initialize images panel components.
   */
  protected void initImageViewPanel() {
    // Actions must exist before any update call, because updateIndex and updateActionPanel
    // dereference them; the other constructors run this through this().
    actualSizeAction = new ActualSizeAction();
    actualSizeButton = new JSTitleToggleButton(actualSizeAction);
    fitBothAction = new FitBothAction();
    fitBothButton = new JSTitleToggleButton(fitBothAction);
    fitWidthAction = new FitWidthAction();
    fitWidthButton = new JSTitleToggleButton(fitWidthAction);
    fitHeightAction = new FitHeightAction();
    fitHeightButton = new JSTitleToggleButton(fitHeightAction);
    actionPanel.add(actualSizeButton);
    actionPanel.add(fitBothButton);
    actionPanel.add(fitWidthButton);
    actionPanel.add(fitHeightButton);

    // A fixed size keeps the navigation row from shifting as the text changes between "-" and "n /
    // m".
    actualIndexLabel.setPreferredSize(new Dimension(50, 12));
    actualIndexLabel.setHorizontalAlignment(SwingConstants.CENTER);
    firstAction = new FirstAction();
    firstButton = new JSTitleButton(firstAction);
    previousAction = new PreviousAction();
    previousButton = new JSTitleButton(previousAction);
    nextAction = new NextAction();
    nextButton = new JSTitleButton(nextAction);
    lastAction = new LastAction();
    lastButton = new JSTitleButton(lastAction);
    indexPanel.add(firstButton);
    indexPanel.add(previousButton);
    indexPanel.add(actualIndexLabel);
    indexPanel.add(nextButton);
    indexPanel.add(lastButton);

    southPanel.add(actionPanel, BorderLayout.WEST);
    southPanel.add(indexPanel, BorderLayout.EAST);

    add(imageScrollPane, BorderLayout.CENTER);
    add(southPanel, BorderLayout.SOUTH);
  }


  //==========================================================================
  // Getters / Setters
  //==========================================================================

  public JLabel getImageLabel() {
    return imageLabel;
  }

  /**
   * Returns scaled image icon.
   * @return scaled image icon
   */
  public ImageIcon getScaledImageIcon() {
    return scaledImageIcon;
  }

  /**
   * Sets whether index panel is visible.
   * @param visible visibility of index panel
   */
  public void setVisibleIndexPanel(boolean visible) {
    indexPanel.setVisible(visible);
  }

  /**
   * Returns whether index panel is visible.
   * @return true if index panel is visible
   */
  public boolean isVisibleIndexPanel() {
    return indexPanel.isVisible();
  }

  /**
   * Sets whether action panel is visible.
   * @param visible visibility of action panel
   */
  public void setVisibleActionPanel(boolean visible) {
    actionPanel.setVisible(visible);
  }

  /**
   * Returns whether action panel is visible.
   * @return true if action panel is visible
   */
  public boolean isVisibleActionPanel() {
    return actionPanel.isVisible();
  }

  /**
   * Returns source image icons.
   * @return source images for presentation
   */
  public List getImageIcons() {
    return imageIcons;
  }

  /**
   * Sets images icons for presentation.
   * @param imageIcon one image for presentation
   */
  public synchronized void setImageIcon(ImageIcon imageIcon) {
    List imageIcons = new ArrayList(1);
    imageIcons.add(imageIcon);
    setImageIcons(imageIcons);
  }

  /**
   * Sets images icons for presentation.
   * @param imageIcons source images for presentation
   */
  public synchronized void setImageIcons(List imageIcons) {
    // The list is kept as given, not copied, and the byte data and data ser lists are dropped
    // because they no longer match these icons.
    this.imageIcons = imageIcons;
    imagesData = null;
    imagesDataSer = null;
    updateComponent();
  }

  /**
   * Returns source images data.
   * @return source images data
   */
  public List getImagesData() {
    return imagesData;
  }

  /**
   * Returns actual presented image.
   * @return actual presented image
   */
  public ImageIcon getImageIcon() {
    // Returns null when the list is empty or the index is -1.
    if (isImages() && getActualIndex() >= 0) {
      return (ImageIcon) imageIcons.get(getActualIndex());
    }
    else {
      return null;
    }
  }

  /**
   * Returns data of actual presented image.
   * @return data of actual presented image
   */
  public byte[] getImageData() {
    if (isImagesData() && getActualIndex() >= 0) {
      return (byte[]) imagesData.get(getActualIndex());
    }
    else {
      return null;
    }
  }

  /**
   * Returns actual presented image data ser.
   * @return actual presented image data ser
   */
  public ImageDataSer getImageDataSer() {
    if (isImagesDataSer() && getActualIndex() >= 0) {
      return (ImageDataSer) imagesDataSer.get(getActualIndex());
    }
    else {
      return null;
    }
  }

  /**
   * Sets source images for presentation.
   * @param imagesData source images for presentation
   */
  public synchronized void setImagesData(List imagesData) {
    // Each byte array is decoded into an icon at the same position, so imageIcons and imagesData
    // stay index-aligned; imagesDataSer is dropped because it no longer matches these images.
    if (imagesData != null) {
      imageIcons = new ArrayList(imagesData.size());
      for (int i = 0; i < imagesData.size(); i++) {
        imageIcons.add(new ImageIcon((byte[]) imagesData.get(i)));
      }
    }
    else {
      imageIcons = null;
    }

    this.imagesData = imagesData;
    imagesDataSer = null;
    updateComponent();
  }

  /**
   * Adds image to presented image data.
   * @param imageData image data
   */
  public synchronized void addImageData(byte[] imageData) {
    if (imageIcons == null) {
      imageIcons = new ArrayList(2);
    }
    if (imagesData == null) {
      imagesData = new ArrayList(2);
    }
    // The icon and the data are appended together to keep the lists aligned; if icons were set
    // without data, the two lists grow from different lengths.
    imageIcons.add(new ImageIcon(imageData));
    imagesData.add(imageData);
    imagesDataSer = null;
    updateComponent();
  }

  /**
   * Returns serializable source images data.
   * @return serializable source images data
   */
  public List getImagesDataSer() {
    return imagesDataSer;
  }

  /**
   * Sets source images for presentation from data ser.
   * @param imagesDataSer source images for presentation
   */
  public synchronized void setImagesDataSer(List imagesDataSer) {
    if (imagesDataSer != null) {
      // All three lists are rebuilt in parallel from the data ser list, so one index addresses the
      // same image in each.
      imagesData = new ArrayList(imagesDataSer.size());
      imageIcons = new ArrayList(imagesDataSer.size());
      for (int i = 0; i < imagesDataSer.size(); i++) {
        imagesData.add(((ImageDataSer) imagesDataSer.get(i)).getData());
        imageIcons.add(new ImageIcon((byte[]) imagesData.get(i)));
      }
    }
    else {
      imageIcons = null;
      imagesData = null;
    }

    this.imagesDataSer = imagesDataSer;
    updateComponent();
  }

  /**
   * Adds image to presented image data ser.
   * @param imageDataSer image data ser
   */
  public synchronized void addImageDataSer(ImageDataSer imageDataSer) {
    if (imageIcons == null) {
      imageIcons = new ArrayList(2);
    }
    if (imagesData == null) {
      imagesData = new ArrayList(2);
    }
    if (imagesDataSer == null) {
      imagesDataSer = new ArrayList(2);
    }

    imagesData.add(imageDataSer.getData());
    imageIcons.add(new ImageIcon(imageDataSer.getData()));
    imagesDataSer.add(imageDataSer);
    updateComponent();
  }

  /**
   * Removes actual image from image icons, image data and image data ser.
   */
  public synchronized void removeActualImage() {
    // The same index is removed from every non-empty list; updateComponent then clamps the index,
    // which moves to 0 if the last image was removed.
    if (getActualIndex() >= 0) {
      imageIcons.remove(getActualIndex());
      if (isImagesData()) {
        imagesData.remove(getActualIndex());
      }
      if (isImagesDataSer()) {
        imagesDataSer.remove(getActualIndex());
      }
    }

    updateComponent();
  }

  /**
   * Remove all images.
   */
  public synchronized void removeAllImagesData() {
    // Clearing all three lists makes isImages false, so the update shows nullText and
    // nullImageIcon and sets the index to -1.
    imageIcons = null;
    imagesData = null;
    imagesDataSer = null;
    updateComponent();
  }

  /**
   * Returns whether images source is setting.
   * @return <code>true</code> if images are not empty
   */
  public boolean isImages() {
    return imageIcons != null && imageIcons.size() > 0;
  }

  /**
   * Returns whether images data source is setting.
   * @return <code>true</code> if images data are not empty
   */
  public boolean isImagesData() {
    return imagesData != null && imagesData.size() > 0;
  }

  /**
   * Returns whether images data ser source is setting.
   * @return <code>true</code> if images data ser are not empty
   */
  public boolean isImagesDataSer() {
    return imagesDataSer != null && imagesDataSer.size() > 0;
  }

  /**
   * Returns type of scaling actual displayed image.
   * @return type of scaling actual displayed image
   */
  public int getScaledType() {
    return scaledType;
  }

  /**
   * Sets type of scaling actual displayed image.
   * @param scaledType type of scaling actual displayed image
   */
  public void setScaledType(int scaledType) {
    this.scaledType = scaledType;
    updateComponent();
  }

  /**
   * Returns whether actual displayed image is scaled to actual size.
   * @return <code>true</code> when actual displayed image is scaled to actual size
   */
  public boolean isActualSize() {
    return getScaledType() == ImageUtil.ACTUAL_SIZE;
  }

  /**
   * Returns whether actual displayed image is scaled to fit panel.
   * @return <code>true</code> when actual displayed image is scaled to fit panel
   */
  public boolean isFitBoth() {
    return getScaledType() == ImageUtil.FIT_BOTH;
  }

  /**
   * Returns whether actual displayed image is scaled to fit panel width.
   * @return <code>true</code> when actual displayed image is scaled to fit panel width
   */
  public boolean isFitWidth() {
    return getScaledType() == ImageUtil.FIT_WIDTH;
  }

  /**
   * Returns whether actual displayed image is scaled to fit panel height.
   * @return <code>true</code> when actual displayed image is scaled to fit panel height
   */
  public boolean isFitHeight() {
    return getScaledType() == ImageUtil.FIT_HEIGHT;
  }

  /**
   * Sets actual size scaling type for actual displayed image.
   */
  public void setActualSize() {
    setScaledType(ImageUtil.ACTUAL_SIZE);
  }

  /**
   * Sets fit both scaling type for actual displayed image.
   */
  public void setFitBoth() {
    setScaledType(ImageUtil.FIT_BOTH);
  }

  /**
   * Sets fit width scaling type for actual displayed image.
   */
  public void setFitWidth() {
    setScaledType(ImageUtil.FIT_WIDTH);
  }

  /**
   * Sets fit height scaling type for actual displayed image.
   */
  public void setFitHeight() {
    setScaledType(ImageUtil.FIT_HEIGHT);
  }

  /**
   * Returns text presented with image.
   * @return text presented with image
   */
  public String getText() {
    return text;
  }

  /**
   * Sets text presented with image.
   * @param text text presented with image
   */
  public void setText(String text) {
    this.text = text;
    updateText();
  }

  /**
   * Returns image presented when there is no image to show.
   * @return image presented when there is no image to show
   */
  public ImageIcon getNullImageIcon() {
    return nullImageIcon;
  }

  /**
   * Sets image presented when there is no image to show.
   * @param nullImageIcon image presented when there is no image to show
   */
  public void setNullImageIcon(ImageIcon nullImageIcon) {
    this.nullImageIcon = nullImageIcon;
    // The placeholder is refreshed only while no image is shown, so a visible image is not
    // replaced.
    if (!isImages()) {
      updateViewImageIcon();
    }
  }

  /**
   * Returns text shown when there are no images.
   * @return text shown when there are no images
   */
  public String getNullText() {
    return nullText;
  }

  /**
   * Sets text shown when there are no images.
   * @param nullText text shown when there are no images
   */
  public void setNullText(String nullText) {
    this.nullText = nullText;
    // nullText is applied right away only when no images are present; otherwise it waits for the
    // next update.
    if (!isImages()) {
      updateText();
    }
  }

  /**
   * Returns number of images.
   * @return number of images
   */
  public int getImagesCount() {
    if (isImages()) {
      return imageIcons.size();
    }
    else {
      return 0;
    }
  }

  /**
   * Returns index of actual displayed image.
   * @return index of actual displayed image
   */
  public int getActualIndex() {
    return actualIndex;
  }

  /**
   * Sets index of actual displayed image.
   * @param actualIndex index of actual displayed image
   */
  public void setActualIndex(int actualIndex) {
    // The index is stored without a check; updateIndex then resets it to 0 if it is out of range,
    // so setting -1 or count shows the first image.
    this.actualIndex = actualIndex;
    updateIndex();
    updateViewImageIcon();
  }


  //==========================================================================
  // Methods utils
  //==========================================================================

  /**
   * Updates image panel.
   */
  public void updateComponent() {
    // The index is clamped before the image is rebuilt, because updateViewImageIcon reads
    // imageIcons at actualIndex.
    updateIndex();
    updateViewImageIcon();
    updateText();
    updateActionPanel();
  }

  protected int getImageAreaWidth() {
    // Usable width inside the viewport, minus the label border on both sides; for example, an 800
    // px extent with 5 px insets leaves 790 px for the scaled image.
    return imageScrollPane.getViewport().getExtentSize().width - 2 * imageLabel.getBorderInsets();
  }

  protected int getImageAreaHeight() {
    return imageScrollPane.getViewport().getExtentSize().height - 2 * imageLabel.getBorderInsets();
  }

  /**
   * Update presentation image when image icons or data are changing.
   */
  protected void updateViewImageIcon() {
    switch (getScaledType()) {
      case ImageUtil.FIT_BOTH:
        // Fit both sizes the image to the whole area, so neither scroll bar is shown.
        imageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        imageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        break;
      case ImageUtil.FIT_WIDTH:
        // Fit width keeps the vertical bar always shown, so the measured width already leaves room
        // for it and the scaled image never forces a horizontal bar.
        imageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        imageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        break;
      case ImageUtil.FIT_HEIGHT:
        // Fit height reserves the horizontal bar in the same way, so the measured height does not
        // change after scaling.
        imageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        imageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        break;
      case ImageUtil.ACTUAL_SIZE:
      default:
        imageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        imageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    // Validate first so the viewport extent reflects the scroll bar policy just set; otherwise the
    // fit sizes would be measured against the old layout.
    imageScrollPane.validate();
    // updateIndex keeps actualIndex at -1 when there are no images and within 0..count-1
    // otherwise, so the get below stays in range when it runs first.
    if (getActualIndex() >= 0) {
      // The scaled icon is recomputed from the source icon on every update, so switching the mode
      // or the index never scales an already scaled image.
      scaledImageIcon = ImageUtil.createScaledImageIcon((ImageIcon) imageIcons.get(getActualIndex()),
                                                        getImageAreaWidth(), getImageAreaHeight(), getScaledType());
      // A null result from scaling falls back to the placeholder icon, which may itself be null
      // and leave the label without an icon.
      if (scaledImageIcon != null) {
        imageLabel.setIcon(scaledImageIcon);
      }
      else {
        imageLabel.setIcon(nullImageIcon);
      }
    }
    else {
      imageLabel.setIcon(nullImageIcon);
    }
  }

  /**
   * Update text presentation when text or images data are changing.
   */
  protected void updateText() {
    if (isImages()) {
      imageLabel.setText(text);
    }
    else {
      imageLabel.setText(nullText);
    }
  }

  /**
   * Keeps actual index in range and updates navigation actions and index label.
   */
  protected void updateIndex() {
    if (isImages()) {
      // An index out of range in either direction resets to the first image; after removing the
      // last image, the view wraps to index 0 rather than moving back one.
      if (actualIndex < 0) {
        actualIndex = 0;
      }
      if (actualIndex >= getImagesCount()) {
        actualIndex = 0;
      }

      firstAction.setEnabled(getActualIndex() > 0);
      previousAction.setEnabled(getActualIndex() > 0);
      // Next and last are enabled only before the final image; with 3 images, index 2 disables
      // them and the label reads "3 / 3".
      nextAction.setEnabled(getActualIndex() >= 0 && getActualIndex() < getImagesCount() - 1);
      lastAction.setEnabled(getActualIndex() >= 0 && getActualIndex() < getImagesCount() - 1);
      // The label is one-based, so index 0 of 4 images shows "1 / 4".
      actualIndexLabel.setText((getActualIndex() + 1) + " / " + getImagesCount());
    }
    else {
      // -1 marks "no image" and is the value every getter tests before indexing the lists.
      actualIndex = -1;
      firstAction.setEnabled(false);
      previousAction.setEnabled(false);
      nextAction.setEnabled(false);
      lastAction.setEnabled(false);
      actualIndexLabel.setText("-");
    }
  }

  protected void updateActionPanel() {
    if (isImages()) {
      // The action for the current mode is disabled, and its button is shown selected, so the
      // toggle group acts like radio buttons.
      actualSizeAction.setEnabled(!isActualSize());
      fitBothAction.setEnabled(!isFitBoth());
      fitWidthAction.setEnabled(!isFitWidth());
      fitHeightAction.setEnabled(!isFitHeight());

      actualSizeButton.setSelected(!actualSizeAction.isEnabled());
      fitBothButton.setSelected(!fitBothAction.isEnabled());
      fitWidthButton.setSelected(!fitWidthAction.isEnabled());
      fitHeightButton.setSelected(!fitHeightAction.isEnabled());
    }
    else {
      // With no images, every scaling action is disabled and no button is selected, whatever the
      // stored scaledType is.
      actualSizeAction.setEnabled(false);
      fitBothAction.setEnabled(false);
      fitWidthAction.setEnabled(false);
      fitHeightAction.setEnabled(false);

      actualSizeButton.setSelected(false);
      fitBothButton.setSelected(false);
      fitWidthButton.setSelected(false);
      fitHeightButton.setSelected(false);
    }
  }


  //==========================================================================
  // Action methods
  //==========================================================================

  protected void firstAction() {
    setActualIndex(0);
  }

  protected void previousAction() {
    setActualIndex(getActualIndex() - 1);
  }

  protected void nextAction() {
    setActualIndex(getActualIndex() + 1);
  }

  protected void lastAction() {
    setActualIndex(getImagesCount() - 1);
  }


  //==========================================================================
  // Inner classes
  //==========================================================================

  protected class ActualSizeAction extends AbstractAction {

    public ActualSizeAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("fitActual4_12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      setActualSize();
    }

  }

  protected class FitBothAction extends AbstractAction {

    public FitBothAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("fitBoth12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      setFitBoth();
    }

  }

  protected class FitWidthAction extends AbstractAction {

    public FitWidthAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("fitWidth3_12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      setFitWidth();
    }

  }

  protected class FitHeightAction extends AbstractAction {

    public FitHeightAction() {
      super("", new ImageIcon(SoluSwing2Res.class.getResource("fitHeight12.png")));
    }

    public void actionPerformed(ActionEvent e) {
      setFitHeight();
    }

  }

  protected class FirstAction extends AbstractAction {

    public FirstAction() {
      super("", new JSFLArrowIcon(SwingConstants.WEST, 12, 12, 4));
    }

    protected FirstAction(String name, Icon icon) {
      super(name, icon);
    }

    /**
     * After moving to the first image this action disables itself; mouseExited clears the hover
     * look that would otherwise stay on the disabled button.
     */
    public void actionPerformed(ActionEvent e) {
      firstAction();
      if (!isEnabled()) {
        firstButton.mouseExited();
      }
    }

  }

  protected class PreviousAction extends AbstractAction {

    public PreviousAction() {
      super("", new JSArrowIcon(SwingConstants.WEST, 12, 12, 5));
    }

    protected PreviousAction(String name, Icon icon) {
      super(name, icon);
    }

    /**
     * Same as FirstAction: clears hover state when reaching index 0 disables the button.
     */
    public void actionPerformed(ActionEvent e) {
      previousAction();
      if (!isEnabled()) {
        previousButton.mouseExited();
      }
    }

  }

  protected class NextAction extends AbstractAction {

    public NextAction() {
      super("", new JSArrowIcon(SwingConstants.EAST, 12, 12, 5));
    }

    protected NextAction(String name, Icon icon) {
      super(name, icon);
    }

    /**
     * Clears hover state when the move reaches the final image and disables the button.
     */
    public void actionPerformed(ActionEvent e) {
      nextAction();
      if (!isEnabled()) {
        nextButton.mouseExited();
      }
    }

  }

  protected class LastAction extends AbstractAction {

    public LastAction() {
      super("", new JSFLArrowIcon(SwingConstants.EAST, 12, 12, 4));
    }

    protected LastAction(String name, Icon icon) {
      super(name, icon);
    }

    /**
     * Clears hover state once the button disables itself at the last image.
     */
    public void actionPerformed(ActionEvent e) {
      lastAction();
      if (!isEnabled()) {
        lastButton.mouseExited();
      }
    }

  }

}
