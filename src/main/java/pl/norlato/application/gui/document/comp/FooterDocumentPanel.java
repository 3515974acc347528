/*
 * Edits a document's number, date and description. A props column on the left holds the number
 * chooser and a date chooser, and a description area fills the rest. setDocument stores the
 * document, gives it a fresh date from TM when its date is null, and calls updateComponent, which
 * detaches the three listeners, copies the document's values into the fields and reattaches them.
 * After that, each edit is written straight into the held document and announced through
 * fireValueObjectChanged. The date chooser stays disabled, even through setEnabled, and callers
 * can add label and field rows to the props column with addLabel and addComponent.
 */
package pl.norlato.application.gui.document.comp;

import com.cylera.common.date.TM;
import com.cylera.swing.AbstractDocumentListener;
import com.cylera.swing.JDateTimeChooser;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing.util.MaxWidthGroup;
import com.cylera.swing2.app.DescriptionPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;

import melrovel.pl.norlato.data.document.IDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.comp.NumberChooser;

public class FooterDocumentPanel extends BaseValueObjectGridPanel {
	/**
	 * Default top gap, in pixels, for each props row after the number row.
	 */
	public final static int DEFAULT_Y_INSETS = 5;
	private GridBagPanel propsPanel = new GridBagPanel();
	private NumberChooser numberChooser;
	private CafeLabel dateTimeLabel;
	private JDateTimeChooser dateTimeChooser = new JDateTimeChooser();
	private GridBagPanel descriptionContainerPanel = new GridBagPanel();
	private CafeLabel descriptionLabel;
	private DescriptionPanel descriptionPanel;
	/**
	 * The delegates are attached only in updateComponent, so none of them runs before a document
	 * has been set.
	 */
	private NumberDelegate numberDelegate = new NumberDelegate();
	private DateTimeDelegate dateTimeDelegate = new DateTimeDelegate();
	private DescriptionDelegate descriptionDelegate = new DescriptionDelegate();
	/**
	 * Gives the number chooser's label, the date label and every label added through addLabel the
	 * width of the widest of them, so their fields line up.
	 */
	protected MaxWidthGroup maxWidthGroup = new MaxWidthGroup();
	protected IDocument document;
	/**
	 * Top inset for props rows; it does not apply to the number row, which is laid out with no top
	 * gap.
	 */
	int y_insets;

	public FooterDocumentPanel(Component parentComponent, AppMain appMain) throws Exception {
		this(parentComponent, appMain, DEFAULT_Y_INSETS);
	}

	public FooterDocumentPanel(Component parentComponent, AppMain appMain, int y_insets) throws Exception {
		super(parentComponent, appMain);

		this.y_insets = y_insets;
		numberChooser = new NumberChooser(getParentComponent(), getAppMain());
		dateTimeLabel = new CafeLabel(getResourceLoader(), "footerDocument.panel.date.label", dateTimeChooser);
		descriptionLabel = new CafeLabel(getResourceLoader(), "footerDocument.panel.descriptionPanel.title", descriptionPanel);
		descriptionPanel = new DescriptionPanel(getResourceLoader(), new Insets(0, 5, 0, 5));
		// The small preferred size keeps the text area from widening the layout; it still grows
		// through the BOTH fill and the 1.0 weights given to its container.
		descriptionPanel.getDescriptionTextAreaPanel().setPreferredSize(new Dimension(100,20));
		descriptionContainerPanel.getConstraints().insets = new Insets(10, 5, 0, 0);
		getConstraints().anchor = GridBagConstraints.NORTH;
		descriptionContainerPanel.addComponent(descriptionLabel, 0, 0, 0., 0.);
		descriptionContainerPanel.getConstraints().fill = GridBagConstraints.BOTH;
		descriptionContainerPanel.getConstraints().insets = new Insets(0,0,0,0);
		descriptionContainerPanel.addComponent(descriptionPanel, 0, 1, 1., 1., 1, 2);
		// The number, date and description fields all use a bold 16 pt font.
		numberChooser.getTextFieldPanel().getTextField().setFont(numberChooser.getTextFieldPanel().getTextField().getFont().deriveFont(Font.BOLD, 16));
		dateTimeChooser.getFormattedTextField().setFont(dateTimeChooser.getFormattedTextField().getFont().deriveFont(Font.BOLD, 16));
		descriptionPanel.getDescriptionTextAreaPanel().getTextArea().setFont(descriptionPanel.getDescriptionTextAreaPanel().getTextArea().getFont().deriveFont(Font.BOLD, 16));
		maxWidthGroup.add(numberChooser.getLabel()).add(dateTimeLabel);
		propsPanel.getConstraints().insets = new Insets(0, 5, 0, 5);
		// The number chooser brings its own label, so it is placed as one component spanning both
		// the label and field columns.
		propsPanel.addComponent(numberChooser, 0, 0, 0., 0., 2, 1);
		propsPanel.getConstraints().insets = new Insets(y_insets, 5, 0, 5);
		propsPanel.addComponent(dateTimeLabel, 1, 0, 0., 0.);
		propsPanel.getConstraints().insets = new Insets(y_insets, 0, 0, 5);
		propsPanel.addComponent(dateTimeChooser, 1, 1, 0., 0.);

		propsPanel.getConstraints().insets = new Insets(0, 0, 0, 0);
		// An empty filler with vertical weight 1.0 in row 10 takes the leftover height, so the
		// rows above it stay at the top; rows added later should use row numbers below 10.
		propsPanel.addComponent(new JLabel(), 10, 1, 0., 1.);
		getConstraints().fill = GridBagConstraints.BOTH;

		getConstraints().insets = new Insets(0, 0, 0, 5);
		// The props column gets no extra width; the description container, with a horizontal
		// weight of 1.0, takes it all.
		addComponent(propsPanel, 0, 0, 0., 1.);
		getConstraints().insets = new Insets(0, 0, 0, 0);
		addComponent(descriptionContainerPanel, 0, 1, 1., 1.);
		// Disabled from the start; setEnabled keeps it that way.
		dateTimeChooser.setEnabled(false);
	}

	public void close() {
		// Only the number chooser is closed here.
		numberChooser.close();
	}

	public void addLabel(JComponent c, int row, boolean isLast) {
		if (isLast) {
			// Both branches set the same insets, so isLast does not change the layout.
			propsPanel.getConstraints().insets = new Insets(y_insets, 5, 0, 5);
		} else {
			propsPanel.getConstraints().insets = new Insets(y_insets, 5, 0, 5);
		}
		propsPanel.addComponent(c, row, 0, 0., 0.);
		// The label also joins the width group so it matches the number and date labels.
		maxWidthGroup.add(c);
	}

	public void addComponent(JComponent c, int row, boolean isLast) {
		if (isLast) {
			propsPanel.getConstraints().insets = new Insets(y_insets, 0, 0, 5);
		} else {
			propsPanel.getConstraints().insets = new Insets(y_insets, 0, 0, 5);
		}
		// Fields go in column 1, next to labels placed in column 0 by addLabel.
		propsPanel.addComponent(c, row, 1, 0., 0.);

	}

	public IDocument getDocument() {
		return document;
	}

	public void setDocument(IDocument document) {
		// The document must not be null: its date is read at once. Filling a missing date before
		// updateComponent gives the date chooser a value to show.
		this.document = document;
		if (document.getDate() == null) {
			document.setDate(TM.sI().newDate());
		}
		updateComponent();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		numberChooser.setEnabled(enabled);
		// the date is never editable here
		dateTimeChooser.setEnabled(false);
		descriptionPanel.setEnabled(enabled);
	}

	public void updateComponent() {
		// Listeners come off before the fields are filled and go back on after, so loading a
		// document writes nothing back and fires no change.
		numberChooser.removeValueObjectListener(numberDelegate);
		dateTimeChooser.removePropertyChangeListener("date", dateTimeDelegate);
		descriptionPanel.removeDocumentListener(descriptionDelegate);
		numberChooser.setNumber(getDocument().getNumber());
		dateTimeChooser.setDate(getDocument().getDate());
		descriptionPanel.setText(getDocument().getDescription());
		numberChooser.addValueObjectListener(numberDelegate);
		dateTimeChooser.addPropertyChangeListener("date", dateTimeDelegate);
		descriptionPanel.addDocumentListener(descriptionDelegate);
	}

	public MaxWidthGroup getMaxWidthGroup() {
		return maxWidthGroup;
	}
	
	public NumberChooser getNumberChooser(){
		return numberChooser;
	}
	
	public JDateTimeChooser getDateTimeChooser(){
		return dateTimeChooser;
	}

	public DescriptionPanel getDescriptionPanel() {
		return descriptionPanel;
	}

	private class NumberDelegate implements ValueObjectListener {
		public void objectChanged(ValueObjectEvent e) {
			getDocument().setNumber(numberChooser.getNumber());
			fireValueObjectChanged();
		}
	}

	private class DateTimeDelegate implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Triggered only by the chooser's date property, and only while the listener is
			// attached.
			getDocument().setDate(dateTimeChooser.getDate());
			fireValueObjectChanged();
		}
	}

	private class DescriptionDelegate extends AbstractDocumentListener {
		public void changed(DocumentEvent e) {
			// Leading and trailing whitespace is stripped before storing, though the text area
			// itself keeps it.
			getDocument().setDescription(descriptionPanel.getText().trim());
			fireValueObjectChanged();
		}
	}
}
