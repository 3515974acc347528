/*
 * Shows the name, code and status of one selected entity in a titled preview pane, one
 * caption-and-value row per field. Each caption and value pair is added to the pane's center panel
 * in the constructor, and the code row is added only when requested. setSelectedObject stores the
 * entity, keeping it only if it implements IAbstractEntityCM, and then calls updateComponent,
 * which fills the value labels from the entity or blanks them. setMaxWidthGroup lets an outer
 * layout line up the caption widths with other panes.
 */
package pl.norlato.application.gui.preview;

import com.cylera.common.string.StringUtil;
import com.cylera.swing.JDetailLabel;
import com.cylera.swing.util.MaxWidthGroup;

import java.awt.Component;

import javax.swing.JComponent;

import melrovel.pl.norlato.data.base.IAbstractEntityCM;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.base.PreviewPanel;

public class StandardTaskPane extends PreviewTaskPane implements PreviewPanel {

    private CafeLabel nameLabel;
    private JDetailLabel nameDetailLabel = new JDetailLabel();
    private CafeLabel codeLabel;
    private JDetailLabel codeDetailLabel = new JDetailLabel();
    private CafeLabel statusLabel;
    private JDetailLabel statusDetailLabel = new JDetailLabel();
    protected IAbstractEntityCM selectedObject;

    public StandardTaskPane(Component parentComponent, AppMain appMain) throws Exception {
        // Delegates with the code row shown.
        this(parentComponent, appMain, true);
    }

    public StandardTaskPane(Component parentComponent, AppMain appMain,
                            boolean codeVisiable) throws Exception {
        super(parentComponent, appMain);
        setTitle(getResourceLoader().getText("standardTaskPane.title"));

        nameLabel = new CafeLabel(getResourceLoader(), "standardTaskPane.name.label");
        codeLabel = new CafeLabel(getResourceLoader(), "standardTaskPane.code.label");
        statusLabel = new CafeLabel(getResourceLoader(), "standardTaskPane.status.label");


        // The caption is added with 0.0 in both trailing arguments, and its value label gets 1.0
        // in the first of them; every row follows this pattern.
        getCenterPanel().addComponent(nameLabel, 1, 0, 0.0, 0.0);
        getCenterPanel().addComponent(nameDetailLabel, 1, 1, 1.0, 0.0);

        // When false, the code labels are never added to the panel, but updateComponent still
        // writes into codeDetailLabel.
        if (codeVisiable) {
            getCenterPanel().addComponent(codeLabel, 2, 0, 0.0, 0.0);
            getCenterPanel().addComponent(codeDetailLabel, 2, 1, 1.0, 0.0);
        }

        getCenterPanel().addComponent(statusLabel, 3, 0, 0.0, 0.0);
        getCenterPanel().addComponent(statusDetailLabel, 3, 1, 1.0, 0.0);
    }

    public void setMaxWidthGroup(MaxWidthGroup maxWidthGroup) {
        // All three captions join the group even when the code row was not added.
        maxWidthGroup.add(nameLabel).add(codeLabel).add(statusLabel);
    }

    public void updateComponent() {
        if (selectedObject != null) {
            nameDetailLabel.setText(selectedObject.getName());

            // The code and second code are passed to StringUtil.getConcatString with a five-space
            // separator.
            codeDetailLabel.setText(StringUtil.getConcatString(selectedObject.getCode(), selectedObject.getSecondCode(), "     "));

            // The status text comes from the resource loader, so it follows the loaded language
            // rather than the raw flag.
            if (selectedObject.isActive()) {
                statusDetailLabel.setText(getResourceLoader().getText("standardTaskPane.status.active.text"));
            } else {
                statusDetailLabel.setText(getResourceLoader().getText("standardTaskPane.status.inActive.text"));
            }

        } else {
            // With no entity selected, every value label is cleared.
            nameDetailLabel.setText(null);
            codeDetailLabel.setText(null);
            statusDetailLabel.setText(null);
        }

    }


    public void setSelectedObject(Object o) {
        // Any other input, including null, clears the selection instead of failing.
        if (o instanceof IAbstractEntityCM) {
            selectedObject = (IAbstractEntityCM) o;
        } else {
            selectedObject = null;
        }
        // Refreshes at once, so the labels always match the latest selection.
        updateComponent();
    }

    /**
     * The pane itself is the component that callers embed.
     */
    public JComponent getComponent() {
        return this;
    }

}
