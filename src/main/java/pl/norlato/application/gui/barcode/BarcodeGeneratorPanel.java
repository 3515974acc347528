/*
 * Builds a form for a code, a show-text option and the bar width and height, next to an image
 * preview, and renders the code as a Code 128 barcode JPEG that is added to the preview. The
 * generate button, choosing a code, toggling the checkbox and pressing Enter in either spinner
 * field all run one GenerateAction. That action reads the chooser's code and calls
 * generateAction(String). Each generation adds a new image rather than replacing the last one, and
 * the preview moves to it.
 */
package pl.norlato.application.gui.barcode;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.EnterButton;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;

import javax.swing.JLabel;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;

import melrovel.com.solu.swing2.image.ImageDataSer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.CafeNumberSpinner;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.image.ImagesViewToolPanel;
import pl.norlato.dao.DAOManager;

public class BarcodeGeneratorPanel extends PENPanel {

    CodeChooser codeChooser;

    CafeCheckBox showTextCheckBox;

    CafeLabel widthLabel;
    CafeLabel heightLabel;

    /**
     * Width starts at 3 and height at 200; both values are truncated to int when applied to the
     * barcode.
     */
    CafeNumberSpinner widthNumberSpinner = new CafeNumberSpinner(3d, 0, 1d);
    CafeNumberSpinner heightNumberSpinner = new CafeNumberSpinner(200d, 0, 1d);

    GenerateAction generateAction;
    EnterButton generateButton;

    protected GridBagPanel centerPanel = new GridBagPanel();
    protected GridBagPanel imagesPreviewPanel = new GridBagPanel();
    private ImagesViewToolPanel imagesViewToolPanel;

    /**
     * Holds the most recently generated barcode and is set only when a non-empty code is rendered.
     */
    Barcode barcode;

    /**
     * The parent must be a BarcodeGeneratorDialog able to return its max-size group. Otherwise the
     * cast near the end of this constructor throws ClassCastException.
     */
    public BarcodeGeneratorPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        codeChooser = new CodeChooser(getParentComponent(), getAppMain());
        showTextCheckBox = new CafeCheckBox(getResourceLoader(), "barcodeGenerator.panel.showText.checkBox", true);
        widthLabel = new CafeLabel(getResourceLoader(), "barcodeGenerator.panel.width.label", widthNumberSpinner);
        heightLabel = new CafeLabel(getResourceLoader(), "barcodeGenerator.panel.height.label", heightNumberSpinner);

        generateAction = new GenerateAction(getResourceLoader());
        generateButton = new EnterButton(generateAction);

        centerPanel.addComponent(codeChooser.getCodeLabel(), 0, 0, 0.0, 0.0);
        centerPanel.addComponent(codeChooser.getCodePanel(), 0, 1, 0.0, 0.0);
        centerPanel.addComponent(showTextCheckBox, 1, 1, 0.0, 0.0);
        centerPanel.addComponent(widthLabel, 2, 0, 0.0, 0.0);
        centerPanel.addComponent(widthNumberSpinner, 2, 1, 0.0, 0.0);
        centerPanel.addComponent(heightLabel, 3, 0, 0.0, 0.0);
        centerPanel.addComponent(heightNumberSpinner, 3, 1, 0.0, 0.0);
        // An empty label with weight 1.0 takes up the spare width, so the inputs keep their
        // preferred size.
        centerPanel.addComponent(new JLabel(), 0, 2, 1.0, 0.0);
        
        // The anchor is set just before the generate button is added, so the button is pinned to
        // the bottom of the area it spans.
        centerPanel.getConstraints().anchor = GridBagConstraints.SOUTH;
        centerPanel.addComponent(generateButton, 0, 3, 0.0, 0.0, 1, 4);

        imagesViewToolPanel = new ImagesViewToolPanel(getParentComponent(), getAppMain());
        // Fetching the TWAIN source goes through the shared DAO manager during construction, and
        // any exception it throws aborts building the panel.
        imagesViewToolPanel.setTwainSource(DAOManager.sharedInstance(getAppMain()).getTwainDAO()
                .getTwainSource().getSource());
        imagesViewToolPanel.getImagesViewPanel().setFitBoth();
        imagesPreviewPanel.addComponent(imagesViewToolPanel, 0, 0, 1.0, 1.0);
        imagesPreviewPanel.getConstraints().fill = GridBagConstraints.BOTH;
        imagesViewToolPanel.setPreferredSize(new Dimension(500, 300));

        centerPanel.setBorder(createTitledBorder(
                getResourceLoader().getText("barcodeGenerator.panel.centerPanel.title")
        ));
        imagesPreviewPanel.setBorder(createTitledBorder(
                getResourceLoader().getText("barcodeGenerator.panel.imagesPreviewPanel.title")
        ));

        // Only the preview has vertical weight, so it gets all extra height when the dialog grows
        // and the form stays compact above it.
        addComponent(centerPanel, 0, 0, 1.0, 0.0);
        addComponent(imagesPreviewPanel, 1, 0, 1.0, 1.0);

        ((BarcodeGeneratorDialog) getParentComponent()).getMaxSizeGroup().add(generateButton);

        // Any of these four triggers regenerates the barcode, so each settings change appends
        // another image to the preview.
        codeChooser.addActionListener(generateAction);
        showTextCheckBox.addActionListener(generateAction);
        widthNumberSpinner.getFormattedTextField().addActionListener(generateAction);
        heightNumberSpinner.getFormattedTextField().addActionListener(generateAction);


    }

    /**
     * Does nothing for a null or empty code. Otherwise it builds a Code 128 barcode, applies the
     * checkbox and spinner values, writes it as JPEG into memory and appends it to the preview.
     * Any exception is only printed, and nothing is added when it happens before the image is
     * handed over.
     */
    public void generateAction(String code) {
        try {
            if (!StringUtil.isEmpty(code)) {
                barcode = BarcodeFactory.createCode128(code);
                barcode.setDrawingText(showTextCheckBox.isSelected());
                // intValue truncates the spinner value, so a value of 2.7 becomes a bar width of
                // 2.
                barcode.setBarHeight(heightNumberSpinner.getNumberValue().intValue());
                barcode.setBarWidth(widthNumberSpinner.getNumberValue().intValue());

                // 10000 is only the initial buffer capacity; the stream grows as the JPEG is
                // written.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(10000);
                BarcodeImageHandler.writeJPEG(barcode, byteArrayOutputStream);
                byte[] data = byteArrayOutputStream.toByteArray();
                ImageDataSer imageDataSer = new ImageDataSer(true, false, data, null,
                        "jpg",
                        0L, data.length, true,
                        null, "barcode"
                );
                imagesViewToolPanel.addImageDataSer(imageDataSer);
                // The count is read after adding, so it is at least 1, and the last index is the
                // image just added.
                imagesViewToolPanel.getImagesViewPanel().setActualIndex(imagesViewToolPanel.getImagesViewPanel().getImagesCount() -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ============================= actions =============================

    public class GenerateAction extends AbstractAppAction {

        public GenerateAction(ResourceLoader resourceLoader) throws Exception {
            super(resourceLoader, "barcodeGenerator.panel.generate.action");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The event argument is never used, which is what allows okAction to call this with
            // null.
            generateAction(codeChooser.getCode());
        }

    }


}
